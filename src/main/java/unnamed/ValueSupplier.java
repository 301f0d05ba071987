/*
 * Zero-argument function whose byte variant picks what invoke() yields. Variants 0 to 11 only read
 * a singleton instance and return Unit. Variants 12 to 14 and 16 to 22 ask LibraryLambdasKt to
 * call a named lambda inside a Compose library class and return its result, and variant 15 returns
 * null. Variants 23 to 28 build kotlinx.serialization collection serializers of strings, and any
 * other value, negatives included, yields a list serializer of Era values.
 */
package unnamed;

import androidx.compose.animation.CompositionLocalsKt;
import androidx.compose.runtime.ComputedProvidableCompositionLocal;
import androidx.compose.runtime.tooling.CompositionErrorContextKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.ComposeViewContext_androidKt;

import com.velvoto.compose.theme.core.ThemeButtonStyles;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.LinkedHashSetSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class ValueSupplier implements Function0 {
    // Selects which value invoke() supplies
    public final byte variant;

    public ValueSupplier(byte variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                // Reading the static instance makes the JVM initialize the holder class if it has
                // not been initialized yet; the value itself is discarded.
                AuditConfirmLambdas audit = AuditConfirmLambdas.instance;
                return Unit.INSTANCE;
            }
            case 1: {
                ComposableLambdas holder = ComposableLambdas.instance;
                return Unit.INSTANCE;
            }
            case 2: {
                // Variants 2 to 4 all read the same ComposableSingletons instance, as 5 to 9 do
                // with ThemeButtonStyles and 10 to 11 with ComposableSingletons2; callers see no
                // difference between variants in a group.
                ComposableSingletons singletons = ComposableSingletons.INSTANCE;
                return Unit.INSTANCE;
            }
            case 3: {
                ComposableSingletons singletons2 = ComposableSingletons.INSTANCE;
                return Unit.INSTANCE;
            }
            case 4: {
                ComposableSingletons singletons3 = ComposableSingletons.INSTANCE;
                return Unit.INSTANCE;
            }
            case 5: {
                ThemeButtonStyles styles = ThemeButtonStyles.INSTANCE;
                return Unit.INSTANCE;
            }
            case 6: {
                ThemeButtonStyles styles2 = ThemeButtonStyles.INSTANCE;
                return Unit.INSTANCE;
            }
            case 7: {
                ThemeButtonStyles styles3 = ThemeButtonStyles.INSTANCE;
                return Unit.INSTANCE;
            }
            case 8: {
                ThemeButtonStyles styles4 = ThemeButtonStyles.INSTANCE;
                return Unit.INSTANCE;
            }
            case 9: {
                ThemeButtonStyles styles5 = ThemeButtonStyles.INSTANCE;
                return Unit.INSTANCE;
            }
            case 10: {
                ComposableSingletons2 singletons4 = ComposableSingletons2.INSTANCE;
                return Unit.INSTANCE;
            }
            case 11: {
                ComposableSingletons2 singletons5 = ComposableSingletons2.INSTANCE;
                return Unit.INSTANCE;
            }
            case 12: {
                // The target is named only by these class and method strings, so nothing at
                // compile time ties this call to the library's code.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.node.ComposeUiNode$Companion", "VirtualConstructor$lambda$0");
            }
            case 13: {
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.ComposeViewContext_androidKt", "LocalAndroidComposeView$lambda$0");
            }
            case 14: {
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.tooling.CompositionErrorContextKt", "LocalCompositionErrorContext$lambda$0");
            }
            case 15: {
                // Only takes a class literal, which does not initialize the class; unlike the
                // other library variants, this one calls nothing and returns null.
                Class<?> unaryNot1 = CompositionLocalsKt.class;
                return null;
            }
            case 16: {
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.CompositionLocalsKt", "LocalOwner$lambda$0");
            }
            case 17: {
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.CompositionLocalsKt", "LocalSoundEffect$lambda$1");
            }
            case 18: {
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.CompositionLocalsKt", "LocalProvidableScrollCaptureInProgress$lambda$0");
            }
            case 19: {
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.CompositionLocalsKt", "LocalLookaheadAnimationVisualDebugConfig_delegate$lambda$0");
            }
            case 20: {
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.CompositionLocalsKt", "LocalLookaheadAnimationVisualDebugColor_delegate$lambda$0");
            }
            case 21: {
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.CompositionLocalsKt", "LocalCursorBlinkEnabled$lambda$0");
            }
            case 22: {
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.ComputedProvidableCompositionLocal", "_init_$lambda$0");
            }
            case 23: {
                // Touching ConstantBean.Companion initializes ConstantBean before the serializer
                // is built, and each call returns a new ArrayListSerializer over StringSerializer.
                ConstantBean.Companion companion = ConstantBean.Companion;
                return new ArrayListSerializer<>(StringSerializer.INSTANCE);
            }
            case 24: {
                ConstantBean.Companion companion = ConstantBean.Companion;
                return new ArrayListSerializer<>(StringSerializer.INSTANCE);
            }
            case 25: {
                ConstantBean.Companion companion = ConstantBean.Companion;
                return new ArrayListSerializer<>(StringSerializer.INSTANCE);
            }
            case 26: {
                ConstantBean.Companion companion = ConstantBean.Companion;
                // Only variant 26 yields a set serializer; the other ConstantBean variants from 23
                // to 28 yield list serializers of strings.
                return new LinkedHashSetSerializer<>(StringSerializer.INSTANCE);
            }
            case 27: {
                ConstantBean.Companion companion = ConstantBean.Companion;
                return new ArrayListSerializer<>(StringSerializer.INSTANCE);
            }
            case 28: {
                ConstantBean.Companion companion = ConstantBean.Companion;
                return new ArrayListSerializer<>(StringSerializer.INSTANCE);
            }
            default: {
                final ConstantBean.Companion companion = ConstantBean.Companion;
                // Era's serializer is fetched on every call and wrapped in a new list serializer
                // each time.
                return new ArrayListSerializer<>(Era.Companion.serializer());
            }
        }
    }
}
