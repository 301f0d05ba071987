/*
 * Collects background image states for the UGC story preview and applies each one to its
 * background view. When there is an image id, the view loads the image URL sized to the screen
 * width and gets an overlay chosen by interaction type and theme. When there is none, both the
 * image and the overlay are cleared.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import androidx.core.graphics.ColorUtils;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.feature.story3.ugc_preview.Story3UgcPreviewActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UgcPreviewBackgroundCollector implements FlowCollector {
    public final Story3UgcPreviewActivity activity;

    public UgcPreviewBackgroundCollector(final Story3UgcPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(final Object o, final Continuation continuation) {
        Story3BackgroundImageState state = (Story3BackgroundImageState) o;
        Story3UgcPreviewActivity activity = this.activity;
        // Same steps as the reader's CoverImageCollector, on the preview's background view.
        String imageUuid = state.getImageUuid();
        ColorTheme3 theme = state.getColorTheme();
        ColorDrawable drawable = null;
        // Null and empty ids are treated the same way and both clear the background.
        if (imageUuid != null && imageUuid.length() != 0) {
            activity.getBinding().backgroundView.setImageURI(ApiUrl.Image.buildUrlOn(imageUuid,
                    new ScreenDisplayHelper(activity).getWidth()));
            GenericDraweeHierarchy hierarchy = activity.getBinding().backgroundView.getHierarchy();
            String type = state.getInteractionType();
            // Text stories get a tinted overlay in the theme colour, dark themes a black one
            if (StoryInteractionType.INSTANCE.isOneOf(type, "long_text", "short_text")) {
                // An alpha of 204 out of 255 gives 80 percent opacity over the theme background
                // colour.
                drawable = new ColorDrawable(ColorUtils.setAlphaComponent(theme.getBackgroundColor(), 204));
            } else if (theme.isNightUiActive()) {
                // An alpha of 153 out of 255 gives a 60 percent black.
                drawable = new ColorDrawable(ColorUtils.setAlphaComponent(-16777216, 153));
            }
            // In all other cases the drawable stays null, which removes any earlier overlay.
            hierarchy.setOverlayImage(drawable);
        } else {
            activity.getBinding().backgroundView.setImageURI(Uri.EMPTY);
            activity.getBinding().backgroundView.getHierarchy().setOverlayImage(null);
        }
        return Unit.INSTANCE;
    }
}
