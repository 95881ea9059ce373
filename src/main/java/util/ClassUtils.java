package util;

/**
 * Looks classes up by name, so that optional libraries stay optional.
 */
public final class ClassUtils {
    private ClassUtils() {
    }

    public static boolean isClassAvailable(String className) {
        return findClass(className) != null;
    }

    /**
     * Returns the class of the first name that can be loaded, or null when none can.
     */
    public static Class<?> findClass(String... classNames) {
        for (String className : classNames) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException | LinkageError e) {
                // try the next name
            }
        }
        return null;
    }
}
