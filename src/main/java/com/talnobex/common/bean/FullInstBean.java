/*
 * Holds the result of a check over sets of integer ids and package names, together with the timing
 * rules that decide when that result is stale. checkedTime is the anchor: isNeedCleanCache
 * measures it against cacheDuration in hours, and isNeedRecheck measures it against
 * recheckDuration in minutes or a day change reported by Utils.isNextDay.
 */
package com.talnobex.common.bean;

import com.talnobex.common.utils.Utils;

import java.util.Set;

import unnamed.StringDecryptor;

public class FullInstBean {
    public int cacheDuration;
    public int checkType;
    /**
     * While checkedTime is still 0, both staleness checks see the whole epoch as elapsed and
     * return true.
     */
    public long checkedTime;
    public Set<Integer> instIdSet;
    public int recheckDuration;
    public Set<String> totalInstPkgSet;
    public Set<Integer> unInstIdSet;

    public int getCacheDuration() {
        return this.cacheDuration;
    }

    public int getCheckType() {
        return this.checkType;
    }

    public long getCheckedTime() {
        return this.checkedTime;
    }

    public Set<Integer> getInstIdSet() {
        return this.instIdSet;
    }

    public int getRecheckDuration() {
        return this.recheckDuration;
    }

    public Set<String> getTotalInstPkgSet() {
        return this.totalInstPkgSet;
    }

    public Set<Integer> getUnInstIdSet() {
        return this.unInstIdSet;
    }

    public boolean isNeedCleanCache() {
        // cacheDuration is in hours: with 24, the cache is stale once more than 86,400,000 ms have
        // passed since checkedTime, and the long literal keeps the product from overflowing int.
        return System.currentTimeMillis() - this.checkedTime > this.cacheDuration * 3600000L;
    }

    public boolean isNeedRecheck() {
        long currentTimeMillis = System.currentTimeMillis();
        long lastCheckedTime = this.checkedTime;
        // recheckDuration is in minutes: with 30, a recheck is due after 1,800,000 ms, or sooner
        // if Utils.isNextDay returns true for lastCheckedTime and the string from StringDecryptor.
        return currentTimeMillis - lastCheckedTime > this.recheckDuration * 60000L || Utils.isNextDay(lastCheckedTime, StringDecryptor.decryptString("gvmmJotu"));
    }

    public void setCacheDuration(int cacheDuration) {
        this.cacheDuration = cacheDuration;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public void setCheckedTime(long time) {
        // The stored value comes from the system clock at the moment of the call, and it is the
        // anchor both staleness checks measure from.
        this.checkedTime = System.currentTimeMillis();
    }

    public void setInstIdSet(Set<Integer> instIdSet) {
        this.instIdSet = instIdSet;
    }

    public void setRecheckDuration(int recheckDuration) {
        this.recheckDuration = recheckDuration;
    }

    public void setTotalInstPkgSet(Set<String> totalInstPkgSet) {
        this.totalInstPkgSet = totalInstPkgSet;
    }

    public void setUnInstIdSet(Set<Integer> unInstIdSet) {
        this.unInstIdSet = unInstIdSet;
    }
}
