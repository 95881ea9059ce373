package app.data.bridge;

public abstract class GatewayFactory {

    private static final SubjectBroadcaster hub = new SubjectBroadcaster();

    /**
     * Each call builds a new DefaultGateway, so nothing is cached or shared between callers.
     */
    public static AsyncGateway create(final g8.a_2 source) {
        return new DefaultGateway(source);
    }

}
