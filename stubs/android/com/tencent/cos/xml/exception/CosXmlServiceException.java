/* Stand-in for the Tencent COS client's server-side failure (see CosXmlService). */
package com.tencent.cos.xml.exception;

public final class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
