/*
 * Mirrors each Boolean emitted by a flow onto whether the fragment's back-pressed callback is
 * enabled.
 */
package unnamed;

import com.velvoto.crucio.feature.tag.editor.TagEditorFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class TagEditorEnabledCollector implements FlowCollector {
    public final TagEditorFragment fragment;

    public TagEditorEnabledCollector(TagEditorFragment tagEditorFragment) {
        this.fragment = tagEditorFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // The flow must emit non-null Booleans; a null value throws NullPointerException when
        // unboxed.
        this.fragment.backPressedCallback.setEnabled(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }
}
