package com.pelbelia.common.upload;

import java.util.List;

public interface UploadStrategyJh {
    /**
     * Uploads the files in order; the callback runs on the main thread with each one's remote name.
     */
    void upload(List<UploadBean> list, boolean needCompress, UploadCallback callback);
}
