/* Stand-in for PictureSelector's sandbox engine: the app copies each picked file into its own space. */
package com.luck.picture.lib.engine;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

public interface SandboxFileEngine {
    void onStartSandboxFileTransform(Context context, int index, LocalMedia media);
}
