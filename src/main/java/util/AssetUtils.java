/*
 * Copies a tree of bundled assets into a folder on disk. It recurses into sub-folders and streams
 * each file through a fixed buffer. Any I/O failure, at any depth, turns into a false result.
 */
package util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies bundled assets to files.
 */
public final class AssetUtils {
    private AssetUtils() {
    }

    /**
     * Copies what the asset folder assetPath holds (sub-folders included) into the folder destDir.
     * Returns false when the folder is empty or missing or a copy fails.
     */
    public static boolean copyAssets(Context context, String assetPath, String destDir) {
        AssetManager assets = context.getAssets();
        try {
            // An empty or null listing means no folder content to copy, so the call returns false
            // before any folder is created.
            String[] names = assets.list(assetPath);
            if (names == null || names.length == 0) {
                return false;
            }
            new File(destDir).mkdirs();
            for (String name : names) {
                String path = assetPath + "/" + name;
                // A name that has children is copied by recursion into destDir/name. A name with
                // none, including an empty sub-folder, is opened as a file.
                String[] children = assets.list(path);
                if (children != null && children.length > 0) {
                    // One failing sub-folder ends the loop at once, and files already written stay
                    // in place.
                    if (!copyAssets(context, path, destDir + "/" + name)) {
                        return false;
                    }
                } else {
                    try (InputStream in = assets.open(path);
                         OutputStream out = new FileOutputStream(new File(destDir, name))) {
                        byte[] buffer = new byte[8192];
                        int read;
                        // read returns -1 only at end of stream. Writing just the bytes read keeps
                        // a short final chunk from adding leftover buffer bytes.
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
