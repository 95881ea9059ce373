/*
 * Groups named int constants in an abstract holder class that has no methods or mutable state.
 */
package app.res.ids;

public abstract class AttrIds {

    /**
     * Each field is a constant variable, so the Java compiler copies its value into every class
     * that reads it, and changing a value here means recompiling those classes too.
     */
    public static final int alpha = 2130968631;

    public static final int font = 2130969164;

    public static final int fontProviderAuthority = 2130969166;

    public static final int fontProviderCerts = 2130969167;

    public static final int fontProviderFetchStrategy = 2130969168;

    public static final int fontProviderFetchTimeout = 2130969169;

    public static final int fontProviderPackage = 2130969170;

    public static final int fontProviderQuery = 2130969171;

    public static final int fontProviderSystemFontFamily = 2130969172;

    public static final int fontStyle = 2130969173;

    public static final int fontVariationSettings = 2130969174;

    public static final int fontWeight = 2130969175;

    public static final int lStar = 2130969282;

    public static final int nestedScrollViewStyle = 2130969533;

    public static final int queryPatterns = 2130969609;

    public static final int shortcutMatchRequired = 2130969669;

    public static final int ttcIndex = 2130969945;
}
