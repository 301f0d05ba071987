/*
 * Flow collector that sets the chapter dialog's sort icon from each emitted boolean: true shows
 * the descending icon and false the ascending one.
 */
package unnamed;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.story3.chapter.Story3ChapterDialogFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SortIconCollector implements FlowCollector {
    public final Story3ChapterDialogFragment fragment;

    public SortIconCollector(Story3ChapterDialogFragment story3ChapterDialogFragment) {
        this.fragment = story3ChapterDialogFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Story3ChapterDialogFragment.Companion companion = Story3ChapterDialogFragment.Companion;
        // Each emission replaces the image outright, so the icon always matches the last value
        // collected.
        this.fragment.getBinding().sortView.setImageResource(booleanValue ? R.drawable.ic_v5_sort_desc : R.drawable.ic_v5_sort_asc);
        return Unit.INSTANCE;
    }
}
