/*
 * Two composables build a simple scaffold. simpleScaffold resolves default slots and colors, then
 * draws a Surface whose content is a remembered lambda capturing the four slots.
 * simpleScaffoldLayout wraps each slot in a remembered composable lambda and lays them out through
 * a SubcomposeLayout driven by SimpleScaffoldMeasurePolicy. Both follow the Compose convention:
 * the caller's changed mask, three bits per parameter from bit 1, decides whether the body runs or
 * is skipped, and a restart lambda lets the function recompose alone.
 */
package unnamed;

import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.SubcomposeLayoutKt;

import com.velvoto.compose.theme.ui.SimpleScaffoldMeasurePolicy;

import kotlin.jvm.functions.Function2;

public abstract class SimpleScaffoldKt {
    public static final void simpleScaffold(Modifier.Companion modifier, ComposableLambda topBar, ComposableLambda bottomBar, ComposableLambda floatingActionButton, long containerColor, long contentColor, ComposableLambda content, Composer composer, int changed, int defaults) {
        Composer startRestartGroup = composer.startRestartGroup(-1989948608);
        // Compose change-tracking bits, one group per parameter
        int dirty = changed | 54;
        int bottomBarDefault = defaults & 4;
        ComposableLambda bottomBarValue;
        // A defaulted bottomBar is marked the same way with 384; otherwise it is compared only
        // when its group (mask 896) is zero, 256 meaning changed and 128 unchanged.
        if (bottomBarDefault != 0) {
            dirty = changed | 438;
            bottomBarValue = bottomBar;
        } else if ((changed & 384) == 0) {
            bottomBarValue = bottomBar;
            dirty |= startRestartGroup.changedInstance(bottomBar) ? 256 : 128;
        } else {
            bottomBarValue = bottomBar;
        }
        int floatingActionButtonDefault = defaults & 8;
        ComposableLambda floatingActionButtonValue;
        if (floatingActionButtonDefault != 0) {
            dirty |= 3072;
            floatingActionButtonValue = floatingActionButton;
        } else if ((changed & 3072) == 0) {
            floatingActionButtonValue = floatingActionButton;
            dirty |= startRestartGroup.changedInstance(floatingActionButton) ? 2048 : 1024;
        } else {
            floatingActionButtonValue = floatingActionButton;
        }
        // containerColor is compared only when not defaulted; a defaulted one gets 8192 because it
        // is resolved below.
        if ((changed & 24576) == 0) {
            dirty |= (defaults & 16) == 0 && startRestartGroup.changed(containerColor) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            dirty |= 65536;
        }
        if ((1572864 & changed) == 0) {
            dirty |= startRestartGroup.changedInstance(content) ? 1048576 : 524288;
        }
        ComposableLambda topBarValue;
        Modifier.Companion modifierValue;
        // 599187 picks bit 0 plus the lower bit of each of the seven groups, so the body is
        // skipped only when all those lower bits are set and bit 0 is clear. Example: a new
        // content lambda adds 1048576 instead of 524288, the masked value lacks 524288, and the
        // body runs.
        if (startRestartGroup.shouldExecute((599187 & dirty) != 599186, dirty & 1)) {
            startRestartGroup.startDefaults();
            int resolvedDirty;
            // When defaults are still valid and bit 0 is set, the passed values are kept, and the
            // bits of a defaulted containerColor and of contentColor are cleared.
            if ((changed & 1) != 0 && !startRestartGroup.getDefaultsInvalid()) {
                startRestartGroup.skipToGroupEnd();
                resolvedDirty = ((defaults & 16) != 0 ? dirty & ~57344 : dirty) & ~458752;
                modifierValue = modifier;
                topBarValue = topBar;
            } else {
                // In this branch modifier and topBar always take their default values; bottomBar
                // and the floating action button are replaced only when defaults bits 4 and 8 are
                // set.
                modifierValue = Modifier.Companion;
                topBarValue = ComposableSingletons5.lambda1;
                if (bottomBarDefault != 0) {
                    bottomBarValue = ComposableSingletons5.lambda2;
                }
                if (floatingActionButtonDefault != 0) {
                    floatingActionButtonValue = ComposableSingletons5.lambda3;
                }
                if ((defaults & 16) != 0) {
                    // A defaulted container color comes from the theme's background, and its dirty
                    // bits are cleared.
                    containerColor = (Long) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ColorScheme", "getBackground-0d7_KjU", MaterialTheme.INSTANCE.getColorScheme(startRestartGroup, 6));
                    dirty &= ~57344;
                }
                // Shifting dirty right by 12 moves containerColor's group (mask 57344) down to
                // bits 1 to 3; for example 16384 becomes 4.
                contentColor = (Long) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ColorSchemeKt", "contentColorFor-ek8zF_U", containerColor, startRestartGroup, (dirty >> 12) & 14);
                resolvedDirty = dirty & ~458752;
            }
            startRestartGroup.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1989948608, resolvedDirty, -1, "com.velvoto.compose.theme.ui.SimpleScaffold (SimpleScaffold.kt:23)");
            }
            // Modifier's group passes through as bits 1 to 3, containerColor's group shifts down
            // by 6 into mask 896, and 12582912 marks the content lambda static. Defaults mask 114
            // sets bits 1, 4, 5 and 6, so the null, the two 0.0f values and the second null take
            // Surface's defaults.
            LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SurfaceKt", "Surface-T9BRK9s", modifierValue, null, containerColor, contentColor, 0.0f, 0.0f, null, (Function2) ComposableLambdaKt.rememberComposableLambda(-150276411, true, new ComposeCallDispatcher(topBarValue, bottomBarValue, floatingActionButtonValue, content, (byte) 8), startRestartGroup, 54), startRestartGroup, (resolvedDirty & 14) | 12582912 | ((resolvedDirty >> 6) & 896), 114);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
            modifierValue = modifier;
            topBarValue = topBar;
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda gets the resolved values together with the caller's original
            // changed and defaults masks.
            endRestartGroup.updateScope(new SimpleScaffoldRestartLambda(modifierValue, topBarValue, bottomBarValue, floatingActionButtonValue, containerColor, contentColor, content, changed, defaults));
        }
    }

    public static final void simpleScaffoldLayout(ComposableLambda topBar, ComposableLambda bottomBar, ComposableLambda floatingActionButton, ComposableLambda content, Composer composer, int changed) {
        int dirty;
        Composer startRestartGroup = composer.startRestartGroup(763742707);
        if ((changed & 6) == 0) {
            // Each slot is compared only when its group is zero; the higher bit (4, 32, 256, 2048)
            // means the instance changed.
            dirty = (startRestartGroup.changedInstance(topBar) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= startRestartGroup.changedInstance(bottomBar) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= startRestartGroup.changedInstance(floatingActionButton) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= startRestartGroup.changedInstance(content) ? 2048 : 1024;
        }
        // 1171 selects bit 0 and the lower bit of each of the four groups; the body is skipped
        // only when all four slots are unchanged and nothing forces it.
        if (startRestartGroup.shouldExecute((dirty & 1171) != 1170, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(763742707, dirty, -1, "com.velvoto.compose.theme.ui.SimpleScaffoldLayout (SimpleScaffold.kt:40)");
            }
            boolean topBarChanged = (dirty & 14) == 4;
            // Remembered values are read by position, so the four wrappers must keep this order,
            // content before the floating action button, on every composition.
            Object rememberedValue = startRestartGroup.rememberedValue();
            if (topBarChanged || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = ComposableLambdaKt.composableLambdaInstance(1715631014, true, new ScaffoldSlotLambda(topBar, (byte) 0));
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            Function2 topBarSlot = (Function2) rememberedValue;
            boolean bottomBarChanged = (dirty & 112) == 32;
            Object rememberedValue2 = startRestartGroup.rememberedValue();
            if (bottomBarChanged || rememberedValue2 == Composer.Companion.getEmpty()) {
                rememberedValue2 = ComposableLambdaKt.composableLambdaInstance(953995222, true, new ScaffoldSlotLambda(bottomBar, (byte) 1));
                startRestartGroup.updateRememberedValue(rememberedValue2);
            }
            Function2 bottomBarSlot = (Function2) rememberedValue2;
            boolean contentChanged = (dirty & 7168) == 2048;
            Object rememberedValue3 = startRestartGroup.rememberedValue();
            if (contentChanged || rememberedValue3 == Composer.Companion.getEmpty()) {
                rememberedValue3 = ComposableLambdaKt.composableLambdaInstance(933864178, true, new ScaffoldSlotLambda(content, (byte) 2));
                startRestartGroup.updateRememberedValue(rememberedValue3);
            }
            Function2 contentSlot = (Function2) rememberedValue3;
            boolean floatingActionButtonChanged = (dirty & 896) == 256;
            Object rememberedValue4 = startRestartGroup.rememberedValue();
            if (floatingActionButtonChanged || rememberedValue4 == Composer.Companion.getEmpty()) {
                rememberedValue4 = ComposableLambdaKt.composableLambdaInstance(1431842974, true, new ScaffoldSlotLambda(floatingActionButton, (byte) 3));
                startRestartGroup.updateRememberedValue(rememberedValue4);
            }
            Function2 floatingActionButtonSlot = (Function2) rememberedValue4;
            // The bitwise | makes all four changed calls run every time, so the remembered slots
            // stay aligned; a new policy is built when any wrapper differs.
            boolean slotsChanged = ((((startRestartGroup.changed(topBarSlot) | startRestartGroup.changed(bottomBarSlot)) | startRestartGroup.changed(floatingActionButtonSlot)) | startRestartGroup.changed(contentSlot)));
            Object rememberedValue5 = startRestartGroup.rememberedValue();
            if (slotsChanged || rememberedValue5 == Composer.Companion.getEmpty()) {
                rememberedValue5 = new SimpleScaffoldMeasurePolicy(topBarSlot, bottomBarSlot, floatingActionButtonSlot, contentSlot);
                startRestartGroup.updateRememberedValue(rememberedValue5);
            }
            // The final 1 marks the first argument as defaulted, so SubcomposeLayout uses its
            // default modifier.
            SubcomposeLayoutKt.SubcomposeLayout(null, (Function2) rememberedValue5, startRestartGroup, 0, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ComposeLambdaWrapper5((byte) 4, changed, topBar, bottomBar, floatingActionButton, content));
        }
    }

}
