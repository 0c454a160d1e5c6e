/*
 * Downloads: saveFile streams a response body into a file and reports progress as bytes arrive,
 * and errors from the Rx chain reach onFailure instead of the base class's log.
 */
package app.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/** A download: saveFile writes the body to dir/name, reporting progress; the saved file comes to onSuccess. */
public abstract class FileCallback<T> extends HttpCallback<T> {

    public abstract void onProgress(int progress, long total);

    public abstract void onFailure(Throwable e);

    public File saveFile(ResponseBody body, String dir, String name) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        long total = body.contentLength(), done = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                done += n;
                // No progress is reported when the length is unknown (OkHttp gives -1), because
                // total must be positive; otherwise it is a percentage, e.g. 4096 of 8192 bytes
                // gives 50.
                if (total > 0) onProgress((int) (done * 100 / total), total);
            }
        }
        return file;
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }
}
