/*
 * Declares a settings contract made up of abstract reads and writes. The getters return int, long,
 * float, double, boolean, String, an int array or a JSONObject, and the setters take values of
 * those kinds. Several setters share one stem, as the height group does with scale, ratio, ticks
 * and unit variants. No implementation or call order is defined here.
 */
package com.lorradex.net2;

import org.json.JSONObject;

public interface Settings2 {
    int getAnchor();

    void setAnchorOffset(double z);

    void setAnchor(int width);

    void setAnchorLabel(String w);

    boolean isAzimuthEnabled();

    String getBuffer();

    String getClipName();

    void setClipIndex(int name);

    int getDepth();

    int getFillValue();

    int getHeight();

    void setHeightScale(double quality);

    void setHeightRatio(float channel);

    void setHeight(int snapshot);

    void setHeightTicks(long s);

    void setHeightUnit(String j);

    void setIndex(int origin);

    int[] getIndices();

    String getJoinKey();

    int getKind();

    void setKind(int rank);

    void setKindName(String x);

    int getMode();

    String getOwner();

    int getQuality();

    void setQuality(int value);

    void setQualityName(String r);

    long getTimestamp();

    void setTimestampOffset(int state);

    void setTimestampLabel(String tags);

    double getRatio();

    void setRatioStep(int k);

    void setRatioLabel(String amp);

    int getRank();

    float getScale();

    void setScaleStep(int z);

    double getUnits();

    void setUnitCount(int direction);

    boolean isUpdated();

    String getTitle();

    int getVersion();

    String getWatermark();

    JSONObject getExtras();

    int getZone();
}
