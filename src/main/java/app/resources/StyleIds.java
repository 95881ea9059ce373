/*
 * Integer resource identifiers for styles, referred to by name.
 */
package app.resources;

public abstract class StyleIds {
    public static final int TextAppearance_Compat_Notification = 2132017859;
    public static final int TextAppearance_Compat_Notification_Info = 2132017860;
    public static final int TextAppearance_Compat_Notification_Line2 = 2132017862;
    public static final int TextAppearance_Compat_Notification_Time = 2132017865;
    public static final int TextAppearance_Compat_Notification_Title = 2132017867;
    public static final int Widget_Compat_NotificationActionContainer = 2132018236;
    public static final int Widget_Compat_NotificationActionText = 2132018237;
    /**
     * Set in the static block, so unlike the others it is not a compile-time constant and is read
     * at run time.
     */
    public static final int Widget_Support_CoordinatorLayout;

    static {
        Widget_Support_CoordinatorLayout = 2132018539;
    }
}
