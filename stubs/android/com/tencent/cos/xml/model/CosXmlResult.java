/* Stand-in for the Tencent COS client's result (see CosXmlService). */
package com.tencent.cos.xml.model;

public class CosXmlResult {
}
