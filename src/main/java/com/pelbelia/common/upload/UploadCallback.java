/*
 * Receives the list with remote names filled in, and whether every file got one.
 */
package com.pelbelia.common.upload;

import java.util.List;

public interface UploadCallback {
    void onFinish(List<UploadBean> list, boolean success);
}
