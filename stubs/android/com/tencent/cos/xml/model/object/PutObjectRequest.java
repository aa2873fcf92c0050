/* Stand-in for the Tencent COS client's upload request (see CosXmlService): a file and its key. */
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.model.CosXmlRequest;

public final class PutObjectRequest extends CosXmlRequest {
    public final String cosPath;
    public final String srcPath;
    public CosXmlProgressListener progressListener;

    public PutObjectRequest(String cosPath, String srcPath) {
        this.cosPath = cosPath;
        this.srcPath = srcPath;
    }

    public void setProgressListener(CosXmlProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
