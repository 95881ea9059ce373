/*
 * Lets every event enum in this package expose its event name and listener interface class.
 */
package app.events;

public interface PlayerEventType {
    Class getListenerType();

    String getName();
}
