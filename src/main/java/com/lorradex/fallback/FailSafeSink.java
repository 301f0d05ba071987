/*
 * Wraps a DataSink so that the first IOException from the delegate is caught, recorded in failed
 * and passed to onError instead of reaching the caller. After that, writes drop their bytes, and
 * flush and close return without touching the delegate, so the caller can keep writing as before.
 */
package com.lorradex.fallback;

import com.lorradex.meta.Metadata2;
import com.lorradex.stream.DataBuffer;
import com.lorradex.stream.DataSink;
import com.lorradex.stream.DelegatingDataSink;

import java.io.IOException;

@Metadata2(value = {0, 1, 783, 20})
public class FailSafeSink extends DelegatingDataSink {
    // Set once and never cleared; it is public and not volatile.
    public boolean failed;

    public FailSafeSink(DataSink sink) {
        super(sink);
    }

    @Override
    public void write(DataBuffer buffer, long byteCount) throws IOException {
        if (this.failed) {
            // The delegate already failed: discard the bytes instead of writing them.
            buffer.skip(byteCount);
            return;
        }
        try {
            super.write(buffer, byteCount);
        } catch (IOException e) {
            this.failed = true;
            onError(e);
        }
    }

    @Override
    public void close() throws IOException {
        // After a failure, the delegate's close is not called.
        if (this.failed) {
            return;
        }
        try {
            super.close();
        } catch (IOException e) {
            this.failed = true;
            onError(e);
        }
    }

    @Override
    public void flush() throws IOException {
        if (this.failed) {
            return;
        }
        try {
            super.flush();
        } catch (IOException e) {
            this.failed = true;
            onError(e);
        }
    }

    // Called once when the delegate first throws; later calls are silently ignored.
    public void onError(IOException e) {
    }
}
