/*
 * Dispatches a single-argument function to one of twenty-two branches chosen by the kind byte,
 * with no other captured state, so the argument passed to invoke is all each branch works on. Most
 * kinds cast the argument to the type that branch expects, forward it to
 * LibraryLambdasKt.callLibraryLambda with a library class and lambda method name, and return that
 * result. Kinds 0 and 2 act directly and return Unit. An argument of the wrong type for the chosen
 * kind fails with ClassCastException at the cast.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;
import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.material3.WavyProgressIndicatorDefaults;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.material3.WideNavigationRail_androidKt;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.window.layout.WindowMetricsCalculator;

import com.velvoto.crucio.feature.homeguide.welcome_c2.WelcomeC2Activity;
import com.velvoto.crucio.feature.video_highlight.ugc.select_story.VideoHighlightUgcSelectChapterViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okio.internal.ZipEntry;
import okio.internal.ZipFilesKt;

public final class StaticDispatchFunction implements Function1 {
    public final byte kind;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Class<?> action = VideoHighlightUgcSelectChapterViewModel.class;
                ((String) obj).getClass();
                // The getClass() call above throws NullPointerException for a null message, so a
                // toast is only attempted for a real string, and unlike the gallery path no
                // adapter check is made.
                ToastUtils.show((String) obj);
                return Unit.INSTANCE;
            case 1:
                // A cast checks only the type, so a null argument passes it and reaches the
                // library lambda unchanged.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.WavyProgressIndicatorDefaults", "indicatorAmplitude$lambda$0", (Float) obj);
            case 2:
                // This branch does nothing with the callback beyond the null check that getClass()
                // gives, then returns Unit.
                WelcomeC2Activity.Companion companion = WelcomeC2Activity.Companion;
                ((OnBackPressedCallback) obj).getClass();
                return Unit.INSTANCE;
            case 3:
                // Kinds 3 and 6 take a SemanticsPropertyReceiver, while kinds 1 and 4 take a
                // Float; a mix-up between kinds is caught only by the cast at run time.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.WideNavigationRailKt", "WideNavigationRailLayout$lambda$10$0$0", (SemanticsPropertyReceiver) obj);
            case 4:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.WideNavigationRailKt", "ModalWideNavigationRailContent__zuB_KE$lambda$0$0", (Float) obj);
            case 5:
                // The only Placeable.PlacementScope lambda in WideNavigationRailKt$WideNavigationRailLayout$1$2 (javap).
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.WideNavigationRailKt$WideNavigationRailLayout$1$2", "measure_3p2s80s$lambda$0", (Placeable.PlacementScope) obj);
            case 6:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.WideNavigationRail_androidKt", "ModalWideNavigationRailDialog$lambda$2$0$0$0$0", (SemanticsPropertyReceiver) obj);
            // Kinds 7 through 18 all take a WindowInsetsHolder and differ only in which inset
            // lambda name is passed, one per inset type, so renumbering them would change which
            // insets a given kind produces.
            case 7:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.WindowInsetsPadding_androidKt", "waterfallLambda$lambda$0", (WindowInsetsHolder) obj);
            case 8:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.WindowInsetsPadding_androidKt", "captionBarLambda$lambda$0", (WindowInsetsHolder) obj);
            case 9:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.WindowInsetsPadding_androidKt", "safeDrawingLambda$lambda$0", (WindowInsetsHolder) obj);
            case 10:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.WindowInsetsPadding_androidKt", "systemGesturesLambda$lambda$0", (WindowInsetsHolder) obj);
            case 11:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.WindowInsetsPadding_androidKt", "displayCutoutLambda$lambda$0", (WindowInsetsHolder) obj);
            case 12:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.WindowInsetsPadding_androidKt", "statusBarsLambda$lambda$0", (WindowInsetsHolder) obj);
            case 13:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.WindowInsetsPadding_androidKt", "imeLambda$lambda$0", (WindowInsetsHolder) obj);
            case 14:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.WindowInsetsPadding_androidKt", "systemBarsLambda$lambda$0", (WindowInsetsHolder) obj);
            case 15:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.WindowInsetsPadding_androidKt", "safeGesturesLambda$lambda$0", (WindowInsetsHolder) obj);
            case 16:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.WindowInsetsPadding_androidKt", "navigationBarsLambda$lambda$0", (WindowInsetsHolder) obj);
            case 17:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.WindowInsetsPadding_androidKt", "safeContentLambda$lambda$0", (WindowInsetsHolder) obj);
            case 18:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.WindowInsetsPadding_androidKt", "mandatorySystemGesturesLambda$lambda$0", (WindowInsetsHolder) obj);
            case 19:
                // Kinds 19 and 20 call two different companion helpers with the same calculator.
                // reset$lambda$1 and decorator$lambda$0 have identical bytecode (javap -c: return it), so the order is immaterial.
                return LibraryLambdasKt.callLibraryLambda("androidx.window.layout.WindowMetricsCalculator$Companion", "reset$lambda$1", (WindowMetricsCalculator) obj);
            case 20:
                return LibraryLambdasKt.callLibraryLambda("androidx.window.layout.WindowMetricsCalculator$Companion", "decorator$lambda$0", (WindowMetricsCalculator) obj);
            // Every byte not listed above, that is 21 and higher or any negative value, is treated
            // as a ZipEntry for the okio openZip lambda.
            default:
                return LibraryLambdasKt.callLibraryLambda("okio.internal.ZipFilesKt", "openZip$lambda$0", (ZipEntry) obj);
        }
    }

    /**
     * Only the kind is stored, and it is final, so one instance always takes the same branch on
     * every call.
     */
    public StaticDispatchFunction(byte b) {
        this.kind = b;
    }
}
