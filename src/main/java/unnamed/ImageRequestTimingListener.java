/*
 * Records image-request lifecycle events into one shared RequestTimingState and stamps each event
 * with the injected clock. Start, failure and cancellation overwrite lastEventTimeMs. Success
 * writes successTimeMs instead, so after a success the state still holds the previous event's time
 * alongside the success time. Any field a callback doesn't write keeps its value from an earlier
 * event.
 */
package unnamed;

import com.facebook.imagepipeline.request.ImageRequest;

public class ImageRequestTimingListener extends ImageRequestListenerBase {
    public final Clock clock;
    public final RequestTimingState timing;

    public ImageRequestTimingListener(final Clock clock, final RequestTimingState timing) {
        super();
        this.clock = clock;
        this.timing = timing;
    }

    @Override
    public final void onRequestCancellation(final String requestId) {
        // Cancellation updates only the time and the id, so imageRequest and prefetch keep
        // whatever the last event wrote.
        long now = this.clock.now();
        RequestTimingState state = this.timing;
        state.lastEventTimeMs = now;
        state.requestId = requestId;
    }

    @Override
    public final void onRequestFailure(final ImageRequest request, final String requestId, final Throwable error,
                                 final boolean isPrefetch) {
        // The error itself is not stored; only the time and the request's details are recorded.
        final long now = this.clock.now();
        RequestTimingState state = this.timing;
        state.lastEventTimeMs = now;
        state.imageRequest = request;
        state.requestId = requestId;
        state.prefetch = isPrefetch;
    }

    @Override
    public final void onRequestStart(final ImageRequest request, final String requestId, final boolean isPrefetch) {
        final long now = this.clock.now();
        final RequestTimingState state = this.timing;
        state.lastEventTimeMs = now;
        state.imageRequest = request;
        state.requestId = requestId;
        state.prefetch = isPrefetch;
    }

    @Override
    public final void onRequestSuccess(final ImageRequest request, final Object callerContext, final String requestId, final boolean isPrefetch) {
        final long now = this.clock.now();
        final RequestTimingState state = this.timing;
        state.successTimeMs = now;
        state.imageRequest = request;
        state.callerContext = callerContext;
        state.requestId = requestId;
        state.prefetch = isPrefetch;
    }
}
