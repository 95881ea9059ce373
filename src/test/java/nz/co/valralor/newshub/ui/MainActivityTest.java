/*
 * Builds the main activity in Robolectric against the backend from ScreenSupport and checks three
 * launch behaviours: an incoming article link, the update prompt chosen from build numbers in the
 * app params, and the notification-enable prompt. Dialogs are found by fragment tag after the main
 * looper is idled. Each prompt test then builds another activity in the same test, so the choice
 * made in the first dialog must suppress the dialog there.
 */
package nz.co.valralor.newshub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.bumptech.glide.Glide;
import dialog.NotificationPromptDialog;
import dialog.UpdateDialog;
import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.ui.story.StoryDetailsFragment;
import nz.co.threenews.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ScreenSupport {
    /**
     * The first link is expected to open inside the app, while the second is expected to go to a
     * custom tab.
     */
    private static final String STORY_URL = "https://www.portal.example/home/news/2024/05/storm-warning-issued-for-the-east-coast.html";
    private static final String OTHER_URL = "https://www.portal.example/home/elsewhere/not-a-story.html";



    /** Glide keeps the first test's application in a static; each test has its own. */
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private static MainActivity startMain(String articleUrl) {
        // The link rides as the article_url extra, the same extra the push notification's intent
        // carries.
        Intent intent = MainActivity.createIntent(App.getInstance(), false).putExtra("article_url", articleUrl);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static void loadParams() {
        // A one-element array lets the lambda keep the emitted params; waiting until it is filled
        // means the params set on the backend just before have been fetched.
        Object[] loaded = new Object[1];
        App.getInstance().getAppParamsRepository().observeAppParams(true).subscribe(params -> loaded[0] = params);
        waitUntil("the app params", () -> loaded[0] != null);
    }

    private static Fragment dialog(MainActivity main, String tag) {
        // Idling first lets pending fragment transactions commit, so a dialog shown during setup
        // can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void articleLinkOpensInAppStoryListElseCustomTab() {
        MainActivity main = startMain(STORY_URL);
        waitUntil("the story list", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof StoryDetailsFragment);
        // The extra is removed once it is handled, so the activity holds no article link after
        // opening the story.
        assertNull(main.getIntent().getStringExtra("article_url"));

        MainActivity other = startMain(OTHER_URL);
        Intent tab = awaitStarted(other);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse(OTHER_URL), tab.getData());
    }

    @Test
    public void updatePromptIsForcedOrSkippableByBuildNumber() {
        // With the minimum at 20230000 the update dialog must not be dismissible; later, with the
        // minimum at 20220000 and the recommended build at 20230000, it must be.
        backend.setAppParam("minimumBuildNumber", 20230000);
        loadParams();
        MainActivity forced = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(((DialogFragment) dialog(forced, "tag_update")).isCancelable());

        backend.setAppParam("minimumBuildNumber", 20220000);
        backend.setAppParam("recommendedBuildNumber", 20230000);
        loadParams();
        MainActivity recommended = Robolectric.buildActivity(MainActivity.class).setup().get();
        UpdateDialog update = (UpdateDialog) dialog(recommended, "tag_update");
        assertTrue(update.isCancelable());
        ((AlertDialog) update.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(20230000), App.getInstance().getPreferences().getSkippedUpdateBuild());

        // The params are unchanged, so a new activity must show no update dialog once that build
        // has been skipped.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(dialog(again, "tag_update"));
    }

    @Test
    public void notificationPromptIsShownOncePerBuild() {
        NotificationManager notifications = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are turned off here; this is the case in which the test expects the enable
        // prompt.
        shadowOf(notifications).setNotificationsEnabled(false);

        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationPromptDialog prompt = (NotificationPromptDialog) dialog(first, "tag_notification_enable_prompt");
        ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button must open the app's notification settings; awaitStarted passes over
        // permission requests to reach that start.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", awaitStarted(first).getAction());

        // A second activity in the same test must not show the prompt again once it has been
        // shown.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(dialog(second, "tag_notification_enable_prompt"));
    }
}
