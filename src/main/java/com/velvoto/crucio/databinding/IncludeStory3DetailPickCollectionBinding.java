/*
 * Binds a CardRelativeLayout root and exposes three of its children: an AppStyleButton, an
 * AvatarListLayout2 and a FrameLayout. bind requires four ids in this order: pay_collection_view,
 * pick_avatar_layout, title_view, pick_collection_frame_layout. The first three are checked with
 * nested ifs and the fourth with an early break. On any miss, bind passes that id's resource name
 * to Logger2.i and returns null. The CyveNia found under title_view is passed to the constructor
 * and discarded.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

/**
 * Binding rooted at a CardRelativeLayout. title_view must exist and be a CyveNia, but only the
 * pay button and the avatar list are exposed.
 */
public final class IncludeStory3DetailPickCollectionBinding implements ViewBinding {
    public final CardRelativeLayout rootView;

    public final AppStyleButton payCollectionView;

    public final AvatarListLayout2 pickAvatarLayout;

    /**
     * Found last, under R.id.pick_collection_frame_layout; it is the third public child, alongside
     * the button and the avatar list.
     */
    public final FrameLayout pickCollectionFrameLayout;

    /**
     * titleView is accepted but not stored, so nothing in the binding refers to it after
     * construction.
     */
    private IncludeStory3DetailPickCollectionBinding(CardRelativeLayout rootView,
            AppStyleButton payCollectionView, AvatarListLayout2 pickAvatarLayout,
            CyveNia titleView, FrameLayout pickCollectionFrameLayout) {
        this.rootView = rootView;
        this.payCollectionView = payCollectionView;
        this.pickAvatarLayout = pickAvatarLayout;
        this.pickCollectionFrameLayout = pickCollectionFrameLayout;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static IncludeStory3DetailPickCollectionBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.pay_collection_view;
            AppStyleButton payCollectionView = ViewBindings.findChildViewById(rootView, id);
            if (payCollectionView != null) {
                id = R.id.pick_avatar_layout;
                AvatarListLayout2 pickAvatarLayout = ViewBindings.findChildViewById(rootView, id);
                if (pickAvatarLayout != null) {
                    id = R.id.title_view;
                    // A view with this id that is not a CyveNia fails the cast at this assignment
                    // and throws instead of returning null.
                    CyveNia titleView = ViewBindings.findChildViewById(rootView, id);
                    if (titleView != null) {
                        id = R.id.pick_collection_frame_layout;
                        FrameLayout pickCollectionFrameLayout = ViewBindings.findChildViewById(rootView, id);
                        // Unlike the checks above, a missing frame layout exits at once rather
                        // than falling out of nested ifs. Both paths reach the same log line, with
                        // id naming the view that was not found.
                        if (pickCollectionFrameLayout == null) {
                            break missingId;
                        }

                        // All four children were found; the cast of the root to CardRelativeLayout
                        // is the last step.
                        return new IncludeStory3DetailPickCollectionBinding((CardRelativeLayout) rootView, payCollectionView, pickAvatarLayout, titleView, pickCollectionFrameLayout);
                    }
                }
            }
            break missingId;
        }
        Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
