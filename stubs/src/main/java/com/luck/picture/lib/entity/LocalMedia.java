/* Stand-in for PictureSelector's picked file: its path, and its copy in the app's sandbox. */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String mRealPath;
    private String mSandboxPath;

    public LocalMedia(String realPath) {
        mRealPath = realPath;
    }

    public String getRealPath() {
        return mRealPath;
    }

    public String getSandboxPath() {
        return mSandboxPath;
    }

    public void setSandboxPath(String sandboxPath) {
        mSandboxPath = sandboxPath;
    }
}
