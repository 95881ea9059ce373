/*
 * Wraps the given blocking store in a new DefaultGateway on each call; a null store is rejected.
 */
package app.data.bridge;

import io.requery.BlockingEntityStore;

public abstract class GatewayFactory {

    private static final SubjectBroadcaster hub = new SubjectBroadcaster();

    public static AsyncGateway create(final BlockingEntityStore source) {
        return new DefaultGateway(source);
    }

}
