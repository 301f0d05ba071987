package com.talnobex.ixvovo.openadsdk.config;

/**
 * Holds the SDK's switches and exposure thresholds. Until a listener-driven update changes them,
 * the defaults match ViewCoverMonitor's own: half the view visible for 100 ms.
 */
public class ConfigManager {
    public interface ConfigListener {
        void onConfigChanged(ConfigManager config);
    }

    public static final ConfigManager INSTANCE = new ConfigManager();

    public boolean adEnabled = true;
    public boolean splashEnabled = true;
    public boolean shakeEnabled = false;
    public float showArea = 0.5f;
    public long showTime = 100;
    public ConfigListener listener;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void setListener(ConfigListener listener) {
        this.listener = listener;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public boolean isSplashEnabled() {
        return splashEnabled;
    }

    public boolean isShakeEnabled() {
        return shakeEnabled;
    }

    public float getShowArea() {
        return showArea;
    }

    public long getShowTime() {
        return showTime;
    }
}
