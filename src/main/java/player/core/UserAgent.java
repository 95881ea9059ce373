/*
 * Builds the SDK's user agent from the app's version name, the Android release, the device model
 * and the build version, ending with a fixed ExoPlayerLib token.
 */
package player.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public abstract class UserAgent {

  /** Builds the user agent string of the SDK. */
  public static String buildUserAgent(Context context) {
    // Stays ? when the package lookup throws.
    String versionName = "?";
    try {
      PackageManager manager = context.getPackageManager();
      PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
      versionName = info.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // We couldn't get the package info for this context.
    }

    String systemVersion = Build.VERSION.RELEASE;
    String buildVersion = systemVersion;
    // BASE_OS exists only from API 23 (M); older releases repeat the release string.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      buildVersion = Build.VERSION.BASE_OS;
    }

    return "JW Player SDK for Android/"
            + versionName
            + " (Linux; Android "
            + systemVersion
            + "; "
            + Build.MODEL
            + " Build/"
            + buildVersion
            + ") "
            + "ExoPlayerLib/2.16.1";
  }
}
