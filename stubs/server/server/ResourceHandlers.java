// Stand-in API server: image uploads (api.ResourceApi.uploadImage: POST /v4/resource/upload_image, multipart with the
// "image" file and its "width" and "height"), kept in the store as the seed's "uploaded_images": per new uuid the
// uploader and the size of the image as decoded; the answer is the ImageBean {uuid, width, height}. Audio uploads
// (ResourceApi.uploadAudio: POST /v4/resource/upload_audio, multipart with the "audio" file, its "duration" in seconds
// and "format"), kept as the seed's "uploaded_audios" (per new uuid the uploader, the duration and the file's bytes in
// Base64); the answer is the AudioBean {uuid, duration, url}, the url this server plays it from (GET /audio/<uuid>).
package server;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

import server.Server.Response;

final class ResourceHandlers {
    private ResourceHandlers() {
    }

    /** The upload route, or null when the route is not it. */
    static Response dispatch(Request req, Store store) {
        synchronized (store) {
            if (req.method.equals("POST") && req.path.equals("/v4/resource/upload_image")) {
                return uploadImage(req, store);
            }
            if (req.method.equals("POST") && req.path.equals("/v4/resource/upload_audio")) {
                return uploadAudio(req, store);
            }
        }
        return null;
    }

    /** Stores the uploaded image under a new uuid; the file must be an image. */
    private static Response uploadImage(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        byte[] file = filePart(req.body, "image");
        BufferedImage image = null;
        try {
            image = file == null ? null : ImageIO.read(new ByteArrayInputStream(file));
        } catch (IOException ignored) {
            // not an image: answered below
        }
        if (image == null) {
            return Response.error(Handlers.CODE_BAD_INPUT, "image required");
        }
        if (!store.seed.has("uploaded_images")) {
            store.seed.add("uploaded_images", new JsonObject());
        }
        JsonObject uploads = store.seed.getAsJsonObject("uploaded_images");
        String uuid = "img-up" + (uploads.size() + 1);
        JsonObject bean = new JsonObject();
        bean.addProperty("uuid", uuid);
        bean.addProperty("width", image.getWidth());
        bean.addProperty("height", image.getHeight());
        JsonObject row = bean.deepCopy();
        row.addProperty("user_uuid", req.user.get("uuid").getAsString());
        row.addProperty("bytes", file.length);
        uploads.add(uuid, row);
        return Response.ok(bean);
    }

    /** Stores the uploaded audio under a new uuid; the file and a duration are required. */
    private static Response uploadAudio(Request req, Store store) {
        if (req.user == null) {
            return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
        }
        byte[] file = filePart(req.body, "audio");
        long duration;
        try {
            duration = Long.parseLong(req.param("duration"));
        } catch (RuntimeException e) {
            duration = -1;
        }
        if (file == null || file.length == 0 || duration < 0) {
            return Response.error(Handlers.CODE_BAD_INPUT, "audio and duration required");
        }
        if (!store.seed.has("uploaded_audios")) {
            store.seed.add("uploaded_audios", new JsonObject());
        }
        JsonObject uploads = store.seed.getAsJsonObject("uploaded_audios");
        String uuid = "audio-up" + (uploads.size() + 1);
        JsonObject bean = new JsonObject();
        bean.addProperty("uuid", uuid);
        bean.addProperty("duration", duration);
        bean.addProperty("url", "https://" + Server.apiDomain() + "/audio/" + uuid);
        JsonObject row = bean.deepCopy();
        row.addProperty("user_uuid", req.user.get("uuid").getAsString());
        row.addProperty("data", Base64.getEncoder().encodeToString(file));
        uploads.add(uuid, row);
        return Response.ok(bean);
    }

    /** GET /audio/<uuid>: an uploaded audio's bytes (its AudioBean url, which the players fetch); any other, 404. */
    static Response audio(Request req, Store store) {
        synchronized (store) {
            JsonObject uploads = store.seed.getAsJsonObject("uploaded_audios");
            JsonObject row = uploads == null ? null : uploads.getAsJsonObject(req.path.substring("/audio/".length()));
            if (row != null) {
                return Response.raw(Base64.getDecoder().decode(row.get("data").getAsString()), "audio/aac");
            }
        }
        Response res = Response.error(404, "not found");
        res.status = 404;
        return res;
    }

    /** The bytes of the multipart body's file part named [name] (the body's first line is its boundary). */
    private static byte[] filePart(byte[] body, String name) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int lineEnd = text.indexOf("\r\n");
        if (!text.startsWith("--") || lineEnd < 0) {
            return null;
        }
        String boundary = text.substring(0, lineEnd);
        int at = 0;
        while ((at = text.indexOf(boundary, at)) >= 0) {
            int headerStart = at + boundary.length() + 2;
            int headerEnd = text.indexOf("\r\n\r\n", headerStart);
            int next = text.indexOf("\r\n" + boundary, headerStart);
            if (headerEnd < 0 || next < 0) {
                return null;
            }
            String headers = text.substring(headerStart, headerEnd);
            if (headers.contains("name=\"" + name + "\"") && headers.contains("filename=")) {
                return text.substring(headerEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            }
            at = next + 2;
        }
        return null;
    }
}
