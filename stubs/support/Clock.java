package support;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the clock telemetry reads.
 */
public class Clock {
}
