/*
 * Composable callback taking a Composer and an Integer that re-runs one of three Material3
 * composable bodies: BottomAppBar, FlexibleBottomAppBar or DrawerSheet. Each constructor captures
 * every parameter of its target and stamps a fixed id. invoke switches on that id and forwards the
 * stored values, in the target's own parameter order, to LibraryLambdasKt.callLibraryLambda
 * together with the target class and lambda name. Three Object fields carry a different meaning
 * per id, so one class holds all three parameter lists.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarScrollBehavior;
import androidx.compose.material3.DrawerPredictiveBackState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeDrawerLambda implements Function2 {
    /**
     * Set only by the constructors: 0 for BottomAppBar, 1 for FlexibleBottomAppBar, 2 for
     * DrawerSheet; invoke treats anything other than 0 and 1 as DrawerSheet.
     */
    public final byte id;
    /**
     * Holds the Function2 slot under id 0, the Arrangement.Horizontal under id 1 and the
     * DrawerPredictiveBackState under id 2.
     */
    public final Object slotOrState;
    public final WindowInsets windowInsets;
    public final Modifier modifier;
    /**
     * Holds PaddingValues for ids 0 and 1 and the drawer Shape for id 2.
     */
    public final Object paddingOrShape;
    public final long containerColor;
    public final long contentColor;
    public final float tonalElevation;
    /**
     * Holds the BottomAppBarScrollBehavior for ids 0 and 1 and the FloatProducer progress for id
     * 2.
     */
    public final Object behaviorOrProgress;
    public final Function3 content;
    /**
     * changed and defaults are the int flags captured from the original call. They are passed
     * through unchanged, beside the Composer and flag value that invoke receives.
     */
    public final int changed;
    public final int defaults;

    /**
     * FlexibleBottomAppBar form: the arrangement goes into slotOrState and the padding into
     * paddingOrShape.
     */
    public ComposeDrawerLambda(Modifier modifier, long containerColor, long contentColor, PaddingValues contentPadding, Arrangement.Horizontal arrangement, float tonalElevation, WindowInsets windowInsets, BottomAppBarScrollBehavior scrollBehavior, Function3 content, int changed, int defaults) {
        this.id = (byte) 1;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.paddingOrShape = contentPadding;
        this.slotOrState = arrangement;
        this.tonalElevation = tonalElevation;
        this.windowInsets = windowInsets;
        this.behaviorOrProgress = scrollBehavior;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * DrawerSheet form: the drawer shape shares paddingOrShape and the progress producer shares
     * behaviorOrProgress.
     */
    public ComposeDrawerLambda(DrawerPredictiveBackState drawerState, WindowInsets windowInsets, Modifier modifier, Shape drawerShape, long containerColor, long contentColor, float tonalElevation, FloatProducer progress, Function3 content, int changed, int defaults) {
        this.id = (byte) 2;
        this.slotOrState = drawerState;
        this.windowInsets = windowInsets;
        this.modifier = modifier;
        this.paddingOrShape = drawerShape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = tonalElevation;
        this.behaviorOrProgress = progress;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * BottomAppBar form, where the extra Function2 slot lives in slotOrState.
     */
    public ComposeDrawerLambda(Function3 content, Modifier modifier, Function2 slot, long containerColor, long contentColor, float tonalElevation, PaddingValues contentPadding, WindowInsets windowInsets, BottomAppBarScrollBehavior scrollBehavior, int changed, int defaults) {
        this.id = (byte) 0;
        this.content = content;
        this.modifier = modifier;
        this.slotOrState = slot;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = tonalElevation;
        this.paddingOrShape = contentPadding;
        this.windowInsets = windowInsets;
        this.behaviorOrProgress = scrollBehavior;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * composer is the Composer and changedFlags the boxed int passed on to the target; the fields are cast back
     * according to id, so a field set by one constructor must never be read under another id.
     */
    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (id) {
            case 0:

                // changedFlags must be a boxed Integer; it is unboxed with intValue, so a null
                // throws NullPointerException.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarKt", "BottomAppBar_qhFBPw4$lambda$1", this.content, this.modifier, (Function2) this.slotOrState, this.containerColor, this.contentColor, this.tonalElevation, (PaddingValues) this.paddingOrShape, this.windowInsets, (BottomAppBarScrollBehavior) this.behaviorOrProgress, this.changed, this.defaults, (Composer) composer, ((Integer) changedFlags).intValue());

            case 1:

                // The argument order differs from case 0: modifier comes first and content follows
                // the scroll behavior.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarKt", "FlexibleBottomAppBar_wBhsO_E$lambda$0", this.modifier, this.containerColor, this.contentColor, (PaddingValues) this.paddingOrShape, (Arrangement.Horizontal) this.slotOrState, this.tonalElevation, this.windowInsets, (BottomAppBarScrollBehavior) this.behaviorOrProgress, this.content, this.changed, this.defaults, (Composer) composer, ((Integer) changedFlags).intValue());

            default:

                // Reached for id 2 and any unexpected id; the drawer state and progress producer
                // are cast back from the shared Object fields.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationDrawerKt", "DrawerSheet_cm3T3N0$lambda$3", (DrawerPredictiveBackState) this.slotOrState, this.windowInsets, this.modifier, (Shape) this.paddingOrShape, this.containerColor, this.contentColor, this.tonalElevation, (FloatProducer) this.behaviorOrProgress, this.content, this.changed, this.defaults, (Composer) composer, ((Integer) changedFlags).intValue());
        }

    }
}
