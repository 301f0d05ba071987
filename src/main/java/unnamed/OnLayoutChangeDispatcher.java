/*
 * Routes one layout-change callback to per-screen sizing logic. The kind byte picks a branch, and
 * the target is cast to the type that branch expects, so each kind must be paired with the right
 * target or the cast throws ClassCastException. Most branches compare the new bounds with the old
 * ones and skip the work when the size is unchanged. They then resize a child or set a
 * translation, scale, margin or visibility, or update a view model's state flow. Two branches hand
 * the call to a library class's own listener through callLibraryLambda.
 */
package unnamed;

import android.content.Context;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.window.core.layout.WindowSizeClass;
import androidx.window.core.layout.WindowSizeClassSelectors;
import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.navigation.NavigationBarItemView;
import com.velvoto.crucio.databinding.IncludeRoleDetailCardBinding;
import com.velvoto.crucio.databinding.IncludeUgcPublishSendbar2Binding;
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileFragment;
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity;
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.AiChatSingleProfileFragment;
import com.velvoto.crucio.feature.ai_game.AiGameContainerActivity;
import com.velvoto.crucio.feature.ai_if.reader.AIIFContainerActivity;
import com.velvoto.crucio.feature.ai_quest.ZalreViaContainerActivity;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment;
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment;
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment;
import com.velvoto.crucio.feature.role.detail.binder.RoleDetailContentCardBinder;
import com.velvoto.crucio.feature.role.detail.discuss.image.RoleDiscussImageDetailFragment;
import com.velvoto.crucio.feature.role.donate.RoleDonateGiftFragment;
import com.velvoto.crucio.feature.role.rank.RoleUserLeaderBoardRankFragment;
import com.velvoto.crucio.feature.story.story.StoryActivity;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment;
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomBarBinder;
import com.velvoto.crucio.feature.story3.share.Story3ShareActivity;

import kotlin.math.MathKt;

import kotlinx.coroutines.flow.MutableStateFlow;

// Layout change listeners for several screens; kind selects which one runs.
public final class OnLayoutChangeDispatcher implements View.OnLayoutChangeListener {
    /**
     * Values 0 through 18 each select a dedicated branch; any other value falls through to the
     * send-bar branch.
     */
    public final byte kind;
    /**
     * It is held as Object because its type depends on kind, and it is cast and used without a
     * null check.
     */
    public final Object target;

    public OnLayoutChangeDispatcher(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0: {
                AIIFContainerActivity aIIFContainerActivity = (AIIFContainerActivity) obj;
                if (aIIFContainerActivity.getViewModel().getDisplayStateFlow().getValue() instanceof ViewState.Detail) {
                    return;
                }
                // While the detail pane is not showing, it stays translated right by the laid-out
                // view's full width. A width change, such as a resize, therefore moves it by the
                // new width, and an unchanged width skips the write.
                int width = right - left;
                if (width != oldRight - oldLeft) {
                    aIIFContainerActivity.getBinding().detailFragmentContainer.setTranslationX(width);
                    return;
                }
                return;
            }
            case 1: {
                AiChatCharacterProfileFragment aiChatCharacterProfileFragment = (AiChatCharacterProfileFragment) obj;
                // The header spacer takes 35% of the laid-out height, capped at 240dp. A height of
                // 1000px gives 350px; a height of 3000px gives 1050px, which is capped to dp(240),
                // 720px at density 3.
                int height = Math.min((int) ((bottom - top) * 0.35f), DimenUtils.dp(240));
                FrameLayout root = aiChatCharacterProfileFragment.getBinding().headerLayout.spaceView;
                ViewUtils2.setViewHeight(height, root);
                return;
            }
            case 2: {
                AiChatSingleDetailActivity aiChatSingleDetailActivity = (AiChatSingleDetailActivity) obj;
                AiChatSingleDetailState detailState = aiChatSingleDetailActivity.getViewModel2().getDetailState().getValue();
                // A null detail state leaves the character null, and the update is skipped.
                AiCharacterBean aiCharacterBean = detailState != null ? detailState.getCharacterModel().getCharacter() : null;
                if (aiCharacterBean != null && aiCharacterBean.hasPortraitSketch()) {
                    AiChatSingleDetailViewModel viewModel = aiChatSingleDetailActivity.getViewModel2();
                    // This uses the view's measured height rather than bottom minus top; half of
                    // it, truncated to an int, becomes the new value.
                    float measuredHeight = view.getMeasuredHeight() * 0.5f;
                    MutableStateFlow uiState = viewModel.mutableUiState;
                    // In the Kotlin copy$default mask 14 (binary 1110), the second, third and
                    // fourth parameters keep their current values. The three false flags are
                    // therefore ignored, and only the first int field is replaced.
                    uiState.setValue(AiChatGroupState.copy$default((AiChatGroupState) uiState.getValue(), (int) measuredHeight, false, false, false, 14));
                    return;
                }
                return;
            }
            case 3: {
                AiChatSingleProfileFragment aiChatSingleProfileFragment = (AiChatSingleProfileFragment) obj;
                // Applies the same 35%-of-height spacer rule, capped at 240dp, as kind 1, here for
                // the single-chat profile.
                int height = Math.min((int) ((bottom - top) * 0.35f), DimenUtils.dp(240));
                FrameLayout root = aiChatSingleProfileFragment.getBinding().headerLayout.spaceView;
                ViewUtils2.setViewHeight(height, root);
                return;
            }
            case 4: {
                AiGameContainerActivity aiGameContainerActivity = (AiGameContainerActivity) obj;
                // Applies the same translation rule as kind 0, skipped while the game state is
                // Detail.
                if (aiGameContainerActivity.getViewModel().getState().getValue() instanceof EnterState.Detail) {
                    return;
                }
                int width = right - left;
                if (width != oldRight - oldLeft) {
                    aiGameContainerActivity.getBinding().detailFragmentContainer.setTranslationX(width);
                    return;
                }
                return;
            }
            case 5: {
                ZalreViaContainerActivity zalreViaContainerActivity = (ZalreViaContainerActivity) obj;
                // Applies the same translation rule as kind 0, keyed on this container's Detail ui
                // state.
                if (zalreViaContainerActivity.getZalreViaViewModel().getUiState().getValue() instanceof ViewState2.Detail) {
                    return;
                }
                int width = right - left;
                if (width != oldRight - oldLeft) {
                    zalreViaContainerActivity.getBinding().detailFragmentContainer.setTranslationX(width);
                    return;
                }
                return;
            }
            case 6:
                // Passes the target as receiver, together with the view and all eight coordinates,
                // so the library class's own layout listener handles the event.
                LibraryLambdasKt.callLibraryLambda("com.google.android.material.carousel.CarouselLayoutManager", "lambda$new$0", (CarouselLayoutManager) obj, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            case 7: {
                LeaderBoardPageFragment leaderBoardPageFragment = (LeaderBoardPageFragment) obj;
                // canScrollVertically(1) reports whether content remains below. The more indicator
                // is 0 (VISIBLE) while it does and 8 (GONE) once the bottom is reached.
                boolean canScrollVertically = leaderBoardPageFragment.getBinding().groupLayoutBinding.groupScrollLayout.canScrollVertically(1);
                View scrollIndicator = leaderBoardPageFragment.getBinding().groupLayoutBinding.moreView;
                scrollIndicator.setVisibility(canScrollVertically ? 0 : 8);
                return;
            }
            case 8:
                LibraryLambdasKt.callLibraryLambda("com.google.android.material.navigation.NavigationBarItemView", "lambda$new$0", (NavigationBarItemView) obj, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            case 9: {
                PayCollection2Fragment payCollection2Fragment = (PayCollection2Fragment) obj;
                int width = right - left;
                // A zero width means the view is not laid out yet, and an unchanged width needs no
                // new size class.
                if (width <= 0 || width == oldRight - oldLeft) {
                    return;
                }
                WindowMetricsCalculator windowMetricsCalculator = WindowMetricsCalculator.Companion.getOrCreate();
                FragmentActivity requireActivity = payCollection2Fragment.requireActivity();
                WindowMetrics computeCurrentWindowMetrics = windowMetricsCalculator.computeCurrentWindowMetrics(requireActivity);
                BaseBinder adapterBinder = payCollection2Fragment.getGiftBinder();
                // The size class is computed from the whole window in dp with the V1 breakpoints,
                // while the laid-out width in pixels is passed to the action separately.
                WindowSizeClass computeWindowSizeClass = WindowSizeClassSelectors.computeWindowSizeClass(WindowSizeClass.BREAKPOINTS_V1, computeCurrentWindowMetrics.getWidthDp(), computeCurrentWindowMetrics.getHeightDp());
                // This kind 3 action runs on the gift binder's binding only when one exists; with
                // no binding, nothing happens until the next width change.
                TagDetailAppBarOffsetAction action = new TagDetailAppBarOffsetAction(adapterBinder, computeWindowSizeClass, width, (byte) 3);
                ViewBinding binding = adapterBinder.getBinding();
                if (binding != null) {
                    action.invoke(binding);
                }
                return;
            }
            case 10: {
                RoleDetail2Fragment roleDetail2Fragment = (RoleDetail2Fragment) obj;
                int height = roleDetail2Fragment.getBinding().getRootLayout().getHeight();
                int toolbarHeight = roleDetail2Fragment.getBinding().getToolbarLayout().getRoot().getHeight();
                int headerHeight = roleDetail2Fragment.getBinding().headerLayout.getHeight();
                // Zero heights mean layout has not happened yet. The toolbar height is not checked
                // and may be zero.
                if (height <= 0 || headerHeight <= 0) {
                    return;
                }
                FrameLayout root = roleDetail2Fragment.getBinding().getBottomSheet();
                // With a 2000px root, a 150px toolbar and a 600px header, the sheet becomes 1850px
                // tall and peeks at 1400px, leaving the header uncovered above it.
                ViewUtils2.setViewHeight(height - toolbarHeight, root);
                ViewUtils2.setPeekHeight((BottomSheetBehavior) roleDetail2Fragment.getBottomSheetBehavior(), height - headerHeight);
                return;
            }
            case 11: {
                RoleDetailContentCardBinder roleDetailContentCardBinder = (RoleDetailContentCardBinder) obj;
                ViewBinding viewBinding = roleDetailContentCardBinder.getBinding();
                if (viewBinding != null) {
                    IncludeRoleDetailCardBinding includeRoleDetailCardBinding = (IncludeRoleDetailCardBinding) viewBinding;
                    Context context = includeRoleDetailCardBinding.getRoot().getContext();
                    // The size comes from the screen height, not this view's bounds. On a 2400px
                    // screen at density 3, 2400 - 1500 = 900 is smaller than both 1200 and 1350,
                    // so the list is 900px tall.
                    int screenHeight = DimenUtils.getScreenSize(context).getHeight();
                    // The list height is the smallest of screen minus 500dp, half the screen, and
                    // 450dp; on short screens, where that is not positive, the list keeps wrap_content.
                    int listHeight = Math.min(screenHeight - DimenUtils.dp(500), Math.min(screenHeight / 2, DimenUtils.dp(450)));
                    RecyclerView rv = includeRoleDetailCardBinding.cardRecyclerView;
                    ViewUtils2.setViewHeight(listHeight > 0 ? listHeight : ViewGroup.LayoutParams.WRAP_CONTENT, rv);
                    return;
                }
                return;
            }
            case 12: {
                RoleDiscussImageDetailFragment roleDiscussImageDetailFragment = (RoleDiscussImageDetailFragment) obj;
                Layout layout = roleDiscussImageDetailFragment.getBinding().textView.getLayout();
                // show the gradient only when the last line is ellipsized
                if (layout != null && layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
                    View tvOverlayGradient = roleDiscussImageDetailFragment.getBinding().expandCollapseView;
                    tvOverlayGradient.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            case 13: {
                RoleDonateGiftFragment roleDonateGiftFragment = (RoleDonateGiftFragment) obj;
                int height = bottom - top;
                // The minimum height only rises, to the largest laid-out height seen, and is never
                // lowered here.
                if (roleDonateGiftFragment.getBinding().descView.getMinHeight() < height) {
                    roleDonateGiftFragment.getBinding().descView.setMinHeight(height);
                    return;
                }
                return;
            }
            case 14: {
                RoleUserLeaderBoardRankFragment roleUserLeaderBoardRankFragment = (RoleUserLeaderBoardRankFragment) obj;
                int height = roleUserLeaderBoardRankFragment.getBinding().getRoot().getHeight();
                FrameLayout root = roleUserLeaderBoardRankFragment.getBinding().getPeekHeaderLayout();
                // Sheet height is root height minus toolbar height and peek height is root height
                // minus header height, as in kind 10; here no height is checked first.
                ViewUtils2.setViewHeight(height - roleUserLeaderBoardRankFragment.getToolbarHeight(), root);
                ViewUtils2.setPeekHeight((BottomSheetBehavior) roleUserLeaderBoardRankFragment.getBottomSheetBehavior(), height - roleUserLeaderBoardRankFragment.getHeaderHeight());
                return;
            }
            case 15: {
                Story3ReaderBottomBarBinder story3ReaderBottomBarBinder = (Story3ReaderBottomBarBinder) obj;
                // The popup is repositioned only when one of the four edges actually moved, not on
                // every layout pass.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    story3ReaderBottomBarBinder.popup.updatePosition();
                    return;
                }
                return;
            }
            case 16: {
                Story3ReaderFragment story3ReaderFragment = (Story3ReaderFragment) obj;
                // Applies the same translation rule as kind 0, skipped while the detail view model
                // reports the expanded state.
                if (story3ReaderFragment.getDetailViewModel().getExpandedState().getValue().booleanValue()) {
                    return;
                }
                int width = right - left;
                if (width != oldRight - oldLeft) {
                    story3ReaderFragment.getBinding().detailContainer.setTranslationX(width);
                    return;
                }
                return;
            }
            case 17: {
                Story3ShareActivity story3ShareActivity = (Story3ShareActivity) obj;
                boolean widthChanged = right - left != oldRight - oldLeft;
                // Work runs only when the listened view's width or height changes; a pure move is
                // ignored.
                if (!widthChanged && bottom - top == oldBottom - oldTop) {
                    return;
                }
                View previewContainer = story3ShareActivity.getBinding().previewContainer;
                int width = previewContainer.getWidth();
                // A zero preview width would make the scale divide by zero, so nothing happens
                // until the preview is laid out. A share panel at or above the preview's top
                // leaves no room to fit into.
                if (width <= 0) {
                    return;
                }
                int offset = story3ShareActivity.getBinding().sharePanelLayout.root.getTop() - previewContainer.getTop();
                if (offset <= 0) {
                    return;
                }
                // scale the preview down to leave 28dp on each side, anchored at the top
                float scale = (width - (DimenUtils.dp(28) << 1)) / (float) width;
                // With a width of 1080px at density 3, dp(28) << 1 is 168, so the scale is 912 /
                // 1080, about 0.844.
                previewContainer.setScaleX(scale);
                previewContainer.setScaleY(scale);
                previewContainer.setPivotX(width / 2.0f);
                previewContainer.setPivotY(0.0f);
                // Continuing the example with an offset of 1500: 1500 / 0.844 - 1500 rounds to
                // 276, giving a bottom margin of -276. The container can then lay out about 1776px
                // tall, which, scaled by 0.844, spans roughly the original 1500px gap above the
                // share panel.
                int roundToInt = MathKt.roundToInt((offset / scale) - offset);
                ViewGroup.LayoutParams layoutParams = previewContainer.getLayoutParams();
                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
                // The params are written only when the margin differs, because setLayoutParams
                // requests a new layout pass.
                if (layoutParams2.bottomMargin != (-roundToInt)) {
                    layoutParams2.bottomMargin = -roundToInt;
                    previewContainer.setLayoutParams(layoutParams2);
                    return;
                }
                return;
            }
            case 18: {
                StoryActivity storyActivity = (StoryActivity) obj;
                // Applies the same translation rule as kind 0, skipped while the view model
                // reports the detail as opened.
                boolean booleanValue = storyActivity.getViewModel().isDetailOpened();
                if (booleanValue) {
                    return;
                }
                int width = right - left;
                if (width != oldRight - oldLeft) {
                    storyActivity.getBinding().getDetailContainer().setTranslationX(width);
                    return;
                }
                return;
            }
            default: {
                IncludeUgcPublishSendbar2Binding includeUgcPublishSendbar2Binding = (IncludeUgcPublishSendbar2Binding) obj;
                RecyclerView recyclerView;
                // Any view other than a RecyclerView, or one without a horizontal
                // LinearLayoutManager, leaves the toggle untouched.
                if (view instanceof RecyclerView) {
                    recyclerView = (RecyclerView) view;
                } else {
                    recyclerView = null;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView != null ? recyclerView.getLayoutManager() : null;
                if (layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).canScrollHorizontally()) {
                    View toggleExpandView = includeUgcPublishSendbar2Binding.toggleExpandView;
                    RecyclerView horizontalList = (RecyclerView) view;
                    // The expand toggle is 0 (VISIBLE) only when the scrollable content is wider
                    // than the list itself, so some items are cut off, and 8 (GONE) otherwise.
                    toggleExpandView.setVisibility(horizontalList.computeHorizontalScrollRange() > horizontalList.getWidth() ? 0 : 8);
                    return;
                }
                return;
            }
        }
    }
}
