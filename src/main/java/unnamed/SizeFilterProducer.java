/*
 * Wraps another image producer so that decoded bitmaps whose byte size lies in [minBytes,
 * maxBytes] get prepareToDraw() before reaching the downstream consumer. produceResults chooses
 * per request: a prefetch with allowDownscale false goes straight to the delegate with the
 * original consumer, and every other request goes through a SizeFilterConsumer. That consumer
 * forwards every result with its state through e, whether or not it was checked, and changes none
 * of them.
 */
package unnamed;

import com.facebook.common.references.CloseableReference;
import android.graphics.Bitmap;

public class SizeFilterProducer implements ImageProducer
{
    public final ImageProducer delegate;
    public final int minBytes;
    public final int maxBytes;
    public final boolean allowDownscale;

    public SizeFilterProducer(ImageProducer delegate, int minBytes, int maxBytes, boolean allowDownscale)
    {
        // minBytes above maxBytes fails this check; equal bounds accept exactly one byte size.
        Preconditions3.checkTrue(minBytes <= maxBytes);

        delegate.getClass();
        this.delegate = delegate;
        this.minBytes = minBytes;
        this.maxBytes = maxBytes;
        this.allowDownscale = allowDownscale;
    }

    @Override
    public final void produceResults(Consumer2 consumer2, ProducerContext producerContext)
    {
        // The context is cast to ExecutionChain, so any other ProducerContext throws
        // ClassCastException here.
        ExecutionChain chain = (ExecutionChain) producerContext;
        if (chain.isPrefetch() && !allowDownscale)
        {
            delegate.produceResults(consumer2, chain);
        }
        else
        {
            SizeFilterConsumer consumer = new SizeFilterConsumer(consumer2, minBytes, maxBytes);
            delegate.produceResults(consumer, chain);
        }
    }

    /**
     * Sits between the delegate and the real consumer, looking at each result before passing it
     * on.
     */
    public static class SizeFilterConsumer extends DelegatingProducerConsumer
    {
        public final int minBytes;
        public final int maxBytes;

        public SizeFilterConsumer(Consumer2 consumer2, int minBytes, int maxBytes)
        {
            super(consumer2);
            this.minBytes = minBytes;
            this.maxBytes = maxBytes;
        }

        @Override
        public final void onNewResultImpl(int state, Object obj)
        {
            CloseableReference ref = (CloseableReference) obj;

            // Null or invalid references skip the size check and are still forwarded.
            if (ref != null && ref.isValid())
            {
                CloseableImage image = (CloseableImage) ref.get();

                // Only open images that are ProducerFactory instances are inspected, and they are
                // then read as StaticBitmapImage to reach the bitmap.
                if (!image.isClosed() && image instanceof ProducerFactory)
                {
                    Bitmap bitmap = ((StaticBitmapImage) (ProducerFactory) image).bitmap;
                    if (bitmap != null)
                    {
                        // Only bitmaps whose byte size lies in the configured range are prepared for drawing
                        int i = bitmap.getRowBytes() * bitmap.getHeight();
                        // Example: with getRowBytes() at 400 and a height of 50, i is 20000,
                        // prepared for bounds 10000 to 50000 and skipped when maxBytes is 15000.
                        if (i >= this.minBytes && i <= this.maxBytes)
                        {
                            bitmap.prepareToDraw();
                        }
                    }
                }
            }

            ((com.facebook.imagepipeline.producers.a_2) consumer).e(state, ref);
        }
    }
}
