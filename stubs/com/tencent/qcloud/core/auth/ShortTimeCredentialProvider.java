// Stand-in for Tencent COS XML SDK (not served by any registry): only the members this app calls.
package com.tencent.qcloud.core.auth;

/**
 * Keeps the key pair and lifetime; the stand-in upload signs nothing.
 */
public class ShortTimeCredentialProvider implements QCloudCredentialProvider {
    private final String secretId;
    private final String secretKey;
    private final long keyDuration;

    public ShortTimeCredentialProvider(String secretId, String secretKey, long keyDuration) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.keyDuration = keyDuration;
    }
}
