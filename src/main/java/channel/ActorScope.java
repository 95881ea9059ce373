/*
 * Combines a coroutine scope with the ChannelReceiver operations in one interface.
 */
package channel;

import kotlinx.coroutines.CoroutineScope;

public interface ActorScope extends CoroutineScope, ChannelReceiver {
}
