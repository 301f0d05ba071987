/*
 * Collects a flow of chat backgrounds and, for each one, loads a small thumbnail of its image into
 * the group detail screen's background view and darkens it with a translucent black overlay. Each
 * emission builds a fresh image request that carries the dominant-color postprocessor and installs
 * it as the view's controller, handing over the previous controller.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.velvoto.crucio.api.base.ApiUrl.Image;
import com.velvoto.crucio.base.tools.media.DominantColorHelper;
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class GroupDetailAvatarCollector implements FlowCollector {
    public final AiChatGroupDetailActivity activity;

    public GroupDetailAvatarCollector(AiChatGroupDetailActivity aiChatGroupDetailActivity) {
        this.activity = aiChatGroupDetailActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        AiChatBackground aiChatBackground = (AiChatBackground) obj;
        AiChatGroupDetailActivity.Companion companion = AiChatGroupDetailActivity.Companion;
        DraweeView draweeView = this.activity.getBinding().backgroundView;
        AbstractDraweeControllerBuilder controllerBuilder = DraweeControllerFactory.newBuilder();
        String thumbnailUrl = Image.thumbnailUrl(
                DimenUtils.dpToPx(40), aiChatBackground.getImageUuid());
        Uri uri;
        // A null thumbnail URL falls back to Uri.EMPTY, so the request builder always receives a
        // non-null source.
        if (thumbnailUrl != null) {
            uri = Uri.parse(thumbnailUrl);
        } else {
            uri = Uri.EMPTY;
        }
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        requestBuilder.setPostprocessor(DominantColorHelper.INSTANCE.createConfig());
        ImageRequest request = requestBuilder.build();
        controllerBuilder.setImageRequest(request);
        // Passing the current controller as the old one lets Fresco reuse it where possible
        // instead of building a new controller on every emission.
        controllerBuilder.setOldController(this.activity.getBinding().backgroundView.getController());
        draweeView.setController(controllerBuilder.build());
        // MEASURED_STATE_MASK is 0xFF000000, opaque black; setting alpha to 127 gives black at
        // about half opacity (127/255 ≈ 50%), reapplied on each emission.
        this.activity.getBinding().backgroundView.getHierarchy().setOverlayImage(new ColorDrawable(ColorUtils.setAlphaComponent(ViewCompat.MEASURED_STATE_MASK, 127)));
        return Unit.INSTANCE;
    }
}
