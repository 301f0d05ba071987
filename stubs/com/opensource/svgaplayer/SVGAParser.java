// Stand-in for SVGAPlayer (not served by any registry): loads an SVGA file from a URL (OkHttp), a file path or an asset, off the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static SVGAParser shared;
    private static OkHttpClient client;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public SVGAParser(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public static synchronized SVGAParser shareParser() {
        if (shared == null) {
            shared = new SVGAParser(null);
        }
        return shared;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Same as parse(source, callback). */
    public void q(String source, ParseCompletion callback) {
        parse(source, callback);
    }

    /** Parses an http(s) URL, a file path, or else an asset name. */
    public void parse(String source, ParseCompletion callback) {
        EXECUTOR.execute(() -> {
            try {
                byte[] data;
                if (source.startsWith("http://") || source.startsWith("https://")) {
                    data = download(source);
                } else if (source.startsWith("/")) {
                    try (InputStream in = new FileInputStream(source)) {
                        data = readAll(in);
                    }
                } else {
                    try (InputStream in = context.getAssets().open(source)) {
                        data = readAll(in);
                    }
                }
                SVGAVideoEntity entity = SVGAVideoEntity.decode(data);
                mainHandler.post(() -> callback.onComplete(entity));
            } catch (Exception e) {
                mainHandler.post(callback::onError);
            }
        });
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static byte[] download(String url) throws IOException {
        try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().bytes();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
