/*
 * Packs the arguments of one of three deferred calls into six untyped fields; run casts them back
 * according to opcode and makes that call. A field holds a different type in each branch, so the
 * opcode must match what was stored, or run fails with ClassCastException.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.text.TextAppearanceSpanCompat;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

import com.talnobex.common.utils.ReportUtils;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

public final class MultiTypeRunnable implements Runnable {

    public final byte opcode;
    public final Object target;
    public final int value;
    public final Object payload;
    public final Object token;
    public final Object format;

    /**
     * Fixes opcode 0, the offline license call, with its fields typed at compile time.
     */
    public MultiTypeRunnable(OfflineLicenseHelper target, int value, byte[] payload, com.google.common.util.concurrent.n token, Format format) {
        opcode = 0;
        this.target = target;
        this.value = value;
        this.payload = payload;
        this.token = token;
        this.format = format;
    }

    @Override public final void run() {
        byte opcode = this.opcode;
        Object format = this.format;
        Object token = this.token;
        int value = this.value;
        Object payload = this.payload;
        Object target = this.target;
        // Opcode 1 expects a Context and three Strings; any opcode other than 0 and 1 expects a
        // font fetcher, a Context in payload, an AtomicReference in token and a Runnable in
        // format.
        switch (opcode) {
            case 0 -> OfflineLicenseHelper.d((OfflineLicenseHelper) target, value, (byte[]) payload, (com.google.common.util.concurrent.n) token, (Format) format);
            case 1 -> ReportUtils.dexa((Context) target, (String) payload, value, (String) token, (String) format);
            default -> LibraryLambdasKt.callLibraryLambda("androidx.appcompat.text.TextAppearanceSpanCompat$Companion", "createInternal$lambda$0", (TextAppearanceSpanCompat.Companion.FontFetcher) target, (Context) payload, value, (AtomicReference) token, (Runnable) format);
        }
    }

    /**
     * Here payload comes before value, the reverse of the other constructor's order.
     */
    public MultiTypeRunnable(Object target, Object payload, int value, Serializable token, Object format, byte opcode) {
        this.opcode = opcode;
        this.target = target;
        this.payload = payload;
        this.value = value;
        this.token = token;
        this.format = format;
    }

}
