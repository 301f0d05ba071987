/*
 * Identifies one fill-rate counting bucket by ad slot type, bidding group and AB test version, and
 * is the key of the counter maps. fromSlot reads the slot's current request policy and the
 * configured AB version at call time, so keys built for the same slot can differ once either
 * changes. Equality and hashing use all three fields.
 */
package com.lorradex.fillrate;

import android.text.TextUtils;

import com.lorradex.config.Config;
import com.lorradex.model2.RequestPolicy;
import com.lorradex.ad.AdRecord;

/**
 * 填充率统计维度：广告位 + 竞价组 + AB 测试版本。
 * 计数器 Map 的 key，需实现 equals/hashCode。
 */
@com.lorradex.meta.Metadata2({0, 1, 1042, 17})
public final class FillRateKey {
    public final int adSlotType;
    /**
     * 竞价组，取自该广告位当前策略，无策略时为 0。
     */
    public final int libraGroup;
    /** AB 测试版本（{@link Config#getAbVersion()}），{@code ""} 表示未设置 */
    public final String abTestVersion;

    public FillRateKey(int adSlotType, int libraGroup, String abTestVersion) {
        this.adSlotType = adSlotType;
        this.libraGroup = libraGroup;
        // Null and empty both become "", so they land in the same bucket and equals and hashCode
        // can use abTestVersion without a null check.
        this.abTestVersion = TextUtils.isEmpty(abTestVersion) ? "" : abTestVersion;
    }

    /** 从广告记录取维度：adSlotType 取自记录，竞价组取自该广告位当前策略，版本取自 config。 */
    public static FillRateKey fromSlot(AdRecord rec) {
        // A null record maps to slot type 0, and the policy lookup still runs for slot 0.
        int adSlotType = rec == null ? 0 : rec.adSlotType;
        return new FillRateKey(adSlotType, libraGroupOf(adSlotType), currentAbTestVersion());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FillRateKey)) return false;
        FillRateKey key = (FillRateKey) o;
        return adSlotType == key.adSlotType && libraGroup == key.libraGroup
                && abTestVersion.equals(key.abTestVersion);
    }

    @Override
    public int hashCode() {
        int result = adSlotType;
        result = 31 * result + libraGroup;
        result = 31 * result + abTestVersion.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TTAdFillRateKey{"
                + "adSlotType=" + adSlotType
                + ", libraGroup=" + libraGroup
                + ", abTestVersion=" + abTestVersion
                + '}';
    }

    private static int libraGroupOf(int adSlotType) {
        RequestPolicy.PolicyConfig policyConfig = RequestPolicy.getPolicyConfig(adSlotType);
        // A slot with no policy gets group 0, the same group as a policy that returns 0.
        return policyConfig == null ? 0 : policyConfig.getLibraGroup();
    }

    private static String currentAbTestVersion() {
        return Config.getInstance().getAbVersion();
    }

}
