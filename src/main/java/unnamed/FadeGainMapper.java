/*
 * A Guava Function that holds a fade's start, duration and FadeProvider. For each Pair it is
 * applied to, it passes these with the Pair to the media3 DefaultGainProvider.Builder addFadeAt
 * lambda and returns the resulting Float.
 */
package unnamed;

import android.util.Pair;

import androidx.media3.common.audio.DefaultGainProvider;

public final class FadeGainMapper implements com.google.common.base.Function {
    public final long startUs;
    public final DefaultGainProvider.FadeProvider fadeProvider;
    public final long durationUs;

    public FadeGainMapper(long startUs, long durationUs, DefaultGainProvider.FadeProvider fadeProvider) {
        this.startUs = startUs;
        this.fadeProvider = fadeProvider;
        this.durationUs = durationUs;
    }

    @Override
    public final Object apply(Object obj) {
        long durationUs = this.durationUs;
        Pair pair = (Pair) obj;
        return (java.lang.Float) LibraryLambdasKt.callLibraryLambda("androidx.media3.common.audio.DefaultGainProvider$Builder", "lambda$addFadeAt$1", this.startUs, this.fadeProvider, durationUs, pair);
    }
}
