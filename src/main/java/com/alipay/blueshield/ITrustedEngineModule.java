package com.alipay.blueshield;

import android.content.Context;

/**
 * Creates and destroys script-engine instances ("stee") of the trusted terminal; an instance
 * runs named commands through {@link ITrustedEngine#invoke}.
 */
public interface ITrustedEngineModule extends ITrustedModule {
    ITrustedEngine createEngine(Context context, String templateName, String uuid) throws TrustedException;

    ITrustedEngine createEngine(Context context, String otpPath, String otpName, int heapSize) throws TrustedException;

    boolean destroyEngine(ITrustedEngine engine) throws TrustedException;

    /** One engine instance. */
    interface ITrustedEngine {
        <T> T invoke(String command, Class returnType, Object... param) throws TrustedException;
    }
}
