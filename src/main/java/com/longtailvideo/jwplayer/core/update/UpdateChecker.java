package com.longtailvideo.jwplayer.core.update;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

/**
 * Starts the core update for a player: the bundled core is installed into the manager's core
 * folder unless an update is already running.
 */
public final class UpdateChecker {
    public final CoreUpdateManager manager;

    private UpdateChecker(CoreUpdateManager manager) {
        this.manager = manager;
    }

    public static UpdateChecker create(Context context, Lifecycle lifecycle, String version) {
        Context appContext = context.getApplicationContext();
        CoreUpdateManager manager = CoreUpdateManager.getInstance(appContext, lifecycle,
                appContext.getFilesDir().getAbsolutePath());
        if (manager.task == null) {
            // The task writes baseDir/jw_core, which is where the manager reads the manifest.
            manager.task = new CoreUpdateTask(appContext, manager.coreDir, version, manager);
            manager.task.execute();
        }
        return new UpdateChecker(manager);
    }
}
