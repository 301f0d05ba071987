// Stand-in for the ad SDK's device-info service interface ("device_info_new"; not served by any registry),
// with the members RemoteProxy forwards (its observer pair is left out: its listener type is missing too).
// The stand-in service registry supplies no implementation, so its callers take their no-service paths.
package com.lorradex.bridge7;

import java.util.Map;

import app.dto.AppConfig;

public interface SettingsReader2 {
    int getRetryCount();
    int getBatchSize();
    String getBrief();
    String getClassName();
    float getScale();
    String getVersion();
    int getDelay();
    int getTrackCount();
    int getGeneration();
    String getFooter();
    float getElevation();
    boolean isFallback();
    int getNodeCount();
    String getPayload();
    String formatName(Boolean State);
    String getMinLabel();
    int getIndex();
    AppConfig createHolder(boolean State);
    String[] getUrls(boolean State);
    String getXmlBody();
    int getExtraCode();
    String getIcon();
    String getUuid();
    String describeFlag(Boolean State);
    int getSortOrder();
    String getZoneTag();
    boolean isPending();
    Map getParamMap(boolean State);
    String getUnit();
    float getOpacity();
    String getNotes();
    String getSuffixOrNull(Boolean state);
    String getKeyOrNull(Boolean state);
    String getUrlOrNull(Boolean state);
    String getName();
    String getLabel();
    String getItemText(int i);
    String getHeader();
    String getFilePath();
    float getYOffset();
    String getDescription();
    int getWidth();
    String getZoneName();
    String getQuery();
    int findIndexByTime(long j);
    String getSuffix();
    long getRefreshTime();
    String getUrl();
    int getMaxSize();
    String getRegionCode();
    int getFavCount();
    String getJsonBody();
    String getUploadId();
    int getRank();
    boolean isGyroEnabled();
    int getItemSize();
    String getUserData();
    String formatFlag(boolean z);
    String getOwner();
    String getWatermark();
    int toFlagValue(boolean z);
    float getXOffset();
    String getDownloadUrl();
    int getGravity();
    String getKey();
    String getPrefix();
}
