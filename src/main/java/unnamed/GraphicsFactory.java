/*
 * Gathers static helpers that construct Android framework graphics, window and accessibility
 * objects and return them. None of them keeps state. Each one forwards its arguments straight to a
 * framework constructor, so callers get exactly the framework's behaviour and its argument checks.
 * The two empty methods at the end have no effect when called.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Binder;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inspector.InspectionCompanion;

import java.util.Map;

/**
 * Factory for framework objects.
 */
public abstract class GraphicsFactory {

    /**
     * `BlendModeColorFilter`, `BlendMode`-based `ComposeShader`, `RenderNode`,
     * `WindowInsets.Builder` and the long-color gradient constructors all exist only from API
     * level 29.
     */
    public static BlendModeColorFilter createBlendModeColorFilter(int color, BlendMode mode) {
        return new BlendModeColorFilter(color,mode);
    }

    public static ComposeShader createComposeShader(Shader s1,Shader s2, BlendMode mode) {
        return new ComposeShader(s1,s2,mode);
    }

    /**
     * Colors are packed `long` color values rather than ARGB ints, and `stops` must be null or
     * match the length of `colors`, or the framework constructor throws.
     */
    public static LinearGradient createLinearGradient(float x0, float y0, float x1, float y1, long[] colors, float[] stops, Shader.TileMode mode) {
        return new LinearGradient(x0,y0,x1,y1,colors,stops,mode);
    }

    public static RadialGradient createRadialGradient(float centerX, float centerY, float radius, long[] colors, float[] stops, Shader.TileMode mode) {
        return new RadialGradient(centerX,centerY,radius,colors,stops,mode);
    }

    public static RenderNode createComposeRenderNode() {
        // The string is the node's debug name and does not change how it renders.
        RenderNode node = new RenderNode("Compose");
        return node;
    }

    public static RenderNode createEdgeEffectRenderNode() {
        RenderNode node = new RenderNode("AndroidEdgeEffectOverscrollEffect");
        return node;
    }

    public static SweepGradient createSweepGradient(float centreX, float centreY, long[] colors, float[] stops) {
        return new SweepGradient(centreX, centreY, colors, stops);
    }

    public static Binder createWindowAreaBinder() {
        // The string becomes the binder's interface descriptor.
        Binder binder = new Binder ("WINDOW_AREA_REAR_DISPLAY");
        return binder;
    }

    public static WindowInsets.Builder createWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder createWindowInsetsBuilderFrom(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    /**
     * The map is passed straight to the framework constructor, which throws on invalid input such
     * as an empty map.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    public static InspectionCompanion.UninitializedPropertyMapException createUninitializedPropertyException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }


    /**
     * These bodies are empty, so a call only causes the class to be loaded and initialized.
     */
    public static void ensureLoaded() {
    }

    public static void ensureInitialized() {
    }
}
