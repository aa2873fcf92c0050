/* Stand-in for the Tencent COS client's progress listener (see CosXmlService). */
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
