package player.core;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserAgentTest {

    @Test
    public void buildsTheAgentFromThePackageVersionAndTheDevice() {
        String agent = UserAgent.buildUserAgent(RuntimeEnvironment.getApplication());

        assertEquals("JW Player SDK for Android/2.29 (Linux; Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + " Build/" + Build.VERSION.BASE_OS + ") ExoPlayerLib/2.16.1", agent);
    }
}
