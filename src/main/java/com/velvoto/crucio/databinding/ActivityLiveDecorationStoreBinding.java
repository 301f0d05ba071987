package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.crucio.R;
import unnamed.Logger2;

/**
 * Views of the live decoration store: toolbar with the own-decorations entry, the banner, the
 * category tabs and pager, and the bottom payment bar with the key balance and purchase button.
 */
public final class ActivityLiveDecorationStoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View myDecorationView;

  @NonNull
  public final SimpleDraweeView bannerView;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout paymentLayout;

  @NonNull
  public final TextView rechargeView;

  @NonNull
  public final TextView purchaseButton;

  private ActivityLiveDecorationStoreBinding(@NonNull ConstraintLayout rootView, @NonNull
      MaterialToolbar toolbar, @NonNull View myDecorationView, @NonNull SimpleDraweeView bannerView,
      @NonNull SmartTabLayout tabLayout, @NonNull ViewPager viewPager, @NonNull LinearLayout
      paymentLayout, @NonNull TextView rechargeView, @NonNull TextView purchaseButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.myDecorationView = myDecorationView;
    this.bannerView = bannerView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.paymentLayout = paymentLayout;
    this.rechargeView = rechargeView;
    this.purchaseButton = purchaseButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityLiveDecorationStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLiveDecorationStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live_decoration_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns null after logging the id of the first view that is absent.
   */
  public static ActivityLiveDecorationStoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.my_decoration_view;
      View myDecorationView = ViewBindings.findChildViewById(rootView, id);
      if (myDecorationView == null) {
        break missingId;
      }

      id = R.id.banner_view;
      SimpleDraweeView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.payment_layout;
      LinearLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.recharge_view;
      TextView rechargeView = ViewBindings.findChildViewById(rootView, id);
      if (rechargeView == null) {
        break missingId;
      }

      id = R.id.purchase_button;
      TextView purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      return new ActivityLiveDecorationStoreBinding((ConstraintLayout) rootView, toolbar,
          myDecorationView, bannerView, tabLayout, viewPager, paymentLayout, rechargeView,
          purchaseButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
