/*
 * Declares a fluent configuration builder. Each with method takes one settings, registry, handler
 * or key object and returns a ConfigBuilder, so calls can be chained, and apply returns nothing,
 * so a chain can only end with it. The interface holds no state and sets no order among the with
 * calls, and whether a value given twice replaces the first is left to the implementing class.
 */
package com.lorradex.config;

import com.lorradex.download.DownloaderBuilder;
import com.lorradex.options.AdSettings;
import com.lorradex.options.ConfigChannel;
import com.lorradex.options.FeatureSettings;
import com.lorradex.options.InitOptions;
import com.lorradex.options.OptionsRegistry;
import com.lorradex.options.RuntimeOptions;
import com.lorradex.options.SdkSettings;
import com.lorradex.options.SessionOptions;
import com.lorradex.options.UserOptions;
import com.lorradex.options.WindowOptions;
import com.lorradex.plugin.PluginRegistry;
import com.lorradex.plugin.PluginSettings;
import com.lorradex.wx.WxHandler;

public interface ConfigBuilder {
    ConfigBuilder withPluginSettings(PluginSettings pluginSettings);

    ConfigBuilder withPluginRegistry(PluginRegistry pluginRegistry);

    ConfigBuilder withDownloaderBuilder(DownloaderBuilder downloaderBuilder);

    ConfigBuilder withAdSettings(AdSettings adSettings);

    ConfigBuilder withConfigChannel(ConfigChannel configChannel);

    ConfigBuilder withFeatureSettings(FeatureSettings featureSettings);

    ConfigBuilder withInitOptions(InitOptions initOptions);

    ConfigBuilder withSdkSettings(SdkSettings sdkSettings);

    ConfigBuilder withRuntimeOptions(RuntimeOptions runtimeOptions);

    ConfigBuilder withSessionOptions(SessionOptions sessionOptions);

    ConfigBuilder withOptionsRegistry(OptionsRegistry optionsRegistry);

    ConfigBuilder withUserOptions(UserOptions userOptions);

    ConfigBuilder withWindowOptions(WindowOptions windowOptions);

    ConfigBuilder withWxHandler(WxHandler wxHandler);

    /**
     * Sets a plain string key, the only argument here that is not a settings or handler object.
     */
    ConfigBuilder withKey(String configKey);

    /**
     * Takes no arguments and returns nothing, so it must use the values from earlier with calls,
     * and no builder comes back to chain on.
     */
    void apply();
}
