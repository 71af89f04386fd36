// Stand-in for Tencent COS XML SDK (not served by any registry): only the members this app calls.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the file by multipart POST (fields bucket, cosPath, file) to
 * System.getProperty("freetime.server", "http://127.0.0.1:8080") + "/cos/upload/"; the answer's
 * JSON "url", less its scheme, becomes CosXmlResult.accessUrl. Any failure goes to onFail with a CosXmlClientException.
 */
public class COSXMLUploadTask {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CosXmlRequest request;
    private final String srcPath;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;

    COSXMLUploadTask(CosXmlRequest request, String srcPath) {
        this.request = request;
        this.srcPath = srcPath;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    void start() {
        final File file = new File(srcPath);
        String server = System.getProperty("freetime.server", "http://127.0.0.1:8080");
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("bucket", request.bucket)
                .addFormDataPart("cosPath", request.cosPath)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request httpRequest = new Request.Builder().url(server + "/cos/upload/").post(body).build();
        postState(TransferState.IN_PROGRESS);
        CLIENT.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(new CosXmlClientException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body().string();
                    if (!response.isSuccessful()) {
                        // A non-2xx answer reaches onFail as a CosXmlClientException with a null
                        // service exception, where the COS SDK reports a server's error answer as
                        // a CosXmlServiceException.
                        fail(new CosXmlClientException("upload failed: HTTP " + response.code() + " " + text));
                        return;
                    }
                    final CosXmlResult result = new CosXmlResult();
                    result.httpCode = response.code();
                    result.httpMessage = response.message();
                    // like the SDK's, without the scheme: callers put "http://" in front
                    result.accessUrl = new JSONObject(text).getString("url").replaceFirst("^https?://", "");
                    final long length = file.length();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Progress is reported once, as complete, only after the server has
                            // answered, where the COS SDK reports it repeatedly while the bytes
                            // are sent.
                            if (progressListener != null) progressListener.onProgress(length, length);
                            if (stateListener != null) stateListener.onStateChanged(TransferState.COMPLETED);
                            if (resultListener != null) resultListener.onSuccess(request, result);
                        }
                    });
                } catch (Exception e) {
                    fail(new CosXmlClientException(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void postState(final TransferState state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) stateListener.onStateChanged(state);
            }
        });
    }

    private void fail(final CosXmlClientException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) stateListener.onStateChanged(TransferState.FAILED);
                if (resultListener != null) resultListener.onFail(request, e, null);
            }
        });
    }
}
