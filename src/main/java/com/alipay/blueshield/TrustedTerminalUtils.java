/*
 * Holds two helpers: preInit optionally warms up the manager and selected modules on a background
 * executor, driven by a global bitmask switch, and shouldSample decides whether an outcome is
 * reported.
 */
package com.alipay.blueshield;

import android.content.Context;

import com.alipay.alipaysecuritysdk.common.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.modules.crypto.SdkLog;
import com.alipay.alipaysecuritysdk.modules.crypto.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

public class TrustedTerminalUtils {

    /**
     * Set on entry so concurrent or repeated preInit calls return at once; reset to false on
     * failure so a later call can try again.
     */
    private static AtomicBoolean isPreInited = new AtomicBoolean(false);
    /**
     * Read once at class load, in units of 1/10000; for example, 500 samples about 5% of
     * successes.
     */
    private static int sampleRate = GlobalConfig.getGlobalSwitchInt("edge_buleshield_sample_switch", 0);

    public static void preInit(final Context context) {
        // A switch value of 0 counts as failure, which resets the flag so a later call rechecks
        // the switch.
        if(isPreInited.getAndSet(true)){
            return;
        }
        boolean success = false;
        do{
            int switchValue = GlobalConfig.getGlobalSwitchInt("edge_buleshield_preinit_switch", 0);
            if(0 == switchValue){
                success = false;
                break;
            }
            success = preInitInternal(context, switchValue);
        }while (false);
        if(!success){
            isPreInited.set(false);
        }
    }

    /**
     * Bit 1 warms the signature module, bit 2 the envelope crypto module and bit 4 the dynamic
     * crypto module; for example, 5 warms signature and dynamic crypto. True means only that the
     * task was submitted, not that the modules initialized.
     */
    private static boolean preInitInternal(final Context context, final int swi){
        boolean success = false;
        try {
            final Runnable task = new Runnable() {
                @Override
                public void run() {
                    // Uses an empty auth code; if the singleton already exists, the existing
                    // instance is returned unchanged.
                    TrustedTerminalManager ttm = TrustedTerminalManager.getInstance(context, "");
                    if(null != ttm){
                        if(1 == (swi & 1)){
                            ttm.getModule(ITrustedSignatureModule.class);
                        }
                        if(2 == (swi & 2)){
                            ttm.getModule(IEvelopeCryptoModule.class);
                        }
                        if(4 == (swi & 4)){
                            ttm.getModule(IDynamicCryptoModule.class);
                        }
                    }
                }
            };
            TaskExecutor.getInstance().executor.execute(task);
            success = true;
        }catch (Throwable e){
            SdkLog.logger.e("SEC_SDK-ttm", "TTM pre init failed: ", e);
        }
        return success;
    }

    /**
     * Nonzero codes always return true. For success, rate 0 never samples, 10000 always does, and
     * otherwise a random value from 0 to 9999 must fall below the rate, so any rate above 10000
     * always samples.
     */
    public static boolean shouldSample(int resultCode){
        if(0 != resultCode){
            return true;
        }
        int random;
        try{
            if(0 == sampleRate){
                return false;
            }
            if(10000 == sampleRate) {
                return true;
            }
            random = (int) (Math.random() * 10000);
        }catch (Exception e){
            SdkLog.logger.e("SEC_SDK-ttm", e);
            return false;
        }
        return random < sampleRate;
    }
}
