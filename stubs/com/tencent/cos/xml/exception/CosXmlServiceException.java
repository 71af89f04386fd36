// Stand-in for Tencent COS XML SDK (not served by any registry): only the members this app calls.
package com.tencent.cos.xml.exception;

/** Nothing raises it: the stand-in upload reports every failure as a CosXmlClientException. */
public class CosXmlServiceException extends Exception {
}
