/*
 * Builds the POST body from both parameter maps. With no file it sends a url-encoded form;
 * otherwise it sends multipart/form-data with all string fields first and then all files, each
 * group in insertion order. urlParams never reach the query string here.
 */
package com.dorvenor.sheep.okhttputils.request;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST：只有字符串参数时发表单；带文件时发 multipart，字符串参数作为普通表单项。
 */
public class PostRequest extends BaseRequest<PostRequest> {

    /**
     * Files keyed by form field name. One entry is enough to switch the body to multipart, and a
     * repeated key replaces the earlier file.
     */
    private LinkedHashMap<String, File> fileParams = new LinkedHashMap<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest params(String key, File file) {
        fileParams.put(key, file);
        return this;
    }

    @Override
    protected Request generateRequest() {
        RequestBody body;
        // With no files and no string params, the request is still a POST with an empty form body.
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, File> entry : fileParams.entrySet()) {
                File file = entry.getValue();
                // The file is read when OkHttp writes the body, so it must still exist and be
                // readable when the request is sent, not only when it is built.
                multipart.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(guessMediaType(file.getName()), file));
            }
            body = multipart.build();
        }
        return new Request.Builder().url(url).tag(tag).post(body).build();
    }

    private static MediaType guessMediaType(String fileName) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(fileName);
        // Chooses the type by file name. A name the platform map doesn't know falls back to
        // application/octet-stream.
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }
}
