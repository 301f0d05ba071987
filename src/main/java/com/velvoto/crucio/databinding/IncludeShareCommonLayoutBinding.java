/*
 * Binds a share panel whose FlexboxLayout root holds five LinearLayout share entries. bind finds
 * them in a fixed order, one entry per share target, and builds the binding only if all five
 * exist. Otherwise it logs the missing id and returns null. One alias getter exposes the
 * pengyouquan entry under a second name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeShareCommonLayoutBinding implements ViewBinding {
    /**
     * The root itself is the FlexboxLayout, so the five entries are its descendants and not
     * children of a wrapper.
     */
    @NonNull
    public final FlexboxLayout rootView;

    @NonNull
    public final LinearLayout pengyouquanView;

    @NonNull
    public final LinearLayout qqView;

    @NonNull
    public final LinearLayout qzoneView;

    @NonNull
    public final LinearLayout weiboView;

    @NonNull
    public final LinearLayout weixinView;

    /**
     * All five entry parameters are LinearLayout, so swapping any two compiles but makes each
     * field point at the wrong share entry.
     */
    private IncludeShareCommonLayoutBinding(@NonNull FlexboxLayout rootView,
            @NonNull LinearLayout pengyouquanView, @NonNull LinearLayout qqView,
            @NonNull LinearLayout qzoneView, @NonNull LinearLayout weiboView,
            @NonNull LinearLayout weixinView) {
        this.rootView = rootView;
        this.pengyouquanView = pengyouquanView;
        this.qqView = qqView;
        this.qzoneView = qzoneView;
        this.weiboView = weiboView;
        this.weixinView = weixinView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Callers must check for null. A root that is not a FlexboxLayout throws ClassCastException
     * once all five entries are found.
     */
    public static IncludeShareCommonLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups stop at the first null, so with both share_qq_view and share_weibo_view
            // missing only share_qq_view is logged.
            id = R.id.share_pengyouquan_view;
            LinearLayout pengyouquanView = ViewBindings.findChildViewById(rootView, id);
            if (pengyouquanView == null) {
                break missingId;
            }

            id = R.id.share_qq_view;
            LinearLayout qqView = ViewBindings.findChildViewById(rootView, id);
            if (qqView == null) {
                break missingId;
            }

            id = R.id.share_qzone_view;
            LinearLayout qzoneView = ViewBindings.findChildViewById(rootView, id);
            if (qzoneView == null) {
                break missingId;
            }

            id = R.id.share_weibo_view;
            LinearLayout weiboView = ViewBindings.findChildViewById(rootView, id);
            if (weiboView == null) {
                break missingId;
            }

            id = R.id.share_weixin_view;
            LinearLayout weixinView = ViewBindings.findChildViewById(rootView, id);
            if (weixinView == null) {
                break missingId;
            }

            // The argument order matches the constructor's parameter order, not alphabetical order
            // by id.
            return new IncludeShareCommonLayoutBinding((FlexboxLayout) rootView, pengyouquanView, qqView, qzoneView,
                    weiboView, weixinView);
        }
        // id holds the failed lookup, since each step assigns it before searching.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read pengyouquanView, the WeChat Moments entry, under the name weixinMomentView. */
    @NonNull
    public LinearLayout getWeixinMomentView() {
        // Same object as the pengyouquanView field.
        return pengyouquanView;
    }
}
