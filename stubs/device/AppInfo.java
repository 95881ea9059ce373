package device;

import android.content.Context;

/**
 * Stands in for the JW Player SDK (the SDK is not served): facts about the app and device.
 */
public class AppInfo {
    public AppInfo(Context context) {
    }
}
