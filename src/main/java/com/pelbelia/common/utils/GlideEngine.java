/*
 * Supplies the picture picker with one shared ImageEngine, created on the first createGlideEngine
 * call.
 */
package com.pelbelia.common.utils;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The picture picker's image loader.
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine sInstance;

    public static GlideEngine createGlideEngine() {
        if (sInstance == null) {
            sInstance = new GlideEngine();
        }
        return sInstance;
    }
}
