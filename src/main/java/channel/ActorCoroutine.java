package channel;

import coroutines.ExceptionHandling;

import core.NoResult;

import exec.ExecutionContext;

final class ActorCoroutine extends ChannelTask implements ActorScope {
    public ActorCoroutine(ExecutionContext context, MessageChannel channel) {
        super(context, channel, true, true);
    }

    @Override
    protected void handleException(Throwable cause, boolean handled) {
        // The failure reaches the context's exception handler only when the channel did not accept
        // it as its cancel cause and the caller had not already handled it.
        if (!getChannel().cancel(cause) && !handled) {
            ExceptionHandling.handle(getContext(), cause);
        }
    }

    @Override
    public void processMessage(Object value) {
        onMessage((NoResult) value);
    }

    protected void onMessage(NoResult value) {
        // Mask bit 0 is set, so the channel is cancelled with a null cause.
        ChannelReceiver.DefaultArgs.cancel(getChannel(), null, 1, null);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }
}
