// Stand-in for Tencent COS XML SDK (not served by any registry): only the members this app calls.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    /** The "url" field of the server's answer, without "http://" (host and path, as the SDK gives it). */
    public String accessUrl;

    public String printResult() {
        return httpCode + "|" + httpMessage + "|" + accessUrl;
    }
}
