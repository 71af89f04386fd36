// Stand-in for Tencent COS XML SDK (not served by any registry): only the members this app calls.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

/**
 * Holds the upload client. Uploads go to the app's own server (see TransferManager), so the config
 * and credentials are kept but not used for signing.
 */
public class CosXmlSimpleService {
    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig configuration, QCloudCredentialProvider qCloudCredentialProvider) {
        config = configuration;
        credentialProvider = qCloudCredentialProvider;
    }
}
