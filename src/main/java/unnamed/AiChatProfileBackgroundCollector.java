package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

import androidx.core.graphics.ColorUtils;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeAiChatSingleProfileToolbarBinding;
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileFragment;
import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatProfileToolbarBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Applies each emitted background color to the profile screen: the plain background, the toolbar
 * fade and the gradient overlay.
 */
public final class AiChatProfileBackgroundCollector implements FlowCollector {
    public final AiChatCharacterProfileFragment fragment;

    public AiChatProfileBackgroundCollector(AiChatCharacterProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A null emission falls back to a fixed color, so the views are always repainted.
        Integer color = (Integer) value;
        int colorValue;
        if (color != null) {
            colorValue = color;
        } else {
            // fallback background color when no color is emitted
            colorValue = -15920874;
        }
        AiChatCharacterProfileFragment fragment = this.fragment;
        fragment.getBinding().maskView.setBackgroundColor(colorValue);
        // The toolbar binding can be null before the toolbar view exists; the toolbar is then
        // skipped and only the other two views are updated.
        ViewBinding toolbarBinding = fragment.getToolbarBinder().getBinding();
        // Two stops at alpha 127 and then transparent, so the top half stays half-opaque and the
        // bottom half fades out.
        if (toolbarBinding != null) {
            ((IncludeAiChatSingleProfileToolbarBinding) toolbarBinding).getRoot()
                    .setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{ColorUtils.setAlphaComponent(colorValue, 127), ColorUtils.setAlphaComponent(colorValue, 127),
                    0}));
        }
        View gradientView = fragment.getBinding().gradientView;
        // A fresh drawable on every emission, because the shader factory holds the color it was
        // created with.
        ShapeDrawable drawable = new PaintDrawable();
        drawable.setShape(new RectShape());
        drawable.setShaderFactory(new ProfileShaderFactory(colorValue));
        gradientView.setBackground(drawable);
        // The collector signals completion at once, with nothing left to suspend on.
        return Unit.INSTANCE;
    }
}
