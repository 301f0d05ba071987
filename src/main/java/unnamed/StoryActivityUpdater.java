/*
 * Restyles and rebinds the views of a StoryActivity when story-screen state changes. The action
 * byte fixed at construction picks one handler. invoke casts its argument to the type that handler
 * expects: a Boolean flag, a ColorTheme, a WindowInsetsCompat or a Uri. Handlers read the view
 * model's storyRepository and drive the toolbar, bottom bar, collection-enter, AI chat and
 * auto-read components plus the activity's own view binding. Theme changes fan out over all those
 * components so they follow one ColorTheme, while inset changes feed both the view model's
 * insetsState and the list padding. Handlers return Unit.INSTANCE, as a Kotlin one-argument
 * function returning Unit does.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.databinding.IncludeStoryAutoReadBinding;
import com.velvoto.crucio.databinding.IncludeStoryBottomAiChatLayoutBinding;
import com.velvoto.crucio.databinding.IncludeStoryBottomBarBinding;
import com.velvoto.crucio.databinding.IncludeStoryBottomColorTheme2Binding;
import com.velvoto.crucio.databinding.IncludeStoryEnterLayoutBinding;
import com.velvoto.crucio.databinding.IncludeStoryToolbar2Binding;
import com.velvoto.crucio.ui.base.BaseContract$ComponentBinding;
import com.velvoto.crucio.feature.crop.CropConfig;
import com.velvoto.crucio.feature.crop.CropPictureRequest;
import com.velvoto.crucio.feature.story.story.StoryActivity;
import com.velvoto.crucio.feature.story.story.StoryViewModel;
import com.velvoto.crucio.feature.story.story.component.CollectionEnterComponent;
import com.velvoto.crucio.feature.story.story.component.StoryBottomBarColorTheme2Component;
import com.velvoto.crucio.feature.story.story.component.StoryBottomBarComponent;
import com.velvoto.crucio.feature.story.story.data.StoryDataRepository;
import com.velvoto.crucio.feature.story.story.tools.ColorTheme;
import com.velvoto.crucio.feature.story.story.tools.StoryResource2;
import com.velvoto.crucio.ui.recyclerview.StoryRecyclerView;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import li.etc.skywidget.button.SkyStateThemeButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardLinearLayout;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

// Observers of the story screen; the action id selects which state change is handled.
public final class StoryActivityUpdater implements Function1 {
    /**
     * Selects the branch taken in invoke. Values 0 through 7 have their own case, and any other
     * value falls to the crop-launch default.
     */
    public final byte action;
    /**
     * Activity whose views, components and view model every handler reads and updates. Since
     * handlers touch Android views, calls belong on the thread that owns those views.
     */
    public final StoryActivity activity;

    /**
     * The same class backs several observers. The caller fixes which one by the action byte, and
     * the pairing cannot change later because both fields are final.
     */
    public StoryActivityUpdater(StoryActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // obj is cast inside each case, so an instance must only receive the type its action
        // expects. A mismatch throws ClassCastException, and a null Boolean in case 2 throws
        // NullPointerException when it is unboxed.
        StoryActivity storyActivity = this.activity;
        switch (this.action) {
            case 0: {
                Boolean isGrouped = (Boolean) obj;
                BaseContract$ComponentBinding toolbar = storyActivity.getToolbarComponent();
                // The flag argument is not consulted. The close button depends only on whether the
                // current story's collection is standalone: not standalone gives VISIBLE (0),
                // standalone gives GONE (8).
                boolean isStandalone = storyActivity.getViewModel().storyRepository.getCurrentStory().collection.isStandalone;
                View storyToolbarClose = ((IncludeStoryToolbar2Binding) toolbar.binding).storyToolbarClose;
                storyToolbarClose.setVisibility(!isStandalone ? 0 : 8);
                // Called with false after the close button's visibility is set, so the refresh
                // sees the updated button.
                storyActivity.refreshToolbar(false);
                return Unit.INSTANCE;
            }
            // Rebinds the toolbar text, bottom-bar buttons, color-theme panel and progress bar for
            // the current story. The story is read from the repository once and every decision
            // below uses that same object.
            case 1: {
                Boolean bool = (Boolean) obj;
                StoryComposite storyComposite = storyActivity.getViewModel().storyRepository.getCurrentStory();
                BaseContract$ComponentBinding toolbar = storyActivity.getToolbarComponent();
                ((IncludeStoryToolbar2Binding) toolbar.binding).storyToolbarCollectionName.setText(storyComposite.getCollection().getName());
                boolean isShortText = storyComposite.isShortText();
                // Short-text stories hide the title line entirely (GONE) instead of leaving an
                // empty one. Other stories show it and fill it with the full title.
                if (isShortText) {
                    View storyToolbarTitle = ((IncludeStoryToolbar2Binding) toolbar.binding).storyToolbarTitle;
                    storyToolbarTitle.setVisibility(8);
                } else {
                    View storyToolbarTitle = ((IncludeStoryToolbar2Binding) toolbar.binding).storyToolbarTitle;
                    storyToolbarTitle.setVisibility(0);
                    ((IncludeStoryToolbar2Binding) toolbar.binding).storyToolbarTitle.setText(storyComposite.getFullTitle());
                }
                StoryBottomBarComponent bottomBar = storyActivity.getBottomBarComponent();
                View debugBottomWrapper = ((IncludeStoryBottomBarBinding) bottomBar.binding).debugBottomWrapper;
                // The bottom wrapper shows for every story kind except short text, while the like
                // button shows only when isText holds. The two visibilities are decided
                // independently of each other.
                debugBottomWrapper.setVisibility(!storyComposite.isShortText() ? 0 : 8);
                View debugBottomVoteLike = ((IncludeStoryBottomBarBinding) bottomBar.binding).debugBottomVoteLike;
                debugBottomVoteLike.setVisibility(storyComposite.isText() ? 0 : 8);
                StoryBottomBarColorTheme2Component colorThemeComponent = bottomBar.getColorThemeComponent();
                // showOptions starts true and becomes false for long or short text. That single
                // flag gates the long-background, short theme, song typeface and paragraph spacing
                // buttons together.
                boolean showOptions = true;
                if (storyComposite.isLongText() || storyComposite.isShortText()) {
                    showOptions = false;
                }
                View buttonBackgroundLongFirst = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).buttonBackgroundLongFirst;
                buttonBackgroundLongFirst.setVisibility(showOptions ? 0 : 8);
                View colorThemeShortButton = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeShortButton;
                colorThemeShortButton.setVisibility(showOptions ? 0 : 8);
                // refreshSelectedState runs between the visibility toggles. Keep it after the two
                // theme-option buttons change so it sees their new visibility.
                colorThemeComponent.refreshSelectedState();
                View buttonTypefaceSong = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).buttonTypefaceSong;
                buttonTypefaceSong.setVisibility(showOptions ? 0 : 8);
                View buttonParagraphSpacing = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).buttonParagraphSpacing;
                buttonParagraphSpacing.setVisibility(showOptions ? 0 : 8);
                // AI chat visibility comes from the bottom bar's own canShowAiChat check, and
                // false is passed through as the second argument.
                bottomBar.getAiChatComponent().setVisible(bottomBar.canShowAiChat(), false);
                int totalCount = storyComposite.getStory().totalCount;
                // The progress bar's maximum becomes the story's totalCount, so later progress
                // values are measured against it. For example, totalCount 40 makes progress 10 a
                // quarter full.
                storyActivity.getViewBinding().storyProgressBar.setMax(totalCount);
                return Unit.INSTANCE;
            }
            case 2: {
                Boolean shouldScroll = (Boolean) obj;
                // A detail-open event is dispatched only when the flag is true and the repository
                // still reports a pending read log. A false flag or no pending log sends nothing.
                if (shouldScroll && storyActivity.getViewModel().storyRepository.isReadLogPending) {
                    storyActivity.getViewModel().dispatchEvent(new StoryDetailAction.OpenDetail(null, true, 1, null));
                }
                // The collection-enter component is obtained through getValue, and both branches
                // below act on its wrapper view.
                BaseContract$ComponentBinding collectionEnter = (CollectionEnterComponent) storyActivity.collectionEnterComponent.getValue();
                // When the flag is false, any running animation on the wrapper is cancelled first.
                // Alpha is then reset to 1 and the view made VISIBLE, so a half-finished fade-out
                // cannot leave it partly transparent or hidden.
                if (!shouldScroll) {
                    View rootView = ((IncludeStoryEnterLayoutBinding) collectionEnter.binding).collectionEnterWrapper;
                    rootView.animate().cancel();
                    rootView.setAlpha(1.0f);
                    rootView.setVisibility(0);
                } else {
                    ConstraintLayout collectionEnterWrapper = ((IncludeStoryEnterLayoutBinding) collectionEnter.binding).collectionEnterWrapper;
                    // When the flag is true, the wrapper fades out through ViewUtils2.fadeOut with
                    // no callback and 2 as the last argument.
                    ViewUtils2.fadeOut(collectionEnterWrapper, null, 2);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Boolean bool2 = (Boolean) obj;
                // storyExtra may be null, and the check below tests it before its image is read.
                StoryExtra storyExtra = storyActivity.getViewModel().storyRepository.storyExtra;
                // The banner appears only when the story has no audio and an extra exists.
                // Otherwise it is deactivated, hidden and its click listener removed, so a hidden
                // banner keeps no stale handler.
                if (!storyActivity.getViewModel().storyRepository.hasAudio && storyExtra != null) {
                    // The banner URL is built from the extra image's uuid at the activity's
                    // bannerImageWidth.
                    storyActivity.getViewBinding().storyTopBannerImage
                            .setImageURI(ApiUrl.Image.buildUrlOn(ApiUrl.Image.INSTANCE, storyExtra.image.uuid, storyActivity.bannerImageWidth));
                    View storyTopBannerWrapper = storyActivity.getViewBinding().storyTopBannerWrapper;
                    // Alpha, activated state and visibility are all reset here, so a banner that
                    // was earlier faded or deactivated comes back fully shown.
                    storyTopBannerWrapper.setAlpha(1.0f);
                    storyTopBannerWrapper.setActivated(true);
                    storyTopBannerWrapper.setVisibility(0);
                    // Clicks go through ItemClickListener3 with action 19, which is given both the
                    // extra and the activity.
                    storyTopBannerWrapper.setOnClickListener(new ItemClickListener3(storyExtra, storyActivity, (byte) 19));
                } else {
                    View storyTopBannerWrapper = storyActivity.getViewBinding().storyTopBannerWrapper;
                    storyTopBannerWrapper.setActivated(false);
                    storyTopBannerWrapper.setVisibility(8);
                    storyTopBannerWrapper.setOnClickListener(null);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Boolean show = (Boolean) obj;
                // Only the DEFAULT style takes the story's own background. Every other style
                // leaves the tool state untouched in this handler.
                if (storyActivity.getViewModel().getToolState().style == StoryResource2.Style.DEFAULT) {
                    StoryViewModel storyViewModel = storyActivity.getViewModel();
                    ColorTheme colorTheme = storyActivity.getViewModel().getToolState();
                    StoryDataRepository storyDataRepository = storyActivity.getViewModel().storyRepository;
                    // The tool state is replaced by a copy whose background combines the current
                    // story's backgroundUuid with the repository's authorUuid. The view model is
                    // passed to updateTool explicitly.
                    StoryViewModel.updateTool(storyViewModel,
                            colorTheme.withBackground(storyDataRepository.getCurrentStory().story.backgroundUuid, storyDataRepository.authorUuid));
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Boolean bool3 = (Boolean) obj;
                BaseContract$ComponentBinding bottomBar = storyActivity.getBottomBarComponent();
                // wordCount drives a badge. Zero or less hides it, up to 999 shows the number, and
                // anything above caps the text: 1200 displays "999+", while 42 displays "42".
                int count = storyActivity.getViewModel().storyRepository.wordCount;
                View debugBottomCount = ((IncludeStoryBottomBarBinding) bottomBar.binding).debugBottomCount;
                debugBottomCount.setVisibility(count > 0 ? 0 : 8);
                ((IncludeStoryBottomBarBinding) bottomBar.binding).debugBottomCount.setText(count > 999 ? "999+" : String.valueOf(count));
                return Unit.INSTANCE;
            }
            case 6: {
                // Applies one ColorTheme across the toolbar, screen background, collection-enter
                // panel, bottom bar, color-theme panel, AI chat and auto-read panel. Every color
                // below derives from this state or from day/night resources.
                ColorTheme state = (ColorTheme) obj;
                BaseContract$ComponentBinding toolbar = storyActivity.getToolbarComponent();
                // isNightUiActive and style are read once and reused by the content color,
                // background image, overlay, selection indicator and card choices below.
                boolean isNightUiActive = state.isNightUiActive;
                StoryResource2.Style style = state.style;
                Context context = ((IncludeStoryToolbar2Binding) toolbar.binding).getRoot().getContext();
                int color = StoryResource2.ToolbarColors.getBackgroundColor(context, state);
                boolean isColorful = state.isColorful;
                int contentColor;
                // Colorful themes choose light or dark content from the theme's own isDark flag,
                // and other themes from night UI. Light content is opaque white (-1, 0xFFFFFFFF)
                // and dark content is opaque black (-16777216, 0xFF000000).
                if (isColorful ? state.isDark : isNightUiActive) {
                    contentColor = -1;
                } else {
                    contentColor = -16777216;
                }
                if (isColorful) {
                    View root = ((IncludeStoryToolbar2Binding) toolbar.binding).getRoot();
                    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                    // GradientDrawable spaces these four colors evenly from top to bottom. The
                    // toolbar is therefore solid for the first two thirds and fades to transparent
                    // at its bottom edge, while plain themes get a flat color.
                    int[] colors = {color, color, color, 0};
                    root.setBackground(new GradientDrawable(orientation, colors));
                } else {
                    ((IncludeStoryToolbar2Binding) toolbar.binding).getRoot().setBackgroundColor(color);
                }
                // The back arrow uses the content color at full strength, unlike the dimmed text
                // and icons set below.
                ImageViewCompat.setImageTintList(((IncludeStoryToolbar2Binding) toolbar.binding).storyToolbarBack, ColorStateList.valueOf(contentColor));
                if (isColorful) {
                    // Colorful themes keep full-strength text and add a 1px shadow with no offset,
                    // using the theme's shadow color, on both the collection name and the title.
                    TextView collectionName = ((IncludeStoryToolbar2Binding) toolbar.binding).storyToolbarCollectionName;
                    collectionName.setTextColor(contentColor);
                    collectionName.setShadowLayer(1.0f, 0.0f, 0.0f, StoryResource2.ToolbarColors.getShadowColor(state));
                    TextView storyToolbarTitle = ((IncludeStoryToolbar2Binding) toolbar.binding).storyToolbarTitle;
                    storyToolbarTitle.setTextColor(contentColor);
                    storyToolbarTitle.setShadowLayer(1.0f, 0.0f, 0.0f, StoryResource2.ToolbarColors.getShadowColor(state));
                } else {
                    // Plain themes dim the text through alpha instead: the collection name at
                    // 229/255 (about 90%) and the title at 102/255 (40%). The shadow color 0 is
                    // fully transparent, which clears any shadow left by a previous colorful
                    // theme.
                    TextView collectionName = ((IncludeStoryToolbar2Binding) toolbar.binding).storyToolbarCollectionName;
                    collectionName.setTextColor(ColorUtils.setAlphaComponent(contentColor, 229));
                    collectionName.setShadowLayer(1.0f, 0.0f, 0.0f, 0);
                    TextView storyToolbarTitle = ((IncludeStoryToolbar2Binding) toolbar.binding).storyToolbarTitle;
                    storyToolbarTitle.setTextColor(ColorUtils.setAlphaComponent(contentColor, 102));
                    storyToolbarTitle.setShadowLayer(1.0f, 0.0f, 0.0f, 0);
                }
                // The avatar tint is the content color at alpha 102 (40%), matching the plain
                // title.
                ImageViewCompat.setImageTintList(((IncludeStoryToolbar2Binding) toolbar.binding).storyToolbarAvatar,
                        ColorStateList.valueOf(ColorUtils.setAlphaComponent(contentColor, 102)));
                // The same borderless background resource goes on the back, share, report and
                // close buttons, each fetched with its own getDrawable call.
                int borderlessIcon = com.velvoto.theme.R.drawable.theme_bg_button_borderless_icon;
                View storyToolbarBack = ((IncludeStoryToolbar2Binding) toolbar.binding).storyToolbarBack;
                storyToolbarBack.setBackground(ContextCompat.getDrawable(((IncludeStoryToolbar2Binding) toolbar.binding).getRoot().getContext(),
                        borderlessIcon));
                View storyToolbarShare = ((IncludeStoryToolbar2Binding) toolbar.binding).storyToolbarShare;
                storyToolbarShare.setBackground(ContextCompat.getDrawable(((IncludeStoryToolbar2Binding) toolbar.binding).getRoot().getContext(),
                        borderlessIcon));
                View storyToolbarReport = ((IncludeStoryToolbar2Binding) toolbar.binding).storyToolbarReport;
                storyToolbarReport.setBackground(ContextCompat.getDrawable(((IncludeStoryToolbar2Binding) toolbar.binding).getRoot().getContext(),
                        borderlessIcon));
                View storyToolbarClose = ((IncludeStoryToolbar2Binding) toolbar.binding).storyToolbarClose;
                storyToolbarClose.setBackground(ContextCompat.getDrawable(((IncludeStoryToolbar2Binding) toolbar.binding).getRoot().getContext(),
                        borderlessIcon));
                // Close, share and report share one tint: the content color at alpha 204 (80%).
                // For example, white content becomes 0xCCFFFFFF.
                ColorStateList iconTint = ColorStateList.valueOf(ColorUtils.setAlphaComponent(contentColor, 204));
                ImageViewCompat.setImageTintList(((IncludeStoryToolbar2Binding) toolbar.binding).storyToolbarClose, iconTint);
                ImageViewCompat.setImageTintList(((IncludeStoryToolbar2Binding) toolbar.binding).storyToolbarShare, iconTint);
                ImageViewCompat.setImageTintList(((IncludeStoryToolbar2Binding) toolbar.binding).storyToolbarReport, iconTint);
                // Layer 1 of the close image's hierarchy is replaced with the share-border icon,
                // tinted with the same icon tint so it matches the other toolbar icons.
                DraweeHierarchy hierarchy = ((IncludeStoryToolbar2Binding) toolbar.binding).storyToolbarCloseImage.getHierarchy();
                Drawable shareIcon = ContextCompat.getDrawable(((IncludeStoryToolbar2Binding) toolbar.binding).getRoot().getContext(),
                        com.velvoto.theme.R.drawable.ic_theme_share_border_24);
                hierarchy.setLayerImage(1, DimenUtils.tint(shareIcon, iconTint));
                // DispatchRunnable5 with action 18 is posted to the root view. It runs with this
                // state on a later pass of the main thread's message queue, not during this call.
                storyActivity.getViewBinding().root.post(new DispatchRunnable5(storyActivity, state, (byte) 18));
                StoryRecyclerView recyclerView = storyActivity.getViewBinding().storyRecyclerView;
                // The recycler is cleared through ViewUtils2 before the screen background is
                // recolored.
                ViewUtils2.clearRecycler(recyclerView);
                // One activity background color fills both the root and the content background so
                // the two surfaces match.
                int backgroundColor = StoryResource2.ActivityColors.getBackgroundColor(storyActivity, state);
                storyActivity.getViewBinding().root.setBackgroundColor(backgroundColor);
                storyActivity.getViewBinding().storyContentBackground.setBackgroundColor(backgroundColor);
                String backgroundUuid;
                // The background image source depends on the style. DEFAULT uses the current
                // story's backgroundUuid, IMAGE uses the custom background from the reading
                // settings, and every other style has none.
                switch (style) {
                    case DEFAULT:
                        backgroundUuid = storyActivity.getViewModel().storyRepository.getCurrentStory().story.backgroundUuid;
                        break;
                    case IMAGE:
                        backgroundUuid = AuthStore.Companion.getInstance().getReadingSettings().customBackgroundUuid;
                        break;
                    default:
                        backgroundUuid = null;
                        break;
                }
                StoryComposite currentStory = storyActivity.getViewModel().storyRepository.getCurrentStory();
                // Null and empty uuids both count as no image. In that case the image is cleared
                // with Uri.EMPTY and the overlay removed, so a previous background does not
                // linger.
                if (backgroundUuid != null && backgroundUuid.length() != 0) {
                    // The background image is requested at the screen width reported by
                    // ScreenDisplayHelper.
                    storyActivity.getViewBinding().storyBackground
                            .setImageURI(ApiUrl.Image.buildUrlOn(ApiUrl.Image.INSTANCE, backgroundUuid, new ScreenDisplayHelper(storyActivity).getWidth()));
                    // Stories that are neither short nor long text get a black overlay at alpha
                    // 153 (60%) under night UI and no overlay by day. Short and long text instead
                    // lay the theme's displayColor at alpha 204 (80%) over the image.
                    if (!currentStory.isShortText() && !currentStory.isLongText()) {
                        if (isNightUiActive) {
                            int overlayColor = ColorUtils.setAlphaComponent(-16777216, 153);
                            storyActivity.getViewBinding().storyBackground.getHierarchy().setOverlayImage(new ColorDrawable(overlayColor));
                        } else {
                            storyActivity.getViewBinding().storyBackground.getHierarchy().setOverlayImage(null);
                        }
                    } else {
                        int overlayColor = ColorUtils.setAlphaComponent(state.displayColor, 204);
                        storyActivity.getViewBinding().storyBackground.getHierarchy().setOverlayImage(new ColorDrawable(overlayColor));
                    }
                } else {
                    storyActivity.getViewBinding().storyBackground.setImageURI(Uri.EMPTY);
                    storyActivity.getViewBinding().storyBackground.getHierarchy().setOverlayImage(null);
                }
                BaseContract$ComponentBinding collectionEnter = (CollectionEnterComponent) storyActivity.collectionEnterComponent.getValue();
                Context enterContext = ((IncludeStoryEnterLayoutBinding) collectionEnter.binding).collectionEnterWrapper.getContext();
                View collectionEnterWrapper = ((IncludeStoryEnterLayoutBinding) collectionEnter.binding).collectionEnterWrapper;
                // The collection-enter panel follows the activity colors. Its arrow uses the
                // content color at full strength, and its text uses it at alpha 102 (40%).
                collectionEnterWrapper.setBackgroundColor(StoryResource2.ActivityColors.getBackgroundColor(enterContext, state));
                int enterContentColor = StoryResource2.ActivityColors.getContentColor(state);
                ImageViewCompat.setImageTintList(((IncludeStoryEnterLayoutBinding) collectionEnter.binding).collectionEnterArrow,
                        ColorStateList.valueOf(enterContentColor));
                ((IncludeStoryEnterLayoutBinding) collectionEnter.binding).collectionEnterText
                        .setTextColor(ColorUtils.setAlphaComponent(enterContentColor, 102));
                // tintColors is filled below in the same order as states: index 0 for selected,
                // index 1 for the fallback.
                int[] tintColors = new int[2];
                StoryBottomBarComponent bottomBar = storyActivity.getBottomBarComponent();
                Context bottomContext = ((IncludeStoryBottomBarBinding) bottomBar.binding).root.getContext();
                View debugBottomBackground = ((IncludeStoryBottomBarBinding) bottomBar.binding).debugBottomBackground;
                ShapeAppearanceModel.Builder builder = ShapeAppearanceModel.builder();
                // The bottom-bar background gets 20dp rounded top corners and square bottom
                // corners.
                Float cornerRadius = 20.0f;
                builder.setTopLeftCornerSize(DimenUtils.dp(cornerRadius));
                builder.setTopRightCornerSize(DimenUtils.dp(cornerRadius));
                builder.setBottomRightCornerSize(0.0f);
                builder.setBottomLeftCornerSize(0.0f);
                ShapeAppearanceModel shapeModel = builder.build();
                MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeModel);
                // The fill color comes from this theme's bottom-bar background, and the FILL paint
                // style means no stroke is drawn.
                materialShapeDrawable.setTint(StoryResource2.BottomBarColors.getBackgroundColor(bottomContext, state));
                materialShapeDrawable.setPaintStyle(Paint.Style.FILL);
                debugBottomBackground.setBackground(materialShapeDrawable);
                // ColorStateList takes the first entry whose state matches. StateSet.NOTHING
                // matches any state, so it must stay last or the selected color would never apply.
                int[][] states = {{android.R.attr.state_selected}, StateSet.NOTHING};
                // This 60% day/night fade color is the unselected icon color, and it also tints
                // the count badge background on its own.
                int iconColor = ContextCompat.getColor(bottomContext, com.velvoto.theme.R.color.fade_black_60_daynight);
                tintColors[0] = ContextCompat.getColor(bottomContext, com.velvoto.theme.R.color.accent1);
                tintColors[1] = iconColor;
                ColorStateList selectableTint = new ColorStateList(states, tintColors);
                ImageViewCompat.setImageTintList(((IncludeStoryBottomBarBinding) bottomBar.binding).debugBottomCountBackground,
                        ColorStateList.valueOf(iconColor));
                // Collect, point-config and share switch to accent1 when selected and otherwise
                // use the 60% fade color.
                ImageViewCompat.setImageTintList(((IncludeStoryBottomBarBinding) bottomBar.binding).debugBottomCollect, selectableTint);
                ImageViewCompat.setImageTintList(((IncludeStoryBottomBarBinding) bottomBar.binding).debugBottomPointConfig, selectableTint);
                ImageViewCompat.setImageTintList(((IncludeStoryBottomBarBinding) bottomBar.binding).debugBottomShare, selectableTint);
                ((IncludeStoryBottomBarBinding) bottomBar.binding).debugBottomCloseButton.updateTheme();
                ((IncludeStoryBottomBarBinding) bottomBar.binding).debugBottomCommentButton.updateTheme();
                ((IncludeStoryBottomBarBinding) bottomBar.binding).debugBottomLikeButton.updateTheme();
                ((IncludeStoryBottomBarBinding) bottomBar.binding).debugBottomMenuButton.updateTheme();
                ((IncludeStoryBottomBarBinding) bottomBar.binding).debugBottomNextButton.updateTheme();
                StoryBottomBarColorTheme2Component colorThemeComponent = bottomBar.getColorThemeComponent();
                // The drag handle uses the theme's bottom-bar icon color at alpha 51 (20%).
                ImageViewCompat.setImageTintList(((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeDragHandle,
                        ColorStateList.valueOf(ColorUtils.setAlphaComponent(StoryResource2.BottomBarColors.getIconColor(state), 51)));
                colorThemeComponent.refreshTypeface(null);
                ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).buttonBackgroundLongFirst.updateTheme();
                ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).buttonFontSizeDecrease.updateTheme();
                ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).buttonFontSizeIncrease.updateTheme();
                ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).buttonLineSpacing.updateTheme();
                // The indicator is repositioned only when its params are ConstraintLayout params.
                // Any other type leaves params null, and the whole switch is skipped.
                ViewGroup.LayoutParams layoutParams = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeSelectedIndicator
                        .getLayoutParams();
                ConstraintLayout.LayoutParams params;
                if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                    params = (ConstraintLayout.LayoutParams) layoutParams;
                } else {
                    params = null;
                }
                // Move the selection indicator onto the option of the current style.
                if (params != null) {
                    switch (style) {
                        case DEFAULT: {
                            int leftToLeft = params.leftToLeft;
                            // Both the left and right edges are constrained to the target option,
                            // which centers the indicator on it. Params are rewritten only if
                            // neither edge already points there, so a repeated style skips
                            // setLayoutParams and the layout request it triggers.
                            if (leftToLeft != ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeDefault.getId()) {
                                int rightToRight = params.rightToRight;
                                if (rightToRight != ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeDefault.getId()) {
                                    params.leftToLeft = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeDefault.getId();
                                    params.rightToRight = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeDefault.getId();
                                    ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeSelectedIndicator.setLayoutParams(params);
                                }
                            }
                            break;
                        }
                        // Same rule as DEFAULT, anchored to the white option.
                        case WHITE: {
                            int leftToLeft = params.leftToLeft;
                            if (leftToLeft != ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeWhite.getId()) {
                                int rightToRight = params.rightToRight;
                                if (rightToRight != ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeWhite.getId()) {
                                    params.leftToLeft = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeWhite.getId();
                                    params.rightToRight = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeWhite.getId();
                                    ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeSelectedIndicator.setLayoutParams(params);
                                }
                            }
                            break;
                        }
                        // Same rule, anchored to the yellow option.
                        case YELLOW: {
                            int leftToLeft = params.leftToLeft;
                            if (leftToLeft != ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeYellow.getId()) {
                                int rightToRight = params.rightToRight;
                                if (rightToRight != ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeYellow.getId()) {
                                    params.leftToLeft = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeYellow.getId();
                                    params.rightToRight = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeYellow.getId();
                                    ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeSelectedIndicator.setLayoutParams(params);
                                }
                            }
                            break;
                        }
                        // Same rule, anchored to the green option.
                        case GREEN: {
                            int leftToLeft = params.leftToLeft;
                            if (leftToLeft != ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeGreen.getId()) {
                                int rightToRight = params.rightToRight;
                                if (rightToRight != ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeGreen.getId()) {
                                    params.leftToLeft = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeGreen.getId();
                                    params.rightToRight = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeGreen.getId();
                                    ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeSelectedIndicator.setLayoutParams(params);
                                }
                            }
                            break;
                        }
                        // Same rule, anchored to the custom-image option.
                        case IMAGE: {
                            int leftToLeft = params.leftToLeft;
                            if (leftToLeft != ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeImage.getId()) {
                                int rightToRight = params.rightToRight;
                                if (rightToRight != ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeImage.getId()) {
                                    params.leftToLeft = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeImage.getId();
                                    params.rightToRight = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeImage.getId();
                                    ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeSelectedIndicator.setLayoutParams(params);
                                }
                            }
                            break;
                        }
                        // A style outside these five calls noWhenBranchMatched and returns null
                        // instead of Unit, so every step after the switch is skipped.
                        default:
                            ExceptionUtils.noWhenBranchMatched();
                            return null;
                    }
                }
                // The selected state is refreshed after the indicator move.
                colorThemeComponent.refreshSelectedState();
                String customBackgroundUuid = AuthStore.Companion.getInstance().getReadingSettings().customBackgroundUuid;
                int length = customBackgroundUuid.length();
                // A non-empty custom background shows its thumbnail at 120dp converted to pixels
                // and swaps the add control for the edit control. An empty one clears the
                // thumbnail with Uri.EMPTY and shows add instead, so exactly one control is
                // visible.
                if (length > 0) {
                    ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeImage
                            .setImageURI(ApiUrl.Image.buildUrlOn(ApiUrl.Image.INSTANCE, customBackgroundUuid, DimenUtils.dpToPx(120)));
                    View colorThemeImageAdd = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeImageAdd;
                    colorThemeImageAdd.setVisibility(8);
                    View colorThemeImageEdit = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeImageEdit;
                    colorThemeImageEdit.setVisibility(0);
                } else {
                    ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeImage.setImageURI(Uri.EMPTY);
                    View colorThemeImageAdd = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeImageAdd;
                    colorThemeImageAdd.setVisibility(0);
                    View colorThemeImageEdit = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeImageEdit;
                    colorThemeImageEdit.setVisibility(8);
                }
                ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).buttonTypefaceSong.updateTheme();
                // The divider color comes from the 20% day/night fade resource, not from the theme
                // state.
                View colorThemeDivider = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeDivider;
                colorThemeDivider.setBackgroundColor(ContextCompat.getColor(((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).getRoot()
                        .getContext(), com.velvoto.theme.R.color.fade_black_20_daynight));
                CardRelativeLayout brightnessLayout = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeBrightnessLayout;
                // The brightness row's card background uses the 5% day/night fade resource, with
                // the other arguments passed through as given.
                CardRelativeLayout.setCardBackgroundRes(brightnessLayout, com.velvoto.theme.R.color.fade_black_5_daynight, null, null, 6);
                CardFrameLayout cardLayout = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).colorThemeCardLayout;
                int cardColor;
                // The card uses a 10% white fade under night UI and the theme's bottom-bar
                // background by day.
                if (isNightUiActive) {
                    cardColor = ContextCompat.getColor(((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).getRoot().getContext(),
                            li.etc.skycommons.R.color.fade_white_10);
                } else {
                    Context themeContext = ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).getRoot().getContext();
                    cardColor = StoryResource2.BottomBarColors.getBackgroundColor(themeContext, state);
                }
                CardFrameLayout.setCardBackground(cardLayout, cardColor, null, null, 6);
                ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).buttonTypefaceDefault.updateTheme();
                ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).buttonTypefaceHei.updateTheme();
                ((IncludeStoryBottomColorTheme2Binding) colorThemeComponent.binding).buttonParagraphIndent.updateTheme();
                BaseContract$ComponentBinding aiChat = bottomBar.getAiChatComponent();
                Context aiChatContext = ((IncludeStoryBottomAiChatLayoutBinding) aiChat.binding).root.getContext();
                int aiChatBackground = StoryResource2.ActivityColors.getBackgroundColor(aiChatContext, state);
                View aiChatRoot = ((IncludeStoryBottomAiChatLayoutBinding) aiChat.binding).root;
                // Four evenly spaced stops: transparent at the top, then solid from one third
                // down. The AI chat panel therefore fades in from its top edge instead of starting
                // with a hard line.
                int[] gradientColors = {0, aiChatBackground, aiChatBackground, aiChatBackground};
                GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
                aiChatRoot.setBackground(new GradientDrawable(gradientOrientation, gradientColors));
                // The AI chat title and button share the activity content color at full strength.
                int aiChatTextColor = StoryResource2.ActivityColors.getContentColor(state);
                ((IncludeStoryBottomAiChatLayoutBinding) aiChat.binding).aiChatTitle.setTextColor(aiChatTextColor);
                ((IncludeStoryBottomAiChatLayoutBinding) aiChat.binding).aiChatButton.setTextColor(aiChatTextColor);
                BaseContract$ComponentBinding autoRead = storyActivity.getAutoReadComponent();
                Context autoReadContext = ((IncludeStoryAutoReadBinding) autoRead.binding).root.getContext();
                int autoReadBackground = StoryResource2.BottomBarColors.getBackgroundColor(autoReadContext, state);
                // Auto-read icon colors come from the 100% day/night fade resource rather than the
                // theme. The speed icon gets it at alpha 153 (60%) and the close icon at 76 (about
                // 30%).
                int autoReadTextColor = ContextCompat.getColor(((IncludeStoryAutoReadBinding) autoRead.binding).root.getContext(),
                        com.velvoto.theme.R.color.fade_black_100_daynight);
                CardLinearLayout autoReadCard = ((IncludeStoryAutoReadBinding) autoRead.binding).autoReadCard;
                CardLinearLayout.setCardBackground(autoReadCard, autoReadBackground, null, 6);
                ((IncludeStoryAutoReadBinding) autoRead.binding).autoReadSpeedIcon.refreshColors();
                ImageViewCompat.setImageTintList(((IncludeStoryAutoReadBinding) autoRead.binding).autoReadSpeedIcon,
                        ColorStateList.valueOf(ColorUtils.setAlphaComponent(autoReadTextColor, 153)));
                ((IncludeStoryAutoReadBinding) autoRead.binding).autoReadSlider.updateTheme();
                ImageViewCompat.setImageTintList(((IncludeStoryAutoReadBinding) autoRead.binding).autoReadCloseIcon,
                        ColorStateList.valueOf(ColorUtils.setAlphaComponent(autoReadTextColor, 76)));
                Context buttonContext = ((IncludeStoryAutoReadBinding) autoRead.binding).root.getContext();
                int buttonColor = StoryResource2.ButtonColors.getBackgroundColor(buttonContext, state);
                int buttonTextColor;
                // Text is black only for plain day themes, and colorful or night themes get white.
                // Unlike contentColor above, a colorful theme here gets white regardless of
                // isDark.
                if (!isColorful && !isNightUiActive) {
                    buttonTextColor = -16777216;
                } else {
                    buttonTextColor = -1;
                }
                SkyStateThemeButton autoReadStopButton = ((IncludeStoryAutoReadBinding) autoRead.binding).autoReadStopButton;
                // The stop button's background colors are the theme button color at alpha 102
                // (40%) and the text color at alpha 12 (about 5%). 46 is passed through as given.
                SkyStateThemeButton.setBackgroundColors(autoReadStopButton, ColorUtils.setAlphaComponent(buttonColor, 102),
                        ColorUtils.setAlphaComponent(buttonTextColor, 12), 46);
                SkyStateThemeButton.setTextColors(autoReadStopButton, ColorUtils.setAlphaComponent(buttonTextColor, 204));
                // applyStateColors runs after both setters so the button picks up the new
                // background and text colors together.
                autoReadStopButton.applyStateColors();
                return Unit.INSTANCE;
            }
            case 7: {
                // Window insets arrive here. System bars alone and system bars plus IME are read
                // as two separate inset sets.
                WindowInsetsCompat insets = (WindowInsetsCompat) obj;
                Insets systemBarsInsets = WindowInsetsUtils.getSystemBarsInsets(insets);
                Insets imeInset = WindowInsetsUtils.getSystemBarsAndImeInsets(insets);
                // IME visibility is published to the view model's insetsState together with the
                // system-bar insets, so other observers can read both.
                boolean isVisible = insets.isVisible(WindowInsetsCompat.Type.ime());
                storyActivity.getViewModel().insetsState.setValue(new StoryViewModel.StoryInsets(systemBarsInsets, isVisible));
                View recyclerView = storyActivity.getViewBinding().storyRecyclerView;
                int top = systemBarsInsets.top;
                int imeBottom = imeInset.bottom;
                int bottom = systemBarsInsets.bottom;
                // Bottom padding clears whichever is taller: the keyboard, or the bottom bar plus
                // the navigation inset. For example, a 168px bar and a 48px inset give 216px, and
                // an IME inset of 900px raises it to 900.
                int paddingBottom = Math.max(imeBottom,
                        DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.story_bottom_bar_height) + bottom);
                // Top padding equals the system-bar top inset, while left and right padding are
                // kept as they were.
                recyclerView.setPadding(recyclerView.getPaddingLeft(), top, recyclerView.getPaddingRight(), paddingBottom);
                // The bottom bar receives both inset sets and the IME flag so it can place itself
                // to match the list padding.
                storyActivity.getBottomBarComponent().applyInsets(systemBarsInsets, imeInset, isVisible);
                return Unit.INSTANCE;
            }
            default: {
                // Any action outside 0–7 treats obj as an image Uri and starts the crop flow.
                Uri it = (Uri) obj;
                // A new crop file in the external cache image directory is created first, and its
                // absolute path is passed into the CropConfig.
                String absolutePath = AppFileDirs.ExternalCache.ImageDir.createCropFile().getAbsolutePath();
                CropConfig config = new CropConfig(1, 2, 2048, 0, absolutePath);
                // The request pairs the source Uri with that config and is launched through the
                // activity's cropLauncher.
                storyActivity.cropLauncher.launch(new CropPictureRequest(it, config));
                return Unit.INSTANCE;
            }
        }
    }
}
