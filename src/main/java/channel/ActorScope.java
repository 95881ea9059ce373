package channel;

import coroutines.Scope;

/**
 * Declares no members of its own. It joins Scope and ChannelReceiver into one type.
 */
public interface ActorScope extends Scope, ChannelReceiver {
}
