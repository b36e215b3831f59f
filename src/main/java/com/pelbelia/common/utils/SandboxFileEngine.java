/*
 * Called by the picture picker for each selected item. It copies the file at the media's real path
 * into cache/sandbox and records the copy's absolute path as the media's sandbox path. On failure
 * it logs the error and leaves the sandbox path unset.
 */
package com.pelbelia.common.utils;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies a picked picture into the app's cache folder; the copy is the media's sandbox path.
 */
public class SandboxFileEngine implements com.luck.picture.lib.engine.SandboxFileEngine {

    @Override
    public void onStartSandboxFileTransform(Context context, int index, LocalMedia media) {
        File src = new File(media.getRealPath());
        File dir = new File(context.getCacheDir(), "sandbox");
        // Time, index and original name together keep copies apart; index 2 of a.jpg gives a name
        // ending in _2_a.jpg.
        File dst = new File(dir, System.currentTimeMillis() + "_" + index + "_" + src.getName());
        try {
            dir.mkdirs();
            Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
            media.setSandboxPath(dst.getAbsolutePath());
        } catch (Exception e) {
            L.e("sandbox copy failed: " + e);
        }
    }
}
