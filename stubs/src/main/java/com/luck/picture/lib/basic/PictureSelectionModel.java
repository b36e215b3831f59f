/*
 * Stand-in for PictureSelector's selection: hands back the image files of the gallery folder (system
 * property "pelbelia.gallery"), by name, up to the selection limit; onCancel when there are none.
 * There is no picker screen, so the camera entry and the image engine show nothing.
 */
package com.luck.picture.lib.basic;

import android.content.Context;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.SandboxFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class PictureSelectionModel {
    private final Context mContext;
    private SandboxFileEngine mSandboxFileEngine;
    private int mSelectionMode = 2;
    private int mMaxSelectNum = 9;

    PictureSelectionModel(Context context) {
        mContext = context;
    }

    public PictureSelectionModel isDisplayCamera(boolean displayCamera) {
        return this;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel setSandboxFileEngine(SandboxFileEngine engine) {
        mSandboxFileEngine = engine;
        return this;
    }

    /** 1: a single picture; else several, up to the max select number. */
    public PictureSelectionModel setSelectionMode(int mode) {
        mSelectionMode = mode;
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        File[] files = new File(System.getProperty("pelbelia.gallery", "")).listFiles(
                f -> f.isFile() && f.getName().toLowerCase().matches(".*\\.(png|jpe?g|gif|webp|bmp)"));
        int max = mSelectionMode == 1 ? 1 : mMaxSelectNum;
        if (files == null || files.length == 0 || max <= 0) {
            listener.onCancel();
            return;
        }
        Arrays.sort(files);
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < Math.min(max, files.length); i++) {
            LocalMedia media = new LocalMedia(files[i].getAbsolutePath());
            if (mSandboxFileEngine != null) {
                mSandboxFileEngine.onStartSandboxFileTransform(mContext, i, media);
            }
            result.add(media);
        }
        listener.onResult(result);
    }
}
