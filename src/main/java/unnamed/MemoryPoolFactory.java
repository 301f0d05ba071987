/*
 * Builds one of the image pipeline's memory pools from a PoolManager's config, with closureType
 * choosing which. Each invoke reads PoolManager.config at call time, so the pool reflects the
 * configuration at that moment. Case 5 instead uses the manager's lazily created extra pool.
 * Bitmap pools are picked by a name string, the three memory-chunk pools are built through
 * reflection and come back null when construction fails, and the byte-array pools take the
 * config's MemoryTrimmableRegistry with cache or pool params.
 */
package unnamed;

import com.facebook.common.memory.ByteArrayPool;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.imagepipeline.memory.AshmemMemoryChunkPool;
import com.facebook.imagepipeline.memory.BufferMemoryChunkPool;
import com.facebook.imagepipeline.memory.DefaultBitmapPoolParams;
import com.facebook.imagepipeline.memory.DummyBitmapPool;
import com.facebook.imagepipeline.memory.DummyTrackingInUseBitmapPool;
import com.facebook.imagepipeline.memory.GenericByteArrayPool;
import com.facebook.imagepipeline.memory.LruBitmapPool;
import com.facebook.imagepipeline.memory.MemoryChunkPool;
import com.facebook.imagepipeline.memory.NoOpPoolStatsTracker;
import com.facebook.imagepipeline.memory.NativeMemoryChunkPool;
import com.facebook.imagepipeline.memory.PoolParams;
import com.facebook.imagepipeline.memory.PoolStatsTracker;

import java.lang.reflect.InvocationTargetException;

import kotlin.jvm.functions.Function0;

public final class MemoryPoolFactory implements Function0 {
    /**
     * 0 gives a bitmap pool, 1 a buffer chunk pool, 2 a PoolHolder, 3 a native chunk pool, 4 an
     * ashmem chunk pool, 5 a StreamCopier, 6 a SemaphoreGate, and any other value a
     * GenericByteArrayPool.
     */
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
        // Starts as null, so a failed reflective construction in case 1, 3 or 4 returns null.
        MemoryChunkPool bVar = null;
        switch (b) {
            case 0:
                PoolConfig poolConfig = poolManager.config;
                String str = poolConfig.getLegacyName();
                // By type, the PoolParams comes from getBitmapCache, the PoolStatsTracker from
                // getBitmapPool and the MemoryTrimmableRegistry from getArrayPool, whatever the
                // local names say.
                PoolParams poolStats = poolConfig.getBitmapCache();
                PoolStatsTracker bitmapPool = poolConfig.getBitmapPool();
                MemoryTrimmableRegistry mArrayPool = poolConfig.getArrayPool();
                // A switch on a String throws NullPointerException if getLegacyName returns null;
                // an unrecognised name falls through to the same pool as "legacy".
                switch (str) {
                    case "legacy":
                        return new BitmapPool4(mArrayPool, poolStats, bitmapPool);
                    case "legacy_default_params":
                        // Same as "legacy", but with DefaultBitmapPoolParams instead of the
                        // configured params.
                        return new BitmapPool4(mArrayPool, DefaultBitmapPoolParams.get(), bitmapPool);
                    case "experimental":
                        // Ignores the registry and the configured tracker; getMaxSize is the only
                        // config value used.
                        return new LruBitmapPool(0, poolConfig.getMaxSize(), NoOpPoolStatsTracker.getInstance(), null);
                    case "dummy_with_tracking":
                        return new DummyTrackingInUseBitmapPool();
                    case "dummy":
                        return new DummyBitmapPool();
                    default:
                        return new BitmapPool4(mArrayPool, poolStats, bitmapPool);
                }
            // Looks up the constructor taking a registry, params and a tracker, and passes it the
            // config's array pool, small cache and small pool.
            case 1:
                MemoryChunkPool bVar2 = bVar;
                try {
                    // Lets the compiler accept the ClassNotFoundException handler.
                    if (false) {
                        throw (ClassNotFoundException) null;
                    }
                    Class cls = BufferMemoryChunkPool.class;
                    PoolConfig poolConfig2 = poolManager.config;
                    bVar = (MemoryChunkPool) cls.getConstructor(MemoryTrimmableRegistry.class, PoolParams.class, PoolStatsTracker.class).newInstance(poolConfig2.getArrayPool(), poolConfig2.getSmallCache(), poolConfig2.getSmallPool());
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
                PoolConfig poolConfig3 = poolManager.config;
                return new PoolHolder(poolConfig3.getArrayPool(), poolConfig3.getArrayCache());
            // Uses the same reflective recipe as case 1, for the native chunk pool.
            case 3:
                MemoryChunkPool bVar3 = bVar;
                try {
                    // Lets the compiler accept the ClassNotFoundException handler.
                    if (false) {
                        throw (ClassNotFoundException) null;
                    }
                    Class cls2 = NativeMemoryChunkPool.class;
                    PoolConfig poolConfig4 = poolManager.config;
                    bVar = (MemoryChunkPool) cls2.getConstructor(MemoryTrimmableRegistry.class, PoolParams.class, PoolStatsTracker.class).newInstance(poolConfig4.getArrayPool(), poolConfig4.getSmallCache(), poolConfig4.getSmallPool());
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
            // Uses the same reflective recipe again, for the ashmem chunk pool.
            case 4:
                MemoryChunkPool bVar4 = bVar;
                try {
                    // Lets the compiler accept the ClassNotFoundException handler.
                    if (false) {
                        throw (ClassNotFoundException) null;
                    }
                    Class cls3 = AshmemMemoryChunkPool.class;
                    PoolConfig poolConfig5 = poolManager.config;
                    bVar = (MemoryChunkPool) cls3.getConstructor(MemoryTrimmableRegistry.class, PoolParams.class, PoolStatsTracker.class).newInstance(poolConfig5.getArrayPool(), poolConfig5.getSmallCache(), poolConfig5.getSmallPool());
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
                // getValue creates the extra pool on first use; the cast throws ClassCastException
                // if that value is not a ByteArrayPool.
                return new StreamCopier((ByteArrayPool) poolManager.extraPool$delegate.getValue());
            case 6:
                PoolConfig poolConfig6 = poolManager.config;
                return new SemaphoreGate(poolConfig6.getArrayPool(), poolConfig6.getArrayCache());
            // Covers 7 and every other value, negatives included, and uses the config's tiny cache
            // and tiny pool settings.
            default:
                PoolConfig poolConfig7 = poolManager.config;
                return new GenericByteArrayPool(poolConfig7.getArrayPool(), poolConfig7.getTinyCache(), poolConfig7.getTinyPool());
        }
    }
}
