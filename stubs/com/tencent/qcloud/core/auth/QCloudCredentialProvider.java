// Stand-in for Tencent COS XML SDK (not served by any registry): only the members this app calls.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
}
