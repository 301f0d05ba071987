/*
 * Groups an AdapterListener, the UgcStoryBean it concerns and the owning UgcDetailActivity2 into
 * one value whose final fields are set once.
 */
package com.velvoto.crucio.feature.ugc.detail;

import unnamed.UgcStoryBean;

public final class UgcDetailContext {
    public final UgcDetailActivity2.AdapterListener handler;
    public final UgcStoryBean storyBean;
    public final UgcDetailActivity2 activity;

    public UgcDetailContext(UgcDetailActivity2.AdapterListener bVar, UgcStoryBean ugcStoryBean, UgcDetailActivity2 ugcDetailActivity) {
        this.handler = bVar;
        this.storyBean = ugcStoryBean;
        this.activity = ugcDetailActivity;
    }
}
