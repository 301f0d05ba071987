/*
 * Decides, for one ad slot, whether to run a supplied action or the fallback runnable, by checking
 * a splash setting, whether AdManager is active, and a shared flag store. When a delay applies,
 * the decision is made again after timeoutMillis on the work handler thread.
 */
package com.lorradex.splash;

import com.lorradex.ads.AdManager;
import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.bridge7.IntFlagStore;
import com.lorradex.meta.Metadata2;
import com.lorradex.util.ThreadHandlers;

/**
 * 超时启动器
 */
@Metadata2(value = {0, 1, 926, 32})
public class TimeoutLauncher {

    // The delay before the deferred check in launch. It is read when the task is posted, so
    // setTimeoutSeconds must be called before launch to take effect.
    public int timeoutMillis = 10_000;
    public int slotId;
    public long startTime;
    public Runnable fallback;

    public TimeoutLauncher(int slotId) {
        this.slotId = slotId;
    }

    // launchAd forces the delayed path even when SplashConfig.isDelayEnabled is false.
    public void launch(final Runnable showOrRun, boolean launchAd) {
        startTime = System.currentTimeMillis();

        if(!SplashConfig.isEnabled()){
            showOrRun(showOrRun);
        }else {
            if (AdManager.getInstance().isActive()) {
                recordEvent(2);
                runFallback();
            }else if(SplashConfig.isDelayEnabled()||launchAd){
                // check again once the timeout has passed
                ThreadHandlers.getWorkHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // AdManager is checked again here, so an ad that became active during the
                        // wait still sends control to the fallback.
                        if (AdManager.getInstance().isActive()) {
                            recordEvent(2);
                            runFallback();
                        } else {
                            showOrRun(showOrRun);
                        }
                    }
                }, timeoutMillis);
            }else {
                showOrRun(showOrRun);
            }
        }
    }

    private void showOrRun(Runnable showOrRun) {
        IntFlagStore store = (IntFlagStore) AutoServiceManager.getService("m_s");
        // A true result from the store takes priority: the fallback runs and the action is
        // skipped. If no store is registered, this check is skipped.
        if (store != null && store.compareAndSetFlag(0, slotId, true)) {
                recordEvent(3);
                runFallback();
                return;
        }
        if (showOrRun != null) {
            recordEvent(1);
            showOrRun.run();
        }
    }

    public TimeoutLauncher setTimeoutSeconds(int seconds) {
        // For example, 5 gives 5000 ms, while 0 or any negative value restores the 10000 ms
        // default.
        this.timeoutMillis = seconds > 0 ? seconds * 1000 : 10_000;
        return this;
    }

    public void launch(Runnable showOrRun) {
        launch(showOrRun, false);
    }

    private void runFallback() {
        if (fallback != null) {
            fallback.run();
        }
    }

    private void recordEvent(int eventType) {
        System.currentTimeMillis();
    }
}
