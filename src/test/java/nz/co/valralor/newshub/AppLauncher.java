/*
 * Walks the app as a launch would: it starts from the package's launch intent, builds each
 * activity in Robolectric, runs the main looper and follows the next explicit intent that activity
 * starts, for at most ten screens. For each screen it prints the visible texts of the window and
 * of any showing dialog, then writes a PNG of the decor view into target/screens, named by run
 * prefix, screen number and activity class. The two runs differ only in whether the tour
 * preference is turned off before the first activity is built.
 */
package nz.co.valralor.newshub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.bumptech.glide.Glide;
import nz.co.valralor.newshub.ui.ScreenSupport;

/**
 * The start command (not part of the test suite): starts the stand-in backend, then runs the app in
 * Robolectric as Android would, from the manifest's launcher activity on, following each activity
 * it starts. For every screen it prints the visible texts and writes a PNG to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class AppLauncher extends ScreenSupport {
    @Test
    public void firstLaunch() throws Exception {
        launch("first-");
    }

    /** A later launch, once the tour has been left. */
    @Test
    public void laterLaunch() throws Exception {
        // The preference is set before launch() builds the first activity, so the walk starts with
        // the tour already left.
        App.getInstance().getPreferences().setShowTour(false);
        launch("later-");
    }

    private static void launch(String name) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // The ten-screen limit ends the walk if activities keep starting one another; a null
        // intent means the previous screen started nothing to follow.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            // Only explicit intents reach here, because intents without a component are printed
            // and skipped in the wait loop below.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("== " + name + screen + ". " + type.getSimpleName());
            intent = null;
            // Up to 50 rounds, each a 60 ms real sleep plus 100 ms of looper time, give a screen
            // about 5 s of looper time (50 × 100 ms) to start its next activity. The real sleep
            // lets work on other threads progress between rounds.
            for (int i = 0; i < 50 && intent == null; i++) {
                Thread.sleep(60);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Intent started = shadowOf(activity).getNextStartedActivity();
                // An intent with no component cannot be built as an activity here, so it is only
                // printed and the loop keeps waiting for an explicit start.
                if (started != null && started.getComponent() == null) {
                    System.out.println("   (starts " + started.getAction() + " " + started.getDataString() + ")");
                } else {
                    intent = started;
                }
            }
            View root = activity.getWindow().getDecorView();
            // The latest dialog may not belong to this screen or may be dismissed, so it is
            // printed only while isShowing is true.
            Dialog dialog = ShadowDialog.getLatestDialog();
            printTexts(root);
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   [dialog]");
                printTexts(dialog.getWindow().getDecorView());
            }
            File png = new File(dir, name + screen + "-" + type.getSimpleName() + ".png");
            // The bitmap takes the decor view's laid-out size, which follows the configured screen
            // qualifiers; native graphics mode makes draw() paint real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   -> " + png.getAbsolutePath());
        }
    }

    /** Glide keeps the first launch's application in a static. */
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * Depth-first walk that prints each non-empty TextView that is shown, not fully transparent
     * and has some area on screen; a hidden or transparent group cuts off its whole subtree.
     */
    private static void printTexts(View view) {
        if (!view.isShown() || view.getAlpha() == 0f) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
