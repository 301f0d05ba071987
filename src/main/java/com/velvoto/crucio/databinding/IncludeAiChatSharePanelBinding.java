package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

/**
 * Share sheet with one tappable FrameLayout per target, plus a download entry. Only the containers
 * are exposed as fields; the image inside each must exist for bind to succeed but is not kept.
 */
public final class IncludeAiChatSharePanelBinding implements ViewBinding {
    public final FrameLayout downloadView;
    public final LinearLayout rootView;
    public final FrameLayout shareDouyinView;
    public final FrameLayout shareKuaishouView;
    public final FrameLayout shareLinkView;
    public final FrameLayout shareMomentView;
    public final FrameLayout sharePengyouquanView;
    public final FrameLayout shareQqView;
    public final FrameLayout shareQzoneView;
    public final FrameLayout shareWeiboView;
    public final FrameLayout shareWeixinView;
    public final FrameLayout shareXhsView;

    /**
     * Parameters come in image and container pairs, in the same order bind finds them. The image
     * arguments are accepted but not stored, so exposing one means adding both a field and an
     * assignment here.
     */
    private IncludeAiChatSharePanelBinding(LinearLayout rootView, SkyStateImageView downloadImage, FrameLayout downloadView, SkyStateImageView shareDouyinImage, FrameLayout shareDouyinView, SkyStateImageView shareKuaishouImage, FrameLayout shareKuaishouView, SkyStateImageView shareLinkImage, FrameLayout shareLinkView, SkyStateImageView shareMomentImage, FrameLayout shareMomentView, SkyStateImageView sharePengyouquanImage, FrameLayout sharePengyouquanView, SkyStateImageView shareQqImage, FrameLayout shareQqView, SkyStateImageView shareQzoneImage, FrameLayout shareQzoneView, SkyStateImageView shareWeiboImage, FrameLayout shareWeiboView, SkyStateImageView shareWeixinImage, FrameLayout shareWeixinView, SkyStateImageView shareXhsImage, FrameLayout shareXhsView) {
        this.rootView = rootView;
        this.downloadView = downloadView;
        this.shareDouyinView = shareDouyinView;
        this.shareKuaishouView = shareKuaishouView;
        this.shareLinkView = shareLinkView;
        this.shareMomentView = shareMomentView;
        this.sharePengyouquanView = sharePengyouquanView;
        this.shareQqView = shareQqView;
        this.shareQzoneView = shareQzoneView;
        this.shareWeiboView = shareWeiboView;
        this.shareWeixinView = shareWeixinView;
        this.shareXhsView = shareXhsView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Walks the panel's children in pairs, the image of each entry before its container. It stops
     * at the first id that is absent, logs that id's resource name and returns null. All eleven
     * entries, images included, are required, so removing any target from the layout makes bind
     * return null for the whole panel. view is cast to LinearLayout.
     */
    public static IncludeAiChatSharePanelBinding bind(View view) {
        // id is reassigned before every lookup, which lets the error at the end name the exact
        // missing view.
        int id = R.id.download_image;
        SkyStateImageView skyStateImageView = (SkyStateImageView) ViewBindings.findChildViewById(view, id);
        if (skyStateImageView != null) {
            id = R.id.download_view;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (frameLayout != null) {
                id = R.id.share_douyin_image;
                SkyStateImageView skyStateImageView2 = (SkyStateImageView) ViewBindings.findChildViewById(view, id);
                if (skyStateImageView2 != null) {
                    id = R.id.share_douyin_view;
                    FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                    if (frameLayout2 != null) {
                        id = R.id.share_kuaishou_image;
                        SkyStateImageView skyStateImageView3 = (SkyStateImageView) ViewBindings.findChildViewById(view, id);
                        if (skyStateImageView3 != null) {
                            id = R.id.share_kuaishou_view;
                            FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                            if (frameLayout3 != null) {
                                id = R.id.share_link_image;
                                SkyStateImageView skyStateImageView4 = (SkyStateImageView) ViewBindings.findChildViewById(view, id);
                                if (skyStateImageView4 != null) {
                                    id = R.id.share_link_view;
                                    FrameLayout frameLayout4 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                    if (frameLayout4 != null) {
                                        id = R.id.share_moment_image;
                                        SkyStateImageView skyStateImageView5 = (SkyStateImageView) ViewBindings.findChildViewById(view, id);
                                        if (skyStateImageView5 != null) {
                                            id = R.id.share_moment_view;
                                            FrameLayout frameLayout5 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                            if (frameLayout5 != null) {
                                                id = R.id.share_pengyouquan_image;
                                                SkyStateImageView skyStateImageView6 = (SkyStateImageView) ViewBindings.findChildViewById(view, id);
                                                if (skyStateImageView6 != null) {
                                                    id = R.id.share_pengyouquan_view;
                                                    FrameLayout frameLayout6 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                    if (frameLayout6 != null) {
                                                        id = R.id.share_qq_image;
                                                        SkyStateImageView skyStateImageView7 = (SkyStateImageView) ViewBindings.findChildViewById(view, id);
                                                        if (skyStateImageView7 != null) {
                                                            id = R.id.share_qq_view;
                                                            FrameLayout frameLayout7 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                            if (frameLayout7 != null) {
                                                                id = R.id.share_qzone_image;
                                                                SkyStateImageView skyStateImageView8 = (SkyStateImageView) ViewBindings.findChildViewById(view, id);
                                                                if (skyStateImageView8 != null) {
                                                                    id = R.id.share_qzone_view;
                                                                    FrameLayout frameLayout8 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (frameLayout8 != null) {
                                                                        id = R.id.share_weibo_image;
                                                                        SkyStateImageView skyStateImageView9 = (SkyStateImageView) ViewBindings.findChildViewById(view, id);
                                                                        if (skyStateImageView9 != null) {
                                                                            id = R.id.share_weibo_view;
                                                                            FrameLayout frameLayout9 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                            if (frameLayout9 != null) {
                                                                                id = R.id.share_weixin_image;
                                                                                SkyStateImageView skyStateImageView10 = (SkyStateImageView) ViewBindings.findChildViewById(view, id);
                                                                                if (skyStateImageView10 != null) {
                                                                                    id = R.id.share_weixin_view;
                                                                                    FrameLayout frameLayout10 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                    if (frameLayout10 != null) {
                                                                                        id = R.id.share_xhs_image;
                                                                                        SkyStateImageView skyStateImageView11 = (SkyStateImageView) ViewBindings.findChildViewById(view, id);
                                                                                        if (skyStateImageView11 != null) {
                                                                                            id = R.id.share_xhs_view;
                                                                                            FrameLayout frameLayout11 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                            if (frameLayout11 != null) {
                                                                                                // Eleven FrameLayouts and eleven SkyStateImageViews
                                                                                                // are passed positionally. A swapped pair compiles
                                                                                                // but would attach a click target to the wrong share
                                                                                                // destination.
                                                                                                return new IncludeAiChatSharePanelBinding((LinearLayout) view, skyStateImageView, frameLayout, skyStateImageView2, frameLayout2, skyStateImageView3, frameLayout3, skyStateImageView4, frameLayout4, skyStateImageView5, frameLayout5, skyStateImageView6, frameLayout6, skyStateImageView7, frameLayout7, skyStateImageView8, frameLayout8, skyStateImageView9, frameLayout9, skyStateImageView10, frameLayout10, skyStateImageView11, frameLayout11);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is the first of the twenty-two ids that was not found. Lookups after it were never
        // attempted.
        String resourceName = view.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(resourceName));
        return null;
    }
}
