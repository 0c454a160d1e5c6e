// Stand-in for the app's backend server (not the real server): uploads. getPresignedUrl hands out a
// one-time PUT URL on the stand-in itself (/upload/<bucket>/<name>?signature), the PUT stores the
// bytes, insertTbresource records the file and answers its resourceId and shareUrl (/files/<name>),
// videoUpload does both from a multipart body, and GET /files/<name> serves the stored bytes back.
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.imageio.ImageIO;

import static standin.server.Store.obj;
import static standin.server.Store.s;

final class FileApi {
    private static final String IM = "/business/chat/imserver/";
    private static final String UPLOAD = "/upload/";
    private static final String FILES = "/files/";

    private final StandInServer srv;
    private final Store st;

    FileApi(StandInServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    static boolean isFilePath(String path) {
        return path.startsWith(UPLOAD) || path.startsWith(FILES);
    }

    void register() {
        st.blobs.put("placeholder.png", placeholder());
        st.blobTypes.put("placeholder.png", "image/png");
        srv.route(IM + "minio/getPresignedUrl", true, r -> {
            String name = UUID.randomUUID().toString().replace("-", "") + ".png";
            String signature = UUID.randomUUID().toString().replace("-", "");
            st.presigned.put(name, signature);
            return st.baseUrl + UPLOAD + r.s("bucket") + "/" + name + "?X-Amz-Expires=600&X-Amz-Signature=" + signature;
        });
        srv.route(IM + "picture/insertTbresource", true, r -> {
            String name = r.need("objectName");
            if (!st.blobs.containsKey(name)) {
                throw StandInServer.refused("文件未上传");
            }
            return record(r, name, r.s("introduction"));
        });
        srv.route(IM + "picture/videoUpload", true, r -> {
            if (r.file.length == 0) {
                throw StandInServer.refused("文件为空");
            }
            String ext = r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : "";
            String name = UUID.randomUUID().toString().replace("-", "") + ext;
            st.blobs.put(name, r.file);
            return record(r, name, r.fileType);
        });
    }

    /** Records a stored file; an avatar upload (bucket 3) also becomes the account's avatar. */
    private JsonObject record(Req r, String name, String type) {
        st.blobTypes.put(name, type.isEmpty() ? "application/octet-stream" : type);
        String url = st.baseUrl + FILES + name;
        JsonObject f = st.put(Store.FILES, obj("objectName", name, "bucket", r.s("bucket"), "type", r.s("type"),
                "userId", r.userId(), "shareUrl", url, "size", st.blobs.get(name).length));
        if ("3".equals(r.s("bucket"))) {
            r.user.addProperty("avatar", url);
        }
        return obj("resourceId", s(f, "id"), "shareUrl", url, "shareThumbnailUrl", url);
    }

    /** PUT /upload/<bucket>/<name>?...signature stores the bytes; GET /files/<name> serves them. */
    static void serveFile(StandInServer srv, HttpExchange ex, Req r) throws IOException {
        Store st = srv.store;
        String path = r.path;
        if (path.startsWith(UPLOAD) && "PUT".equals(r.method)) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            String query = String.valueOf(ex.getRequestURI().getRawQuery());
            boolean ok;
            synchronized (st) {
                String signature = st.presigned.remove(name);
                // In this stub the signature is removed on first use, so each presigned URL
                // accepts only one PUT, and X-Amz-Expires is never read. An S3 or MinIO presigned
                // PUT URL, by contrast, can be used again and again until it expires that many
                // seconds after signing.
                ok = signature != null && query.contains("X-Amz-Signature=" + signature);
                if (ok) {
                    st.blobs.put(name, r.file);
                    st.blobTypes.put(name, r.fileType);
                }
            }
            StandInServer.send(ex, ok ? 200 : 403, "text/plain", new byte[0]);
            return;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] data;
        String type;
        synchronized (st) {
            data = st.blobs.get(name);
            type = st.blobTypes.get(name);
        }
        if (data == null || !path.startsWith(FILES)) {
            StandInServer.send(ex, 404, "text/plain", "not found".getBytes());
        } else {
            StandInServer.send(ex, 200, type == null || type.isEmpty() ? "application/octet-stream" : type, data);
        }
    }

    /** A small grey picture that seeded image URLs (doctors, banners, departments) point to. */
    private static byte[] placeholder() {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xCFD8DC));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
