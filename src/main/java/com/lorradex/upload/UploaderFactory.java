/*
 * Implements LogUploader by creating a fresh uploader of the matching kind for each call and
 * delegating to it. The device-info and settings services are resolved once in the constructor and
 * shared by every uploader this instance creates.
 */
package com.lorradex.upload;

import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.bridge7.ConfigReader;
import com.lorradex.bridge7.SettingsReader;
import com.lorradex.bridge7.SettingsReader2;
import com.lorradex.core.Event;
import com.lorradex.core.SdkConfig;
import com.lorradex.core.SdkContext;
import com.lorradex.meta.Metadata2;
import com.lorradex.api.LogUploader;
import com.lorradex.api.UploadResponse;

import java.util.List;

@Metadata2(data = {0x0, 0x1, 0xdb, 0x15})
public class UploaderFactory implements LogUploader<Event> {
    public SettingsReader context;
    public SdkConfig config;
    public SettingsReader2 deviceInfo;
    public ConfigReader settings;

    // Either service lookup may return null if it is not registered. The values are passed on
    // unchanged to each uploader.
    public UploaderFactory(SettingsReader context, SdkConfig config) {
        this.context = context;
        this.config = config;
        this.deviceInfo = (SettingsReader2) AutoServiceManager.getService("device_info_new");
        this.settings = (ConfigReader) AutoServiceManager.getService("csj_settings", context);
    }

    @Override
    public UploadResponse uploadStats(List<Event> datas, SdkContext sdkContext) {
        return new StatsUploader(context, config, settings, deviceInfo, sdkContext).upload(datas);
    }

    @Override
    public UploadResponse uploadEvents(List<Event> datas, SdkContext sdkContext) {
        return new EventUploader(context, config, settings, deviceInfo, sdkContext).upload(datas);
    }

    @Override
    public List<EventUploader.Batch> buildBatches(List<Event> datas, SdkContext sdkContext) {
        return new EventUploader(context, config, settings, deviceInfo, sdkContext).buildBatches(datas);
    }

    @Override
    public UploadResponse uploadEventsV3(List<Event> datas, SdkContext sdkContext) {
        return new EventV3Uploader(context, config, settings, deviceInfo, sdkContext).upload(datas);
    }
}
