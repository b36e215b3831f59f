package com.pelbelia.common.upload;

import java.io.File;

/**
 * A file to upload, and the name the storage gave it once uploaded.
 */
public class UploadBean {
    private final File mOriginFile;
    private String mRemoteFileName;

    /**
     * type 0: a picture, the only kind uploaded here.
     */
    public UploadBean(File originFile, int type) {
        mOriginFile = originFile;
    }

    public File getOriginFile() {
        return mOriginFile;
    }

    public String getRemoteFileName() {
        return mRemoteFileName;
    }

    public void setRemoteFileName(String remoteFileName) {
        mRemoteFileName = remoteFileName;
    }
}
