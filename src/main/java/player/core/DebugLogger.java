/*
 * Declares a debug log of key/value events that can be toggled and cleared.
 */
package player.core;

public interface DebugLogger {
  void setDebug(boolean enable);

  void logEvent(String key, String value);

  void clear();
}
