/* Stand-in for the Tencent COS client's local failure (see CosXmlService). */
package com.tencent.cos.xml.exception;

public final class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) {
        super(message);
    }
}
