// Stand-in for Tencent COS XML SDK (not served by any registry): only the members this app calls.
package com.tencent.cos.xml.model;

/**
 * The upload's bucket and object key.
 */
public class CosXmlRequest {
    public final String bucket;
    public final String cosPath;

    public CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }
}
