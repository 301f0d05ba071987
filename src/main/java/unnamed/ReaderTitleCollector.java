/*
 * Flow collector that writes each emitted String into the reader fragment's chapter title view
 * through a ViewBindingTextAction with id 3. The binder chain is read anew on every emission, so
 * each emission uses whatever binding the binder holds at that moment.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ReaderTitleCollector implements FlowCollector {
    public final Story3ReaderFragment fragment;

    public ReaderTitleCollector(Story3ReaderFragment story3ReaderFragment) {
        this.fragment = story3ReaderFragment;
    }

    @Override
    public final Object emit(Object p0, Continuation $completion) {
        String str = (String) p0;
        // The chain is dereferenced before the binding check, so the bottom bar and chapter label
        // binders must exist even when the title binding is absent.
        BaseBinder titleBinder = this.fragment.bottomBarBinder.chapterLabelBinder.titleBinder;
        ViewBindingTextAction action = new ViewBindingTextAction(str, (byte) 3);
        ViewBinding binding = titleBinder.getBinding();
        // The action only runs while the binder still holds a view binding
        if (binding != null) {
            action.invoke(binding);
        }
        return Unit.INSTANCE;
    }
}
