/*
 * Holds int constants named after compat and notification dimensions in an abstract class with no
 * methods or state, so callers only read the static fields.
 */
package app.res.ids;

public abstract class DimenIds {

    /**
     * The compat_ entries come first; as constant variables their values are inlined into callers
     * at compile time, so an edit here needs those callers rebuilt.
     */
    public static final int compat_button_inset_horizontal_material = 2131165284;

    public static final int compat_button_inset_vertical_material = 2131165285;

    public static final int compat_button_padding_horizontal_material = 2131165286;

    public static final int compat_button_padding_vertical_material = 2131165287;

    public static final int compat_control_corner_material = 2131165288;

    public static final int compat_notification_large_icon_max_height = 2131165289;

    public static final int compat_notification_large_icon_max_width = 2131165290;

    /**
     * The notification_ entries follow; no two fields in this class share a value, so each value
     * identifies exactly one field.
     */
    public static final int notification_action_icon_size = 2131166074;

    public static final int notification_action_text_size = 2131166075;

    public static final int notification_big_circle_margin = 2131166076;

    public static final int notification_content_margin_start = 2131166077;

    public static final int notification_large_icon_height = 2131166078;

    public static final int notification_large_icon_width = 2131166079;

    public static final int notification_main_column_padding_top = 2131166080;

    public static final int notification_media_narrow_margin = 2131166081;

    public static final int notification_right_icon_size = 2131166082;

    public static final int notification_right_side_padding_top = 2131166083;

    public static final int notification_small_icon_background_padding = 2131166084;

    public static final int notification_small_icon_size_as_large = 2131166085;

    public static final int notification_subtext_size = 2131166086;

    public static final int notification_top_pad = 2131166087;

    public static final int notification_top_pad_large_text = 2131166088;
}
