/*
 * Reacts to each emitted AiImageComposite by opening the image creator preloaded from that image:
 * the style uuid and prompt go into an intent built by
 * AiImageCreatorFragment.Companion.createIntent, which the fragment's creator launcher starts.
 * emit does all its work synchronously and returns Unit without suspending.
 */
package unnamed;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;

import com.velvoto.crucio.feature.ai_gallery.creator.AiImageCreatorFragment;
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class GalleryLaunchCollector implements FlowCollector {
    public final AiGalleryFragment fragment;

    public GalleryLaunchCollector(AiGalleryFragment aiGalleryFragment) {
        this.fragment = aiGalleryFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        AiImageComposite aiImageComposite = (AiImageComposite) obj;
        AiGalleryFragment aiGalleryFragment = this.fragment;
        ActivityResultLauncher launcher = aiGalleryFragment.getCreatorLauncher();
        AiImageCreatorFragment.Companion companion = AiImageCreatorFragment.Companion;
        // requireContext throws IllegalStateException when the fragment is not attached, so an
        // emission after detach fails here before anything is launched.
        Context context = aiGalleryFragment.requireContext();
        context.getClass();
        AiImageBean aiImage = aiImageComposite.getAiImage();
        AiImageStyleBean aiImageStyleBean = aiImage.getStyle();
        // An image with no style yields a null uuid rather than failing.
        String styleUuid = aiImageStyleBean != null ? aiImageStyleBean.getUuid() : null;
        String prompt = aiImage.getPrompt();
        companion.getClass();
        launcher.launch(AiImageCreatorFragment.Companion.createIntent(context, styleUuid, prompt));
        return Unit.INSTANCE;
    }
}
