package unnamed;

import android.util.Pair;

import com.facebook.imagepipeline.request.ImageRequest;

import java.io.Closeable;

public class BitmapMultiplexProducer extends MultiplexingProducer {

    public final CacheKeyProvider mCacheKeyFactory;

    public BitmapMultiplexProducer(CacheKeyProvider cacheKeyFactory, ImageProducer producer, ImageRequestCallbacks context) {
        super(producer, "BitmapMemoryCacheKeyMultiplexProducer", "multiplex_bmp_cnt", context);
        this.mCacheKeyFactory = cacheKeyFactory;
    }

    @Override
    public final Closeable copyResult(Closeable result)
    {
        return ResourceReference.copyOf((ResourceReference) result);
    }

    @Override
    public final Pair createKey(ProducerContext context)
    {
        ((PipelineSettings) ((ExecutionChain) context).settings).options.getClass();
        ExecutionChain chain = (ExecutionChain) context;
        ImageRequest imageRequest = chain.imageRequest;
        return Pair.create(((DefaultCacheKeyProvider) this.mCacheKeyFactory).getBitmapCacheKey(imageRequest), chain.callerContext);
    }
}
