/*
 * Resizes bottom sheet content after each layout pass, or updates a horizontal scroll bar's ratio,
 * depending on the kind byte. The sheet kinds take the height of the view whose layout changed and
 * subtract the status bar and a top bar, or take a fraction of that height. They apply the result
 * both as the content view's height and as the sheet behaviour's peek height, so the collapsed
 * sheet is as tall as its content. The scroll bar kind compares the RecyclerView's visible share
 * with the bar's stored ratio.
 */
package unnamed;

import app.util2.SystemBarDimens;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2Dialog;
import com.velvoto.crucio.feature.story.story.block.cards.StoryBlockCardsDialog;
import com.velvoto.crucio.feature.story3.chapter.Story3ChapterDialogFragment;
import com.velvoto.crucio.feature.video_highlight.detail.comment2.VideoHighlightComment2Dialog;
import com.velvoto.crucio.ui.widget.role.RoleCardPercentScrollBar;

import java.util.Objects;

public final class SheetLayoutChangeListener implements View.OnLayoutChangeListener {
    // Selects which of the merged listener bodies this instance runs.
    public final byte kind;
    /**
     * target is the dialog for the sheet kinds and a RecyclerView for the scroll bar kind; view is
     * the content group or the scroll bar.
     */
    public final KeyEvent.Callback target;
    public final View view;

    public SheetLayoutChangeListener(KeyEvent.Callback callback, View view, byte kind) {
        this.kind = kind;
        this.target = callback;
        this.view = view;
    }

    /**
     * Sets the same fields as the other constructor, with typed parameters for the sheet kinds.
     */
    public SheetLayoutChangeListener(ViewGroup group, BottomSheetDialog dialog, byte kind) {
        this.kind = kind;
        this.view = group;
        this.target = dialog;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int statusBarHeight;
        Insets systemBarsInsets;
        int height;
        switch (this.kind) {
            case 0:
                CommentReplyDetail2Dialog.Companion companion = CommentReplyDetail2Dialog.Companion;
                // Insets are read from the laid-out view passed in, not from the view field; when
                // they are missing, the height from SystemBarDimens is used instead.
                WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(view);
                if (rootWindowInsets != null && (systemBarsInsets = WindowInsetsUtils.getSystemBarsInsets(rootWindowInsets)) != null) {
                    statusBarHeight = systemBarsInsets.top;
                } else {
                    statusBarHeight = SystemBarDimens.getStatusBarHeight(view.getContext());
                }
                // For example, a 2000 px tall layout with an 80 px status bar and a 150 px action
                // bar gives 1770.
                height = ((bottom - top) - statusBarHeight) - DimensionUtils.getActionBarHeight(((BottomSheetDialog) this.target).getContext());
                ViewUtils2.setViewHeight(height, (ViewGroup) this.view);
                BottomSheetBehavior<FrameLayout> behavior = ((BottomSheetDialog) this.target).getBehavior();
                Objects.requireNonNull(behavior);
                // requireNonNull throws if the dialog has no behaviour, after the view height has
                // already been set.
                ViewUtils2.setPeekHeight(behavior, height);
                return;
            case 1:
                ViewGroup viewGroup = (ViewGroup) this.view;
                BottomSheetDialog baseBottomSheetDialogFragment$onCreateDialog$1 = (BottomSheetDialog) this.target;
                Story3ChapterDialogFragment.Companion companion2 = Story3ChapterDialogFragment.Companion;
                WindowInsetsCompat rootWindowInsets2 = ViewCompat.getRootWindowInsets(view);
                if (rootWindowInsets2 != null && (systemBarsInsets = WindowInsetsUtils.getSystemBarsInsets(rootWindowInsets2)) != null) {
                    statusBarHeight = systemBarsInsets.top;
                } else {
                    statusBarHeight = SystemBarDimens.getStatusBarHeight(view.getContext());
                }
                // Here a fixed 48 dp replaces the action bar height; if dpToPx(48) returns 144, a
                // 2000 px layout with an 80 px status bar gives 1776.
                height = ((bottom - top) - statusBarHeight) - DimenUtils.dpToPx(48);
                ViewUtils2.setViewHeight(height, viewGroup);
                BottomSheetBehavior<FrameLayout> behavior2 = baseBottomSheetDialogFragment$onCreateDialog$1.getBehavior();
                Objects.requireNonNull(behavior2);
                ViewUtils2.setPeekHeight(behavior2, height);
                return;
            case 2:
                ViewGroup viewGroup2 = (ViewGroup) this.view;
                BottomSheetDialog baseBottomSheetDialogFragment$onCreateDialog$12 = (BottomSheetDialog) this.target;
                StoryBlockCardsDialog.StoryBlockCardsCompanion storyBlockCardsCompanion = StoryBlockCardsDialog.StoryBlockCardsCompanion;
                // Three fifths of the height, dividing first: 1000 gives 600, and 1004 also gives
                // 600, because the remainder is dropped before multiplying.
                int sheetHeight = ((bottom - top) / 5) * 3;
                ViewUtils2.setViewHeight(sheetHeight, viewGroup2);
                BottomSheetBehavior<FrameLayout> behavior3 = baseBottomSheetDialogFragment$onCreateDialog$12.getBehavior();
                Objects.requireNonNull(behavior3);
                ViewUtils2.setPeekHeight(behavior3, sheetHeight);
                return;
            case 3:
                VideoHighlightComment2Dialog.Companion companion3 = VideoHighlightComment2Dialog.Companion;
                WindowInsetsCompat rootWindowInsets3 = ViewCompat.getRootWindowInsets(view);
                if (rootWindowInsets3 != null && (systemBarsInsets = WindowInsetsUtils.getSystemBarsInsets(rootWindowInsets3)) != null) {
                    statusBarHeight = systemBarsInsets.top;
                } else {
                    statusBarHeight = SystemBarDimens.getStatusBarHeight(view.getContext());
                }
                // Same computation as kind 0.
                int height2 = ((bottom - top) - statusBarHeight) - DimensionUtils.getActionBarHeight(((BottomSheetDialog) this.target).getContext());
                ViewUtils2.setViewHeight(height2, (ViewGroup) this.view);
                BottomSheetBehavior<FrameLayout> behavior4 = ((BottomSheetDialog) this.target).getBehavior();
                Objects.requireNonNull(behavior4);
                ViewUtils2.setPeekHeight(behavior4, height2);
                return;
            default:
                RecyclerView recyclerView = (RecyclerView) this.target;
                RoleCardPercentScrollBar roleCardPercentScrollBar = (RoleCardPercentScrollBar) this.view;
                int defaultHeight = RoleCardPercentScrollBar.DEFAULT_HEIGHT;
                int computeHorizontalScrollRange = recyclerView.computeHorizontalScrollRange();
                // Share of the content that is visible; for example, an extent of 300 in a range
                // of 1200 gives 0.25. A zero range gives Infinity, or NaN when the extent is also
                // zero.
                float computeHorizontalScrollExtent = (recyclerView.computeHorizontalScrollExtent() * 1.0f) / computeHorizontalScrollRange;
                // Only a changed ratio is pushed to the bar, so repeated layouts with the same
                // ratio do not call setRatio; NaN never compares equal, so it is set on every
                // pass.
                if (roleCardPercentScrollBar.ratio != computeHorizontalScrollExtent) {
                    roleCardPercentScrollBar.setRatio(computeHorizontalScrollExtent);
                    return;
                }
                return;
        }
    }
}
