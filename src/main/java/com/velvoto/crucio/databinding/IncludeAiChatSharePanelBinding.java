/*
 * Holds typed references for a LinearLayout-rooted share panel: eleven FrameLayout tiles, each
 * paired in the layout with a SkyStateImageView, plus three plain Views. bind looks up twenty-five
 * ids in a fixed order, image before tile for each pair. On the first miss it passes that id's
 * resource name to Logger2.error and returns null; otherwise the private constructor stores the
 * references. The nineteen getters at the end give position-based names to the tiles: three action
 * slots, and eight platform slots each reachable under two names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

/**
 * All fields are final. Because the constructor is private and bind calls it only after every
 * lookup succeeded, none of the fields is null in a returned binding.
 */
public final class IncludeAiChatSharePanelBinding implements ViewBinding {
    /**
     * Field order carries no meaning; slot positions come only from the getters below.
     */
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

    /**
     * closeView, copyImageView and saveImageView are typed as View, so any widget with these ids
     * binds, and callers needing a subtype must cast.
     */
    @NonNull
    public final View closeView;

    @NonNull
    public final View copyImageView;

    @NonNull
    public final View saveImageView;
    /**
     * Declared after the plain Views, unlike the other tiles, but it is looked up and assigned
     * like them.
     */
    public final FrameLayout shareXhsView;

    /**
     * Parameters follow bind's lookup order, with each tile's SkyStateImageView just before its
     * FrameLayout: twenty-five views after the root. Adding a tile means adding a pair both here
     * and in the call in bind at matching positions, since neighbours share types and a shift
     * would still compile.
     */
    private IncludeAiChatSharePanelBinding(LinearLayout rootView, SkyStateImageView downloadImage, FrameLayout downloadView, SkyStateImageView shareDouyinImage, FrameLayout shareDouyinView, SkyStateImageView shareKuaishouImage, FrameLayout shareKuaishouView, SkyStateImageView shareLinkImage, FrameLayout shareLinkView, SkyStateImageView shareMomentImage, FrameLayout shareMomentView, SkyStateImageView sharePengyouquanImage, FrameLayout sharePengyouquanView, SkyStateImageView shareQqImage, FrameLayout shareQqView, SkyStateImageView shareQzoneImage, FrameLayout shareQzoneView, SkyStateImageView shareWeiboImage, FrameLayout shareWeiboView, SkyStateImageView shareWeixinImage, FrameLayout shareWeixinView, SkyStateImageView shareXhsImage, FrameLayout shareXhsView, @NonNull View closeView, @NonNull View copyImageView, @NonNull View saveImageView) {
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
        this.closeView = closeView;
        this.copyImageView = copyImageView;
        this.saveImageView = saveImageView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        // Returns the LinearLayout given to bind; none of the slot getters returns it.
        return this.rootView;
    }

    /**
     * Every pair is required, so a tile present without its image, or the reverse, fails the whole
     * bind. Each id adds one level of nesting, and a null at any level falls out to the shared
     * failure path after the chain.
     */
    public static IncludeAiChatSharePanelBinding bind(View view) {
        // For each of the eleven pairs the image id is checked before its tile, so when both are
        // missing, the image's name is the one logged.
        int id = R.id.download_image;
        SkyStateImageView skyStateImageView = (SkyStateImageView) ViewBindings.findChildViewById(view, id);
        if (skyStateImageView != null) {
            id = R.id.download_view;
            // Tile lookups cast to FrameLayout; a child with this id of another type throws
            // ClassCastException instead of failing through the null path.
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
                                            // moment is the fifth pair checked, and its tile
                                            // becomes action slot 0.
                                            FrameLayout frameLayout5 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                            if (frameLayout5 != null) {
                                                id = R.id.share_pengyouquan_image;
                                                SkyStateImageView skyStateImageView6 = (SkyStateImageView) ViewBindings.findChildViewById(view, id);
                                                if (skyStateImageView6 != null) {
                                                    id = R.id.share_pengyouquan_view;
                                                    // pengyouquan is the sixth pair, but its tile is the
                                                    // second platform slot and channel slot 1.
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
                                                                                    // weixin is checked tenth, yet its tile is the first
                                                                                    // platform slot.
                                                                                    FrameLayout frameLayout10 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                    if (frameLayout10 != null) {
                                                                                        id = R.id.share_xhs_image;
                                                                                        SkyStateImageView skyStateImageView11 = (SkyStateImageView) ViewBindings.findChildViewById(view, id);
                                                                                        if (skyStateImageView11 != null) {
                                                                                            id = R.id.share_xhs_view;
                                                                                            // xhs is the last pair; its tile is the eighth
                                                                                            // platform slot and the only tile field declared
                                                                                            // after the plain Views.
                                                                                            FrameLayout frameLayout11 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                            if (frameLayout11 != null) {
                                                                                                // The three plain Views come last, after all eleven
                                                                                                // pairs, so a layout missing only close_view still
                                                                                                // passes every tile check before failing.
                                                                                                id = R.id.close_view;
                                                                                                View closeView = ViewBindings.findChildViewById(view, id);
                                                                                                if (closeView != null) {
                                                                                                    id = R.id.copy_image_view;
                                                                                                    View copyImageView = ViewBindings.findChildViewById(view, id);
                                                                                                    // copy_image_view and save_image_view are required
                                                                                                    // like every tile, so a panel lacking either fails
                                                                                                    // to bind entirely.
                                                                                                    if (copyImageView != null) {
                                                                                                        id = R.id.save_image_view;
                                                                                                        View saveImageView = ViewBindings.findChildViewById(view, id);
                                                                                                        if (saveImageView != null) {
                                                                                                            // view must be a LinearLayout for the cast; a layout
                                                                                                            // rooted in another type throws here even after all
                                                                                                            // twenty-five lookups pass.
                                                                                                            return new IncludeAiChatSharePanelBinding((LinearLayout) view, skyStateImageView, frameLayout, skyStateImageView2, frameLayout2, skyStateImageView3, frameLayout3, skyStateImageView4, frameLayout4, skyStateImageView5, frameLayout5, skyStateImageView6, frameLayout6, skyStateImageView7, frameLayout7, skyStateImageView8, frameLayout8, skyStateImageView9, frameLayout9, skyStateImageView10, frameLayout10, skyStateImageView11, frameLayout11, closeView, copyImageView, saveImageView);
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
                }
            }
        }
        // Worked case: if share_qq_view is absent, the last id set before the failing check was
        // R.id.share_qq_view, and share_qzone_image onwards were never looked up, so the message
        // names share_qq_view.
        String resourceName = view.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(resourceName));
        // Null is the only failure signal; no partly filled binding is returned.
        return null;
    }

    /** Callers read shareMomentView under the name actionButton0. */
    @NonNull
    public FrameLayout getActionButton0() {
        // Action slots 0 to 2 are moment, download and link, in that order, which differs from the
        // order bind looks them up.
        return shareMomentView;
    }

    /** Callers read downloadView under the name actionButton1. */
    @NonNull
    public FrameLayout getActionButton1() {
        // Each action slot has exactly one getter, and no platform getter returns downloadView,
        // shareMomentView or shareLinkView.
        return downloadView;
    }

    /** Callers read shareLinkView under the name actionButton2. */
    @NonNull
    public FrameLayout getActionButton2() {
        return shareLinkView;
    }

    /** Callers read shareWeixinView under the name firstPlatformView. */
    @NonNull
    public FrameLayout getFirstPlatformView() {
        // Platform ordinal n and channelButton n minus one always return the same tile; for
        // example, firstPlatformView and channelButton0 are both shareWeixinView. Changing one
        // mapping without its twin would make the two names disagree.
        return shareWeixinView;
    }

    /** Callers read shareWeixinView under the name channelButton0. */
    @NonNull
    public FrameLayout getChannelButton0() {
        // Zero-based twin of getFirstPlatformView: the same instance, with no lookup.
        return shareWeixinView;
    }

    /** Callers read sharePengyouquanView under the name secondPlatformView. */
    @NonNull
    public FrameLayout getSecondPlatformView() {
        // The platform order is weixin, pengyouquan, weibo, qq, qzone, douyin, kuaishou, xhs,
        // which is not the order in which bind resolves them.
        return sharePengyouquanView;
    }

    /** Callers read sharePengyouquanView under the name channelButton1. */
    @NonNull
    public FrameLayout getChannelButton1() {
        // Same instance as getSecondPlatformView.
        return sharePengyouquanView;
    }

    /** Callers read shareWeiboView under the name thirdPlatformView. */
    @NonNull
    public FrameLayout getThirdPlatformView() {
        return shareWeiboView;
    }

    /** Callers read shareWeiboView under the name channelButton2. */
    @NonNull
    public FrameLayout getChannelButton2() {
        return shareWeiboView;
    }

    /** Callers read shareQqView under the name fourthPlatformView. */
    @NonNull
    public FrameLayout getFourthPlatformView() {
        // qq and qzone sit in platform slots four and five, adjacent both in the slot order and in
        // bind's order.
        return shareQqView;
    }

    /** Callers read shareQqView under the name channelButton3. */
    @NonNull
    public FrameLayout getChannelButton3() {
        return shareQqView;
    }

    /** Callers read shareQzoneView under the name fifthPlatformView. */
    @NonNull
    public FrameLayout getFifthPlatformView() {
        return shareQzoneView;
    }

    /** Callers read shareQzoneView under the name channelButton4. */
    @NonNull
    public FrameLayout getChannelButton4() {
        // Same instance as getFifthPlatformView. The twins only read a field, so the order of
        // calls does not matter.
        return shareQzoneView;
    }

    /** Callers read shareDouyinView under the name sixthPlatformView. */
    @NonNull
    public FrameLayout getSixthPlatformView() {
        // douyin and kuaishou are checked second and third in bind but fill platform slots six and
        // seven.
        return shareDouyinView;
    }

    /** Callers read shareDouyinView under the name channelButton5. */
    @NonNull
    public FrameLayout getChannelButton5() {
        return shareDouyinView;
    }

    /** Callers read shareKuaishouView under the name seventhPlatformView. */
    @NonNull
    public FrameLayout getSeventhPlatformView() {
        return shareKuaishouView;
    }

    /** Callers read shareKuaishouView under the name channelButton6. */
    @NonNull
    public FrameLayout getChannelButton6() {
        return shareKuaishouView;
    }

    /** Callers read shareXhsView under the name eighthPlatformView. */
    @NonNull
    public FrameLayout getEighthPlatformView() {
        // The eighth slot is the last; no getter exposes a ninth platform or channel index.
        return shareXhsView;
    }

    /** Callers read shareXhsView under the name channelButton7. */
    @NonNull
    public FrameLayout getChannelButton7() {
        // channelButton7 is the highest channel index, and both xhs getters return shareXhsView.
        return shareXhsView;
    }
}
