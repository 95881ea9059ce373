package channel;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelCoroutine;
import kotlinx.coroutines.channels.ProducerScope;

import kotlin.Unit;

import kotlin.coroutines.CoroutineContext;

final class ActorCoroutine extends ChannelCoroutine implements ProducerScope {
    public ActorCoroutine(CoroutineContext context, Channel channel) {
        super(context, channel, true, true);
    }

    @Override
    protected void onCancelled(Throwable cause, boolean handled) {
        // The failure reaches the context's exception handler only when the channel did not accept
        // it as its close cause and the caller had not already handled it.
        if (!getChannel().close(cause) && !handled) {
            CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), cause);
        }
    }

    @Override
    public void onCompleted(Object value) {
        onMessage((Unit) value);
    }

    protected void onMessage(Unit value) {
        // Completion closes the channel with a null cause.
        getChannel().close(null);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }
}
