/*
 * Null-safe check: true only for a non-null collection holding elements.
 */
package app.util;

import java.util.Collection;

public abstract class CollectionUtils {
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
