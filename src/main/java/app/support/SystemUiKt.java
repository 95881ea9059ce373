package app.support;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import kotlin.jvm.internal.Intrinsics;

public abstract class SystemUiKt {
    public static final void hideSystemBars(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        // WindowInsetsController exists from API 30. Older versions fall back to system UI
        // visibility flags.
        if (Build.VERSION.SDK_INT >= 30) {
            // Content is laid out behind the bars so hiding them does not resize the layout.
            activity.getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController ic = activity.getWindow().getDecorView().getWindowInsetsController();
            // The controller is null while the decor view is not attached, and then only the
            // fitting mode changes.
            if (ic != null) {
                ic.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                ic.setSystemBarsBehavior(2);
            }
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public static final void showSystemBars(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        if (Build.VERSION.SDK_INT >= 30) {
            activity.getWindow().setDecorFitsSystemWindows(true);
            WindowInsetsController ic = activity.getWindow().getDecorView().getWindowInsetsController();
            if (ic != null) {
                ic.show(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            }
        } else {
            // Clearing all flags brings back the default bars.
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    /**
     * Only end is clamped to the length: "hello" with 0 and 10 gives "hello". start is used as
     * given.
     */
    public static final String substringSafe(String str, int start, int end) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        if (str.length() < end) {
            String substring = str.substring(start, str.length());
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            return substring;
        }
        String substring2 = str.substring(start, end);
        Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
        return substring2;
    }
}
