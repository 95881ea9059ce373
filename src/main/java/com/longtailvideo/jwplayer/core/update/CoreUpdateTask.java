/*
 * Installs the bundled player core into baseDir/jw_core on a background thread. It deletes
 * leftover jw_tmp_ folders, then skips all copying when the core folder exists and the stored
 * version matches, unless the debug flag is set. Otherwise it copies two asset trees into a fresh
 * temp folder and swaps it in: the old core is renamed to a .tmp backup, the temp folder is
 * renamed to jw_core, and the backup is deleted. onPostExecute sends code -1 to onComplete with
 * the flags and any other code to onFailure, and sends nothing if cancelled.
 */
package com.longtailvideo.jwplayer.core.update;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import util.AssetUtils;
import util.FileUtils;

import java.io.File;

import sdk.BuildFlags;
import nz.co.threenews.R;

public final class CoreUpdateTask extends AsyncTask {
    private final Context context;
    private final String baseDir;
    private final String version;

    private final Callback callback;

    public interface Callback {
        void onComplete(byte updateFlags);
        void onFailure(CoreUpdateResult result);
    }

    /**
     * Bit 1 is set once copying is attempted, so onComplete(0) means the existing core was kept
     * unchanged.
     */
    byte updateFlags = 0;

    public CoreUpdateTask(Context context, String baseDir, String version, Callback callback) {
        this.context = context;
        this.baseDir = baseDir;
        this.version = version;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Do cleanup of old temporary folders
        File dirFile = new File(baseDir);
        if (dirFile.exists()) {
            for (File file : dirFile.listFiles()) {
                if (file.isDirectory() && file.getName().startsWith("jw_tmp_")) {
                    FileUtils.delete(file);
                }
            }
        }

        String coreDir = baseDir + "/jw_core";
        String oldVersion = context.getSharedPreferences("jw-prefs", Context.MODE_PRIVATE)
                .getString("version", "");
        // The debug flag forces a reinstall even when versions match.
        boolean shouldUpdate = BuildFlags.debug;
        File coreDirFile = new File(coreDir);
        if (!shouldUpdate && coreDirFile.exists() && TextUtils.equals(version, oldVersion)) {
            return new CoreUpdateResult(-1, "");
        }
        updateFlags |= 1;

        // The timestamp gives each run its own folder, and the jw_tmp_ prefix lets the cleanup
        // above remove it if a run is interrupted.
        String tmpDir = baseDir + "/jw_tmp_" + System.currentTimeMillis();
        File tmpDirFile = new File(tmpDir);
        if (!tmpDirFile.mkdirs()) {
            // Failure codes: 3 when the temp folder can't be made, 5 when an asset copy fails, 4
            // when a rename fails.
            return new CoreUpdateResult(3, context.getString(R.string.first_run_file_copy_error));
        }

        String[] assetPaths = new String[]{ "com/longtailvideo/android", "com/longtailvideo/player" };
        for (String assetPath : assetPaths) {
            if (!AssetUtils.copyAssets(context, assetPath, tmpDir)) {
                FileUtils.delete(tmpDirFile);
                return new CoreUpdateResult(5, context.getString(R.string.first_run_file_copy_error));
            }
        }

        File bakDirFile = null;
        boolean shouldBackup = new File(coreDir).exists();
        if (shouldBackup) {
            // The old core is moved aside rather than deleted, so it can be renamed back if
            // installing the new one fails.
            bakDirFile = new File(coreDir + ".tmp"); // backup current core directory before replacing
            if (!new File(coreDir).renameTo(bakDirFile)) {
                FileUtils.delete(tmpDirFile);
                return new CoreUpdateResult(4, context.getString(R.string.first_run_file_copy_error));
            }
        }

        if (!new File(tmpDir).renameTo(new File(coreDir))) {
            if (bakDirFile != null) {
                bakDirFile.renameTo(new File(coreDir)); // restore backup
            }
            FileUtils.delete(tmpDirFile);
            return new CoreUpdateResult(4, context.getString(R.string.first_run_file_copy_error));
        }

        if (bakDirFile != null) {
            FileUtils.delete(bakDirFile); // Core copied successfully, remove the original one
        }
        // Saved only after a successful swap, so a failed run leaves the old version stored and
        // the next run tries again.
        context.getSharedPreferences("jw-prefs", Context.MODE_PRIVATE).edit()
                .putString("version", version).apply();
        return new CoreUpdateResult(-1, "");
    }

    @Override
    protected final void onPostExecute(Object result) {
        CoreUpdateResult coreUpdateResult = (CoreUpdateResult) result;
        if (!isCancelled()) {
            if (coreUpdateResult.code == -1 /* OK */) {
                callback.onComplete(updateFlags);
            } else {
                callback.onFailure(coreUpdateResult);
            }
        }
    }
}
