/*
 * Turns Brightcove callback APIs into RxJava streams. fetchVideoById returns a Single that, on
 * each subscription, builds a Catalog on a new EventEmitterImpl, asks it for one video and lets a
 * VideoLoadListener complete the Single with the video or an error. observeEvents returns an
 * Observable that registers one shared listener for each event name on subscription and
 * unregisters every one of them when the subscription is cancelled. Nothing runs until
 * subscription, and each subscriber gets its own request or registrations.
 */
package app.support;

import com.brightcove.player.edge.Catalog;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventEmitterImpl;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.network.HttpRequestConfig;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class BrightcoveObservablesKt {
    public static final Single fetchVideoById(String bcID, String bcAccount, String bcPolicy, HttpRequestConfig httpRequestConfig) {
        Intrinsics.checkNotNullParameter(bcID, "bcID");
        Intrinsics.checkNotNullParameter(bcAccount, "bcAccount");
        Intrinsics.checkNotNullParameter(bcPolicy, "bcPolicy");
        Intrinsics.checkNotNullParameter(httpRequestConfig, "httpRequestConfig");
        // The lambda passes arguments in a different order than this method takes them, so keep
        // them aligned when changing either signature.
        Single single = Single.create((sub) -> {
            loadVideoById(bcAccount, bcPolicy, bcID, httpRequestConfig, sub);
        });
        Intrinsics.checkNotNullExpressionValue(single, "create(...)");
        return single;
    }

    /**
     * Bits of mask select defaults: 2 replaces the account, 4 the policy and 8 the request config.
     * bcID has no default, and obj is ignored. For example, mask 6 replaces account and policy but
     * keeps the given config.
     */
    public static Single fetchVideoByIdWithDefaults(String bcID, String bcAccount, String bcPolicy, HttpRequestConfig httpRequestConfig, int mask, Object obj) {
        if ((mask & 2) != 0) {
            bcAccount = "YOUR_BRIGHTCOVE_ACCOUNT_ID";
        }
        if ((mask & 4) != 0) {
            bcPolicy = "YOUR_BRIGHTCOVE_POLICY_KEY";
        }
        if ((mask & 8) != 0) {
            httpRequestConfig = HttpRequestConfig.empty();
            Intrinsics.checkNotNullExpressionValue(httpRequestConfig, "empty(...)");
        }
        return fetchVideoById(bcID, bcAccount, bcPolicy, httpRequestConfig);
    }

    private static final void loadVideoById(String bcAccount, String bcPolicy, String bcID, HttpRequestConfig httpRequestConfig, SingleEmitter sub) {
        Intrinsics.checkNotNullParameter(bcAccount, "$bcAccount");
        Intrinsics.checkNotNullParameter(bcPolicy, "$bcPolicy");
        Intrinsics.checkNotNullParameter(bcID, "$bcID");
        Intrinsics.checkNotNullParameter(httpRequestConfig, "$httpRequestConfig");
        Intrinsics.checkNotNullParameter(sub, "sub");
        // Each subscription gets its own emitter, so cancelling one calls off() only on that
        // emitter and does not affect other subscriptions.
        EventEmitterImpl eventEmitter = new EventEmitterImpl();
        new Catalog.Builder(eventEmitter, bcAccount).setPolicy(bcPolicy).build().findVideoByID(bcID, httpRequestConfig, new VideoLoadListener(sub, bcID));
        sub.setCancellable(eventEmitter::off);
    }

    public static final Observable observeEvents(EventEmitter eventEmitter, String... eventNames) {
        Intrinsics.checkNotNullParameter(eventEmitter, "<this>");
        Intrinsics.checkNotNullParameter(eventNames, "eventNames");
        Observable observable = Observable.create((emitter) -> {
            subscribeToEvents(eventNames, eventEmitter, emitter);
        });
        Intrinsics.checkNotNullExpressionValue(observable, "create(...)");
        return observable;
    }

    private static final void emitEvent(ObservableEmitter emitter, Event event) {
        Intrinsics.checkNotNullParameter(emitter, "$emitter");
        emitter.onNext(event);
    }

    private static final void subscribeToEvents(String[] eventNames, EventEmitter eventEmitter, ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(eventNames, "$eventNames");
        Intrinsics.checkNotNullParameter(eventEmitter, "$this_observe");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        // A single listener instance is registered under every name and forwards each event
        // unchanged to onNext.
        EventListener registered = (event) -> {
            emitEvent(emitter, event);
        };
        List items = new ArrayList(eventNames.length);
        for (String name : eventNames) {
            // on returns an int token. It is kept with its event name because off needs both to
            // remove that exact registration.
            items.add(kotlin.TuplesKt.to(name, eventEmitter.on(name, registered)));
        }
        // The cancellable removes every registration made for this subscriber once the
        // subscription is disposed.
        emitter.setCancellable(() -> removeListeners(items, eventEmitter));
    }

    private static final void removeListeners(List handles, EventEmitter eventEmitter) {
        Intrinsics.checkNotNullParameter(handles, "$handles");
        Intrinsics.checkNotNullParameter(eventEmitter, "$this_observe");
        Iterator it = handles.iterator();
        while (it.hasNext()) {
            kotlin.Pair handle = (kotlin.Pair) it.next();
            // The token is stored boxed in the Pair and is unboxed through Number before the call
            // to off.
            eventEmitter.off((String) handle.getFirst(), ((Number) handle.getSecond()).intValue());
        }
    }
}
