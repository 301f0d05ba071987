/*
 * Recolours the dialogue-comment tab whenever a ColorTheme is collected. One surface colour from
 * Story3Colors.SurfaceColors is computed per emission and reused for the background layout, the
 * image tint and the comment card.
 */
package unnamed;

import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.velvoto.crucio.feature.story3.dialogue_comment.Story3DialogueCommentTabFragment;
import com.velvoto.theme.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class Story3ThemeColorCollector implements FlowCollector {
    public final Story3DialogueCommentTabFragment fragment;

    public Story3ThemeColorCollector(Story3DialogueCommentTabFragment story3DialogueCommentTabFragment) {
        this.fragment = story3DialogueCommentTabFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ColorTheme colorTheme = (ColorTheme) obj;
        Story3DialogueCommentTabFragment.Companion companion = Story3DialogueCommentTabFragment.Companion;
        Story3DialogueCommentTabFragment story3DialogueCommentTabFragment = this.fragment;
        int surfaceColor = Story3Colors.SurfaceColors.instance.getSurfaceColor(story3DialogueCommentTabFragment.requireContext(), colorTheme);
        story3DialogueCommentTabFragment.getBinding().backgroundLayout.setBackgroundColor(surfaceColor);
        // Wrapping the colour in ColorStateList.valueOf applies the same tint in every view state.
        ImageViewCompat.setImageTintList(story3DialogueCommentTabFragment.getBinding().tintedImageView, ColorStateList.valueOf(surfaceColor));
        CardFrameLayout storyCommentCardContainer = story3DialogueCommentTabFragment.getBinding().storyCommentCardContainer;
        // The card keeps the surface colour at rest and uses the theme_pressed_overlay colour as
        // its pressed colour.
        CardFrameLayout.setCardColorWithPressed$default(storyCommentCardContainer, surfaceColor, ContextCompat.getColor(story3DialogueCommentTabFragment.requireContext(), R.color.theme_pressed_overlay), null, 4);
        return Unit.INSTANCE;
    }
}
