package com.pelbelia.common.bean;

import java.io.File;

/**
 * A picked photo; without a file, the "add" cell of a photo grid.
 */
public class PhotoBean {
    private File mPhoto;

    public PhotoBean() {
    }

    public PhotoBean(File photo) {
        mPhoto = photo;
    }

    public File getPhoto() {
        return mPhoto;
    }
}
