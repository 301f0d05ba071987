package unnamed;

import com.facebook.imagepipeline.memory.AshmemMemoryChunkPool;
import com.facebook.imagepipeline.memory.BufferMemoryChunkPool;
import com.facebook.imagepipeline.memory.NativeMemoryChunkPool;

import java.lang.reflect.InvocationTargetException;

import kotlin.jvm.functions.Function0;

/**
 * Lazily builds one pool or helper from the PoolManager config, chosen by closureType.
 */
public final class MemoryPoolFactory implements Function0 {
    public final byte closureType;
    public final PoolManager object;

    public MemoryPoolFactory(PoolManager poolManager, byte b) {
        this.closureType = b;
        this.object = poolManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.closureType;
        PoolManager poolManager = this.object;
        com.facebook.imagepipeline.memory.b bVar = null;
        switch (b) {
            case 0:
                PoolSettings poolConfig = poolManager.mConfig;
                String str = poolConfig.bitmapType;
                PoolStats poolStats = poolConfig.bitmapPoolStats;
                LazySingleton bitmapPool = poolConfig.bitmapPool;
                ArrayPool mArrayPool = poolConfig.mArrayPool;
                // Unknown bitmapType strings fall back to the same BitmapPool4 as "legacy".
                switch (str) {
                    case "legacy":
                        return new BitmapPool4(mArrayPool, poolStats, bitmapPool);
                    case "legacy_default_params":
                        // Unlike "legacy", this ignores the configured bitmapPoolStats and uses
                        // stats built from DefaultPoolParams.
                        return new BitmapPool4(mArrayPool, new PoolStats(DefaultPoolParams.INSTANCE), bitmapPool);
                    case "experimental":
                        return new ExperimentalPool(0, poolConfig.maxPoolSize, LazySingleton.getInstance(), null);
                    case "dummy_with_tracking":
                        return new TrackingDummyPool();
                    case "dummy":
                        return new DummyPool();
                    default:
                        return new BitmapPool4(mArrayPool, poolStats, bitmapPool);
                }
            case 1:
                // Holds null so every reflective failure below returns null instead of throwing.
                com.facebook.imagepipeline.memory.b bVar2 = bVar;
                try {
                    // Lets the compiler accept the ClassNotFoundException handler.
                    if (false) {
                        throw (ClassNotFoundException) null;
                    }
                    Class cls = BufferMemoryChunkPool.class;
                    PoolSettings poolConfig2 = poolManager.mConfig;
                    // The constructor is looked up by exact parameter types, so changing the
                    // pool's constructor signature makes this return null.
                    bVar = (com.facebook.imagepipeline.memory.b) cls.getConstructor(PoolRegistry.class, PoolStats.class, PoolTrimStrategy.class).newInstance(poolConfig2.mArrayPool, poolConfig2.chunkPoolStats, poolConfig2.mSmallByteArrayPoolTrimStrategy);
                    return bVar;
                } catch (ClassNotFoundException e) {
                    return bVar2;
                } catch (IllegalAccessException e2) {
                    return bVar2;
                } catch (InstantiationException e3) {
                    return bVar2;
                } catch (NoSuchMethodException e4) {
                    return bVar2;
                } catch (InvocationTargetException e5) {
                    return bVar2;
                }
            case 2:
                PoolSettings poolConfig3 = poolManager.mConfig;
                return new PoolHolder(poolConfig3.mArrayPool, poolConfig3.flexByteArrayPoolMaxNumThreads);
            case 3:
                com.facebook.imagepipeline.memory.b bVar3 = bVar;
                try {
                    // Lets the compiler accept the ClassNotFoundException handler.
                    if (false) {
                        throw (ClassNotFoundException) null;
                    }
                    Class cls2 = NativeMemoryChunkPool.class;
                    PoolSettings poolConfig4 = poolManager.mConfig;
                    bVar = (com.facebook.imagepipeline.memory.b) cls2.getConstructor(PoolRegistry.class, PoolStats.class, PoolTrimStrategy.class).newInstance(poolConfig4.mArrayPool, poolConfig4.chunkPoolStats, poolConfig4.mSmallByteArrayPoolTrimStrategy);
                    return bVar;
                } catch (ClassNotFoundException e6) {
                    return bVar3;
                } catch (IllegalAccessException e7) {
                    return bVar3;
                } catch (InstantiationException e8) {
                    return bVar3;
                } catch (NoSuchMethodException e9) {
                    return bVar3;
                } catch (InvocationTargetException e10) {
                    return bVar3;
                }
            case 4:
                com.facebook.imagepipeline.memory.b bVar4 = bVar;
                try {
                    // Lets the compiler accept the ClassNotFoundException handler.
                    if (false) {
                        throw (ClassNotFoundException) null;
                    }
                    Class cls3 = AshmemMemoryChunkPool.class;
                    PoolSettings poolConfig5 = poolManager.mConfig;
                    bVar = (com.facebook.imagepipeline.memory.b) cls3.getConstructor(PoolRegistry.class, PoolStats.class, PoolTrimStrategy.class).newInstance(poolConfig5.mArrayPool, poolConfig5.chunkPoolStats, poolConfig5.mSmallByteArrayPoolTrimStrategy);
                    return bVar;
                } catch (ClassNotFoundException e11) {
                    return bVar4;
                } catch (IllegalAccessException e12) {
                    return bVar4;
                } catch (InstantiationException e13) {
                    return bVar4;
                } catch (NoSuchMethodException e14) {
                    return bVar4;
                } catch (InvocationTargetException e15) {
                    return bVar4;
                }
            case 5:
                // The extra pool delegate is resolved here, so its creation happens on first
                // invoke.
                return new StreamCopier((BytePool) poolManager.extraPool$delegate.getValue());
            case 6:
                PoolSettings poolConfig6 = poolManager.mConfig;
                return new SemaphoreGate(poolConfig6.mArrayPool, poolConfig6.flexByteArrayPoolMaxNumThreads);
            default:
                PoolSettings poolConfig7 = poolManager.mConfig;
                return new com.facebook.imagepipeline.memory.a_2(poolConfig7.mArrayPool, poolConfig7.bytePoolParams, poolConfig7.bytePoolStats);
        }
    }
}
