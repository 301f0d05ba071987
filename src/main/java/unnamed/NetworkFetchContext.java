/*
 * Turns network fetch data into encoded images for an image pipeline. fetch registers a
 * NetworkFetchProducer callback on the request object that retryPolicy creates. onFetchComplete
 * and notifyIntermediateResult take a filled buffer and that request's EventContext, and update
 * the listener and the context's image origin. Both pass the bytes through notifyEncodedImage to
 * the request's consumer. Partial results are throttled by elapsed time and byte growth, and that
 * state is stored on the EventContext.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.memory.MemoryPooledByteBufferOutputStream;
import com.facebook.imagepipeline.producers.BaseConsumer;

import java.util.Map;

public class NetworkFetchContext implements ImageProducer {
  public final ImageFetchContext config;
  public final ByteBufferPool bufferPool;
  public final EventHandlerInterface retryPolicy;

  public NetworkFetchContext(ImageFetchContext config, ByteBufferPool bufferPool, EventHandlerInterface retryPolicy) {
    this.config = config;
    this.bufferPool = bufferPool;
    this.retryPolicy = retryPolicy;
  }

  @Override
  public final void fetch(Consumer2 recv, FetchRequestContext ctx) {
    ((ExecutionChain) ctx).producerListener.onProducerStart(ctx, "NetworkFetchProducer");
    // The EventContext made here holds the consumer, status, range, throttle and timing values
    // that the later methods read and update.
    EventContext cf = retryPolicy.createRequest(recv, ctx);
    NetworkFetchProducer callback = new NetworkFetchProducer(this, cf);
    retryPolicy.setListener(cf, callback);
  }

  public final void onFetchComplete(MemoryPooledByteBufferOutputStream bos, EventContext cf) {
    int bytesRead = bos.size();
    FetchEventListener listener = cf.getProducerListener();
    FetchRequestContext mProducerContext = cf.producerContext;
    // The extras map is built only when the listener asks for extras for this producer; otherwise
    // success is reported with null.
    Map result = listener.requiresExtraMap(mProducerContext, "NetworkFetchProducer") ? retryPolicy.getExtras(cf, bytesRead) : null;
    FetchEventListener listener2 = cf.getProducerListener();
    listener2.onProducerSuccess(mProducerContext, "NetworkFetchProducer", result);
    listener2.onProducerReached(mProducerContext, "NetworkFetchProducer", true);
    ExecutionChain mContext = (ExecutionChain) mProducerContext;
    mContext.setImageOrigin("network", "default");
    // Sets the lowest bit on the stored status for the final delivery; intermediate deliveries
    // pass the status unchanged.
    int mStatus = cf.status | 1;
    ContentRange mResponseRange = cf.range;
    Consumer2 consumer = cf.consumer;
    ImageRequestData imageRequest = mContext.imageRequest;
    Uri uri = imageRequest.uri;
    // The URI query string, which may be null, is attached to the image and the context under
    // smart_query.
    String str = uri.getQuery();
    notifyEncodedImage(bos, mStatus, mResponseRange, consumer, mProducerContext, str);
  }

  public final void notifyIntermediateResult(MemoryPooledByteBufferOutputStream bos, EventContext cf) {
    long timeSince;
    FetchRequestContext context = cf.producerContext;
    // Partial results are sent only when a request listener exists and the context asks for
    // intermediate results.
    if (((ImageRequestPipeline) ((ExecutionChain) context).pipeline).requestListener != null
            && ((ExecutionChain) context).getForIntermediateResults()) {
      retryPolicy.getClass();
      PartialResultThrottle mIntermediateResultThrottle = cf.throttle;
      if (mIntermediateResultThrottle == null) {
        mIntermediateResultThrottle = PartialResultThrottle.ZERO;
        // Storing the default throttle on the EventContext lets later calls for the same request
        // reuse it.
        cf.throttle = mIntermediateResultThrottle;
      }
      long currentTimeMs = SystemClock.uptimeMillis();
      timeSince = currentTimeMs - cf.startTime;
      ExecutionChain mContext = (ExecutionChain) context;
      if (((ImageRequestPipeline) mContext.pipeline).requestListener != null) {
        context.getClass();
      }
      long throttleMs = mIntermediateResultThrottle.minIntervalMs;
      // A non-positive minIntervalMs falls back to 100 ms; with 0 configured and 80 ms since the
      // last report, nothing is sent.
      if (timeSince >= (throttleMs > 0 ? throttleMs : 100L)) {
        int currentBytes = bos.size();
        int lastBytes = cf.lastReportedBytes;
        int threshold = mIntermediateResultThrottle.incrementBytes;
        // Without a usable previous size, compare against the initial threshold
        boolean logIt = lastBytes == 0 || currentBytes < lastBytes;
        // Example: last report 4000 bytes, now 9000, incrementBytes 4096, so growth of 5000
        // passes; a buffer smaller than the last report is measured against initialBytes instead.
        boolean meetThreshold;
        if (logIt) {
          meetThreshold = currentBytes >= mIntermediateResultThrottle.initialBytes;
        } else {
          meetThreshold = currentBytes - lastBytes >= threshold;
        }
        if (meetThreshold) {
          // Resetting the time and byte count makes the next report wait a full interval and
          // measure growth from this size.
          cf.startTime = currentTimeMs;
          cf.lastReportedBytes = currentBytes;
          ExecutionChain mContext2 = (ExecutionChain) context;
          mContext2.setImageOrigin("network", "default");
          cf.getProducerListener().onIntermediateResult(context);
          byte result = cf.status;
          ContentRange mResponseRange = cf.range;
          Consumer2 consumer = cf.consumer;
          ImageRequestData request = mContext2.imageRequest;
          Uri uri = request.uri;
          String str = uri.getQuery();
          notifyEncodedImage(bos, result, mResponseRange, consumer, context, str);
        }
      }
    }
  }

  public static void notifyEncodedImage(MemoryPooledByteBufferOutputStream bos, int status, ContentRange range, Consumer2 consumer, FetchRequestContext ctx, String cmpName) {
    // This method owns the wrapped bytes. The image and the reference are both closed in finally,
    // even if delivery throws, so the image given to onNewResult is closed once that call returns.
    final CloseableReference ref = CloseableReference.of(bos.toByteBuffer());
    EncodedImage2 ans = null;
    try {
      ans = new EncodedImage2(ref);
      ans.contentRange = range;
      ans.extras.put("smart_query", cmpName);
      ans.parseMetadata();
      Integer size = ans.getSize();
      ((ExecutionChain) ctx).addExtra(size, "encoded_size");
      // Dimensions are refreshed from the parsed metadata before width and before height are read
      // into the context extras.
      ans.updateDimensions();
      int encodedWidth = ans.width;
      ((ExecutionChain) ctx).addExtra(encodedWidth, "encoded_width");
      ans.updateDimensions();
      int encodedHeight = ans.height;
      ((ExecutionChain) ctx).addExtra(encodedHeight, "encoded_height");
      ((ExecutionChain) ctx).addExtra(cmpName, "smart_query");
      BaseConsumer aConsumer = (BaseConsumer) consumer;
      aConsumer.onNewResult(ans, status);
    } finally {
      EncodedImage2.closeSafely(ans);
      CloseableReference.closeSafely(ref);
    }
  }
}
