/*
 * Captures the arguments of one of five composable calls and replays that call when invoked with a
 * Composer and an int. Each constructor fixes the selector: 0 for a checkbox, 1 or 2 for an icon
 * button (the caller chooses), 3 for a slider, and 4 for the tag editor content. The eight shared
 * fields hold different types per mode and are cast back in the matching branch. Modes 0 to 3 hand
 * the captured values, changedFlags, the Composer and the unboxed int to Material 3 functions.
 * Mode 4 derives its flag from changedFlags, calls TagEditorComposables.tagEditorContent and
 * returns Unit.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchingComposeLambda implements Function2 {
    /**
     * Picks the branch in invoke; values of 4 and above, and negative values, all take the default
     * tag editor branch.
     */
    public final byte switchingField;
    // composable switch
    public final java.lang.Object modifierOrOptions;
    /**
     * Mode 0: ToggleableState; mode 1: IconButtonShapes; mode 2: Shape; mode 3: SliderState; mode
     * 4: the selected list.
     */
    public final java.lang.Object stateOrSelection;
    public final boolean enabled;
    /**
     * Mode 0: CheckboxColors; modes 1 and 2: IconButtonColors; mode 3: onValueChange; mode 4:
     * resolveTitle.
     */
    public final java.lang.Object colorsOrCallback;
    /**
     * Holds the click handler in modes 0, 1, 2 and 4; in mode 3 it holds onValueChangeFinished.
     */
    public final kotlin.jvm.functions.Function0 onClick;
    /**
     * Modes 0 to 3: the MutableInteractionSource; mode 4: addCallback.
     */
    public final java.lang.Object sourceOrCallback;
    /**
     * Mode 0: the check stroke; modes 1 and 2: the BorderStroke; mode 3: the thumb; mode 4:
     * optionCountCallback.
     */
    public final java.lang.Object strokeOrCallback;
    /**
     * Mode 0: the box stroke; modes 1 and 2: the content; mode 3: the track; mode 4:
     * optionClickCallback.
     */
    public final java.lang.Object contentOrCallback;
    /**
     * Passed as its own argument before the Composer in modes 0 to 3, and used to derive the flag
     * in mode 4.
     */
    public final int changedFlags;

    @Override
    public final java.lang.Object invoke(java.lang.Object p1, java.lang.Object p2) {
        switch (switchingField) {
            case 0: {
                // Each branch casts the shared fields to the types its constructor stored; a field
                // holding any other type would throw ClassCastException here.
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) modifierOrOptions;
                androidx.compose.ui.state.ToggleableState state = (androidx.compose.ui.state.ToggleableState) stateOrSelection;
                androidx.compose.material3.CheckboxColors colors = (androidx.compose.material3.CheckboxColors) colorsOrCallback;
                androidx.compose.ui.graphics.drawscope.Stroke checkStroke = (androidx.compose.ui.graphics.drawscope.Stroke) strokeOrCallback;
                androidx.compose.ui.graphics.drawscope.Stroke boxStroke = (androidx.compose.ui.graphics.drawscope.Stroke) contentOrCallback;
                androidx.compose.foundation.interaction.MutableInteractionSource source = (androidx.compose.foundation.interaction.MutableInteractionSource) sourceOrCallback;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                int flag = ((java.lang.Integer) p2).intValue();
                // Arguments follow the checkbox constructor's order: modifier, enabled, state,
                // colors, both strokes, onClick and source, then the flags.
                return androidx.compose.material3.CheckboxKt.a(modifier, enabled, state, colors, checkStroke, boxStroke, onClick, source, changedFlags, composer, flag);
            }
            case 1: {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) modifierOrOptions;
                // Mode 1 expects IconButtonShapes in this slot, so the icon button constructor
                // must receive byte 1 together with such a value.
                androidx.compose.material3.IconButtonShapes shapes = (androidx.compose.material3.IconButtonShapes) stateOrSelection;
                androidx.compose.material3.IconButtonColors colors = (androidx.compose.material3.IconButtonColors) colorsOrCallback;
                androidx.compose.foundation.BorderStroke stroke = (androidx.compose.foundation.BorderStroke) strokeOrCallback;
                androidx.compose.foundation.interaction.MutableInteractionSource source = (androidx.compose.foundation.interaction.MutableInteractionSource) sourceOrCallback;
                kotlin.jvm.functions.Function2 content = (kotlin.jvm.functions.Function2) contentOrCallback;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                int flag = ((java.lang.Integer) p2).intValue();
                return androidx.compose.material3.IconButtonKt.t(onClick, modifier, enabled, shapes, colors, stroke, source, content, changedFlags, composer, flag);
            }
            case 2: {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) modifierOrOptions;
                // Mode 2 reads the same slot as a plain Shape. The Object-typed shapes parameter
                // lets one constructor serve both icon button modes.
                androidx.compose.ui.graphics.Shape shape = (androidx.compose.ui.graphics.Shape) stateOrSelection;
                androidx.compose.material3.IconButtonColors colors = (androidx.compose.material3.IconButtonColors) colorsOrCallback;
                androidx.compose.foundation.BorderStroke stroke = (androidx.compose.foundation.BorderStroke) strokeOrCallback;
                androidx.compose.foundation.interaction.MutableInteractionSource source = (androidx.compose.foundation.interaction.MutableInteractionSource) sourceOrCallback;
                kotlin.jvm.functions.Function2 content = (kotlin.jvm.functions.Function2) contentOrCallback;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                int flag = ((java.lang.Integer) p2).intValue();
                // Both icon button branches pass arguments in the constructor's order, starting
                // with onClick rather than the modifier.
                return androidx.compose.material3.IconButtonKt.B(onClick, modifier, enabled, shape, colors, stroke, source, content, changedFlags, composer, flag);
            }
            case 3: {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) modifierOrOptions;
                androidx.compose.material3.SliderState state = (androidx.compose.material3.SliderState) stateOrSelection;
                kotlin.jvm.functions.Function1 onValueChange = (kotlin.jvm.functions.Function1) colorsOrCallback;
                androidx.compose.foundation.interaction.MutableInteractionSource source = (androidx.compose.foundation.interaction.MutableInteractionSource) sourceOrCallback;
                kotlin.jvm.functions.Function3 thumb = (kotlin.jvm.functions.Function3) strokeOrCallback;
                kotlin.jvm.functions.Function3 track = (kotlin.jvm.functions.Function3) contentOrCallback;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                int flag = ((java.lang.Integer) p2).intValue();
                // Slider arguments keep the slider constructor's order, with onValueChangeFinished
                // read from onClick and passed fifth.
                return androidx.compose.material3.SliderKt.J(modifier, state, enabled, onValueChange, onClick, source, thumb, track, changedFlags, composer, flag);
            }
            default:
                // Also reached for any selector outside 0 to 3, although only the tag editor
                // constructor sets 4.
                java.util.List optionList = (java.util.List) modifierOrOptions;
                java.util.List selectedList = (java.util.List) stateOrSelection;
                kotlin.jvm.functions.Function1 resolveTitle = (kotlin.jvm.functions.Function1) colorsOrCallback;
                kotlin.jvm.functions.Function1 optionCountCallback = (kotlin.jvm.functions.Function1) strokeOrCallback;
                kotlin.jvm.functions.Function1 optionClickCallback = (kotlin.jvm.functions.Function1) contentOrCallback;
                kotlin.jvm.functions.Function0 addCallback = (kotlin.jvm.functions.Function0) sourceOrCallback;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                ((java.lang.Integer) p2).intValue();
                // The flag comes from the stored changedFlags with its lowest bit set, not from
                // p2. For example, changedFlags 6 becomes 6 | 1 = 7 before updateChangedFlags
                // processes it.
                int flag = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Argument order matches the tag editor constructor: enabled first, then the two
                // lists, onClick and the four callbacks.
                TagEditorComposables.tagEditorContent(enabled, optionList, selectedList, onClick, resolveTitle, optionCountCallback, optionClickCallback, addCallback, composer, flag);
                // Unlike the other branches, this one returns Unit itself rather than the callee's
                // result.
                return Unit.INSTANCE;
        }
    }

    public SwitchingComposeLambda(
            // checkbox-lambda
            androidx.compose.ui.Modifier modifier,
            boolean enabled,
            androidx.compose.ui.state.ToggleableState state,
            androidx.compose.material3.CheckboxColors colors,
            androidx.compose.ui.graphics.drawscope.Stroke checkStroke,
            androidx.compose.ui.graphics.drawscope.Stroke boxStroke,
            kotlin.jvm.functions.Function0 onClick,
            androidx.compose.foundation.interaction.MutableInteractionSource source,
            int defaultProvided) {
        switchingField = 0;
        this.modifierOrOptions = modifier;
        this.enabled = enabled;
        this.stateOrSelection = state;
        this.colorsOrCallback = colors;
        this.strokeOrCallback = checkStroke;
        this.contentOrCallback = boxStroke;
        this.onClick = onClick;
        this.sourceOrCallback = source;
        this.changedFlags = defaultProvided;
    }

    /**
     * Serves modes 1 and 2. switchingPlaceholder must be 1 or 2, because invoke casts shapes to
     * IconButtonShapes for 1 and to Shape for 2, and any other byte sends these values into a
     * branch that expects other types.
     */
    public SwitchingComposeLambda(
            // icon-button-lambda
            kotlin.jvm.functions.Function0 onClick,
            androidx.compose.ui.Modifier modifier,
            boolean enabled,
            java.lang.Object shapes,
            androidx.compose.material3.IconButtonColors colors,
            androidx.compose.foundation.BorderStroke stroke,
            androidx.compose.foundation.interaction.MutableInteractionSource source,
            kotlin.jvm.functions.Function2 content,
            int flags,
            byte switchingPlaceholder) {
        this.switchingField = switchingPlaceholder;
        this.onClick = onClick;
        this.modifierOrOptions = modifier;
        this.enabled = enabled;
        this.stateOrSelection = shapes;
        this.colorsOrCallback = colors;
        this.strokeOrCallback = stroke;
        this.sourceOrCallback = source;
        this.contentOrCallback = content;
        this.changedFlags = flags;
    }

    public SwitchingComposeLambda(
            // slider-lambda
            androidx.compose.ui.Modifier modifier,
            androidx.compose.material3.SliderState sliderState,
            boolean enabled,
            kotlin.jvm.functions.Function1 onValueChange,
            kotlin.jvm.functions.Function0 onValueChangeFinished,
            androidx.compose.foundation.interaction.MutableInteractionSource source,
            kotlin.jvm.functions.Function3 thumb,
            kotlin.jvm.functions.Function3 track,
            int defaultProvided) {
        switchingField = 3;
        this.modifierOrOptions = modifier;
        this.stateOrSelection = sliderState;
        this.enabled = enabled;
        this.colorsOrCallback = onValueChange;
        // The finish callback is kept in the onClick slot, which is where the slider branch reads
        // it.
        this.onClick = onValueChangeFinished;
        this.sourceOrCallback = source;
        this.strokeOrCallback = thumb;
        this.contentOrCallback = track;
        this.changedFlags = defaultProvided;
    }

    public SwitchingComposeLambda(
            // tag-editor-content-lambda
            boolean enabled,
            java.util.List optionList,
            java.util.List selectedList,
            kotlin.jvm.functions.Function0 onClick,
            kotlin.jvm.functions.Function1 resolveTitle,
            kotlin.jvm.functions.Function1 optionCountCallback,
            kotlin.jvm.functions.Function1 optionClickCallback,
            kotlin.jvm.functions.Function0 addCallback,
            int defaultProvided
            ) {
        switchingField = 4;
        this.enabled = enabled;
        this.modifierOrOptions = optionList;
        this.stateOrSelection = selectedList;
        this.onClick = onClick;
        this.colorsOrCallback = resolveTitle;
        this.strokeOrCallback = optionCountCallback;
        this.contentOrCallback = optionClickCallback;
        this.sourceOrCallback = addCallback;
        this.changedFlags = defaultProvided;
    }
}
