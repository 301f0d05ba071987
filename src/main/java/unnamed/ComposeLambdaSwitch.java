/*
 * Packs the arguments of one of three Material 3 composables (a dropdown menu, a modal navigation
 * drawer or a slider thumb) so they can be invoked later as a (Composer, Int) function. Each
 * constructor fixes kind and fills the shared slots first, second and third with its own types.
 * invoke casts those slots back according to kind. It then passes them, with the composer and int
 * it receives, to LibraryLambdasKt.callLibraryLambda along with the matching class and lambda
 * method name. No field changes after construction.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupProperties;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeLambdaSwitch implements Function2 {
    public final byte kind;
    /**
     * Untyped slots whose meaning depends on kind. For kind 0 they hold the Function0 handler, the
     * PopupProperties and the Function3 content. For kind 1 they hold the drawer content, the
     * DrawerState and the main content. For kind 2 they hold the SliderDefaults, the interaction
     * source and the SliderColors.
     */
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final androidx.compose.ui.Modifier modifier;
    /**
     * Forwarded as a long in every kind; its meaning is set by the library target, not by this
     * class.
     */
    public final long duration;
    /**
     * Both ints are forwarded unchanged, after the type-specific arguments and before the
     * composer.
     */
    public final int paramA;
    public final int paramB;
    public final Object third;

    /**
     * Kind 0: the fields are stored so that invoke can rebuild the dropdown call with flag first.
     */
    public ComposeLambdaSwitch(boolean flag, Function0 handler, androidx.compose.ui.Modifier modifier, long duration, PopupProperties properties, Function3 content, int paramA, int paramB) {
        this.kind = 0;
        this.flag = flag;
        this.first = handler;
        this.modifier = modifier;
        this.duration = duration;
        this.second = properties;
        this.third = content;
        this.paramA = paramA;
        this.paramB = paramB;
    }

    /**
     * Kind 1: first and third are both Function2, holding the drawer content and the main content
     * in that order, so invoke must cast them back in that order.
     */
    public ComposeLambdaSwitch(Function2 drawerContent, androidx.compose.ui.Modifier modifier, DrawerState drawerState, boolean flag, long duration, Function2 content, int paramA, int paramB) {
        this.kind = 1;
        this.first = drawerContent;
        this.modifier = modifier;
        this.second = drawerState;
        this.flag = flag;
        this.duration = duration;
        this.third = content;
        this.paramA = paramA;
        this.paramB = paramB;
    }

    /**
     * Kind 2: third holds SliderColors rather than a lambda, and the default branch casts it
     * accordingly.
     */
    public ComposeLambdaSwitch(SliderDefaults sliderDefaults, MutableInteractionSource interactionSource, androidx.compose.ui.Modifier modifier, SliderColors sliderColors, boolean flag, long duration, int paramA, int paramB) {
        this.kind = 2;
        this.first = sliderDefaults;
        this.second = interactionSource;
        this.modifier = modifier;
        this.third = sliderColors;
        this.flag = flag;
        this.duration = duration;
        this.paramA = paramA;
        this.paramB = paramB;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                Function0 handler = (Function0) this.first;
                PopupProperties properties = (PopupProperties) this.second;
                Function3 content = (Function3) this.third;
                // The int arrives boxed in the second argument, and the first argument is the
                // Composer, cast inline in the call below.
                int intValue = (Integer) second;
                // The argument order is flag, handler, modifier, duration, properties, content,
                // the two ints, then composer and int. Reordering would mismatch the named
                // target's parameters.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AndroidMenu_androidKt", "DropdownMenu_ILWXrKs$lambda$0", this.flag, handler, this.modifier, this.duration, properties, content,
                        this.paramA, this.paramB, (Composer) first, intValue);
            }
            case 1: {
                Function2 drawerContent = (Function2) this.first;
                DrawerState drawerState = (DrawerState) this.second;
                Function2 content = (Function2) this.third;
                int intValue = (Integer) second;
                // In this branch flag and duration come after the drawer state instead of leading
                // as in kind 0.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationDrawerKt", "ModalNavigationDrawer_FHprtrg$lambda$10", drawerContent, this.modifier, drawerState, this.flag, this.duration,
                        content,
                        this.paramA, this.paramB, (Composer) first, intValue);
            }
            // Any kind other than 0 or 1 is treated as the slider thumb; only the third
            // constructor sets kind, to 2.
            default: {
                SliderDefaults sliderDefaults = (SliderDefaults) this.first;
                MutableInteractionSource interactionSource = (MutableInteractionSource) this.second;
                SliderColors sliderColors = (SliderColors) this.third;
                int intValue = (Integer) second;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SliderDefaults", "Thumb_9LiSoMs$lambda$0", sliderDefaults, interactionSource, this.modifier, sliderColors, this.flag, this.duration,
                        this.paramA, this.paramB, (Composer) first, intValue);
            }
        }
    }
}
