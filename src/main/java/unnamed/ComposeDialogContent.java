/*
 * Re-runs one of three dialog composables with the arguments captured when it was built, as a
 * Compose function of (Composer, changed int). The variant byte picks the dialog: 0 gives the
 * loading dialog, 1 the auth-token input dialog, and any other value the deeplink input dialog.
 * Each call passes on the stored flag, dismiss callback and dialog properties as they are.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.window.DialogProperties;

import com.velvoto.compose.theme.ui.LoadingComponents;
import com.velvoto.crucio.feature.setting.SettingFragment2KtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeDialogContent implements Function2 {

    public final byte variant;
    public final boolean flag;
    public final Function0 onDismissRequest;
    public final DialogProperties properties;
    /**
     * Changed mask of the captured call. Each invoke sets bit 0 with i | 1 and lets
     * updateChangedFlags adjust it, so a stored 0 is passed as updateChangedFlags(1).
     */
    public final int changedFlags;

    public ComposeDialogContent(boolean flag, Function0 onDismissRequest, DialogProperties dialogProperties, int changedFlags, byte variant) {
        this.variant = variant;
        this.flag = flag;
        this.onDismissRequest = onDismissRequest;
        this.properties = dialogProperties;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.changedFlags;
        boolean z = this.flag;
        switch (this.variant) {
            case 0:
                // Only the Composer argument is used. The int argument is unboxed and dropped, and
                // the mask comes from the field instead.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The last argument is the default-parameter mask: 0, every parameter is passed.
                LoadingComponents.LoadingDialog(z, this.onDismissRequest, this.properties, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), 0);
                return Unit.INSTANCE;
            case 1:
                ((Integer) obj2).intValue();
                SettingFragment2KtKt.AuthTokenInputDialog(z, this.onDismissRequest, this.properties, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(i | 1), 0);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                SettingFragment2KtKt.DeeplinkInputDialog(z, this.onDismissRequest, this.properties, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(i | 1), 0);
                return Unit.INSTANCE;
        }
    }
}
