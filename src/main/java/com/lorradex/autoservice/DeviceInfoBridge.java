/*
 * Supplies device and layout figures through LayoutMetrics and through the same opcode-dispatching
 * apply as the other bridges. Each getter wraps a single call to ResourceStats, AdFieldExtractor,
 * PitayaManager or DeviceUtils in a catch on Throwable, so even an Error never escapes the getter.
 * On failure, float getters return -1.0f, int getters return 0 and String getters return null.
 * Nothing is stored between calls, so each getter queries its source again every time.
 */
package com.lorradex.autoservice;

import com.lorradex.meta.Metadata2;

/**
 * 设备信息桥：各项取值失败时返回默认值（-1、0 或 null）。
 */
@Metadata2({0, 1, 584, 43})
public class DeviceInfoBridge implements com.lorradex.bridge7.LayoutMetrics, java.util.function.Function {
    // Set only by opcode -6 in apply; no getter reads it.
    public Object ats_proxy_ref;

    // No opcode except -6 reads slot 1, and any unlisted opcode returns null.
    public Object apply(Object cmd) {
        if (cmd instanceof android.util.SparseArray) {
            android.util.SparseArray sa = (android.util.SparseArray) cmd;
            Object op = sa.get(0);
            if (op instanceof Integer) {
                int opVal = (Integer) op;
                if (opVal == 8) return getSubtitle();
                if (opVal == 14) return getOffset();
                if (opVal == 2) return getAlpha();
                if (opVal == 13) return getColumnCount();
                if (opVal == 6) return getRowCount();
                if (opVal == 3) return getRatio();
                if (opVal == 9) return getColorName();
                if (opVal == 12) return getLevel();
                if (opVal == 4) return getPriority();
                if (opVal == 11) return getWidthPx();
                if (opVal == 1) return getBrightness();
                if (opVal == 10) return getIdentifier();
                if (opVal == 5) return getStride();
                if (opVal == 7) return getUnitLabel();
                if (opVal == -6) {
                    ats_proxy_ref = sa.get(1);
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public float getAlpha() {
        try {
            // The value from ResourceStats is narrowed to float, so a lookup failure and a genuine
            // -1 look the same to callers.
            return (float) com.lorradex.resource.ResourceStats.getInstance().getAlpha();
        } catch (Throwable t) {
            return -1.0f;
        }
    }

    @Override
    public String getColorName() {
        try {
            // String.valueOf turns a null result into the text "null", so null comes back only
            // when the call throws.
            return String.valueOf(com.lorradex.ad.AdFieldExtractor.getColorName());
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public float getBrightness() {
        try {
            // The setting arrives as a string and is parsed. A null value makes parseDouble throw
            // NullPointerException and non-numeric text makes it throw NumberFormatException, and
            // both end in the -1.0f below.
            double value = Double.parseDouble(com.lorradex.pitaya.PitayaManager.getInstance()
                    .getValue("DeviceRate", "bytebench_value", com.lorradex.ad.AdSdkHolder.get()));
            return (float) value;
        } catch (Throwable t) {
            return -1.0f;
        }
    }

    @Override
    public String getIdentifier() {
        try {
            // As in getColorName, a null identifier becomes the string "null" rather than null.
            return String.valueOf(com.lorradex.ad.AdFieldExtractor.getIdentifier());
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public int getLevel() {
        try {
            return com.lorradex.device3.DeviceUtils.INSTANCE.getLevel(com.lorradex.adsdk.AdSdkContext.getContext());
        } catch (Throwable t) {
            return 0;
        }
    }

    @Override
    public int getPriority() {
        try {
            return com.lorradex.ad.AdFieldExtractor.getPriority();
        } catch (Throwable t) {
            return 0;
        }
    }

    @Override
    public float getOffset() {
        try {
            return (float) com.lorradex.resource.ResourceStats.getInstance().getOffset();
        } catch (Throwable t) {
            return -1.0f;
        }
    }

    @Override
    public float getRatio() {
        try {
            return (float) com.lorradex.resource.ResourceStats.getInstance().getRatio();
        } catch (Throwable t) {
            return -1.0f;
        }
    }

    @Override
    public int getStride() {
        try {
            return com.lorradex.ad.AdFieldExtractor.getStride();
        } catch (Throwable t) {
            return 0;
        }
    }

    @Override
    public int getRowCount() {
        try {
            return com.lorradex.ad.AdFieldExtractor.getRowCount();
        } catch (Throwable t) {
            return 0;
        }
    }

    @Override
    public String getSubtitle() {
        try {
            // A null subtitle becomes "null"; only an exception gives null.
            return String.valueOf(com.lorradex.ad.AdFieldExtractor.getSubtitle());
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public String getUnitLabel() {
        try {
            // Unlike the other String getters, the value is returned without String.valueOf, so a
            // null from AdFieldExtractor passes through as null.
            return com.lorradex.ad.AdFieldExtractor.getUnitLabel();
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public int getColumnCount() {
        try {
            // The cast narrows whatever getColumnCount returns to int.
            return (int) com.lorradex.device3.DeviceUtils.INSTANCE.getColumnCount(com.lorradex.adsdk.AdSdkContext.getContext());
        } catch (Throwable t) {
            return 0;
        }
    }

    @Override
    public int getWidthPx() {
        try {
            return com.lorradex.ad.AdFieldExtractor.getWidthPx();
        } catch (Throwable t) {
            return 0;
        }
    }
}
