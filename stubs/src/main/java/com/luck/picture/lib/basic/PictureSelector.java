/*
 * Stand-in for PictureSelector (its AAR needs androidx libraries that are not served): the gallery
 * is the folder that the system property "pelbelia.gallery" names.
 */
package com.luck.picture.lib.basic;

import android.content.Context;

public class PictureSelector {
    private final Context mContext;

    private PictureSelector(Context context) {
        mContext = context;
    }

    public static PictureSelector create(Context context) {
        return new PictureSelector(context);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mContext);
    }
}
