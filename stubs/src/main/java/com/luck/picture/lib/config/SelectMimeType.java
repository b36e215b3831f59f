/* Stand-in for PictureSelector's mime types: the gallery stand-in holds images only. */
package com.luck.picture.lib.config;

public final class SelectMimeType {

    public static int ofImage() {
        return 1;
    }
}
