/* Stand-in for the Tencent COS client's request base (see CosXmlService). */
package com.tencent.cos.xml.model;

public abstract class CosXmlRequest {
}
