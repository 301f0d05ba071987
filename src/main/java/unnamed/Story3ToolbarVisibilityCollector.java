/*
 * Shows or hides the toolbar's new-discussion marker from a flow of collection extras, where a
 * null emission counts as no new discussion. When the toolbar binder has a view binding, the
 * binding is cast to the story3 toolbar binding. Its two views are then toggled so that exactly
 * one of the marker and the arrow is visible.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeStory3ToolbarBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment;
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderToolbarBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Story3ToolbarVisibilityCollector implements FlowCollector {
    public final Story3ReaderFragment fragment;

    public Story3ToolbarVisibilityCollector(Story3ReaderFragment story3ReaderFragment) {
        this.fragment = story3ReaderFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Story3CollectionExtras story3CollectionExtras = (Story3CollectionExtras) obj;
        BaseBinder baseBinder = this.fragment.getToolbarBinder();
        boolean hasNewDiscussion = false;
        if (story3CollectionExtras != null) {
            hasNewDiscussion = story3CollectionExtras.getHasNewDiscussion();
        }
        baseBinder.getClass();
        ViewBinding viewBinding = baseBinder.getBinding();
        if (viewBinding != null) {
            // The cast assumes the toolbar binder holds an IncludeStory3ToolbarBinding; any other
            // binding type throws ClassCastException.
            IncludeStory3ToolbarBinding includeStory3ToolbarBinding = (IncludeStory3ToolbarBinding) viewBinding;
            int i = Story3ReaderToolbarBinder.UNSET;
            View newDiscussionView = includeStory3ToolbarBinding.newDiscussionView;
            newDiscussionView.getClass();
            // The marker uses 0 (View.VISIBLE) or 8 (View.GONE). The arrow uses 4 (View.INVISIBLE)
            // when hidden, so it keeps its space in the layout.
            newDiscussionView.setVisibility(hasNewDiscussion ? 0 : 8);
            View arrowView = includeStory3ToolbarBinding.arrowView;
            arrowView.getClass();
            arrowView.setVisibility(hasNewDiscussion ? 4 : 0);
            Unit unit = Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
