package util;

import java.util.Locale;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the display name of a language code.
 */
public final class LanguageUtils {
    private LanguageUtils() {
    }

    /** The language's display name, or the fallback when the code names no known language. */
    public static String getDisplayName(String language, String fallback) {
        String name = new Locale(language).getDisplayLanguage();
        return name.isEmpty() || name.equals(language) ? fallback : name;
    }
}
