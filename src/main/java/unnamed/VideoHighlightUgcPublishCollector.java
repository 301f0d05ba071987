/*
 * Collects VideoHighlightDraftModel values and applies each to the collection card binder's view
 * binding through a DispatchingFunction of type 11.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.video_highlight.ugc.publish.VideoHighlightUgcPublishFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class VideoHighlightUgcPublishCollector implements FlowCollector {
    public final VideoHighlightUgcPublishFragment fragment;

    public VideoHighlightUgcPublishCollector(VideoHighlightUgcPublishFragment videohighlightugcpublishfragment) {
        this.fragment = videohighlightugcpublishfragment;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        VideoHighlightDraftModel videohighlightdraftmodel = (VideoHighlightDraftModel) object;
        BaseBinder binder = this.fragment.getCollectionCardBinder();
        // The action is built before the binding check, so it is created even for emissions that
        // end up skipped.
        DispatchingFunction action = new DispatchingFunction(videohighlightdraftmodel, binder, (byte) 11);
        ViewBinding binding = binder.getBinding();
        // Only update while the binder still holds a view binding
        if (binding != null) {
            action.invoke(binding);
        }
        return Unit.INSTANCE;
    }
}
