package app.events;

/**
 * A string name plus listener class; names repeat across enums.
 */
public interface EventType2 {
    Class getListenerType();

    String getName();
}
