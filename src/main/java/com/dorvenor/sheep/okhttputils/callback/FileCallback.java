/*
 * Runs on the network thread as the response parser, streaming the body to disk instead of holding
 * it in memory; the File it returns is what onSuccess receives.
 */
package com.dorvenor.sheep.okhttputils.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Saves the response body as destFileDir/destFileName (the directory is created when missing)
 * and hands back the saved file.
 */
public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        InputStream is = response.body().byteStream();
        // FileOutputStream truncates an existing file of the same name, so a repeat download
        // replaces it.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] buf = new byte[2048];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } finally {
            // Both streams close in finally, so a read or write error still releases them before
            // the exception reaches the caller.
            fos.close();
            is.close();
        }
        return file;
    }
}
