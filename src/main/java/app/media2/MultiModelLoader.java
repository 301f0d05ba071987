/*
 * Combines an InputStream loader and a ParcelFileDescriptor loader for the same model into one
 * loader that yields StreamData. buildLoadData asks each present loader for a fetcher and wraps
 * them in a MultiFetcher. The MultiFetcher loads from both sources and forwards cleanup and cancel
 * to each of them. At least one of the two loaders must be given.
 */
package app.media2;

import android.os.ParcelFileDescriptor;

import com.ixvovo.openadsdk.image.glide.Priority;

import java.io.IOException;
import java.io.InputStream;

public final class MultiModelLoader<A> implements ModelLoader<A, StreamData> {
    public final ModelLoader<A, ParcelFileDescriptor> fileDescriptorLoader;
    public final ModelLoader<A, InputStream> streamLoader;

    public static final class MultiFetcher implements DataFetcher<StreamData> {
        public final DataFetcher<ParcelFileDescriptor> fileDescriptorFetcher;
        public final DataFetcher<InputStream> streamFetcher;

        public MultiFetcher(DataFetcher<InputStream> streamFetcher, DataFetcher<ParcelFileDescriptor> fileDescriptorFetcher) {
            this.streamFetcher = streamFetcher;
            this.fileDescriptorFetcher = fileDescriptorFetcher;
        }

        @Override
        public final StreamData loadData(Priority priority) throws IOException {
            return loadStreamAndDescriptor(priority);
        }

        // A failure of one source is only rethrown when the other source yields nothing.
        public final StreamData loadStreamAndDescriptor(Priority priority) throws IOException {
            InputStream inputStream = null;
            // If the stream fetcher throws while a descriptor fetcher exists, the error is dropped
            // and the descriptor is tried. With no descriptor fetcher, the error is rethrown at
            // once. If the descriptor then fails after a stream has opened, the stream alone is
            // returned.
            if (this.streamFetcher != null) {
                try {
                    inputStream = this.streamFetcher.loadData(priority);
                } catch (Exception e) {
                    if (this.fileDescriptorFetcher == null) {
                        throw e;
                    }
                }
            }
            ParcelFileDescriptor parcelFileDescriptor = null;
            if (this.fileDescriptorFetcher != null) {
                try {
                    parcelFileDescriptor = this.fileDescriptorFetcher.loadData(priority);
                } catch (Exception e2) {
                    // A null stream, whether from failure or a plain null result, means the
                    // descriptor's error is rethrown. When both fetchers return null without
                    // throwing, StreamData holds two nulls.
                    if (inputStream == null) {
                        throw e2;
                    }
                }
            }
            return new StreamData(inputStream, parcelFileDescriptor);
        }

        @Override
        public final void cleanup() {
            if (this.streamFetcher != null) {
                this.streamFetcher.cleanup();
            }
            if (this.fileDescriptorFetcher != null) {
                this.fileDescriptorFetcher.cleanup();
            }
        }

        @Override
        public final String getId() {
            if (this.streamFetcher != null) {
                return this.streamFetcher.getId();
            }
            return this.fileDescriptorFetcher.getId();
        }

        @Override
        public final void cancel() {
            if (this.streamFetcher != null) {
                this.streamFetcher.cancel();
            }
            if (this.fileDescriptorFetcher != null) {
                this.fileDescriptorFetcher.cancel();
            }
        }
    }

    public MultiModelLoader(ModelLoader<A, InputStream> streamLoader, ModelLoader<A, ParcelFileDescriptor> fileDescriptorLoader) {
        // A constructor call with both loaders null is refused. One null loader is allowed and is
        // skipped later.
        if (streamLoader == null && fileDescriptorLoader == null) {
            throw new NullPointerException("At least one of streamLoader and fileDescriptorLoader must be non null");
        }
        this.streamLoader = streamLoader;
        this.fileDescriptorLoader = fileDescriptorLoader;
    }

    @Override
    public final DataFetcher<StreamData> buildLoadData(A model, int width, int height) {
        DataFetcher<ParcelFileDescriptor> dataFetcher = null;
        DataFetcher<InputStream> buildLoadData = this.streamLoader != null ? this.streamLoader.buildLoadData(model, width, height) : null;
        if (this.fileDescriptorLoader != null) {
            dataFetcher = this.fileDescriptorLoader.buildLoadData(model, width, height);
        }
        // If neither loader gives a fetcher for this model and size, the method returns null
        // rather than an empty MultiFetcher.
        return (buildLoadData == null && dataFetcher == null) ? null : new MultiFetcher(buildLoadData, dataFetcher);
    }
}
