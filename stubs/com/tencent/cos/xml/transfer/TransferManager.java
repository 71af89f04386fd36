// Stand-in for Tencent COS XML SDK (not served by any registry): only the members this app calls.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.model.CosXmlRequest;

/**
 * upload() starts the transfer at once; listeners set on the returned task right after are called
 * on the main thread.
 */
public class TransferManager {
    private final CosXmlSimpleService cosXmlService;
    private final TransferConfig transferConfig;

    public TransferManager(CosXmlSimpleService cosXmlService, TransferConfig transferConfig) {
        this.cosXmlService = cosXmlService;
        this.transferConfig = transferConfig;
    }

    /** uploadId 用于续传；这里总是整文件上传。 */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(new CosXmlRequest(bucket, cosPath), srcPath);
        task.start();
        return task;
    }
}
