package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * Helpers that work with a Context: installation id, intent resolution and device name.
 */
public abstract class InstallationUtils {


    /**
     * Last id returned. Both static methods are synchronized on the class, so access to it is
     * serialized.
     */
    private static String installationId = null;

    public static boolean canResolveIntent(Context context, Intent i) {
        PackageManager packageManager = context.getPackageManager();
        return !packageManager.queryIntentActivities(i, 0).isEmpty();
    }

    synchronized public static String getInstallationId(Context context, boolean forceExternal) {
        // The stored id is never regenerated from here, because force is false.
        return readOrCreateInstallationId(context, forceExternal, false);
    }

    public static String getDeviceName() {
        StringBuilder builder = new StringBuilder();
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Skips repeating the maker when the model already starts with it: maker "Maker" with
        // model "Maker Z1" gives "Maker Z1", not "Maker Maker Z1".
        if (!model.startsWith(manufacturer)) {
            builder
                    .append(manufacturer)
                    .append(" ");
        }
        builder
                .append(model);
        return builder.toString();
    }

    /**
     * Returns an ID used to identify the installation of the app.
     * The value is kept in the "installation" file of the app's files directory
     * and created there when missing or empty.
     *
     * @param context      context
     * @param forceExternal: if true, the system ANDROID_ID is used when it is at least 16 characters long.
     * @param force        if true, a new id is created even if one is cached or stored.
     */
    synchronized private static String readOrCreateInstallationId(Context context, boolean forceExternal, boolean force) {
        // A non-empty cached id wins unless force is set. An empty cached string counts as absent.
        if (StringUtils.isNotEmptyText(InstallationUtils.installationId) && !force) return installationId;

        String readId = null;
        String newId = null;
        if (forceExternal) {
            readId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Falls back to the file when ANDROID_ID is not requested, is null, or is shorter than 16
        // characters.
        if (!forceExternal || (readId == null || readId.length() < 16)) {
            File installationFile = new File(context.getFilesDir(), "installation");
            RandomAccessFile f = null;
            FileOutputStream out = null;
            try {
                if (!installationFile.exists() || force) {
                    newId = UUID.randomUUID().toString();
                    out = new FileOutputStream(installationFile);
                    byte[] byteArray = StringUtils.toBytes(newId);
                    out.write(byteArray);
                    out.flush();
                } else {
                    f = new RandomAccessFile(installationFile, "r");
                    // The whole file is read at once, and its length is cast to int.
                    byte[] bytes = new byte[(int) f.length()];
                    f.readFully(bytes);
                    newId = StringUtils.bytesToString(bytes);
                    if (StringUtils.isEmptyText(newId)) {
                        // An empty file is closed, deleted and replaced through a forced recursive
                        // call that writes a new UUID.
                        IoUtils.closeQuietly(f);
                        installationFile.delete();
                        newId = readOrCreateInstallationId(context, forceExternal, true);
                    }
                }
            } catch (Exception e) {
                // Any I/O failure is rethrown unchecked, with the original exception as cause.
                throw new RuntimeException(e);
            } finally {
                IoUtils.closeQuietly(f);
                IoUtils.closeQuietly(out);
            }
        } else {
            // The system id is only cached. It is never written to the installation file.
            InstallationUtils.installationId = readId;
        }
        if (newId != null) {
            InstallationUtils.installationId = newId;
        }
        return InstallationUtils.installationId;
    }
}
