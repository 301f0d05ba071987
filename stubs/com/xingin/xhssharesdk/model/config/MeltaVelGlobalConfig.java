// Stand-in for the Xiaohongshu share SDK's settings (not served by any registry).
package com.xingin.xhssharesdk.model.config;

public class MeltaVelGlobalConfig {
    public boolean enableLog;
    public boolean clearCacheWhenShareComplete;
    public String fileProviderAuthority;
}
