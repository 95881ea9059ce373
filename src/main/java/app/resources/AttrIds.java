/*
 * Integer resource identifiers for attributes, kept as constants so that code can refer to them by
 * name.
 */
package app.resources;

public abstract class AttrIds {
    public static final int alpha = 2130968631;
    /**
     * Assigned in the static block instead of at its declaration, so it is not a compile-time
     * constant: other classes read it at run time instead of copying the value in when compiled,
     * and it cannot serve as a switch case label.
     */
    public static final int coordinatorLayoutStyle;
    public static final int font = 2130969164;
    public static final int fontProviderAuthority = 2130969166;
    public static final int fontProviderCerts = 2130969167;
    public static final int fontProviderFetchStrategy = 2130969168;
    public static final int fontProviderFetchTimeout = 2130969169;
    public static final int fontProviderPackage = 2130969170;
    public static final int fontProviderQuery = 2130969171;
    public static final int fontStyle = 2130969173;
    public static final int fontVariationSettings = 2130969174;
    public static final int fontWeight = 2130969175;
    public static final int keylines = 2130969281;
    public static final int layout_anchor = 2130969293;
    public static final int layout_anchorGravity = 2130969294;
    public static final int layout_behavior = 2130969296;
    public static final int layout_dodgeInsetEdges = 2130969345;
    public static final int layout_insetEdge = 2130969356;
    public static final int layout_keyline = 2130969357;
    public static final int statusBarBackground = 2130969737;
    public static final int ttcIndex = 2130969945;

    static {
        coordinatorLayoutStyle = 2130968970;
    }
}
