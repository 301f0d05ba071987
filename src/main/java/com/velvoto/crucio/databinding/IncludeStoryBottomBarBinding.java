/*
 * Binds a reading bottom bar whose root is a StoryBottomBarContainer: bind looks up thirty
 * required child ids under that root in a fixed order, stopping and returning null at the first
 * one it cannot find after logging its resource name through Logger2.i. Two of the children are
 * included layouts; for each, bind first checks the included view exists and then hands it to that
 * layout's own bind, storing the returned nested binding in a field. On success the private
 * constructor stores the views and both nested bindings in public final fields, and the getters
 * below add alternative names for some of them.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.story.StoryBottomBarContainer;

import com.velvoto.crucio.view.widget.like.LikeV5AnimatedView;
import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeStoryBottomBarBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to StoryBottomBarContainer; callers get that container type
   * through this field, whereas getRoot is typed as View.
   */
  @NonNull
  public final StoryBottomBarContainer root;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FrameLayout chapterLayout;

  /**
   * The chapter, color theme, month ticket and reread entries each have a FrameLayout, a
   * SkyStateButton and an AppCompatImageView, each looked up by its own id, so all three must
   * exist for bind to succeed.
   */
  @NonNull
  public final SkyStateButton chapterTextView;

  @NonNull
  public final AppCompatImageView chapterView;

  @NonNull
  public final FrameLayout colorThemeLayout;

  @NonNull
  public final SkyStateButton colorThemeTextView;

  @NonNull
  public final AppCompatImageView colorThemeView;

  /**
   * Nested binding built from the include_ai_chat_layout view; its fields are the children found
   * inside that view, not under this root directly.
   */
  @NonNull
  public final IncludeStoryBottomAiChatLayoutBinding includeAiChatLayout;

  /**
   * Nested binding of the include_color_theme_layout view, built by
   * IncludeStoryBottomColorTheme2Binding.bind.
   */
  @NonNull
  public final IncludeStoryBottomColorTheme2Binding includeColorThemeLayout;

  @NonNull
  public final FrameLayout monthTicketLayout;

  @NonNull
  public final SkyStateButton monthTicketTextView;

  @NonNull
  public final AppCompatImageView monthTicketView;

  @NonNull
  public final FrameLayout rereadLayout;

  @NonNull
  public final SkyStateButton rereadTextView;

  @NonNull
  public final AppCompatImageView rereadView;

  /**
   * videoHighlightButton is a FrameLayout, and the count view is a plain TextView rather than a
   * SkyStateButton like the other labels.
   */
  @NonNull
  public final FrameLayout videoHighlightButton;

  @NonNull
  public final TextView videoHighlightCountView;

  @NonNull
  public final SkyStateButton videoHighlightTextView;

  @NonNull
  public final LikeV5AnimatedView likeView;

  /**
   * catalogView, settingView, shareView and inputView are plain View fields, so their layouts may
   * use any view class; bind only checks they exist.
   */
  @NonNull
  public final View catalogView;

  @NonNull
  public final View settingView;

  @NonNull
  public final View shareView;

  @NonNull
  public final View inputView;

  @NonNull
  public final SkyStateButton catalogTextView;

  /**
   * downloadLayout and readModeLayout are typed View, while their icon fields are ImageView and
   * their labels SkyStateButton.
   */
  @NonNull
  public final View downloadLayout;

  @NonNull
  public final ImageView downloadIconView;

  @NonNull
  public final SkyStateButton downloadTextView;

  @NonNull
  public final View readModeLayout;

  @NonNull
  public final ImageView readModeIconView;

  @NonNull
  public final SkyStateButton readModeTextView;

  /**
   * Private and called only from bind below; the thirty-one arguments are positional and many
   * share a type (SkyStateButton, FrameLayout, View), so a reorder in either place compiles but
   * puts views in the wrong fields.
   */
  private IncludeStoryBottomBarBinding(@NonNull StoryBottomBarContainer root,
      @NonNull LinearLayout bottomBar, @NonNull FrameLayout chapterLayout,
      @NonNull SkyStateButton chapterTextView, @NonNull AppCompatImageView chapterView,
      @NonNull FrameLayout colorThemeLayout, @NonNull SkyStateButton colorThemeTextView,
      @NonNull AppCompatImageView colorThemeView,
      @NonNull IncludeStoryBottomAiChatLayoutBinding includeAiChatLayout,
      @NonNull IncludeStoryBottomColorTheme2Binding includeColorThemeLayout,
      @NonNull FrameLayout monthTicketLayout, @NonNull SkyStateButton monthTicketTextView,
      @NonNull AppCompatImageView monthTicketView, @NonNull FrameLayout rereadLayout,
      @NonNull SkyStateButton rereadTextView, @NonNull AppCompatImageView rereadView,
      @NonNull FrameLayout videoHighlightButton, @NonNull TextView videoHighlightCountView,
      @NonNull SkyStateButton videoHighlightTextView, @NonNull LikeV5AnimatedView likeView, @NonNull View catalogView, @NonNull View settingView, @NonNull View shareView, @NonNull View inputView, @NonNull SkyStateButton catalogTextView, @NonNull View downloadLayout, @NonNull ImageView downloadIconView, @NonNull SkyStateButton downloadTextView, @NonNull View readModeLayout, @NonNull ImageView readModeIconView, @NonNull SkyStateButton readModeTextView) {
    this.root = root;
    this.bottomBar = bottomBar;
    this.chapterLayout = chapterLayout;
    this.chapterTextView = chapterTextView;
    this.chapterView = chapterView;
    this.colorThemeLayout = colorThemeLayout;
    this.colorThemeTextView = colorThemeTextView;
    this.colorThemeView = colorThemeView;
    this.includeAiChatLayout = includeAiChatLayout;
    this.includeColorThemeLayout = includeColorThemeLayout;
    this.monthTicketLayout = monthTicketLayout;
    this.monthTicketTextView = monthTicketTextView;
    this.monthTicketView = monthTicketView;
    this.rereadLayout = rereadLayout;
    this.rereadTextView = rereadTextView;
    this.rereadView = rereadView;
    this.videoHighlightButton = videoHighlightButton;
    this.videoHighlightCountView = videoHighlightCountView;
    this.videoHighlightTextView = videoHighlightTextView;
    this.likeView = likeView;
    this.catalogView = catalogView;
    this.settingView = settingView;
    this.shareView = shareView;
    this.inputView = inputView;
    this.catalogTextView = catalogTextView;
    this.downloadLayout = downloadLayout;
    this.downloadIconView = downloadIconView;
    this.downloadTextView = downloadTextView;
    this.readModeLayout = readModeLayout;
    this.readModeIconView = readModeIconView;
    this.readModeTextView = readModeTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Typed as View by the ViewBinding interface, although the stored object is the
    // StoryBottomBarContainer.
    return root;
  }

  public static IncludeStoryBottomBarBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing and returns null.
    int id;
    // Each lookup assigns id first, so the shared error path below reports exactly the id that
    // failed; with bottom_bar and chapter_layout present but chapter_text_view absent, id is
    // R.id.chapter_text_view and the remaining twenty-seven lookups never run.
    missingId: {
      // findChildViewById searches the views inside rootView rather than rootView itself, so every
      // id here must be on a descendant.
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.chapter_layout;
      FrameLayout chapterLayout = ViewBindings.findChildViewById(rootView, id);
      if (chapterLayout == null) {
        break missingId;
      }

      id = R.id.chapter_text_view;
      SkyStateButton chapterTextView = ViewBindings.findChildViewById(rootView, id);
      if (chapterTextView == null) {
        break missingId;
      }

      id = R.id.chapter_view;
      AppCompatImageView chapterView = ViewBindings.findChildViewById(rootView, id);
      if (chapterView == null) {
        break missingId;
      }

      id = R.id.color_theme_layout;
      FrameLayout colorThemeLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorThemeLayout == null) {
        break missingId;
      }

      id = R.id.color_theme_text_view;
      SkyStateButton colorThemeTextView = ViewBindings.findChildViewById(rootView, id);
      if (colorThemeTextView == null) {
        break missingId;
      }

      id = R.id.color_theme_view;
      AppCompatImageView colorThemeView = ViewBindings.findChildViewById(rootView, id);
      if (colorThemeView == null) {
        break missingId;
      }

      // The included layout is first found as a plain View so its absence takes the same error
      // path as any other missing id.
      id = R.id.include_ai_chat_layout;
      View includeAiChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeAiChatLayout == null) {
        break missingId;
      }
      // Only runs once the included view exists; IncludeStoryBottomAiChatLayoutBinding.bind then
      // looks up its ten children inside that view and casts it to FrameLayout, so the include
      // must be a FrameLayout.
      IncludeStoryBottomAiChatLayoutBinding binding_includeAiChatLayout = IncludeStoryBottomAiChatLayoutBinding.bind(includeAiChatLayout);

      id = R.id.include_color_theme_layout;
      View includeColorThemeLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeColorThemeLayout == null) {
        break missingId;
      }
      // Same pattern for the color theme include: existence is checked just above, and the
      // included view is then bound by its own binding class.
      IncludeStoryBottomColorTheme2Binding binding_includeColorThemeLayout = IncludeStoryBottomColorTheme2Binding.bind(includeColorThemeLayout);

      id = R.id.month_ticket_layout;
      FrameLayout monthTicketLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketLayout == null) {
        break missingId;
      }

      id = R.id.month_ticket_text_view;
      SkyStateButton monthTicketTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketTextView == null) {
        break missingId;
      }

      id = R.id.month_ticket_view;
      AppCompatImageView monthTicketView = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketView == null) {
        break missingId;
      }

      id = R.id.reread_layout;
      FrameLayout rereadLayout = ViewBindings.findChildViewById(rootView, id);
      if (rereadLayout == null) {
        break missingId;
      }

      id = R.id.reread_text_view;
      SkyStateButton rereadTextView = ViewBindings.findChildViewById(rootView, id);
      if (rereadTextView == null) {
        break missingId;
      }

      id = R.id.reread_view;
      AppCompatImageView rereadView = ViewBindings.findChildViewById(rootView, id);
      if (rereadView == null) {
        break missingId;
      }

      id = R.id.video_highlight_button;
      FrameLayout videoHighlightButton = ViewBindings.findChildViewById(rootView, id);
      if (videoHighlightButton == null) {
        break missingId;
      }

      id = R.id.video_highlight_count_view;
      TextView videoHighlightCountView = ViewBindings.findChildViewById(rootView, id);
      if (videoHighlightCountView == null) {
        break missingId;
      }

      id = R.id.video_highlight_text_view;
      SkyStateButton videoHighlightTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoHighlightTextView == null) {
        break missingId;
      }

      // The generic lookup is cast to the variable's type, here LikeV5AnimatedView, so a view of
      // another class under like_view throws ClassCastException instead of taking the error path.
      id = R.id.like_view;
      LikeV5AnimatedView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.catalog_view;
      View catalogView = ViewBindings.findChildViewById(rootView, id);
      if (catalogView == null) {
        break missingId;
      }

      id = R.id.setting_view;
      View settingView = ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
        break missingId;
      }

      id = R.id.share_view;
      View shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.input_view;
      View inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.catalog_text_view;
      SkyStateButton catalogTextView = ViewBindings.findChildViewById(rootView, id);
      if (catalogTextView == null) {
        break missingId;
      }

      id = R.id.download_layout;
      View downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.download_icon_view;
      ImageView downloadIconView = ViewBindings.findChildViewById(rootView, id);
      if (downloadIconView == null) {
        break missingId;
      }

      id = R.id.download_text_view;
      SkyStateButton downloadTextView = ViewBindings.findChildViewById(rootView, id);
      if (downloadTextView == null) {
        break missingId;
      }

      id = R.id.read_mode_layout;
      View readModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (readModeLayout == null) {
        break missingId;
      }

      id = R.id.read_mode_icon_view;
      ImageView readModeIconView = ViewBindings.findChildViewById(rootView, id);
      if (readModeIconView == null) {
        break missingId;
      }

      id = R.id.read_mode_text_view;
      SkyStateButton readModeTextView = ViewBindings.findChildViewById(rootView, id);
      if (readModeTextView == null) {
        break missingId;
      }

      // Reached only after all thirty lookups pass; the root cast throws ClassCastException if the
      // bound view is not a StoryBottomBarContainer.
      return new IncludeStoryBottomBarBinding((StoryBottomBarContainer) rootView, bottomBar,
          chapterLayout, chapterTextView, chapterView, colorThemeLayout, colorThemeTextView,
          colorThemeView, binding_includeAiChatLayout, binding_includeColorThemeLayout,
          monthTicketLayout, monthTicketTextView, monthTicketView, rereadLayout, rereadTextView,
          rereadView, videoHighlightButton, videoHighlightCountView, videoHighlightTextView, likeView, catalogView, settingView, shareView, inputView, catalogTextView, downloadLayout, downloadIconView, downloadTextView, readModeLayout, readModeIconView, readModeTextView);
    }
    // Logs one name even if several ids are missing, since the block stops at the first; the name
    // has the package:type/entry form returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read bottomBar under the name bottomBarLayout. */
  @NonNull
  public LinearLayout getBottomBarLayout() {
    // Same LinearLayout as getBarView and the bottomBar field.
    return bottomBar;
  }

  /** Callers read bottomBar under the name barView. */
  @NonNull
  public LinearLayout getBarView() {
    return bottomBar;
  }

  /** Callers read includeAiChatLayout under the name aiChatLayout. */
  @NonNull
  public IncludeStoryBottomAiChatLayoutBinding getAiChatLayout() {
    // Returns the nested binding itself, so callers reach its views, such as getInputEditText,
    // through this object.
    return includeAiChatLayout;
  }

  /** Callers read chapterView under the name chapterIconView. */
  @NonNull
  public AppCompatImageView getChapterIconView() {
    // Same AppCompatImageView as the chapterView field.
    return chapterView;
  }

  /** Callers read colorThemeView under the name colorThemeIconView. */
  @NonNull
  public AppCompatImageView getColorThemeIconView() {
    return colorThemeView;
  }

  /** Callers read rereadLayout under the name rereadButton. */
  @NonNull
  public FrameLayout getRereadButton() {
    // Returns the FrameLayout found under reread_layout, the same object as the rereadLayout
    // field.
    return rereadLayout;
  }

  /** Callers read colorThemeLayout under the name colorThemeButton. */
  @NonNull
  public FrameLayout getColorThemeButton() {
    // Same FrameLayout as the colorThemeLayout field, distinct from the colorThemeView icon.
    return colorThemeLayout;
  }

  /** Callers read catalogView under the name catalogLayout. */
  @NonNull
  public View getCatalogLayout() {
    // Returns catalogView as a View; it is a separate object from catalogTextView.
    return catalogView;
  }
}
