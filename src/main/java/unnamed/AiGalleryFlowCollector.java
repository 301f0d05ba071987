/*
 * Takes each AiImageComposite the flow emits and hands it to the fragment's deleteAiImage, so
 * every collected item is deleted through that fragment. emit finishes its work at once and
 * returns Unit, so the collecting coroutine never suspends here.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiGalleryFlowCollector implements FlowCollector {
    public final AiGalleryFragment fragment;

    public AiGalleryFlowCollector(AiGalleryFragment aiGalleryFragment) {
        this.fragment = aiGalleryFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        // The cast throws ClassCastException if the flow emits anything other than an
        // AiImageComposite.
        AiImageComposite aiImageComposite = (AiImageComposite) value;
        AiGalleryFragment.Companion companion = AiGalleryFragment.Companion;
        this.fragment.deleteAiImage(aiImageComposite);
        return Unit.INSTANCE;
    }
}
