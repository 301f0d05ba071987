/*
 * Builds one image pipeline producer chain from a ProducerFactory2 each time it is invoked, with
 * kind choosing which chain. Some kinds wrap a producer the factory already holds and fetches
 * through getValue(), in a ProducerSequence, ProducerAdapter or ChainedInterceptor. Others build a
 * new fetch producer from the factory's ImageRequestConfig, using its executors, dispatcher,
 * content resolver, resources or assets. That producer is then passed through wrapProducer,
 * wrapFetchProducer or wrapProducerWithSteps, sometimes followed by thumbnail steps or a decode
 * producer. Kind is fixed at construction, so each instance always builds the same chain.
 */
package unnamed;

import android.content.ContentResolver;
import android.os.Build;

import com.facebook.imagepipeline.core.DownsampleMode;
import com.facebook.imagepipeline.producers.LocalExifThumbnailProducer;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function0;

public final class ProducerSupplier implements Function0 {
    /**
     * Chooses the branch of invoke. Values 0..16 have their own cases, and any other value builds
     * a ProducerSequence over alternateProducer.
     */
    public final byte kind;
    public final ProducerFactory2 factory;

    public ProducerSupplier(ProducerFactory2 producerFactory, byte kind) {
        this.kind = kind;
        this.factory = producerFactory;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ProducerFactory2 producerFactory = this.factory;
                ProducerFactory2.Companion companion = ProducerFactory2.COMPANION;
                Debug2.init();
                Producer producer = (Producer) producerFactory.primaryProducer.getValue();
                return new ProducerSequence(producer);
            }
            case 1: {
                ProducerFactory2 producerFactory = this.factory;
                ProducerFactory2.Companion companion = ProducerFactory2.COMPANION;
                Debug2.init();
                Producer producer = (Producer) producerFactory.secondaryProducer.getValue();
                return new ProducerSequence(producer);
            }
            case 2: {
                ProducerFactory2 producerFactory = this.factory;
                ProducerFactory2.Companion companion = ProducerFactory2.COMPANION;
                Debug2.init();
                Producer producer = (Producer) producerFactory.encodedInputProducer.getValue();
                Debug2.init();
                ImageRequestConfig imageRequestConfig = producerFactory.requestConfig;
                // Calling getClass() on requestConfig throws NullPointerException when it is null,
                // so a missing config fails here before any field is read.
                imageRequestConfig.getClass();
                ByteArrayPool byteArrayPool = imageRequestConfig.pool;
                ExecutorService decodeExecutor = ((ExecutorPool) imageRequestConfig.executorSupplier).decodeExecutor;
                DecoderSupplier imageDecoder = imageRequestConfig.imageDecoder;
                DecodeOptions decodeOptions = imageRequestConfig.decodeOptions;
                DownsampleMode downsampleMode = imageRequestConfig.downsampleMode;
                boolean resizeEnabled = imageRequestConfig.resizeEnabled;
                boolean decodeAll = imageRequestConfig.decodeAll;
                int sampleSize = imageRequestConfig.sampleSize;
                MemoryTrimConfig memoryTrim = imageRequestConfig.memoryTrim;
                SettingValues defaultValues = DefaultSettings.DEFAULT_VALUES;
                // The decode producer takes the encoded input producer together with the config's
                // pool, decode executor, decoder, options, downsample mode, flags, sample size and
                // memory-trim setting, plus DEFAULT_VALUES. Its two remaining arguments are passed
                // as null.
                return producerFactory.wrapProducer(new com.facebook.imagepipeline.producers.b(byteArrayPool, decodeExecutor, imageDecoder, decodeOptions, downsampleMode, resizeEnabled, decodeAll, producer, sampleSize, memoryTrim, null, defaultValues, null));
            }
            case 3: {
                ProducerFactory2 producerFactory = this.factory;
                ProducerFactory2.Companion companion = ProducerFactory2.COMPANION;
                Debug2.init();
                ImageRequestConfig imageRequestConfig = producerFactory.requestConfig;
                Producer producer = (Producer) producerFactory.encodedInputProducer.getValue();
                ListenerRegistry listenerRegistry = producerFactory.listenerRegistry;
                imageRequestConfig.getClass();
                // Unlike kinds 7 and 8, the encoded input producer goes straight into the
                // interceptor, without wrapFetchProducer.
                return new ChainedInterceptor(producer, listenerRegistry);
            }
            case 4: {
                ProducerFactory2 producerFactory = this.factory;
                ProducerFactory2.Companion companion = ProducerFactory2.COMPANION;
                Debug2.init();
                Producer producer = (Producer) producerFactory.primaryProducer.getValue();
                return new ProducerAdapter(producer);
            }
            case 5: {
                ProducerFactory2 producerFactory2 = this.factory;
                ProducerFactory2.Companion companion2 = ProducerFactory2.COMPANION;
                Debug2.init();
                EventHandlerInterface eventHandlerInterface = producerFactory2.eventHandler;
                ImageResult imageResult;
                // The factory's monitor is held while the network fetch chain is built, so
                // concurrent invocations of this kind on the same factory run one at a time.
                synchronized (producerFactory2) {
                    eventHandlerInterface.getClass();
                    Debug2.init();
                    ImageRequestConfig imageRequestConfig2 = producerFactory2.requestConfig;
                    imageRequestConfig2.getClass();
                    ProducerContext producerContext = imageRequestConfig2.dispatcher;
                    ByteArrayPool byteArrayPool = imageRequestConfig2.pool;
                    ProducerWrapper producerWrapper = producerFactory2.wrapFetchProducer(new NetworkFetchContext(producerContext, byteArrayPool, eventHandlerInterface));
                    ProducerHolder producerHolder = new ProducerHolder(producerWrapper);
                    // The flag passed to newProducer is true only when the factory is enabled and
                    // its downsample mode is not NEVER.
                    imageResult = producerFactory2.requestConfig.newProducer(producerHolder, producerFactory2.isEnabled && producerFactory2.downsampleMode != DownsampleMode.NEVER, producerFactory2.callerContext);
                }
                return imageResult;
            }
            case 6: {
                ProducerFactory2 producerFactory = this.factory;
                ProducerFactory2.Companion companion = ProducerFactory2.COMPANION;
                Debug2.init();
                Producer producer = (Producer) producerFactory.alternateProducer.getValue();
                return new ProducerAdapter(producer);
            }
            case 7: {
                ProducerFactory2 producerFactory3 = this.factory;
                ProducerFactory2.Companion companion3 = ProducerFactory2.COMPANION;
                Debug2.init();
                ImageRequestConfig imageRequestConfig3 = producerFactory3.requestConfig;
                imageRequestConfig3.getClass();
                ExecutorService executorService = ((ExecutorPool) imageRequestConfig3.executorSupplier).localExecutor;
                ProducerContext producerContext2 = imageRequestConfig3.dispatcher;
                // The file fetch producer is wrapped by wrapFetchProducer before the listener
                // registry is attached.
                ProducerWrapper producerWrapper = producerFactory3.wrapFetchProducer(new LocalFileFetchProducer(executorService, producerContext2));
                ListenerRegistry listenerRegistry2 = producerFactory3.listenerRegistry;
                imageRequestConfig3.getClass();
                return new ChainedInterceptor(producerWrapper, listenerRegistry2);
            }
            case 8: {
                ProducerFactory2 producerFactory4 = this.factory;
                ProducerFactory2.Companion companion4 = ProducerFactory2.COMPANION;
                Debug2.init();
                ImageRequestConfig imageRequestConfig4 = producerFactory4.requestConfig;
                imageRequestConfig4.getClass();
                ExecutorService executorService2 = ((ExecutorPool) imageRequestConfig4.executorSupplier).localExecutor;
                ProducerContext producerContext3 = imageRequestConfig4.dispatcher;
                // This is the same shape as kind 7, but it reads through the config's content
                // resolver instead.
                ProducerWrapper producerWrapper2 = producerFactory4.wrapFetchProducer(new LocalContentFetchProducer(executorService2, producerContext3, imageRequestConfig4.contentResolver));
                ListenerRegistry listenerRegistry3 = producerFactory4.listenerRegistry;
                imageRequestConfig4.getClass();
                return new ChainedInterceptor(producerWrapper2, listenerRegistry3);
            }
            case 9: {
                ProducerFactory2 producerFactory5 = this.factory;
                ImageRequestConfig imageRequestConfig5 = producerFactory5.requestConfig;
                imageRequestConfig5.getClass();
                ExecutorService executorService3 = ((ExecutorPool) imageRequestConfig5.executorSupplier).localExecutor;
                ProducerContext producerContext4 = imageRequestConfig5.dispatcher;
                LocalFileFetchProducer localFileFetchProducer = new LocalFileFetchProducer(executorService3, producerContext4);
                ExecutorService executorService4 = ((ExecutorPool) imageRequestConfig5.executorSupplier).localExecutor;
                ProducerContext producerContext5 = imageRequestConfig5.dispatcher;
                ContentResolver contentResolver = imageRequestConfig5.contentResolver;
                // The EXIF thumbnail producer is passed as the only step after the file fetch
                // producer.
                return producerFactory5.wrapProducerWithSteps(localFileFetchProducer, new ProducerStep[]{new LocalExifThumbnailProducer(executorService4, producerContext5, contentResolver)});
            }
            case 10: {
                ProducerFactory2 producerFactory6 = this.factory;
                // The video thumbnail producer uses the local executor and content resolver. It is
                // not wrapped in a fetch wrapper or given steps.
                return producerFactory6.wrapProducer(new VideoThumbnailProducer(((ExecutorPool) producerFactory6.requestConfig.executorSupplier).localExecutor, producerFactory6.requestConfig.contentResolver));
            }
            case 11: {
                ProducerFactory2 producerFactory7 = this.factory;
                ImageRequestConfig imageRequestConfig6 = producerFactory7.requestConfig;
                imageRequestConfig6.getClass();
                ExecutorService executorService5 = ((ExecutorPool) imageRequestConfig6.executorSupplier).localExecutor;
                ProducerContext producerContext6 = imageRequestConfig6.dispatcher;
                LocalContentFetchProducer localContentFetchProducer = new LocalContentFetchProducer(executorService5, producerContext6, imageRequestConfig6.contentResolver);
                imageRequestConfig6.getClass();
                Object thumbnailCompanion = LocalContentUriThumbnailProducer.COMPANION;
                ExecutorSupplier executorSupplier = imageRequestConfig6.executorSupplier;
                ExecutorService executorService6 = ((ExecutorPool) executorSupplier).localExecutor;
                ProducerContext producerContext7 = imageRequestConfig6.dispatcher;
                ContentResolver contentResolver2 = imageRequestConfig6.contentResolver;
                LocalContentUriThumbnailProducer localContentUriThumbnailProducer = new LocalContentUriThumbnailProducer(executorService6, producerContext7, contentResolver2);
                ExecutorService executorService7 = ((ExecutorPool) executorSupplier).localExecutor;
                // Two steps are passed in array order: the content URI thumbnail producer first,
                // then the EXIF thumbnail producer. Both reuse the same local executor, dispatcher
                // and resolver.
                return producerFactory7.wrapProducerWithSteps(localContentFetchProducer, new ProducerStep[]{localContentUriThumbnailProducer, new LocalExifThumbnailProducer(executorService7, producerContext7, contentResolver2)});
            }
            case 12: {
                ProducerFactory2 producerFactory8 = this.factory;
                if (Build.VERSION.SDK_INT < 29) {
                    ProducerFactory2.Companion companion5 = ProducerFactory2.COMPANION;
                    // Below API 29 this branch always throws. sneakyThrow raises the plain
                    // Throwable without a checked-exception declaration.
                    throw sneakyThrow(new Throwable("Unreachable exception. Just to make linter happy for the lazy block."));
                }
                ImageRequestConfig imageRequestConfig = producerFactory8.requestConfig;
                Boolean preferredFlagA = producerFactory8.preferredFlagA;
                Boolean preferredFlagB = producerFactory8.preferredFlagB;
                ExecutorService backgroundExecutor = ((ExecutorPool) imageRequestConfig.executorSupplier).backgroundExecutor;
                ContentResolver contentResolver = imageRequestConfig.contentResolver;
                // The factory's two preferred flags are passed through to the thumbnail bitmap
                // producer, which runs on the background executor rather than the local one.
                return producerFactory8.wrapProducer(new ThumbnailBitmapProducer(backgroundExecutor, contentResolver, preferredFlagA, preferredFlagB));
            }
            case 13: {
                ProducerFactory2 producerFactory9 = this.factory;
                ImageRequestConfig imageRequestConfig7 = producerFactory9.requestConfig;
                imageRequestConfig7.getClass();
                ExecutorService executorService8 = ((ExecutorPool) imageRequestConfig7.executorSupplier).localExecutor;
                ProducerContext producerContext8 = imageRequestConfig7.dispatcher;
                ContentResolver contentResolver3 = imageRequestConfig7.contentResolver;
                QualifiedResourceFetchProducer qualifiedResourceFetchProducer = new QualifiedResourceFetchProducer(executorService8, producerContext8, contentResolver3);
                ExecutorService executorService9 = ((ExecutorPool) imageRequestConfig7.executorSupplier).localExecutor;
                ProducerContext producerContext9 = imageRequestConfig7.dispatcher;
                ContentResolver contentResolver4 = imageRequestConfig7.contentResolver;
                // A qualified resource fetch producer with a single EXIF thumbnail step.
                return producerFactory9.wrapProducerWithSteps(qualifiedResourceFetchProducer, new ProducerStep[]{new LocalExifThumbnailProducer(executorService9, producerContext9, contentResolver4)});
            }
            case 14: {
                ProducerFactory2 producerFactory10 = this.factory;
                ImageRequestConfig imageRequestConfig8 = producerFactory10.requestConfig;
                imageRequestConfig8.getClass();
                ExecutorService executorService10 = ((ExecutorPool) imageRequestConfig8.executorSupplier).localExecutor;
                ProducerContext producerContext10 = imageRequestConfig8.dispatcher;
                LocalResourceFetchProducer localResourceFetchProducer = new LocalResourceFetchProducer(executorService10, producerContext10, imageRequestConfig8.resources);
                ExecutorService executorService11 = ((ExecutorPool) imageRequestConfig8.executorSupplier).localExecutor;
                ProducerContext producerContext11 = imageRequestConfig8.dispatcher;
                ContentResolver contentResolver5 = imageRequestConfig8.contentResolver;
                // A local resource fetch producer built from the config's resources, with a single
                // EXIF thumbnail step.
                return producerFactory10.wrapProducerWithSteps(localResourceFetchProducer, new ProducerStep[]{new LocalExifThumbnailProducer(executorService11, producerContext11, contentResolver5)});
            }
            case 15: {
                ProducerFactory2 producerFactory11 = this.factory;
                ImageRequestConfig imageRequestConfig9 = producerFactory11.requestConfig;
                imageRequestConfig9.getClass();
                ExecutorService executorService12 = ((ExecutorPool) imageRequestConfig9.executorSupplier).localExecutor;
                ProducerContext producerContext12 = imageRequestConfig9.dispatcher;
                LocalAssetFetchProducer localAssetFetchProducer = new LocalAssetFetchProducer(executorService12, producerContext12, imageRequestConfig9.assets);
                ExecutorService executorService13 = ((ExecutorPool) imageRequestConfig9.executorSupplier).localExecutor;
                ProducerContext producerContext13 = imageRequestConfig9.dispatcher;
                ContentResolver contentResolver6 = imageRequestConfig9.contentResolver;
                // A local asset fetch producer built from the config's assets, with a single EXIF
                // thumbnail step.
                return producerFactory11.wrapProducerWithSteps(localAssetFetchProducer, new ProducerStep[]{new LocalExifThumbnailProducer(executorService13, producerContext13, contentResolver6)});
            }
            case 16: {
                ProducerFactory2 producerFactory12 = this.factory;
                ImageRequestConfig imageRequestConfig10 = producerFactory12.requestConfig;
                DataUriFetchProducer dataUriFetchProducer = new DataUriFetchProducer(imageRequestConfig10.dispatcher);
                // The data URI producer is first passed through newProducer with the flag forced
                // to true. The result then becomes the input of the decode producer below, which
                // is built with the same settings as kind 2.
                ImageResult imageResultNewProducer = imageRequestConfig10.newProducer(new ProducerHolder(dataUriFetchProducer), true, producerFactory12.callerContext);
                Debug2.init();
                imageRequestConfig10.getClass();
                return producerFactory12.wrapProducer(new com.facebook.imagepipeline.producers.b(imageRequestConfig10.pool, ((ExecutorPool) imageRequestConfig10.executorSupplier).decodeExecutor, imageRequestConfig10.imageDecoder, imageRequestConfig10.decodeOptions, imageRequestConfig10.downsampleMode, imageRequestConfig10.resizeEnabled, imageRequestConfig10.decodeAll, imageResultNewProducer, imageRequestConfig10.sampleSize, imageRequestConfig10.memoryTrim, null, DefaultSettings.DEFAULT_VALUES, null));
            }
            default: {
                ProducerFactory2 producerFactory = this.factory;
                ProducerFactory2.Companion companion = ProducerFactory2.COMPANION;
                Debug2.init();
                Producer producer = (Producer) producerFactory.alternateProducer.getValue();
                // Every kind not listed above, such as 17, ends up here.
                return new ProducerSequence(producer);
            }
        }
    }

    // Rethrows a checked Throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
