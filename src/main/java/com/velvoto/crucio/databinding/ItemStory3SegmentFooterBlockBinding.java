/*
 * Inflates the footer block item layout, whose root is a StoryInlineBlockLinearLayout, and looks
 * up ten views below it by ID in a fixed order inside a labeled block. A lookup that returns null
 * breaks out of the block, and the code after it throws with the resource name of that ID, so the
 * first absent view in lookup order is the one reported. When every lookup succeeds, the root and
 * the found views go to the private constructor. Callers then read the public final fields it sets
 * and use getRoot to place the hierarchy.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.fading.StoryInlineBlockLinearLayout;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

public final class ItemStory3SegmentFooterBlockBinding implements ViewBinding {
  @NonNull
  public final StoryInlineBlockLinearLayout rootView;

  @NonNull
  public final CyveNia autoPaymentView;

  @NonNull
  public final TextView balanceView;

  @NonNull
  public final TextView buyVipDescView;

  @NonNull
  public final CyveNia freeCardView;

  @NonNull
  public final CyveNia purchaseTitleView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CyveNia rewardVideoView;

  @NonNull
  public final Space spaceView;

  @NonNull
  public final CardLinearLayout vipLayout;

  /**
   * Reached only from inflate, so every argument has already passed a null check. The fields are
   * final and set only here.
   */
  private ItemStory3SegmentFooterBlockBinding(@NonNull StoryInlineBlockLinearLayout rootView,
      @NonNull CyveNia autoPaymentView, @NonNull TextView balanceView,
      @NonNull TextView buyVipDescView, @NonNull SkyStateButton buyVipView,
      @NonNull CyveNia freeCardView, @NonNull CyveNia purchaseTitleView,
      @NonNull RecyclerView recyclerView, @NonNull CyveNia rewardVideoView,
      @NonNull Space spaceView, @NonNull CardLinearLayout vipLayout) {
    this.rootView = rootView;
    this.autoPaymentView = autoPaymentView;
    this.balanceView = balanceView;
    this.buyVipDescView = buyVipDescView;
    this.freeCardView = freeCardView;
    this.purchaseTitleView = purchaseTitleView;
    this.recyclerView = recyclerView;
    this.rewardVideoView = rewardVideoView;
    this.spaceView = spaceView;
    this.vipLayout = vipLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStory3SegmentFooterBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToParent is false, so the parent only supplies layout params. The caller adds getRoot
    // to a container later.
    View root = inflater.inflate(R.layout.item_story3_segment_footer_block, parent, false);
    // Updated before each lookup so that, after a break, it identifies the view that was not
    // found.
    int id;
    missingId:
    {
      id = R.id.auto_payment_view;
      CyveNia autoPaymentView = ViewBindings.findChildViewById(root, id);
      if (autoPaymentView == null) {
        break missingId;
      }

      id = R.id.balance_view;
      TextView balanceView = ViewBindings.findChildViewById(root, id);
      if (balanceView == null) {
        break missingId;
      }

      id = R.id.buy_vip_desc_view;
      TextView buyVipDescView = ViewBindings.findChildViewById(root, id);
      if (buyVipDescView == null) {
        break missingId;
      }

      // Example: if the layout lacks buy_vip_view, the three earlier lookups pass and id stays
      // R.id.buy_vip_view. The exception message then ends in id/buy_vip_view.
      id = R.id.buy_vip_view;
      SkyStateButton buyVipView = ViewBindings.findChildViewById(root, id);
      if (buyVipView == null) {
        break missingId;
      }

      id = R.id.free_card_view;
      CyveNia freeCardView = ViewBindings.findChildViewById(root, id);
      if (freeCardView == null) {
        break missingId;
      }

      id = R.id.purchase_title_view;
      CyveNia purchaseTitleView = ViewBindings.findChildViewById(root, id);
      if (purchaseTitleView == null) {
        break missingId;
      }

      // The result is assigned to a RecyclerView variable, so a view with this ID of another type
      // fails with ClassCastException rather than the missing-view message.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reward_video_view;
      CyveNia rewardVideoView = ViewBindings.findChildViewById(root, id);
      if (rewardVideoView == null) {
        break missingId;
      }

      id = R.id.space_view;
      Space spaceView = ViewBindings.findChildViewById(root, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.vip_layout;
      CardLinearLayout vipLayout = ViewBindings.findChildViewById(root, id);
      if (vipLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a StoryInlineBlockLinearLayout. The
      // argument order must match the constructor, since several parameters share the CyveNia and
      // TextView types and a swap would still compile.
      return new ItemStory3SegmentFooterBlockBinding((StoryInlineBlockLinearLayout) root,
          autoPaymentView, balanceView, buyVipDescView, buyVipView, freeCardView,
          purchaseTitleView, recyclerView, rewardVideoView, spaceView, vipLayout);
    }
    // Turns the remembered ID into its resource name, for example ending in id/vip_layout when
    // that view was the missing one, and throws NullPointerException with it.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
