/*
 * Handles a tap on a row position of the trial reading list, making it the selected paragraph
 * unless it is the first or last row. For the first or last row, it shows a popup tip on the
 * fragment's root view instead. On a valid tap it updates the adapter's selectedPosition and hands
 * changeSelected both the new and the previous position so that both rows can refresh.
 */
package com.velvoto.crucio.feature.ugc_short.trail.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.velvoto.crucio.feature.ugc_short.trail.SugcTrialReadingFragment;
import com.velvoto.crucio.ui.widget.popup.PopupTips;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import li.etc.paging.common.AsyncPageDataDiffer;

public final class SugcTrialReadingSelectionHandler implements Function1 {
    public final SugcTrialReadingAdapter adapter;

    public SugcTrialReadingSelectionHandler(SugcTrialReadingAdapter sugcTrialReadingAdapter) {
        this.adapter = sugcTrialReadingAdapter;
    }

    @Override
    public final Object invoke(Object index) {
        int position = (int) index;
        SugcTrialReadingAdapter adapter = this.adapter;
        AsyncPageDataDiffer differ = adapter.getDiffer();
        Integer selectedPosition = adapter.selectedPosition;
        // A tap on the position already selected does nothing; while nothing is selected (null),
        // every position goes through the checks.
        if (selectedPosition == null || position != selectedPosition.intValue()) {
            // Position 0 is refused; the tip appears only when the adapter has a listener,
            // otherwise the tap is ignored without feedback.
            if (position == 0) {
                SugcTrialReadingFragment.EmptyHolder emptyHolder = adapter.getListener();
                if (emptyHolder != null) {
                    PopupTips tips = PopupTips.INSTANCE;
                    SugcTrialReadingFragment fragment = emptyHolder.getFragment();
                    Context context = fragment.requireContext();
                    LinearLayout root = fragment.getBinding().rootView;
                    PopupTips.create(tips, context, root, "第一段不可设置哦").show();
                }
            } else {
                // The count is read before the last-row check and is passed on to changeSelected;
                // with 5 items, positions 1 to 3 can be selected and position 4 gets the
                // last-paragraph tip.
                int itemCount = differ.getSize();
                if (position == differ.getSize() - 1) {
                    SugcTrialReadingFragment.EmptyHolder emptyHolder = adapter.getListener();
                    if (emptyHolder != null) {
                        PopupTips tips = PopupTips.INSTANCE;
                        SugcTrialReadingFragment fragment = emptyHolder.getFragment();
                        Context context = fragment.requireContext();
                        LinearLayout root = fragment.getBinding().rootView;
                        PopupTips.create(tips, context, root, "最后一段不可设置哦").show();
                    }
                } else {
                    // The old selection is captured before it is overwritten, so that its row can
                    // be refreshed as well.
                    Integer lastPosition = adapter.selectedPosition;
                    adapter.selectedPosition = Integer.valueOf(position);
                    // The LinkedHashSet keeps the new position first and the old one second; with
                    // no previous selection, only the new position is passed.
                    Set<Integer> positions = new LinkedHashSet<>();
                    positions.add(Integer.valueOf(position));
                    if (lastPosition != null) {
                        positions.add(lastPosition);
                    }
                    adapter.changeSelected(positions, position, itemCount);
                }
            }
        }
        // Returns Unit on every path, so the caller cannot tell whether the selection changed.
        return Unit.INSTANCE;
    }
}
