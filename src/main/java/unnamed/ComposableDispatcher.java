/*
 * A Function2 that replays one Material3 composable call during recomposition. A constructor
 * stores the call's arguments in the shared slots first, second, third, modifier and enabled and
 * the two flag ints. invoke then reads type, casts the slots back, and hands them, plus the
 * Composer and Integer it receives, to LibraryLambdasKt.callLibraryLambda together with a library
 * class name and a lambda name. Three constructors fix type to 0, 1 or 6, and two take it from the
 * caller. Each case casts the slots to the types it expects, so a type that does not match the
 * stored values fails with ClassCastException when invoke runs.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.FloatingActionButtonMenuKt;
import androidx.compose.material3.LabelKt;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.material3.SliderPositions;
import androidx.compose.material3.TimeInputColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// 按 type 把重组调用转发给不同的 Material3 组件函数
public final class ComposableDispatcher implements Function2 {

    public final byte type;
    /**
     * These generic slots change meaning with type: each case below casts first, second and third
     * to the classes that branch needs.
     */
    public final Object first;
    public final Object second;
    public final Modifier modifier;
    public final Object third;
    public final boolean enabled;
    /**
     * flags1 and flags2 are passed through unchanged in every case, placed after the component
     * arguments and before the Composer and Integer.
     */
    public final int flags1;
    public final int flags2;

    // type=0：DatePicker
    public ComposableDispatcher(Function0 function0, ImageVector imageVector, String str, Modifier modifier, boolean enabled, int flags1, int flags2) {
        this.type = 0;
        this.first = function0;
        this.second = imageVector;
        this.third = str;
        this.modifier = modifier;
        this.enabled = enabled;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Bytes 0 to 5 each have a case; any other byte, not only 6, reaches the default
        // TimePicker branch.
        switch (this.type) {
            case 0:
                Function0 function0 = (Function0) this.first;
                ImageVector imageVector = (ImageVector) this.second;
                String str = (String) this.third;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The result is cast to Unit, so callLibraryLambda must return Unit or null here,
                // otherwise ClassCastException is thrown.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerKt", "IconButtonWithTooltip$lambda$2", function0, imageVector, str, modifier, enabled, flags1, flags2, composer, intValue);

            case 1:
                Function2 function2 = (Function2) this.first;
                Alignment.Horizontal horizontal = (Alignment.Horizontal) this.second;
                Function3 function3 = (Function3) this.third;
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                // Argument order differs between cases: here enabled comes first, ahead of the
                // function, modifier and alignment.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingActionButtonMenuKt", "FloatingActionButtonMenu$lambda$6", enabled, function2, modifier, horizontal, function3, flags1, flags2, composer2, intValue2);

            case 2:
                Function3 function32 = (Function3) this.first;
                MutableInteractionSource mutableInteractionSource = (MutableInteractionSource) this.second;
                Function2 function22 = (Function2) this.third;
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                // In case 2 first must be a Function3 and second a MutableInteractionSource, while
                // in case 3 first must be a Function2 and second a DrawerState; both cases are
                // built by the same constructor, which takes type from its caller.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.LabelKt", "Label$lambda$6", function32, modifier, mutableInteractionSource, enabled, function22, flags1, flags2, composer3, intValue3);

            case 3:
                Function2 function23 = (Function2) this.first;
                DrawerState drawerState = (DrawerState) this.second;
                Function2 function24 = (Function2) this.third;
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationDrawerKt", "DismissibleNavigationDrawer$lambda$7", function23, modifier, drawerState, enabled, function24, flags1, flags2, composer4, intValue4);

            case 4:
                SliderDefaults sliderDefaults = (SliderDefaults) this.first;
                RangeSliderState rangeSliderState = (RangeSliderState) this.second;
                SliderColors sliderColors = (SliderColors) this.third;
                Composer composer5 = (Composer) obj;
                int intValue5 = ((Integer) obj2).intValue();
                // Cases 4 and 5 differ only in second, which holds a RangeSliderState for
                // Track$lambda$2 and a SliderPositions for Track$lambda$1.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SliderDefaults", "Track$lambda$2", sliderDefaults, rangeSliderState, modifier, sliderColors, enabled, flags1, flags2, composer5, intValue5);

            case 5:
                SliderDefaults sliderDefaults2 = (SliderDefaults) this.first;
                SliderPositions sliderPositions = (SliderPositions) this.second;
                SliderColors sliderColors2 = (SliderColors) this.third;
                Composer composer6 = (Composer) obj;
                int intValue6 = ((Integer) obj2).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SliderDefaults", "Track$lambda$1", sliderDefaults2, sliderPositions, modifier, sliderColors2, enabled, flags1, flags2, composer6, intValue6);

            default:
                Function0 function02 = (Function0) this.first;
                TimeInputColors timeInputColors = (TimeInputColors) this.second;
                Function3 function33 = (Function3) this.third;
                Composer composer7 = (Composer) obj;
                int intValue7 = ((Integer) obj2).intValue();
                // As in case 1, enabled leads the argument list here, followed by the Function0,
                // the colors, the modifier and the Function3.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "SideControlItem$lambda$1", enabled, function02, timeInputColors, modifier, function33, flags1, flags2, composer7, intValue7);
        }
    }

    // type=1：FloatingActionButtonMenu
    public ComposableDispatcher(boolean enabled, Function2 function2, Modifier modifier, Alignment.Horizontal horizontal, Function3 function3, int flags1, int flags2) {
        this.type = 1;
        this.enabled = enabled;
        this.first = function2;
        this.modifier = modifier;
        this.second = horizontal;
        this.third = function3;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    // type 由调用方指定：Label / NavigationDrawer
    public ComposableDispatcher(Function function, Modifier modifier, Object obj, boolean enabled, Function2 function2, int flags1, int flags2, byte type) {
        // This constructor stores a Function in first and a Function2 in third; only types 2 and 3
        // read first and third back as those kinds of value.
        this.type = type;
        this.first = function;
        this.modifier = modifier;
        this.second = obj;
        this.enabled = enabled;
        this.third = function2;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    // type 由调用方指定：Slider 的两种轨道
    public ComposableDispatcher(SliderDefaults sliderDefaults, Object obj, Modifier modifier, SliderColors sliderColors, boolean enabled, int flags1, int flags2, byte type) {
        // Only types 4 and 5 cast first to SliderDefaults and third to SliderColors, which matches
        // what this constructor stores.
        this.type = type;
        this.first = sliderDefaults;
        this.second = obj;
        this.modifier = modifier;
        this.third = sliderColors;
        this.enabled = enabled;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    // type=6：TimePicker
    public ComposableDispatcher(boolean enabled, Function0 function0, TimeInputColors timeInputColors, Modifier modifier, Function3 function3, int flags1, int flags2) {
        this.type = 6;
        this.enabled = enabled;
        this.first = function0;
        this.second = timeInputColors;
        this.modifier = modifier;
        this.third = function3;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }
}
