/*
 * For each emitted pair of image uri and flag, picks one of two sized image urls and builds a
 * Fresco request with a dominant-color postprocessor. The request is set on the fragment's
 * background view. A true flag gives buildUrlOn at 240dp and a false flag gives a thumbnail url at
 * 160dp, both converted to pixels.
 */
package unnamed;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.base.tools.media.DominantColorHelper;
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

// Collects (uri, flag) pairs, builds the sized image url and loads it into the fragment's avatar view.
public final class RoleDetailAvatarCollector implements FlowCollector {
    public final RoleDetail2Fragment fragment;

    public RoleDetailAvatarCollector(RoleDetail2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Pair<String, Boolean>
        String avatarUri = (String) ((Pair) value).component1();
        // Unboxing throws NullPointerException if the pair's second element is null.
        boolean toCircle = (Boolean) ((Pair) value).component2();
        // Both sizes are dp values converted to pixels, so the requested image size scales with
        // screen density.
        String url = toCircle
                ? ApiUrl.Image.buildUrlOn(ApiUrl.Image.INSTANCE,
                avatarUri, DimenUtils.dpToPx(240))
                : ApiUrl.Image.thumbnailUrl(DimenUtils.dpToPx(160), avatarUri);
        ImageRequestBuilder builder = ImageRequestBuilder
                .newBuilderWithSource(url != null ? Uri.parse(url) : Uri.EMPTY);
        // Fresco runs the postprocessor on the decoded bitmap before it is shown.
        builder.setPostprocessor(DominantColorHelper.INSTANCE.createConfig());
        ImageRequest imageRequest = builder.build();
        RoleDetail2Fragment.Companion companion = RoleDetail2Fragment.Companion;
        // The image goes into backgroundView; that is the view this collector updates.
        SimpleDraweeView avatar = fragment.getBinding().backgroundView;
        avatar.setImageRequest(imageRequest);
        return Unit.INSTANCE;
    }
}
