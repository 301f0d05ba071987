package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class SpiderTrackerUploader2 implements ArrayListConverter {

    public static final MediaType MEDIA_TYPE_OCTET_STREAM = MediaType.get("application/octet-stream; charset=utf-8");
    public final TrackerSettings tracker;

    public final OkHttpClient client;

    public SpiderTrackerUploader2(TrackerSettings trackerImpl) {
        this.tracker = trackerImpl;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .callTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(5000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new UploadInterceptor())
                .build();
    }

    @Override
    public final UploadResult convert(ArrayList arrayList) {
        UploadResult errorUploadResult;
        byte[] bArrb;
        try {
            Objects.requireNonNull(this.tracker);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            Iterator it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                byteArrayOutputStream.write((byte[]) next);
            }
            bArrb = byteArrayOutputStream.toByteArray();
        } catch (Throwable th) {
            th.printStackTrace();
            return UploadResult.fromThrowable(-2, th);
        }
        RequestBody requestBodyCreate;
        try {
            requestBodyCreate = RequestBody.create(MEDIA_TYPE_OCTET_STREAM, bArrb);
        } catch (Throwable th2) {
            th2.printStackTrace();
            return UploadResult.fromThrowable(-3, th2);
        }
        Request request;
        try {
            request = new Request.Builder()
                    .url("https://spider-tracker.example/" + "api/spider")
                    .post(requestBodyCreate).build();
        } catch (Throwable th3) {
            th3.printStackTrace();
            return UploadResult.fromThrowable(-4, th3);
        }
        Response response = null;
        UploadResult uploadResult;
        try {
            response = this.client.newCall(request).execute();
            response.close();
            int iCode = response.code();
            String message = response.message();
            uploadResult = new UploadResult();
            uploadResult.success = iCode >= 200 && iCode < 300;
            uploadResult.code = iCode;
            uploadResult.errorMessage = message;
        } catch (Throwable th4) {
            th4.printStackTrace();
            errorUploadResult = UploadResult.fromThrowable(-1, th4);
            if (response != null) {
                try {
                    response.close();
                } catch (Exception ignored) {
                }
            }
            return errorUploadResult;
        }
        try {
            response.close();
        } catch (Exception ignored) {
        }
        return uploadResult;
    }
}
