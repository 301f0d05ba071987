package unnamed;

import android.content.ContentResolver;

import com.facebook.imagepipeline.request.ImageRequest;

import java.util.concurrent.Executor;

/**
 * Produces video thumbnails for image requests on a separate executor. For each request it records
 * the extra "local" = "video" on the context. It then builds a VideoThumbnailTask that reports to
 * the consumer and the context's listener. It registers a VideoThumbnailCallback for the task with
 * the context and queues the task on the local-file executor.
 */
public class VideoThumbnailProducer implements ImageProducer {
    public final Executor mExecutorForLocalFiles;
    public final ContentResolver mMediaContentResolver;

    public VideoThumbnailProducer(Executor executor, ContentResolver contentResolver) {
        this.mExecutorForLocalFiles = executor;
        this.mMediaContentResolver = contentResolver;
    }

    @Override
    public final void produceResults(Consumer2 consumer2, ProducerContext producerContext) {
        // The context must be an ExecutionChain, since the listener, the request, setExtra and
        // addCallbacks are all read through that cast.
        ProducerListener listener = ((ExecutionChain) producerContext).listener;
        ExecutionChain executionChain = (ExecutionChain) producerContext;
        ImageRequest imageRequest = executionChain.imageRequest;
        executionChain.setExtra("local", "video");
        VideoThumbnailTask videoThumbnailTask = new VideoThumbnailTask(this, consumer2, listener, producerContext, "VideoThumbnailProducer", listener, producerContext, imageRequest);
        // The callback is registered before execute, so it is in place before the task can start
        // running.
        executionChain.addCallbacks(new VideoThumbnailCallback(this, videoThumbnailTask));
        this.mExecutorForLocalFiles.execute(videoThumbnailTask);
    }
}
