/*
 * Takes a snapshot of an AdConfig: the constructor reads each property of the source request into
 * a final field, and the overriding getters return those fields, so later changes on the source
 * are not seen through them. Before that, toSparseArray rebuilds the same values, plus extras,
 * through AdConfig.ConfigBuilder and hands the builder's sparse array and the title to the
 * superclass constructor. The parent's value set and these fields therefore both come from the
 * same source. Title and extras have no field here and are served by the superclass.
 */
package com.lorradex.model2;

import android.util.SparseArray;

import com.lorradex.vue.AdConfig;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 95, 21})
public class AdRequestData extends AdConfig {
    public final String appId;
    public final String imageUrl;
    public final String description;
    public final String tag;
    public final boolean autoPlay;
    public final int imageWidth;
    public final int imageHeight;
    public final float viewWidth;
    public final float viewHeight;
    public final boolean clickable;
    public final boolean muted;
    public final int count;
    public final String landingUrl;
    public final int priority;
    public final String buttonText;
    public final int retryCount;
    public final String iconUrl;
    public final String author;
    // Stored by reference exactly as the source's getPayload returned it; its type is not checked
    // here.
    public final Object payload;
    public final String subtitle;
    public final int orientation;
    public final boolean loopEnabled;
    // Holds whatever array the source's getSizes returned, with no copy made in this class.
    public final int[] sizes;
    public final int splashMode;
    public final String deepLink;
    public final int bannerStyle;

    // Each source getter is called twice, once inside toSparseArray for the superclass and once
    // for the fields below, so a source whose getters return changing values can leave the two
    // views out of step. A null req fails at the first getter call inside toSparseArray.
    public AdRequestData(AdConfig req) {
        // toSparseArray has to be static because it runs before super returns, when no instance
        // field may be touched.
        super(toSparseArray(req), req.getTitle());
        this.appId = req.getAppId();
        this.imageUrl = req.getImageUrl();
        this.description = req.getDescription();
        this.tag = req.getTag();
        this.autoPlay = req.isAutoPlay();
        this.imageWidth = req.getImageWidth();
        this.imageHeight = req.getImageHeight();
        this.viewWidth = req.getViewWidth();
        this.viewHeight = req.getViewHeight();
        this.clickable = req.isClickable();
        this.muted = req.isMuted();
        this.count = req.getCount();
        this.landingUrl = req.getLandingUrl();
        this.priority = req.getPriority();
        this.buttonText = req.getButtonText();
        this.retryCount = req.getRetryCount();
        this.iconUrl = req.getIconUrl();
        this.author = req.getAuthor();
        this.payload = req.getPayload();
        this.subtitle = req.getSubtitle();
        this.orientation = req.getOrientation();
        this.loopEnabled = req.isLoopEnabled();
        this.sizes = req.getSizes();
        this.splashMode = req.getSplashMode();
        this.deepLink = req.getDeepLink();
        this.bannerStyle = req.getBannerStyle();
    }

    // Copies every AdConfig property plus getExtras into a fresh ConfigBuilder started from the
    // title, builds it, and returns the built config's value set as a SparseArray for the
    // superclass constructor.
    private static SparseArray<Object> toSparseArray(AdConfig req) {
        AdConfig.ConfigBuilder builder = new AdConfig.ConfigBuilder(req.getTitle())
                .withAppId(req.getAppId())
                .withImageUrl(req.getImageUrl())
                .withDescription(req.getDescription())
                .withTag(req.getTag())
                .withAutoPlay(req.isAutoPlay())
                .withImageWidth(req.getImageWidth())
                .withImageHeight(req.getImageHeight())
                .withViewWidth(req.getViewWidth())
                .withViewHeight(req.getViewHeight())
                .withClickable(req.isClickable())
                .withMuted(req.isMuted())
                .withCount(req.getCount())
                .withLandingUrl(req.getLandingUrl())
                .withDeepLink(req.getDeepLink())
                .withSplashMode(req.getSplashMode())
                .withBannerStyle(req.getBannerStyle())
                .withSizes(req.getSizes())
                .withPriority(req.getPriority())
                .withButtonText(req.getButtonText())
                .withRetryCount(req.getRetryCount())
                .withIconUrl(req.getIconUrl())
                .withAuthor(req.getAuthor())
                .withPayload(req.getPayload())
                .withExtras(req.getExtras())
                .withSubtitle(req.getSubtitle())
                .withOrientation(req.getOrientation())
                .withLoopEnabled(req.isLoopEnabled());

        // Only the value set of the built config is kept; the built AdConfig object itself is
        // dropped.
        return builder.build().valueSet.sparseArray();
    }

    // Each override from here on returns the field captured in the constructor instead of
    // deferring to the superclass.
    @Override
    public String getImageUrl() {
        return this.imageUrl;
    }

    @Override
    public String getAuthor() {
        return this.author;
    }

    @Override
    public int getSplashMode() {
        return this.splashMode;
    }

    @Override
    public float getViewHeight() {
        return this.viewHeight;
    }

    @Override
    public int getBannerStyle() {
        return this.bannerStyle;
    }

    @Override
    public int getOrientation() {
        return this.orientation;
    }

    @Override
    public int getPriority() {
        return this.priority;
    }

    @Override
    public boolean isClickable() {
        return this.clickable;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public String getTag() {
        return this.tag;
    }

    @Override
    public String getIconUrl() {
        return this.iconUrl;
    }

    @Override
    public boolean isLoopEnabled() {
        return this.loopEnabled;
    }

    @Override
    public String getDeepLink() {
        return this.deepLink;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public boolean isAutoPlay() {
        return this.autoPlay;
    }

    @Override
    public int getImageWidth() {
        return this.imageWidth;
    }

    @Override
    public int getRetryCount() {
        return this.retryCount;
    }

    @Override
    public float getViewWidth() {
        return this.viewWidth;
    }

    @Override
    public int getImageHeight() {
        return this.imageHeight;
    }

    @Override
    public Object getPayload() {
        return this.payload;
    }

    @Override
    public String getLandingUrl() {
        return this.landingUrl;
    }

    @Override
    public int[] getSizes() {
        return this.sizes;
    }

    @Override
    public boolean isMuted() {
        return this.muted;
    }

    @Override
    public String getButtonText() {
        return this.buttonText;
    }

    @Override
    public String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public String getAppId() {
        return this.appId;
    }
}
