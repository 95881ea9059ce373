/*
 * Switches an Activity between fullscreen and normal system-bar display, with one branch for API
 * 30 (R) and later and one for earlier versions. hideSystemBars lets content draw behind the bars
 * and hides the status and navigation bars. showSystemBars undoes that. substringSafe clamps the
 * end index to the string length.
 */
package app.support;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import kotlin.jvm.internal.Intrinsics;

public abstract class SystemUiKt {
    public static final void hideSystemBars(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Layout goes edge to edge before the bars are hidden, so content fills the space they
            // free.
            activity.getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController ic = activity.getWindow().getDecorView().getWindowInsetsController();
            // A null controller skips hiding, but the decor-fit change above still applies.
            if (ic != null) {
                ic.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Bars swiped into view reappear only temporarily and hide again.
                ic.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            // Before R, immersive-sticky flags hide both bars and keep a stable fullscreen layout.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public static final void showSystemBars(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.getWindow().setDecorFitsSystemWindows(true);
            WindowInsetsController ic = activity.getWindow().getDecorView().getWindowInsetsController();
            if (ic != null) {
                ic.show(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            }
        } else {
            // Clearing every flag with 0 also drops any other UI flags set on the decor view.
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    public static final String substringSafe(String str, int start, int end) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Only end is clamped. "abc" with start 1 and end 5 gives "bc", but a start beyond the
        // length, or above end, still throws StringIndexOutOfBoundsException.
        if (str.length() < end) {
            String substring = str.substring(start, str.length());
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            return substring;
        }
        String substring = str.substring(start, end);
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        return substring;
    }
}
