package network;

import android.content.Context;

/**
 * Stands in for the JW Player SDK (the SDK is not served): watches the network.
 */
public class NetworkMonitor {
    public NetworkMonitor(Context context) {
    }
}
