package eventbus;

import android.os.Handler;
import android.os.Looper;

import app.events.PlayerEventType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stands in for the JW Player SDK's internal event bus (the SDK is not served): it keeps the
 * listeners of each PlayerEventType and hands an event to the single method of that type's listener
 * interface, on the handler's thread. The category buses of this package extend it.
 */
public class EventDispatcher {
    protected final Handler handler;
    private final Map<PlayerEventType, Set<Object>> listeners = new HashMap<>();

    public EventDispatcher(Handler handler) {
        this.handler = handler;
    }

    /** Adds a listener that implements the type's listener interface; returns false otherwise. */
    public synchronized boolean addListener(PlayerEventType type, Object listener) {
        if (!type.getListenerType().isInstance(listener)) {
            return false;
        }
        Set<Object> set = listeners.get(type);
        if (set == null) {
            set = new CopyOnWriteArraySet<>();
            listeners.put(type, set);
        }
        return set.add(listener);
    }

    public synchronized boolean removeListener(PlayerEventType type, Object listener) {
        Set<Object> set = listeners.get(type);
        return set != null && set.remove(listener);
    }

    public synchronized boolean hasListener(PlayerEventType type, Object listener) {
        Set<Object> set = listeners.get(type);
        return set != null && set.contains(listener);
    }

    /** Delivers the event to every listener of the type, posting it when called off the handler's thread. */
    public void dispatch(PlayerEventType type, Object event) {
        if (handler != null && handler.getLooper() != Looper.myLooper()) {
            handler.post(() -> deliver(type, event));
        } else {
            deliver(type, event);
        }
    }

    private void deliver(PlayerEventType type, Object event) {
        Set<Object> set;
        synchronized (this) {
            set = listeners.get(type);
        }
        if (set == null) {
            return;
        }
        Method method = listenerMethod(type.getListenerType());
        for (Object listener : set) {
            try {
                method.invoke(listener, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            }
        }
    }

    private static Method listenerMethod(Class<?> listenerType) {
        for (Method method : listenerType.getMethods()) {
            if (Modifier.isAbstract(method.getModifiers()) && method.getParameterTypes().length == 1) {
                return method;
            }
        }
        throw new IllegalArgumentException("No listener method in " + listenerType.getName());
    }
}
