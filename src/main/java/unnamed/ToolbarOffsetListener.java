/*
 * Turns AppBarLayout scroll offsets into toolbar and header visual changes for many screens. One
 * listener type serves them all: the byte kind, set at construction, picks a switch branch, and
 * that branch casts target to a specific fragment, activity, component or binder. Most branches
 * turn the scrolled distance into a progress value. They divide it by a reference distance such as
 * a header top margin, cover height, toolbar height or scroll offsets, and clamp it to 0..1. That
 * value then drives alpha, visibility, translation, scale or background colour. kind and target
 * must agree, or the cast in the chosen branch throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.velvoto.crucio.databinding.IncludeAiChatSingleProfileToolbarBinding;
import com.velvoto.crucio.databinding.IncludeDiscussDetailToolbarBinding;
import com.velvoto.crucio.databinding.IncludeMomentDetailToolbarBinding;
import com.velvoto.crucio.databinding.IncludeProfileToolbar2Binding;
import com.velvoto.crucio.databinding.IncludeStory3DetailToolbarBinding;
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileFragment;
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.AiChatSingleProfileFragment;
import com.velvoto.crucio.feature.ai_if.detail.AIIFDetailFragment;
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailToolbarComponent;
import com.velvoto.crucio.feature.ai_quest.detail.ZalreViaDetailFragment;
import com.velvoto.crucio.feature.ai_quest.detail.component.ZalreViaDetailToolbarComponent;
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardAppbarComponent;
import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2Fragment;
import com.velvoto.crucio.feature.discuss.detail2.binder.DiscussDetailToolbarBinder;
import com.velvoto.crucio.feature.moment.detail2.MomentDetailFragment;
import com.velvoto.crucio.feature.moment.detail2.binder.MomentDetailToolbarBinder;
import com.velvoto.crucio.feature.pick.collection.PickCollectionDetailFragment;
import com.velvoto.crucio.feature.pick.collection.component.PickCollectionToolbarComponent;
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment;
import com.velvoto.crucio.feature.profile.user.binder.ProfileUserToolbarBinder;
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3;
import com.velvoto.crucio.feature.story.storydetail.component.StoryDetailToolbarComponent;
import com.velvoto.crucio.feature.story3.detail.Story3DetailFragment;
import com.velvoto.crucio.feature.story3.detail.binder.Story3DetailToolbarBinder;
import com.velvoto.crucio.feature.storylist.storyfeed.topic.StoryFeedTopicAppbarComponent;
import com.velvoto.crucio.feature.tag.detail.TagDetailAppbarBinder;
import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2;
import com.velvoto.crucio.feature.ugc.detail.component.UgcDetailToolbarComponent;
import com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity;
import com.velvoto.crucio.feature.ugc_aiif.detail.component.AugcDetailToolbarComponent;
import com.velvoto.crucio.feature.ugc_video.detail.PugcDetailActivity2;

import kotlin.ranges.RangesKt;

/**
 * Shared app bar offset listener; {@code kind} selects which screen the target belongs to.
 */
public final class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Values 0 to 14 have their own case. Any other value falls to the default branch, which
     * treats target as UgcDetailActivity2.
     */
    public final byte kind;
    /**
     * Held as Object and cast only inside onOffsetChanged, so a wrong pairing with kind surfaces
     * on the first scroll event, not here.
     */
    public final Object target;

    /**
     * Performs no checks. The caller chooses the kind that matches the runtime type of target.
     */
    public ToolbarOffsetListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * AppBarLayout reports verticalOffset as 0 when fully expanded and more negative as it
     * collapses. Most branches take Math.abs or negate it to get a positive scrolled distance.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Object obj = this.target;
        switch (this.kind) {
            case 0: {
                AIIFDetailFragment fragment = (AIIFDetailFragment) obj;
                // Views are touched only while the fragment has a view lifecycle. Offset events
                // outside that window are dropped.
                if (FragmentViewBindingKt.hasViewLifecycle(fragment)) {
                    // The top margin of the header space is the scroll distance for a full fade-in
                    ViewGroup.LayoutParams layoutParams = fragment.getBinding().headerSpace.getLayoutParams();
                    // When the header's params are not MarginLayoutParams, topMargin becomes 0,
                    // progress stays 0 and the toolbar background remains fully transparent.
                    ViewGroup.MarginLayoutParams marginParams = layoutParams instanceof ViewGroup.MarginLayoutParams
                            ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                    float topMargin = marginParams != null ? marginParams.topMargin : 0;
                    float progress = 0.0f;
                    if (topMargin > 0.0f) {
                        // The top margin sets the scroll distance for a full fade. For example, a
                        // topMargin of 200 with verticalOffset -50 gives 0.25, and -300 gives
                        // min(1.5, 1) = 1.
                        progress = Math.min(Math.abs(verticalOffset) / topMargin, 1.0f);
                    }
                    AIIFDetailToolbarComponent toolbarComponent = (AIIFDetailToolbarComponent) fragment.toolbarComponent.getValue();
                    // If the toolbar component is not bound, no views exist to update, so the
                    // progress is discarded.
                    if (toolbarComponent.isBound()) {
                        toolbarComponent.bindingValue().toolbarBackground.setAlpha(progress);
                    }
                }
                return;
            }
            case 1: {
                AiChatCharacterProfileFragment fragment = (AiChatCharacterProfileFragment) obj;
                // The title fade below is measured against the app bar's total scroll range, not
                // its height.
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                float offset = Math.abs(verticalOffset);
                int coverHeight = fragment.getBinding().coverView.getHeight();
                // The cover's measured height is the distance for the mask to reach full opacity.
                // Before layout the height is 0, so a 240dp fallback keeps the divisor positive.
                float fadeHeight = coverHeight <= 0 ? DimenUtils.dpToPx(240.0f) : coverHeight;
                // For example, a fadeHeight of 600 with offset 300 gives a mask alpha of 0.5. From
                // offset 600 onward it stays at 1.
                float maskAlpha = RangesKt.coerceIn(offset / fadeHeight, 0.0f, 1.0f);
                fragment.getBinding().maskView.setAlpha(maskAlpha);
                float titleProgress;
                // The title stays hidden until the mask is fully opaque and then fades over the
                // remaining scroll range. With fadeHeight 600, range 1000 and offset 800:
                // (800-600)/(1000-600) = 0.5.
                if (offset <= fadeHeight) {
                    titleProgress = 0.0f;
                } else if (totalScrollRange <= fadeHeight) {
                    titleProgress = 1.0f;
                } else {
                    titleProgress = (offset - fadeHeight) / (totalScrollRange - fadeHeight);
                }
                float titleAlpha = RangesKt.coerceIn(titleProgress, 0.0f, 1.0f);
                ViewBinding binding = fragment.getToolbarBinder().getBinding();
                // The toolbar binder returns null when its views are not bound, so the title
                // update is skipped.
                if (binding != null) {
                    ((IncludeAiChatSingleProfileToolbarBinding) binding).titleLayout.setAlpha(titleAlpha);
                }
                return;
            }
            case 2: {
                // Same mask-then-title sequence as the previous case, with a different fragment
                // type as the source of the views.
                AiChatSingleProfileFragment fragment = (AiChatSingleProfileFragment) obj;
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                float offset = Math.abs(verticalOffset);
                int coverHeight = fragment.getBinding().coverView.getHeight();
                float fadeHeight = coverHeight <= 0 ? DimenUtils.dpToPx(240.0f) : coverHeight;
                float maskAlpha = RangesKt.coerceIn(offset / fadeHeight, 0.0f, 1.0f);
                fragment.getBinding().maskView.setAlpha(maskAlpha);
                float titleProgress;
                if (offset <= fadeHeight) {
                    titleProgress = 0.0f;
                } else if (totalScrollRange <= fadeHeight) {
                    titleProgress = 1.0f;
                } else {
                    titleProgress = (offset - fadeHeight) / (totalScrollRange - fadeHeight);
                }
                float titleAlpha = RangesKt.coerceIn(titleProgress, 0.0f, 1.0f);
                ViewBinding binding = fragment.getToolbarBinder().getBinding();
                if (binding != null) {
                    ((IncludeAiChatSingleProfileToolbarBinding) binding).titleLayout.setAlpha(titleAlpha);
                }
                return;
            }
            case 3: {
                // Same margin-based background fade as kind 0. Here the toolbar component comes
                // from a getter instead of a lazy field.
                ZalreViaDetailFragment fragment = (ZalreViaDetailFragment) obj;
                if (FragmentViewBindingKt.hasViewLifecycle(fragment)) {
                    ViewGroup.LayoutParams layoutParams = fragment.getBinding().headerSpace.getLayoutParams();
                    ViewGroup.MarginLayoutParams marginParams = layoutParams instanceof ViewGroup.MarginLayoutParams
                            ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                    float topMargin = marginParams != null ? marginParams.topMargin : 0;
                    float progress = 0.0f;
                    if (topMargin > 0.0f) {
                        progress = Math.min(Math.abs(verticalOffset) / topMargin, 1.0f);
                    }
                    ZalreViaDetailToolbarComponent toolbarComponent = fragment.getToolbarComponent();
                    if (toolbarComponent.isBound()) {
                        toolbarComponent.bindingValue().toolbarBackground.setAlpha(progress);
                    }
                }
                return;
            }
            case 4: {
                // This branch has no lifecycle guard. The header layout's root top margin sets the
                // full-fade distance.
                AugcDetailActivity activity = (AugcDetailActivity) obj;
                ViewGroup.LayoutParams layoutParams = activity.getBinding().headerLayout.getRoot().getLayoutParams();
                ViewGroup.MarginLayoutParams marginParams = layoutParams instanceof ViewGroup.MarginLayoutParams
                        ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                float topMargin = marginParams != null ? marginParams.topMargin : 0;
                float progress = 0.0f;
                if (topMargin > 0.0f) {
                    progress = Math.min(Math.abs(verticalOffset) / topMargin, 1.0f);
                }
                AugcDetailToolbarComponent toolbarComponent = activity.toolbarComponent.getValue();
                if (toolbarComponent.isBound()) {
                    toolbarComponent.bindingValue().toolbarBackground.setAlpha(progress);
                }
                return;
            }
            case 5: {
                DiscussDetailToolbarBinder discussDetailToolbarBinder = ((DiscussDetail2Fragment) obj).toolbarBinder;
                ViewBinding binding = discussDetailToolbarBinder.getBinding();
                if (binding != null) {
                    IncludeDiscussDetailToolbarBinding toolbarBinding = (IncludeDiscussDetailToolbarBinding) binding;
                    // This is a binary switch, not a fade. Once the scrolled distance reaches
                    // toolbarHeight, the collapsed layout is shown and the expanded one hidden.
                    // For example, toolbarHeight 150 at offset -149 stays expanded, and at -150 it
                    // collapses.
                    boolean collapsed = Math.abs(verticalOffset) >= discussDetailToolbarBinder.toolbarHeight;
                    // 0 and 8 are View.VISIBLE and View.GONE. The two layouts always get opposite
                    // values, so exactly one is shown.
                    toolbarBinding.collapsedLayout.setVisibility(collapsed ? 0 : 8);
                    toolbarBinding.expandedLayout.setVisibility(collapsed ? 8 : 0);
                }
                return;
            }
            case 6: {
                LeaderBoardAppbarComponent leaderBoardAppbarComponent = (LeaderBoardAppbarComponent) obj;
                // The check returns before the callback, so observers are notified only while the
                // component's views are bound.
                if (!leaderBoardAppbarComponent.isBound()) {
                    return;
                }
                OffsetCallback offsetCallback = leaderBoardAppbarComponent.offsetCallback;
                if (offsetCallback != null) {
                    // The callback gets the raw, negative offset, not the absolute distance used
                    // below.
                    offsetCallback.invoke(verticalOffset);
                }
                int height = appBarLayout.getHeight();
                float offset = Math.abs(verticalOffset);
                // Progress runs over the app bar height minus the collapsed height and is not
                // clamped. For example, height 500, collapsedHeight 200 and offset -150 give
                // 150/300 = 0.5.
                float collapseProgress = offset / (height - leaderBoardAppbarComponent.collapsedHeight);
                leaderBoardAppbarComponent.bindingValue().titleLayout
                        .setTranslationY(-(float) verticalOffset - leaderBoardAppbarComponent.titleTranslation * collapseProgress);
                // The title shrinks linearly to 72% at full collapse. A progress of 0.5 gives 1 -
                // 0.14 = 0.86.
                float scale = 1.0f - collapseProgress * 0.28f;
                leaderBoardAppbarComponent.bindingValue().titleLayout.setScaleX(scale);
                leaderBoardAppbarComponent.bindingValue().titleLayout.setScaleY(scale);
                // The background image and mask share one alpha that reaches 0 after fadeDistance
                // pixels. The three branches clamp it to 0..1 before applying.
                float alpha = 1.0f - offset / leaderBoardAppbarComponent.fadeDistance;
                if (alpha < 0.0f) {
                    leaderBoardAppbarComponent.bindingValue().backgroundImage.setAlpha(0.0f);
                    leaderBoardAppbarComponent.bindingValue().backgroundMask.setAlpha(0.0f);
                } else if (alpha > 1.0f) {
                    leaderBoardAppbarComponent.bindingValue().backgroundImage.setAlpha(1.0f);
                    leaderBoardAppbarComponent.bindingValue().backgroundMask.setAlpha(1.0f);
                } else {
                    leaderBoardAppbarComponent.bindingValue().backgroundImage.setAlpha(alpha);
                    leaderBoardAppbarComponent.bindingValue().backgroundMask.setAlpha(alpha);
                }
                return;
            }
            case 7: {
                MomentDetailToolbarBinder momentDetailToolbarBinder = ((MomentDetailFragment) obj).toolbarBinder;
                ViewBinding binding = momentDetailToolbarBinder.getBinding();
                if (binding != null) {
                    IncludeMomentDetailToolbarBinding includeMomentDetailToolbarBinding = (IncludeMomentDetailToolbarBinding) binding;
                    boolean collapsed = Math.abs(verticalOffset) >= momentDetailToolbarBinder.toolbarHeight;
                    includeMomentDetailToolbarBinding.collapsedLayout.setVisibility(collapsed ? 0 : 8);
                    includeMomentDetailToolbarBinding.expandedLayout.setVisibility(collapsed ? 8 : 0);
                }
                return;
            }
            case 8: {
                PickCollectionDetailFragment fragment = (PickCollectionDetailFragment) obj;
                if (FragmentViewBindingKt.hasViewLifecycle(fragment)) {
                    PickCollectionToolbarComponent pickCollectionToolbarComponent = fragment.getToolbarComponent();
                    // Negating the offset turns it into a non-negative scrolled distance.
                    int scrolled = -verticalOffset;
                    if (pickCollectionToolbarComponent.isBound()) {
                        PickCollectionToolbarComponent.ScrollOffsets scrollRange = pickCollectionToolbarComponent.getScrollOffsets();
                        float progress = 0.0f;
                        // Below the start offset the progress stays 0, and from the end offset it
                        // is 1. Between them it is linear: start 100, end 300 and scrolled 200
                        // give 0.5.
                        if (scrolled >= scrollRange.getStartOffset()) {
                            progress = scrolled >= scrollRange.getEndOffset()
                                    ? 1.0f
                                    : (float) (scrolled - scrollRange.getStartOffset()) / (scrollRange.getEndOffset() - scrollRange.getStartOffset());
                        }
                        // Instead of changing view alpha, the alpha channel of the toolbar colour
                        // is replaced. 255*0.5 truncates to 127.
                        pickCollectionToolbarComponent.bindingValue().toolbarLayout
                                .setBackgroundColor(ColorUtils.setAlphaComponent(pickCollectionToolbarComponent.getToolbarColor(), (int) (255.0f * progress)));
                    }
                }
                return;
            }
            case 9: {
                ProfileUserFragment fragment = (ProfileUserFragment) obj;
                if (FragmentViewBindingKt.hasViewLifecycle(fragment)) {
                    // The background moves by the raw offset, so it scrolls up in step with the
                    // app bar.
                    fragment.getBinding().backgroundView.setTranslationY(verticalOffset);
                    ProfileUserToolbarBinder profileUserToolbarBinder = fragment.getToolbarBinder();
                    int scrolled = -verticalOffset;
                    ProfileHeaderScrollCalculator profileHeaderScrollCalculator = profileUserToolbarBinder.getDelegate();
                    ViewBinding binding = profileUserToolbarBinder.getBinding();
                    if (binding != null) {
                        IncludeProfileToolbar2Binding includeProfileToolbar2Binding = (IncludeProfileToolbar2Binding) binding;
                        // Both fades come from the delegate, computed from the scrolled distance.
                        // The solid toolbar takes one progress value directly, and the floating
                        // toolbar takes the complement of the other, so one appears as the other
                        // disappears.
                        includeProfileToolbar2Binding.toolbarSolidLayout.setAlpha(profileHeaderScrollCalculator.getHeaderProgress(scrolled));
                        includeProfileToolbar2Binding.toolbarFloatingLayout.setAlpha(1.0f - profileHeaderScrollCalculator.getTransparentHeaderProgress(scrolled));
                    }
                }
                return;
            }
            case 10: {
                PugcDetailActivity2 activity = (PugcDetailActivity2) obj;
                // Same margin-based fade as kind 4, using the header's root and a toolbar
                // component from a getter. There is no lifecycle guard.
                ViewGroup.LayoutParams layoutParams = activity.getBinding().header.getRoot().getLayoutParams();
                ViewGroup.MarginLayoutParams marginParams = layoutParams instanceof ViewGroup.MarginLayoutParams
                        ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                float topMargin = marginParams != null ? marginParams.topMargin : 0;
                float progress = 0.0f;
                if (topMargin > 0.0f) {
                    progress = Math.min(Math.abs(verticalOffset) / topMargin, 1.0f);
                }
                UgcDetailToolbarComponent toolbarComponent = activity.getToolbarComponent();
                if (toolbarComponent.isBound()) {
                    toolbarComponent.bindingValue().toolbarBackground.setAlpha(progress);
                }
                return;
            }
            case 11: {
                Story3DetailFragment fragment = (Story3DetailFragment) obj;
                // No lifecycle guard here. The toolbar binder is taken from a lazy holder, and its
                // binding being null means not bound.
                ViewGroup.LayoutParams layoutParams = fragment.getBinding().headerLayout.getRoot().getLayoutParams();
                ViewGroup.MarginLayoutParams marginParams = layoutParams instanceof ViewGroup.MarginLayoutParams
                        ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                float topMargin = marginParams != null ? marginParams.topMargin : 0;
                float progress = 0.0f;
                if (topMargin > 0.0f) {
                    progress = Math.min(Math.abs(verticalOffset) / topMargin, 1.0f);
                }
                Story3DetailToolbarBinder story3DetailToolbarBinder = fragment.getToolbarBinderLazy().getValue();
                ViewBinding binding = story3DetailToolbarBinder.getBinding();
                if (binding != null) {
                    ((IncludeStory3DetailToolbarBinding) binding).toolbarBackground.setAlpha(progress);
                }
                return;
            }
            case 12: {
                StoryDetailFragment3 fragment = (StoryDetailFragment3) obj;
                // Same guarded margin-based fade as kind 0, reading the margin from the header
                // layout's root.
                if (FragmentViewBindingKt.hasViewLifecycle(fragment)) {
                    ViewGroup.LayoutParams layoutParams = fragment.getBinding().headerLayout.getRoot().getLayoutParams();
                    ViewGroup.MarginLayoutParams marginParams = layoutParams instanceof ViewGroup.MarginLayoutParams
                            ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                    float topMargin = marginParams != null ? marginParams.topMargin : 0;
                    float progress = 0.0f;
                    if (topMargin > 0.0f) {
                        progress = Math.min(Math.abs(verticalOffset) / topMargin, 1.0f);
                    }
                    StoryDetailToolbarComponent toolbarComponent = fragment.getToolbarComponent();
                    if (toolbarComponent.isBound()) {
                        toolbarComponent.bindingValue().toolbarBackground.setAlpha(progress);
                    }
                }
                return;
            }
            case 13: {
                StoryFeedTopicAppbarComponent storyFeedTopicAppbarComponent = (StoryFeedTopicAppbarComponent) obj;
                if (!storyFeedTopicAppbarComponent.isBound()) {
                    return;
                }
                int height = appBarLayout.getHeight();
                float offset = Math.abs(verticalOffset);
                // Same collapse formulas as kind 6, with the component's padding values as
                // parameters. Top padding is the collapsed height, start padding is the title
                // travel and end padding is the fade distance. No callback is invoked and no mask
                // is faded.
                float collapseProgress = offset / (height - storyFeedTopicAppbarComponent.getPaddingTop());
                storyFeedTopicAppbarComponent.bindingValue().titleLayout
                        .setTranslationY(-(float) verticalOffset - storyFeedTopicAppbarComponent.getPaddingStart() * collapseProgress);
                float scale = 1.0f - collapseProgress * 0.28f;
                storyFeedTopicAppbarComponent.bindingValue().titleLayout.setScaleX(scale);
                storyFeedTopicAppbarComponent.bindingValue().titleLayout.setScaleY(scale);
                float alpha = 1.0f - offset / storyFeedTopicAppbarComponent.getPaddingEnd();
                if (alpha < 0.0f) {
                    storyFeedTopicAppbarComponent.bindingValue().backgroundImage.setAlpha(0.0f);
                } else if (alpha > 1.0f) {
                    storyFeedTopicAppbarComponent.bindingValue().backgroundImage.setAlpha(1.0f);
                } else {
                    storyFeedTopicAppbarComponent.bindingValue().backgroundImage.setAlpha(alpha);
                }
                return;
            }
            case 14: {
                TagDetailAppbarBinder binder = (TagDetailAppbarBinder) obj;
                // The binder records the offset before the action runs. The action gets the
                // offset, the app bar and the binder, and is applied only when the binder has a
                // binding.
                binder.setVerticalOffset(verticalOffset);
                TagDetailAppBarOffsetAction action = new TagDetailAppBarOffsetAction(verticalOffset, appBarLayout, binder);
                ViewBinding binding = binder.getBinding();
                if (binding != null) {
                    action.invoke(binding);
                }
                return;
            }
            default: {
                // Reached for kind 15 or any other value not matched above. It applies the same
                // margin-based background fade, with the toolbar component taken from a lazy
                // holder.
                UgcDetailActivity2 activity = (UgcDetailActivity2) obj;
                ViewGroup.LayoutParams layoutParams = activity.getBinding().headerLayout.getRoot().getLayoutParams();
                ViewGroup.MarginLayoutParams marginParams = layoutParams instanceof ViewGroup.MarginLayoutParams
                        ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                float topMargin = marginParams != null ? marginParams.topMargin : 0;
                float progress = 0.0f;
                if (topMargin > 0.0f) {
                    progress = Math.min(Math.abs(verticalOffset) / topMargin, 1.0f);
                }
                UgcDetailToolbarComponent toolbarComponent = activity.getToolbarComponentLazy().getValue();
                if (toolbarComponent.isBound()) {
                    toolbarComponent.bindingValue().toolbarBackground.setAlpha(progress);
                }
                return;
            }
        }
    }
}
