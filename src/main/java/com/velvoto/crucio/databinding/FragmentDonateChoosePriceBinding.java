/*
 * Holds every view of a card for picking a donation price: author name, avatar and badges, shown
 * through either a single-author or a multi-author layout; three price radio buttons with their
 * RadioGroup; a TextView for choosing another price; a privacy TextView; a row of donor avatars
 * with its caption; and cancel and done controls. The root is a CardLinearLayout, so getRoot hands
 * back that card type rather than a plain View. All references are final and set once by the
 * private constructor, which only stores them.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.theme.button.AppStyleButton;
import com.velvoto.crucio.view.widget.AvatarListLayout2;
import com.velvoto.crucio.view.widget.badgelayout.BadgesLayout;

import li.etc.skywidget.cardlayout.CardLinearLayout;

public final class FragmentDonateChoosePriceBinding implements ViewBinding {
  private final CardLinearLayout root;

  public final TextView authorTextView;

  public final SimpleDraweeView avatarView;

  public final BadgesLayout badgeListView;

  public final AppCompatImageView cancelView;

  public final FrameLayout donateAvatarLayout;

  public final TextView donateAvatarListText;

  public final AvatarListLayout2 donateAvatarListView;

  public final AppStyleButton doneView;

  /**
   * Paired with singleAuthorLayout; both are always stored, and which one is shown is decided by
   * the code that uses this binding, not here.
   */
  public final LinearLayout multiAuthorLayout;

  public final TextView multiAuthorText;

  public final TextView otherPriceView;

  public final AppCompatRadioButton priceRadio1;

  public final AppCompatRadioButton priceRadio2;

  public final AppCompatRadioButton priceRadio3;

  public final TextView privacyView;

  /**
   * Stored apart from priceRadio1 to priceRadio3, so callers can work with the whole group or
   * address one button directly.
   */
  public final RadioGroup radioGroup;

  public final LinearLayout singleAuthorLayout;

  private FragmentDonateChoosePriceBinding(CardLinearLayout root, TextView authorTextView,
      SimpleDraweeView avatarView, BadgesLayout badgeListView, AppCompatImageView cancelView,
      FrameLayout donateAvatarLayout, TextView donateAvatarListText,
      AvatarListLayout2 donateAvatarListView, AppStyleButton doneView,
      LinearLayout multiAuthorLayout, TextView multiAuthorText, TextView otherPriceView,
      AppCompatRadioButton priceRadio1, AppCompatRadioButton priceRadio2,
      AppCompatRadioButton priceRadio3, TextView privacyView, RadioGroup radioGroup,
      LinearLayout singleAuthorLayout) {
    this.root = root;
    this.authorTextView = authorTextView;
    this.avatarView = avatarView;
    this.badgeListView = badgeListView;
    this.cancelView = cancelView;
    this.donateAvatarLayout = donateAvatarLayout;
    this.donateAvatarListText = donateAvatarListText;
    this.donateAvatarListView = donateAvatarListView;
    this.doneView = doneView;
    this.multiAuthorLayout = multiAuthorLayout;
    this.multiAuthorText = multiAuthorText;
    this.otherPriceView = otherPriceView;
    this.priceRadio1 = priceRadio1;
    this.priceRadio2 = priceRadio2;
    this.priceRadio3 = priceRadio3;
    this.privacyView = privacyView;
    this.radioGroup = radioGroup;
    this.singleAuthorLayout = singleAuthorLayout;
  }

  @Override
  public CardLinearLayout getRoot() {
    return this.root;
  }

}
