/*
 * Collects title strings from a flow and writes each non-empty one to the Index2 page fragment's
 * toolbar, so an empty string leaves the current title in place.
 */
package unnamed;

import com.velvoto.crucio.feature.index2.ui.Index2PageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Index2TitleCollector implements FlowCollector {
	public final Index2PageFragment fragment;

	public Index2TitleCollector(final Index2PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final Object emit(final Object obj, final Continuation continuation) {
		final String s;
		// The cast requires String emissions, and a null value throws NullPointerException at
		// length().
		if ((s = (String) obj).length() > 0) {
			final Index2PageFragment.Companion companion = Index2PageFragment.Companion;
			this.fragment.getBinding().toolbar.setTitle(s);
		}
		return Unit.INSTANCE;
	}
}
