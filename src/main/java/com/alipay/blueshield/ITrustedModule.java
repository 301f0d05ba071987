package com.alipay.blueshield;

import android.content.Context;

/**
 * A trusted-terminal module that TrustedTerminalManager creates by class and initialises once;
 * initialize gives 0 on success or the engine's error code.
 */
public interface ITrustedModule {
    int initialize(Context context);

    int finitialize();
}
