/*
 * Holds a single UgcDetailActivity2 reference, set once by the constructor.
 */
package com.velvoto.crucio.feature.ugc.detail;

public final class UgcDetailActivityHolder {
    public final UgcDetailActivity2 activity;

    public UgcDetailActivityHolder(UgcDetailActivity2 ugcDetailActivity) {
        this.activity = ugcDetailActivity;
    }
}
