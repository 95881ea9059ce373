package telemetry;

/**
 * Stands in for the JW Player SDK (the SDK is not served): a telemetry part.
 */
public class TelemetryFlags {
}
