/*
 * Uploads a batch of byte arrays to a fixed HTTP endpoint: the arrays are joined in list order,
 * gzip-compressed, and sent as one POST body. The result is an UploadResult. If a status code is
 * received, it carries that code and message and is marked successful only for 2xx. If anything
 * throws, UploadResult.fromThrowable gets a stage code showing how far the request got.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

public final class SpiderTrackerUploader implements ArrayListConverter {
    public final PayloadEncoder encoder;

    public SpiderTrackerUploader(PayloadEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public final UploadResult convert(ArrayList arrayList) {
        // Failure stage: -4 before connecting, -2 while sending, -1 while reading the response
        int errorStage = -4;
        HttpURLConnection httpURLConnection = null;
        GZIPOutputStream gZIPOutputStream = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL("https://spider-tracker.example/api/spider").openConnection();
            httpURLConnection.setRequestMethod("POST");
            // Both timeouts are in milliseconds: 5 seconds to connect, 10 seconds for each read.
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.addRequestProperty("Content-Type", "application/octet-stream; charset=utf-8");
            httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
            httpURLConnection.connect();
            errorStage = -2;
            gZIPOutputStream = new GZIPOutputStream(httpURLConnection.getOutputStream());
            // A null encoder throws NullPointerException here, after connecting, so it is reported
            // with stage -2.
            this.encoder.getClass();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Each element must be a byte[]; any other element throws ClassCastException, which is
            // caught below as a stage -2 failure.
            for (Object bytes : arrayList) {
                byteArrayOutputStream.write((byte[]) bytes);
            }
            gZIPOutputStream.write(byteArrayOutputStream.toByteArray());
            gZIPOutputStream.flush();
            gZIPOutputStream.close();
            errorStage = -1;
            // getResponseCode waits for the server's reply, so a read timeout here is reported
            // with stage -1.
            int responseCode = httpURLConnection.getResponseCode();
            String responseMessage = httpURLConnection.getResponseMessage();
            httpURLConnection.disconnect();
            UploadResult uploadResult = new UploadResult();
            // Example: 204 gives success true; 304 or 500 gives false, with the code and message
            // still set.
            if (200 <= responseCode && responseCode < 300) {
                uploadResult.success = true;
            } else {
                uploadResult.success = false;
            }
            uploadResult.code = responseCode;
            uploadResult.errorMessage = responseMessage;
            return uploadResult;
        } catch (Throwable th) {
            // Cleanup errors are swallowed so that fromThrowable receives the original throwable.
            if (gZIPOutputStream != null) {
                try {
                    gZIPOutputStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            return UploadResult.fromThrowable(errorStage, th);
        }
    }
}
