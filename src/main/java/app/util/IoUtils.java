package app.util;

import java.io.Closeable;
import java.io.IOException;

public abstract class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        // Null is allowed, and a failing close is ignored.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
