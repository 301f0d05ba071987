/*
 * Builds Property objects for animating a view's layout width and height and its translation as a
 * fraction of its own size. HEIGHT is published for use by animators.
 */
package unnamed;

import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

public class ViewSizeProperties {
    public static final Property<View, Integer> HEIGHT;

    static {
        new Property<View, Integer>(Integer.class, "width") {
            @Override
            public Integer get(View object) {
                return object.getLayoutParams().width;
            }

            @Override
            public void set(View object, Integer value) {
                ViewGroup.LayoutParams params = object.getLayoutParams();
                // The Integer is unboxed for the comparison, so only a real size change triggers
                // requestLayout. A view with no layout params is left as it is.
                if (params != null && params.width != value) {
                    params.width = value;
                    object.requestLayout();
                }

            }
        };
        // get reads the height from the layout params, not the measured size, so it can return
        // MATCH_PARENT or WRAP_CONTENT constants. set requests a layout only when params exist and
        // the height changes.
        HEIGHT = new Property<View, Integer>(Integer.class, "height") {
            @Override
            public Integer get(View object) {
                return object.getLayoutParams().height;
            }

            @Override
            public void set(View object, Integer value) {
                ViewGroup.LayoutParams params = object.getLayoutParams();
                if (params != null && params.height != value) {
                    params.height = value;
                    object.requestLayout();
                }

            }
        };
        new Property<View, Float>(Float.class, "xFraction") {
            @Override
            public Float get(View object) {
                int width = object.getWidth();
                // A view not yet laid out (width 0) reports 0 to avoid dividing by zero. For
                // example, translationX 50 on a 200-pixel-wide view gives 0.25.
                return width <= 0 ? 0.0F : object.getTranslationX() / (float)width;
            }

            @Override
            public void set(View object, Float value) {
                float width = (float)object.getWidth();
                // Scales by the current width, so a fraction set before layout gives translation
                // 0.
                object.setTranslationX(value * width);
            }
        };
        new Property<View, Float>(Float.class, "yFraction") {
            @Override
            public Float get(View object) {
                int height = object.getHeight();
                // Same rule as xFraction, along the vertical axis: a height of 0 or less reports
                // 0.
                return height <= 0 ? 0.0F : object.getTranslationY() / (float)height;
            }

            @Override
            public void set(View object, Float value) {
                float height = (float)object.getHeight();
                object.setTranslationY(value * height);
            }
        };
    }
}
