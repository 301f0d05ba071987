/*
 * Holds typed references to the views of one screen layout, built in a single pass by bind. bind
 * takes an already inflated root view, looks up each child by id in a fixed order and passes every
 * result to the private constructor. All fields are final and set only there, so a binding is
 * either complete or never created. The first id with no matching child stops the lookups, and
 * bind throws a NullPointerException naming that id's resource; getRoot hands back the root view
 * bind was given, typed as ConstraintLayout.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.msdk.adapter.BaiduMobAds.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;

/**
 * Construction goes only through bind, because the constructor is private and no other factory is
 * declared in the class, so a caller must already have an inflated root before calling bind.
 */
public final class FragmentRoleEditorBinding implements ViewBinding {
  /**
   * The same object bind received as rootView, stored after the cast to ConstraintLayout; getRoot
   * returns it, and every other field was looked up beneath it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Its id is the first one bind checks, so a root lacking this child is reported under this id
   * even if later children are also absent.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * CyveNia comes from the li.etc.skywidget.button package; this field and the other CyveNia
   * fields are only stored by the binding, which adds no behaviour to them.
   */
  @NonNull
  public final CyveNia firstButton;

  /**
   * One of three Fresco SimpleDraweeView fields, with coverView and aiBackgroundImagePreviewView;
   * the binding holds the reference and sets no image on it.
   */
  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final CyveNia secondButton;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final CyveNia thirdButton;

  /**
   * A Material Components MaterialSwitch; bind checks the found view against this type at the
   * assignment, so a layout element of another class fails with ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public final MaterialSwitch toggleSwitch;

  /**
   * Shares the FrameLayout type with frameLayout, so the two are told apart only by the id each is
   * looked up with.
   */
  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final CyveNia fourthButton;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final CyveNia fifthButton;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final CyveNia sixthButton;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final CyveNia seventhButton;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final CyveNia eighthButton;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final CyveNia ninthButton;

  /**
   * Looked up with R.id.content_layout from the R class imported at the top of the file, while the
   * ids from name_edit onward are written as com.velvoto.crucio.R.id constants; both are plain
   * ints to findChildViewById.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * SkyStateButton is a different type from the CyveNia fields, although both come from
   * li.etc.skywidget.button.
   */
  @NonNull
  public final SkyStateButton stateButton;

  @NonNull
  public final CyveNia tenthButton;

  /**
   * Like every field, it is non-null once bind returns, since a null lookup never reaches the
   * constructor.
   */
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final CyveNia eleventhButton;

  @NonNull
  public final CyveNia twelfthButton;

  @NonNull
  public final TextView thirteenthText;

  @NonNull
  public final CyveNia thirteenthButton;

  /**
   * An AndroidX NestedScrollView; the binding records it but sets up no scrolling behaviour.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppStyleButton styleButton;

  /**
   * The binding itself does not install this MaterialToolbar as an action bar.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The only field of an EditText type; the *Input fields below are declared as TextView, so code
   * reaching them through the binding gets only TextView methods unless it casts.
   */
  @NonNull
  public final AppCompatEditText nameEdit;

  /**
   * Shares the AppStyleButton type with styleButton, so swapping the two in the constructor call
   * would still compile.
   */
  @NonNull
  public final AppStyleButton submitButton;

  @NonNull
  public final TextView stateLabel;

  @NonNull
  public final TextView aiBackgroundImageLabel;

  @NonNull
  public final TextView backgroundLabel;

  /**
   * Paired with backgroundLabel; each label and input is looked up under its own id, so either
   * view can be missing alone and is reported individually.
   */
  @NonNull
  public final TextView backgroundInput;

  @NonNull
  public final TextView personalityLabel;

  @NonNull
  public final TextView personalityInput;

  @NonNull
  public final TextView catchphraseLabel;

  @NonNull
  public final TextView catchphraseInput;

  @NonNull
  public final TextView relationshipLabel;

  @NonNull
  public final TextView relationshipInput;

  @NonNull
  public final TextView experienceLabel;

  @NonNull
  public final TextView experienceInput;

  @NonNull
  public final TextView greetingLabel;

  @NonNull
  public final TextView greetingInput;

  @NonNull
  public final TextView roleTypeLabel;

  @NonNull
  public final TextView roleTypeView;

  @NonNull
  public final TextView genderView;

  /**
   * Declared as TextView despite its name, as are descButton and backgroundButton, so the binding
   * exposes only TextView's API for them.
   */
  @NonNull
  public final TextView birthdayButton;

  @NonNull
  public final TextView descButton;

  @NonNull
  public final TextView backgroundButton;

  @NonNull
  public final TextView deleteView;

  /**
   * Unlike genderView, roleTypeView and deleteView, this field is a CyveNia, so TextView methods
   * are not available on it through the binding.
   */
  @NonNull
  public final CyveNia nameView;

  /**
   * Last field set and last id looked up, so it is reported missing only when every earlier child
   * was found.
   */
  @NonNull
  public final SimpleDraweeView aiBackgroundImagePreviewView;

  /**
   * Parameters are positional and many share a type (TextView, CyveNia), so a reordered argument
   * in bind's call still compiles and silently attaches a view to the wrong field.
   */
  private FragmentRoleEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull CyveNia firstButton,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView firstText,
      @NonNull CyveNia secondButton, @NonNull TextView secondText,
      @NonNull CyveNia thirdButton, @NonNull MaterialSwitch toggleSwitch,
      @NonNull FrameLayout secondFrame, @NonNull TextView thirdText,
      @NonNull CyveNia fourthButton, @NonNull TextView fourthText,
      @NonNull CyveNia fifthButton, @NonNull TextView fifthText, @NonNull CyveNia sixthButton,
      @NonNull TextView sixthText, @NonNull CyveNia seventhButton, @NonNull TextView seventhText,
      @NonNull CyveNia eighthButton, @NonNull SimpleDraweeView coverView,
      @NonNull CyveNia ninthButton, @NonNull LinearLayout contentLayout,
      @NonNull SkyStateButton stateButton, @NonNull CyveNia tenthButton,
      @NonNull EmptyView emptyView, @NonNull CyveNia eleventhButton,
      @NonNull CyveNia twelfthButton, @NonNull TextView thirteenthText,
      @NonNull CyveNia thirteenthButton, @NonNull NestedScrollView scrollView,
      @NonNull AppStyleButton styleButton, @NonNull MaterialToolbar toolbar, @NonNull AppCompatEditText nameEdit, @NonNull AppStyleButton submitButton,
      @NonNull TextView stateLabel,
      @NonNull TextView aiBackgroundImageLabel,
      @NonNull TextView backgroundLabel,
      @NonNull TextView backgroundInput,
      @NonNull TextView personalityLabel,
      @NonNull TextView personalityInput,
      @NonNull TextView catchphraseLabel,
      @NonNull TextView catchphraseInput,
      @NonNull TextView relationshipLabel,
      @NonNull TextView relationshipInput,
      @NonNull TextView experienceLabel,
      @NonNull TextView experienceInput,
      @NonNull TextView greetingLabel,
      @NonNull TextView greetingInput,
      @NonNull TextView roleTypeLabel,
      @NonNull TextView roleTypeView,
      @NonNull TextView genderView,
      @NonNull TextView birthdayButton,
      @NonNull TextView descButton,
      @NonNull TextView backgroundButton,
      @NonNull TextView deleteView,
      @NonNull CyveNia nameView,
      @NonNull SimpleDraweeView aiBackgroundImagePreviewView) {
    // The rootView parameter is stored under the name rootLayout, the field getRoot returns.
    this.rootLayout = rootView;
    this.frameLayout = frameLayout;
    this.firstButton = firstButton;
    this.avatarView = avatarView;
    this.firstText = firstText;
    this.secondButton = secondButton;
    this.secondText = secondText;
    this.thirdButton = thirdButton;
    this.toggleSwitch = toggleSwitch;
    this.secondFrame = secondFrame;
    this.thirdText = thirdText;
    this.fourthButton = fourthButton;
    this.fourthText = fourthText;
    this.fifthButton = fifthButton;
    this.fifthText = fifthText;
    this.sixthButton = sixthButton;
    this.sixthText = sixthText;
    this.seventhButton = seventhButton;
    this.seventhText = seventhText;
    this.eighthButton = eighthButton;
    this.coverView = coverView;
    this.ninthButton = ninthButton;
    this.contentLayout = contentLayout;
    this.stateButton = stateButton;
    this.tenthButton = tenthButton;
    this.emptyView = emptyView;
    this.eleventhButton = eleventhButton;
    this.twelfthButton = twelfthButton;
    this.thirteenthText = thirteenthText;
    this.thirteenthButton = thirteenthButton;
    this.scrollView = scrollView;
    this.styleButton = styleButton;
    this.toolbar = toolbar;
    this.nameEdit = nameEdit;
    this.submitButton = submitButton;
    this.stateLabel = stateLabel;
    this.aiBackgroundImageLabel = aiBackgroundImageLabel;
    this.backgroundLabel = backgroundLabel;
    this.backgroundInput = backgroundInput;
    this.personalityLabel = personalityLabel;
    this.personalityInput = personalityInput;
    this.catchphraseLabel = catchphraseLabel;
    this.catchphraseInput = catchphraseInput;
    this.relationshipLabel = relationshipLabel;
    this.relationshipInput = relationshipInput;
    this.experienceLabel = experienceLabel;
    this.experienceInput = experienceInput;
    this.greetingLabel = greetingLabel;
    this.greetingInput = greetingInput;
    this.roleTypeLabel = roleTypeLabel;
    this.roleTypeView = roleTypeView;
    this.genderView = genderView;
    this.birthdayButton = birthdayButton;
    this.descButton = descButton;
    this.backgroundButton = backgroundButton;
    this.deleteView = deleteView;
    this.nameView = nameView;
    this.aiBackgroundImagePreviewView = aiBackgroundImagePreviewView;
  }

  /**
   * Narrows ViewBinding.getRoot's return type to ConstraintLayout, so callers get layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Builds the binding only if every lookup finds a view. For example, if the third lookup returns
   * null, the first two results are discarded, id still holds the third id, and control jumps to
   * the throw at the end.
   */
  @NonNull
  public static FragmentRoleEditorBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed and can name it in the exception.
    int id;
    // Each break leaves this block and skips the return, landing on the exception code after it;
    // the only normal exit is the return.
    missingId: {
      id = 2131361933;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment; null means no view with this id was found under rootView.
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131361934;
      CyveNia firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131361935;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131361936;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131361937;
      CyveNia secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131361941;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131361942;
      CyveNia thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = 2131361945;
      MaterialSwitch toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = 2131361947;
      FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      id = 2131361948;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131361949;
      CyveNia fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = 2131361950;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131361951;
      CyveNia fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = 2131361956;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = 2131361957;
      CyveNia sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = 2131361958;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = 2131361959;
      CyveNia seventhButton = ViewBindings.findChildViewById(rootView, id);
      if (seventhButton == null) {
        break missingId;
      }

      id = 2131361960;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = 2131361961;
      CyveNia eighthButton = ViewBindings.findChildViewById(rootView, id);
      if (eighthButton == null) {
        break missingId;
      }

      // The lookups need not follow numeric order; what matters is that each assignment to id
      // comes right before its own lookup, so a failure reports the right view.
      id = 2131362102;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = 2131362290;
      CyveNia ninthButton = ViewBindings.findChildViewById(rootView, id);
      if (ninthButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362590;
      SkyStateButton stateButton = ViewBindings.findChildViewById(rootView, id);
      if (stateButton == null) {
        break missingId;
      }

      id = 2131362601;
      CyveNia tenthButton = ViewBindings.findChildViewById(rootView, id);
      if (tenthButton == null) {
        break missingId;
      }

      id = 2131362833;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131362962;
      CyveNia eleventhButton = ViewBindings.findChildViewById(rootView, id);
      if (eleventhButton == null) {
        break missingId;
      }

      id = 2131364141;
      CyveNia twelfthButton = ViewBindings.findChildViewById(rootView, id);
      if (twelfthButton == null) {
        break missingId;
      }

      id = 2131364691;
      TextView thirteenthText = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthText == null) {
        break missingId;
      }

      // thirteenthText and thirteenthButton are looked up one after the other, yet each has its
      // own null check, so the message tells which of the two is absent.
      id = 2131364692;
      CyveNia thirteenthButton = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthButton == null) {
        break missingId;
      }

      id = 2131364724;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131365112;
      AppStyleButton styleButton = ViewBindings.findChildViewById(rootView, id);
      if (styleButton == null) {
        break missingId;
      }

      id = 2131365200;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // From here on ids are written with the full com.velvoto.crucio.R name, because the simple
      // name R in this file refers to the imported class from another package.
      id = com.velvoto.crucio.R.id.name_edit;
      AppCompatEditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.submit_button;
      AppStyleButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.state_label;
      TextView stateLabel = ViewBindings.findChildViewById(rootView, id);
      if (stateLabel == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.ai_background_image_label;
      TextView aiBackgroundImageLabel = ViewBindings.findChildViewById(rootView, id);
      if (aiBackgroundImageLabel == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.background_label;
      TextView backgroundLabel = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLabel == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.background_input;
      TextView backgroundInput = ViewBindings.findChildViewById(rootView, id);
      if (backgroundInput == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.personality_label;
      TextView personalityLabel = ViewBindings.findChildViewById(rootView, id);
      if (personalityLabel == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.personality_input;
      TextView personalityInput = ViewBindings.findChildViewById(rootView, id);
      if (personalityInput == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.catchphrase_label;
      TextView catchphraseLabel = ViewBindings.findChildViewById(rootView, id);
      if (catchphraseLabel == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.catchphrase_input;
      TextView catchphraseInput = ViewBindings.findChildViewById(rootView, id);
      if (catchphraseInput == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.relationship_label;
      TextView relationshipLabel = ViewBindings.findChildViewById(rootView, id);
      if (relationshipLabel == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.relationship_input;
      TextView relationshipInput = ViewBindings.findChildViewById(rootView, id);
      if (relationshipInput == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.experience_label;
      TextView experienceLabel = ViewBindings.findChildViewById(rootView, id);
      if (experienceLabel == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.experience_input;
      TextView experienceInput = ViewBindings.findChildViewById(rootView, id);
      if (experienceInput == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.greeting_label;
      TextView greetingLabel = ViewBindings.findChildViewById(rootView, id);
      if (greetingLabel == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.greeting_input;
      TextView greetingInput = ViewBindings.findChildViewById(rootView, id);
      if (greetingInput == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.role_type_label;
      TextView roleTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (roleTypeLabel == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.role_type_view;
      TextView roleTypeView = ViewBindings.findChildViewById(rootView, id);
      if (roleTypeView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.gender_view;
      TextView genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.birthday_button;
      TextView birthdayButton = ViewBindings.findChildViewById(rootView, id);
      if (birthdayButton == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.desc_button;
      TextView descButton = ViewBindings.findChildViewById(rootView, id);
      if (descButton == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.background_button;
      TextView backgroundButton = ViewBindings.findChildViewById(rootView, id);
      if (backgroundButton == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.delete_view;
      TextView deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.name_view;
      CyveNia nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.ai_background_image_preview_view;
      SimpleDraweeView aiBackgroundImagePreviewView = ViewBindings.findChildViewById(rootView, id);
      if (aiBackgroundImagePreviewView == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new FragmentRoleEditorBinding((ConstraintLayout) rootView, frameLayout, firstButton,
          avatarView, firstText, secondButton, secondText, thirdButton, toggleSwitch, secondFrame,
          thirdText, fourthButton, fourthText, fifthButton, fifthText, sixthButton, sixthText,
          seventhButton, seventhText, eighthButton, coverView, ninthButton, contentLayout,
          stateButton, tenthButton, emptyView, eleventhButton, twelfthButton, thirteenthText,
          thirteenthButton, scrollView, styleButton, toolbar, nameEdit, submitButton,
          stateLabel, aiBackgroundImageLabel, backgroundLabel, backgroundInput,
          personalityLabel, personalityInput, catchphraseLabel, catchphraseInput,
          relationshipLabel, relationshipInput, experienceLabel, experienceInput,
          greetingLabel, greetingInput, roleTypeLabel, roleTypeView, genderView,
          birthdayButton, descButton, backgroundButton, deleteView, nameView,
          aiBackgroundImagePreviewView);
    }
    // Reached only through a break; getResourceName turns the failing id into its
    // package:type/entry name for the message. The local missingId does not clash with the label,
    // because Java keeps labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller that wants to handle a missing view must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
