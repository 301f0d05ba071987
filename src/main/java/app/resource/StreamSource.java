/*
 * Opens an InputStream lazily through the subclass's openStream and keeps it for reuse until close
 * hands it to FileUtils2.closeQuietly.
 */
package app.resource;

import android.content.Context;

import java.io.InputStream;

import unnamed.FileUtils2;

/**
 * 流资源
 */
@Deprecated
public abstract class StreamSource {
    public final Context context;
    public InputStream stream;

    public StreamSource(Context context) {
        this.context = context;
    }

    /**
     * 获取 InputStream
     */
    public InputStream getStream() {
        // Opens only on first use; if openStream returns null, the next call tries again.
        if (stream == null) {
            stream = openStream(context);
        }

        return stream;
    }

    /**
     * 释放资源
     */
    public final void close() {
        FileUtils2.closeQuietly(stream);
    }

    abstract public InputStream openStream(Context context);
}
