// Stand-in for the gzip helper of the ad SDK copy under com/talnobex (not served by any registry).
package com.talnobex.okhttp.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GZIPUtils {
    private GZIPUtils() {
    }

    /** The text in the named charset (UTF-8 when the name is not a known charset), gzipped. */
    public static byte[] compress(String text, String charsetName) {
        Charset charset = StandardCharsets.UTF_8;
        try {
            if (charsetName != null && Charset.isSupported(charsetName)) {
                charset = Charset.forName(charsetName);
            }
        } catch (IllegalArgumentException ignored) {
            // not a charset name: UTF-8
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(String.valueOf(text).getBytes(charset));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Gunzips the bytes and reads them as UTF-8 text. */
    public static String unZipStringToByte(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = gzip.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
