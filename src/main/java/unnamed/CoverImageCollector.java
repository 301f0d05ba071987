/*
 * Collects background-image states for a Story3ReaderFragment and applies each to the fragment's
 * background view, loading or clearing the image and setting a translucent overlay chosen from the
 * interaction type and color theme.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CoverImageCollector implements FlowCollector {
    public final Story3ReaderFragment fragment;

    public CoverImageCollector(Story3ReaderFragment story3ReaderFragment) {
        this.fragment = story3ReaderFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Story3BackgroundImageState state = (Story3BackgroundImageState) obj;
        Story3ReaderFragment story3ReaderFragment = this.fragment;
        story3ReaderFragment.getClass();
        String str = state.getImageUuid();
        ColorTheme3 colorTheme = state.getColorTheme();
        ColorDrawable drawable = null;
        // A null or empty uuid clears both the image and any overlay left from an earlier state.
        if (str == null || str.length() == 0) {
            story3ReaderFragment.getBinding().backgroundView.setImageURI(Uri.EMPTY);
            story3ReaderFragment.getBinding().backgroundView.getHierarchy().setOverlayImage(null);
        } else {
            // The image URL is built from the uuid for the current screen width.
            story3ReaderFragment.getBinding().backgroundView.setImageURI(ApiUrl.Image.buildUrlOn(ApiUrl.Image.INSTANCE, str, new ScreenDisplayHelper(story3ReaderFragment.requireContext()).getWidth()));
            GenericDraweeHierarchy hierarchy = story3ReaderFragment.getBinding().backgroundView.getHierarchy();
            StoryBean.Companion.getClass();
            if (StoryBean.Companion.isOneOf(state.getInteractionType(), "long_text", "short_text")) {
                // Text interaction types get the theme background at alpha 204 of 255 (80%);
                // otherwise a night UI gets black at alpha 153 (60%); in any other case drawable
                // stays null, which removes a previous overlay.
                drawable = new ColorDrawable(ColorUtils.setAlphaComponent(colorTheme.getBackgroundColor(), 204));
            } else if (colorTheme.isNightUiActive()) {
                drawable = new ColorDrawable(ColorUtils.setAlphaComponent(ViewCompat.MEASURED_STATE_MASK, 153));
            }
            hierarchy.setOverlayImage(drawable);
        }
        return Unit.INSTANCE;
    }
}
