/*
 * Builds a centered text button whose background shape and text color follow the view's state,
 * with every color taken from styled attributes when the view is constructed. loadAttributes makes
 * one style each for selected, activated, pressed, checked and disabled, plus a normal fallback.
 * It drops the state styles that set none of their three colors and fills any unset color from the
 * normal style. It then registers each kept style, in the same order, into a StateListDrawable
 * background and a ColorStateList for the text. onMeasure later reuses the kept styles' shapes to
 * make the ends fully round when round is set.
 */
package li.etc.skywidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Every constructor routes through loadAttributes, so the background, text colors, gravity and
 * font padding set there replace any the superclass applied from attrs.
 */
public class SkyStateButton extends AppCompatTextView {

    /**
     * Read once from ss_round; when true, onMeasure overrides the ss_radius corner radius with
     * half the measured height.
     */
    private boolean round;
    /**
     * After loadAttributes, holds only the enabled styles with normal last, so every entry has a
     * non-null shape that onMeasure can resize.
     */
    private List<StateStyle> states;

    public SkyStateButton(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public SkyStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public SkyStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Read before this class sets any colors, so the normal text color falls back to whatever
        // the TextView already resolved from its own attributes.
        int defaultTextColor = getTextColors().getDefaultColor();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SkyStateButton);
        int strokeWidth = ta.getDimensionPixelSize(R.styleable.SkyStateButton_ss_stroke_width, 0);
        int cornerRadius = ta.getDimensionPixelSize(R.styleable.SkyStateButton_ss_radius, 0);
        round = ta.getBoolean(R.styleable.SkyStateButton_ss_round, false);
        int fadeDuration = ta.getInteger(R.styleable.SkyStateButton_ss_fade_duration, 0);
        // Order matters: StateListDrawable and ColorStateList each pick the first entry whose
        // state set matches. A view that is both selected and pressed therefore shows the selected
        // style whenever one is configured.
        states = new ArrayList<>();
        // normal
        StateStyle normal = new StateStyle(
                ta.getColor(R.styleable.SkyStateButton_ss_text_color, defaultTextColor),
                ta.getColor(R.styleable.SkyStateButton_ss_background_color, Color.TRANSPARENT),
                ta.getColor(R.styleable.SkyStateButton_ss_stroke_color, Color.TRANSPARENT),
                new int[]{});
        // selected
        states.add(new StateStyle(
                ta.getColor(R.styleable.SkyStateButton_ss_text_color_selected, 1),
                ta.getColor(R.styleable.SkyStateButton_ss_background_color_selected, 1),
                ta.getColor(R.styleable.SkyStateButton_ss_stroke_color_selected, 1),
                new int[]{android.R.attr.state_selected}));
        // activated
        states.add(new StateStyle(
                ta.getColor(R.styleable.SkyStateButton_ss_text_color_activated, 1),
                ta.getColor(R.styleable.SkyStateButton_ss_background_color_activated, 1),
                ta.getColor(R.styleable.SkyStateButton_ss_stroke_color_activated, 1),
                new int[]{android.R.attr.state_activated}));
        // pressed
        states.add(new StateStyle(
                ta.getColor(R.styleable.SkyStateButton_ss_text_color_pressed, 1),
                ta.getColor(R.styleable.SkyStateButton_ss_background_color_pressed, 1),
                ta.getColor(R.styleable.SkyStateButton_ss_stroke_color_pressed, 1),
                new int[]{android.R.attr.state_pressed}));
        // checked
        states.add(new StateStyle(
                ta.getColor(R.styleable.SkyStateButton_ss_text_color_checked, 1),
                ta.getColor(R.styleable.SkyStateButton_ss_background_color_checked, 1),
                ta.getColor(R.styleable.SkyStateButton_ss_stroke_color_checked, 1),
                new int[]{android.R.attr.state_checked}));
        // disable
        states.add(new StateStyle(
                ta.getColor(R.styleable.SkyStateButton_ss_text_color_disable, 1),
                ta.getColor(R.styleable.SkyStateButton_ss_background_color_disable, 1),
                ta.getColor(R.styleable.SkyStateButton_ss_stroke_color_disable, 1),
                new int[]{-android.R.attr.state_enabled}));

        // default
        states.add(normal);

        ta.recycle();

        StateListDrawable drawable = new StateListDrawable();
        List<int[]> stateList = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();
        // A ListIterator is used so styles with no colors set can be removed from the list during
        // the same pass that registers the others.
        for (ListIterator<StateStyle> iterator = states.listIterator(); iterator.hasNext(); ) {
            StateStyle s = iterator.next();
            if (!s.enabled) {
                iterator.remove();
                continue;
            }
            // Runs on normal too; there the fallback is the style itself, so it only builds
            // normal's shape.
            s.apply(normal, strokeWidth, cornerRadius);

            drawable.addState(s.stateSet, s.shape);
            stateList.add(s.stateSet);
            colorList.add(s.textColor);
        }

        // A zero or negative duration leaves the drawable's default of switching states with no
        // fade.
        if (fadeDuration > 0) {
            drawable.setEnterFadeDuration(fadeDuration);
            drawable.setExitFadeDuration(fadeDuration);
        }
        setBackgroundDrawable(drawable);

        // Both arrays keep the index order of the loop, so the text color for a state lines up
        // with the matching background entry.
        int[][] stateSet = new int[stateList.size()][];
        stateList.toArray(stateSet);
        int[] colors = new int[colorList.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = colorList.get(i);
        }
        setTextColor(new ColorStateList(stateSet, colors));

        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Half the height makes the shape a pill. For example, a measured height of 40 px gives a
        // 20 px radius on every kept shape.
        if (round && states != null && !states.isEmpty()) {
            float cornerRadius = getMeasuredHeight() / 2f;
            for (StateStyle style : states) {
                style.shape.setCornerRadius(cornerRadius);
            }
        }
    }

    /**
     * Holds the colors and shape for one state set. The constructor marks whether any color was
     * given, and apply resolves the missing colors against the normal style before painting the
     * shape.
     */
    final class StateStyle {

        boolean enabled;

        int[] stateSet;

        int textColor;
        private int backgroundColor;
        private int strokeColor;

        GradientDrawable shape;

        StateStyle(int textColor, int backgroundColor, int strokeColor, int[] stateSet) {
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
            this.strokeColor = strokeColor;
            this.stateSet = stateSet;

            // a color value of 1 marks an attribute that was not set
            this.enabled = !(textColor == 1 && backgroundColor == 1 && strokeColor == 1);
            if (enabled) {
                this.shape = new GradientDrawable();
            }
        }

        /**
         * Must be called only on enabled styles, because shape is created only for them. Each
         * color still equal to 1 is copied from defaultStyle. The stroke is drawn only for a
         * positive width, and the radius is set only when positive.
         */
        final void apply(StateStyle defaultStyle, int strokeWidth, int cornerRadius) {
            if (textColor == 1) {
                textColor = defaultStyle.textColor;
            }
            if (backgroundColor == 1) {
                backgroundColor = defaultStyle.backgroundColor;
            }
            if (strokeColor == 1) {
                strokeColor = defaultStyle.strokeColor;
            }

            if (strokeWidth > 0) {
                shape.setStroke(strokeWidth, strokeColor);
            }
            if (cornerRadius > 0) {
                shape.setCornerRadius(cornerRadius);
            }
            shape.setColor(backgroundColor);
        }
    }
}
