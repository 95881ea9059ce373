package initialization;

import android.content.Context;

/**
 * Stands in for the JW Player SDK (the SDK is not served): makes the setup client.
 */
public final class SetupClients {
    public static SetupClient create(Context context) {
        return new SetupClient();
    }
}
