/*
 * Holds a cached set of installed-item strings with the time it was cached and how long it stays
 * valid, and decides whether that cache is stale, either by age or by a day check delegated to
 * Utils.isNextDay.
 */
package com.talnobex.common.utils;

import java.util.Set;

import app.media2.StringDecryptor;

public class InstalledInfo {
    /**
     * Milliseconds on the System.currentTimeMillis clock, since isExpired subtracts it from the
     * current time.
     */
    public long cacheTime;
    /**
     * Validity period in minutes; isExpired converts it to milliseconds.
     */
    public int effectiveDuration;
    public Set<String> InstalledInfoList;

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public int getEffectiveDuration() {
        return effectiveDuration;
    }

    public void setEffectiveDuration(int effectiveDuration) {
        this.effectiveDuration = effectiveDuration;
    }

    public void setInstalledInfoList(Set<String> installedInfoList) {
        InstalledInfoList = installedInfoList;
    }

    public Set<String> getInstalledInfoList() {
        return InstalledInfoList;
    }

    /**
     * 已安装信息是否过期
     * 1.缓存数据距离当前时间过期
     * 2.缓存数据非当日数据
     */
    public boolean isExpired() {
        //先计算有效期,如果有效期已到则过期
        long expiredTime = System.currentTimeMillis() - cacheTime;
        // With effectiveDuration 30 the limit is 30*60*1000 = 1,800,000 ms, so a cache older than
        // 30 minutes expires here; an age exactly equal to the limit does not.
        if (expiredTime > (long) (this.effectiveDuration * 60 * 1000)) {
            DebugLog.common_weak(StringDecryptor.decrypt("jotubmmfe!fyqjsfe"));
            return true;
        } else {
            //否则计算时间是否在同一天,不在同一天则过期
            if (Utils.isNextDay(cacheTime, StringDecryptor.decrypt("jotubmmfe"))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("JotubmmfeJogp|dbdifUjnf>") + cacheTime +
                StringDecryptor.decrypt("-!fggfdujwfEvsbujpo>") + effectiveDuration +
                StringDecryptor.decrypt("-!JotubmmfeJogpMjtu>") + InstalledInfoList +
                '}';
    }
}
