/*
 * Supplier of image controller builders for Fresco image loading; every builder it returns shares
 * one controller factory that is set up once in the constructor. The constructors all lead to the
 * five-argument form. It takes the pipeline accessor's cancellation holder and reuses or creates
 * the process-wide EventDispatcher. It makes sure the accessor has an animated image factory,
 * creating AnimatedFactoryV2Impl through reflection the first time, and derives the animated
 * pipeline holder from it. It stores these, with the resources, UI executor and optional settings
 * supplier, in the factory. get() then only wraps that factory, the cancellation holder and the
 * listener sets in a new ImageControllerBuilder.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.facebook.common.time.RealtimeSinceBootClock;
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl;

import java.lang.reflect.Constructor;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public class AnimatedImageFactoryProvider implements Supplier2 {
    public final ControllerFactory imageFactory;
    /**
     * Listener sets passed to each builder; the shorter constructors pass null for both.
     */
    public final Set listeners;
    public final Set controllerListeners;
    /**
     * Taken from the pipeline accessor at construction; its describable is also copied into
     * imageFactory.
     */
    public final CancellationHolder configProvider;
    public final Context context;

    public AnimatedImageFactoryProvider(Context context, DraweeSettings pipelineDraweeControllerFactory) {
        // Uses the process-wide pipeline accessor singleton.
        this(context, ImagePipelineAccessor.getInstance(), pipelineDraweeControllerFactory);
    }

    public AnimatedImageFactoryProvider(Context context, ImagePipelineAccessor with, DraweeSettings pipelineDraweeControllerFactory) {
        this(context, with, null, null, pipelineDraweeControllerFactory);
    }

    public AnimatedImageFactoryProvider(Context context) {
        // Passes null settings, so the factory's constantSupplier ends up null.
        this(context, null);
    }

    @Override
    public final Object get() {
        // Each call builds a fresh builder, but all builders are handed the same imageFactory
        // instance and the same listener sets.
        Set listeners = this.listeners;
        Set controllerListeners = this.controllerListeners;
        return new ImageControllerBuilder(context, this.imageFactory, this.configProvider, listeners, controllerListeners);
    }

    public AnimatedImageFactoryProvider(Context context, ImagePipelineAccessor imagePipelineFactory,
            Set<ControllerObserver> imageLoggers, Set<ControllerEventListener> requestListeners,
            DraweeSettings pipelineDraweeControllerFactory) {
        this.context = context;
        this.configProvider = imagePipelineFactory.getCancellationHolder();
        this.imageFactory = new ControllerFactory();
        final Resources resources = context.getResources();
        EventDispatcher eventDispatcher;
        // Lazily creates a single EventDispatcher under a class lock, so constructors running at
        // the same time share one instance instead of each creating their own.
        synchronized (EventDispatcherHolder.class) {
            eventDispatcher = EventDispatcherHolder.instance;
            if (eventDispatcher == null) {
                eventDispatcher = new EventDispatcher();
                EventDispatcherHolder.instance = eventDispatcher;
            }
        }
        ImagePipelineSettings settings = imagePipelineFactory.config;
        AnimationFactory animatedFactory = imagePipelineFactory.animatedFactory;
        // Runs only when the accessor has no animated factory yet; otherwise the existing one is
        // reused and this whole block is skipped.
        if (animatedFactory == null) {
            ImageResourceFactory resourceFactory = imagePipelineFactory.getImageResourceFactory();
            // Assumes the pipeline config is an ImageRequestPipeline; any other config type throws
            // ClassCastException here.
            ImageRequestPipeline pipeline = (ImageRequestPipeline) settings;
            DefaultExecutorProvider executorProvider = pipeline.executorProvider;
            DescribedSource describedSource = imagePipelineFactory.getDescribedSource();
            ProducerFactory producerFactory = pipeline.producerFactory;
            byte animatedLevel = producerFactory.animatedLevel;
            short animatedSize = producerFactory.animatedSize;
            // The animated factory is created reflectively once and cached for later pipelines
            if (!AppState.initialized) {
                // Any Throwable from the constructor lookup or the construction itself is caught
                // and dropped, leaving AppState.handler unchanged.
                try {
                    int factoryField = AnimatedFactoryV2Impl.p;
                    // getConstructor needs these parameter types in exactly the declared order;
                    // the 14 entries pair slot for slot with the objects array below.
                    final Class[] classes = new Class[14];
                    classes[0] = ImageResourceFactory.class;
                    classes[1] = ExecutorProvider.class;
                    classes[2] = DescribedSource.class;
                    final Class<Boolean> booleanClass = boolean.class;
                    final Class<Integer> integerClass = int.class;
                    classes[3] = booleanClass;
                    classes[4] = booleanClass;
                    classes[5] = integerClass;
                    classes[6] = integerClass;
                    classes[7] = CloseableExecutorService.class;
                    classes[8] = booleanClass;
                    classes[9] = FactoryOption.class;
                    classes[10] = booleanClass;
                    classes[11] = FactoryExtension.class;
                    classes[12] = booleanClass;
                    classes[13] = booleanClass;
                    Constructor<AnimatedFactoryV2Impl> constructor = AnimatedFactoryV2Impl.class.getConstructor(classes);
                    // The arguments follow the type array slot for slot: resource factory,
                    // executor provider, described source, two false flags, the pipeline's
                    // animatedLevel and animatedSize widened to int, then nulls for the executor
                    // service, option and extension slots, with false in every remaining boolean
                    // slot.
                    final Object[] objects = new Object[14];
                    objects[0] = resourceFactory;
                    objects[1] = executorProvider;
                    objects[2] = describedSource;
                    objects[3] = Boolean.FALSE;
                    objects[4] = Boolean.FALSE;
                    objects[5] = Integer.valueOf(animatedLevel);
                    objects[6] = Integer.valueOf(animatedSize);
                    objects[7] = null;
                    objects[8] = Boolean.FALSE;
                    objects[9] = null;
                    objects[10] = Boolean.FALSE;
                    objects[11] = null;
                    objects[12] = Boolean.FALSE;
                    objects[13] = Boolean.FALSE;
                    Object instance = constructor.newInstance(objects);
                    AppState.handler = (AnimationFactory) instance;
                } catch (Throwable throwable) {
                }
                // The initialized flag is set only once a handler exists, so a failed attempt is
                // retried by the next constructor whose accessor still lacks an animated factory.
                if (AppState.handler != null) {
                    AppState.initialized = true;
                }
            }

            animatedFactory = AppState.handler;
            imagePipelineFactory.animatedFactory = animatedFactory;
        }

        PipelineHolder bitmapPipeline;
        if (animatedFactory == null) {
            bitmapPipeline = null;
        } else {
            // Casts to the concrete implementation to read and fill its cached fields; the
            // pipeline holder is built only while field o is null.
            final AnimatedFactoryV2Impl factoryImpl = (AnimatedFactoryV2Impl) animatedFactory;
            bitmapPipeline = factoryImpl.o;
            if (bitmapPipeline == null) {
                final AnimatedBackendSupplier firstSupplier = new AnimatedBackendSupplier((byte) 0);
                CloseableExecutorService executor = factoryImpl.h;
                // When the factory has no executor, a serial executor wrapping the provider's
                // executor service is used; unlike the drawable creator below, it is not stored
                // back on the factory.
                if (executor == null) {
                    final ExecutorService executorService = ((DefaultExecutorProvider) factoryImpl.b).executorService;
                    executor = new SerialExecutor(executorService);
                }

                final AnimatedBackendSupplier secondSupplier = new AnimatedBackendSupplier((byte) 1);
                final Supplier2 falseSupplier = BooleanSuppliers.FALSE_SUPPLIER;
                AnimatedDrawableCreator drawableCreator = factoryImpl.m;
                // Created on first use and kept in field m, so later holders reuse it.
                if (drawableCreator == null) {
                    drawableCreator = new AnimatedDrawableCreator(factoryImpl);
                    factoryImpl.m = drawableCreator;
                }

                final com.facebook.common.executors.UiThreadImmediateExecutorService uiExecutor = com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance();
                final RealtimeSinceBootClock realtimeSinceBootClock = RealtimeSinceBootClock.get();
                final ImageResourceFactory resourceFactory = factoryImpl.a;
                final DescribedSource describedSource = factoryImpl.c;
                // The chained assignment stores the new holder both in field o and in
                // bitmapPipeline, so the next constructor finds it and skips this block.
                bitmapPipeline = factoryImpl.o = new PipelineHolder(
                        drawableCreator, uiExecutor, executor, realtimeSinceBootClock, resourceFactory, describedSource, firstSupplier, secondSupplier, falseSupplier, new ConstantSupplier(factoryImpl.e),
                        new ConstantSupplier(factoryImpl.d), new ConstantSupplier(factoryImpl.f), new ConstantSupplier(factoryImpl.g), null, factoryImpl.i, null, factoryImpl.j, factoryImpl.k, factoryImpl.l);
            }
        }

        final com.facebook.common.executors.UiThreadImmediateExecutorService uiExecutors = com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance();
        final Describable describable = this.configProvider.describable;
        // Without settings, the factory's constantSupplier is null.
        ConstantSupplier constantSupplier = pipelineDraweeControllerFactory != null ? pipelineDraweeControllerFactory.supplier : null;

        // imageFactory was created with no arguments and is filled in field by field here; get()
        // hands out this same instance.
        this.imageFactory.resources = resources;
        this.imageFactory.eventDispatcher = eventDispatcher;
        this.imageFactory.pipelineHolder = bitmapPipeline;
        this.imageFactory.uiExecutors = uiExecutors;
        this.imageFactory.describable = describable;
        this.imageFactory.constantSupplier = constantSupplier;
        this.listeners = imageLoggers;
        this.controllerListeners = requestListeners;
    }
}
