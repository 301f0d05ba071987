/*
 * Applies sendbar changes to an IncludeUgcPublishSendbar2Binding for UgcWritingSendbarBinder,
 * driven by the expanded flag fixed at construction. classId 0 drops editor focus and hides the
 * keyboard when expanded; classId 1 switches the character list between a grid and a horizontal
 * row, then scrolls to the selected item; any other value toggles the callback's playing state and
 * animates the bar's height. Spacing, heights, the adapter and the callback come from the binder,
 * read at call time.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.App;
import com.velvoto.crucio.databinding.IncludeUgcPublishSendbar2Binding;
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.UgcWritingSendbarBinder;
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.adapter.UgcWritingSendbarAdapter;
import com.velvoto.crucio.ui.recyclerview.decoration.GridSpace2ItemDecoration;
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed;
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed;
import com.velvoto.theme.R;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SendbarStateUpdater implements Function1 {
    public final byte classId;
    public final UgcWritingSendbarBinder binder;
    public final boolean expanded;

    /**
     * This constructor fixes classId at 0, the focus-clearing branch; the three-argument
     * constructor selects the others.
     */
    public SendbarStateUpdater(boolean expanded, UgcWritingSendbarBinder binder) {
        this.classId = 0;
        this.expanded = expanded;
        this.binder = binder;
    }

    public SendbarStateUpdater(UgcWritingSendbarBinder binder, boolean expanded, byte b) {
        this.classId = b;
        this.binder = binder;
        this.expanded = expanded;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                IncludeUgcPublishSendbar2Binding includeUgcPublishSendbar2Binding = (IncludeUgcPublishSendbar2Binding) obj;
                int i = UgcWritingSendbarBinder.NONE;
                includeUgcPublishSendbar2Binding.getClass();
                EditText editText = includeUgcPublishSendbar2Binding.editorEditText;
                // Focus is cleared every time, but the keyboard is hidden only when expanded,
                // using the callback's window.
                editText.clearFocus();
                if (this.expanded) {
                    ViewUtils2.hideKeyboard(editText, this.binder.callback.getWindow());
                }
                return Unit.INSTANCE;
            case 1:
                IncludeUgcPublishSendbar2Binding includeUgcPublishSendbar2Binding2 = (IncludeUgcPublishSendbar2Binding) obj;
                int i2 = UgcWritingSendbarBinder.NONE;
                includeUgcPublishSendbar2Binding2.getClass();
                // The binder's expand-pressed callback is enabled exactly while expanded, and it
                // is set before either early return below, so it stays in step even when the
                // layout already matches.
                this.binder.expandPressedCallback.setEnabled(this.expanded);
                RecyclerView recyclerView = includeUgcPublishSendbar2Binding2.characterRecyclerView;
                AppCompatImageView appCompatImageView = includeUgcPublishSendbar2Binding2.toggleExpandView;
                View view = includeUgcPublishSendbar2Binding2.rootView;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (this.expanded) {
                    // Already a grid, so nothing changes and the method returns without scrolling
                    // to the selection.
                    if (layoutManager instanceof GridLayoutManager) {
                        return Unit.INSTANCE;
                    }
                    Context context = view.getContext();
                    context.getClass();
                    int width = new ScreenDisplayHelper(context).getWidth() - DimenUtils.dpToPx(47);
                    UgcWritingSendbarAdapter.Companion.getClass();
                    // Columns come from the usable width, which is the screen width minus 47dp.
                    // For example, with width 1000 and item width 200 there are 5 columns and 4
                    // gaps of 0. If that gap is below the spacing, there are 4 columns with
                    // (1000-800)/3 = 66 between them. When only one column fits, gapCount is 0 and the
                    // division by it throws ArithmeticException.
                    int spanCount = width / UgcWritingSendbarAdapter.largeItemWidth;
                    int gapCount = spanCount - 1;
                    int columnGap = (width - (UgcWritingSendbarAdapter.largeItemWidth * spanCount)) / gapCount;
                    // Too little space between items: fit one item fewer per row
                    if (columnGap < this.binder.spacing) {
                        spanCount -= 2;
                        columnGap = (width - (UgcWritingSendbarAdapter.largeItemWidth * gapCount)) / spanCount;
                        spanCount = gapCount;
                    }
                    App.AppHolder companion = App.AppHolder;
                    companion.getClass();
                    // The grid is built on the application context from App, while the linear row
                    // below uses the root view's context.
                    recyclerView.setLayoutManager(new GridLayoutManagerFixed(App.getContext(), spanCount));
                    // Every existing decoration is removed before one is added, so repeated
                    // switches never stack spacing; removing index 0 until the count reaches zero
                    // works for any number of decorations.
                    while (recyclerView.getItemDecorationCount() > 0) {
                        recyclerView.removeItemDecorationAt(0);
                    }
                    // columnGap between columns, none between rows.
                    GridSpace2ItemDecoration decoration = new GridSpace2ItemDecoration.Builder().spacing(columnGap, 0).getInstance();
                    recyclerView.addItemDecoration(decoration);
                    appCompatImageView.setImageResource(R.drawable.ic_v5_arrow_up);
                } else {
                    // Already linear, so nothing changes and no scroll happens.
                    if (!(layoutManager instanceof GridLayoutManager)) {
                        return Unit.INSTANCE;
                    }
                    recyclerView.setLayoutManager(new LinearLayoutManagerFixed(view.getContext(), 0, false));
                    // The row gets no decoration back, so the grid's column spacing does not carry
                    // over.
                    while (recyclerView.getItemDecorationCount() > 0) {
                        recyclerView.removeItemDecorationAt(0);
                    }
                    appCompatImageView.setImageResource(R.drawable.ic_v5_arrow_down);
                }
                // After either switch the list scrolls to the selected character; the position
                // counts every entry, including non-Item ones, so it matches the adapter position.
                List<UgcSendbarItem> currentList = this.binder.adapter.getCurrentList();
                currentList.getClass();
                Iterator<UgcSendbarItem> it = currentList.iterator();
                int selectedPosition = 0;
                // Find the position of the selected character item, or -1 if none
                while (true) {
                    if (it.hasNext()) {
                        final UgcSendbarItem next = it.next();
                        // Only an Item whose isSelected is true stops the search, and the first
                        // such entry wins.
                        if (!(next instanceof UgcSendbarItem.Item) || !((UgcSendbarItem.Item) next).isSelected()) {
                            selectedPosition++;
                            continue;
                        }
                    } else {
                        // Running off the end means nothing is selected, and -1 skips the scroll.
                        selectedPosition = -1;
                    }
                    break;
                }
                if (selectedPosition >= 0) {
                    RecyclerViewScrollUtils.scrollToPositionStable(recyclerView, selectedPosition);
                }
                return Unit.INSTANCE;
            default:
                IncludeUgcPublishSendbar2Binding includeUgcPublishSendbar2Binding3 = (IncludeUgcPublishSendbar2Binding) obj;
                int i7 = UgcWritingSendbarBinder.NONE;
                includeUgcPublishSendbar2Binding3.getClass();
                EditText editText2 = includeUgcPublishSendbar2Binding3.editorEditText;
                ReaderPlaybackHost readerPlaybackHost = this.binder.callback;
                int extraSpace = this.binder.extraSpace;
                int expandedHeight = this.binder.expandedHeight;
                boolean expand = this.expanded;
                // When the callback already has the requested playing state, nothing is animated,
                // so repeated calls with the same flag do nothing.
                if (readerPlaybackHost.isPlaying() == expand) {
                    return Unit.INSTANCE;
                }
                // The position is read before setPlaying is called, and that earlier value picks
                // the branch below.
                int position = readerPlaybackHost.getPosition();
                readerPlaybackHost.setPlaying(expand);
                // Both paths animate to expandedHeight when expanding and to extraSpace when
                // collapsing; for positions 0 and 1 the keyboard is hidden only when expanding,
                // for any other position after both directions.
                if (position == 0 || position == 1) {
                    if (expand) {
                        // The final argument is true on every animateHeight call here.
                        this.binder.animateHeight(includeUgcPublishSendbar2Binding3, expandedHeight, true);
                        editText2.getClass();
                        ViewUtils2.hideKeyboard(editText2, readerPlaybackHost.getWindow());
                    } else {
                        this.binder.animateHeight(includeUgcPublishSendbar2Binding3, extraSpace, true);
                    }
                } else {
                    if (expand) {
                        this.binder.animateHeight(includeUgcPublishSendbar2Binding3, expandedHeight, true);
                    } else {
                        this.binder.animateHeight(includeUgcPublishSendbar2Binding3, extraSpace, true);
                    }
                    editText2.getClass();
                    ViewUtils2.hideKeyboard(editText2, readerPlaybackHost.getWindow());
                }
                return Unit.INSTANCE;
        }
    }
}
