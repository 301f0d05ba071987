package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import androidx.core.graphics.ColorUtils;

import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.feature.story3.ugc_preview.Story3UgcPreviewActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Applies the background image and its overlay on each state emission.
 */
public final class UgcPreviewBackgroundCollector implements FlowCollector {
    public final Story3UgcPreviewActivity activity;

    public UgcPreviewBackgroundCollector(final Story3UgcPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(final Object o, final Continuation continuation) {
        Story3BackgroundImageState state = (Story3BackgroundImageState) o;
        Story3UgcPreviewActivity activity = this.activity;
        String imageUuid = state.imageUuid;
        ReaderTheme theme = state.theme;
        ColorDrawable drawable = null;
        // A null or empty uuid clears both the image and the overlay.
        if (imageUuid != null && imageUuid.length() != 0) {
            // The image is requested at the screen width.
            activity.getBinding().backgroundImageView.setImageURI(ApiUrl.ImageUrl.build(ApiUrl.ImageUrl.INSTANCE, imageUuid,
                    new ScreenInfo(activity).getWidth()));
            ImageHierarchy hierarchy = activity.getBinding().backgroundImageView.getHierarchy();
            String type = state.type;
            String[] textTypes = {"long_text", "short_text"};
            // Text stories get a tinted overlay in the theme colour, dark themes a black one
            if (StringUtil.Companion.isAnyOf(type, textTypes)) {
                // An alpha of 204 is 80% opacity.
                drawable = new ColorDrawable(ColorUtils.setAlphaComponent(theme.backgroundColor, 204));
            } else if (theme.isDark) {
                // -16777216 is opaque black (0xFF000000), and an alpha of 153 makes it 60%
                // opacity.
                drawable = new ColorDrawable(ColorUtils.setAlphaComponent(-16777216, 153));
            }
            // A non-dark theme with a non-text type sets a null overlay here.
            hierarchy.setOverlay(drawable);
        } else {
            activity.getBinding().backgroundImageView.setImageURI(Uri.EMPTY);
            activity.getBinding().backgroundImageView.getHierarchy().setOverlay(null);
        }
        return Unit.INSTANCE;
    }
}
