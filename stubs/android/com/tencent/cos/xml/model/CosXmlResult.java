/* Stand-in for the Tencent COS client's result (see CosXmlService): where the object is now. */
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;
}
