/*
 * A single-argument function whose behavior is picked by a byte given at construction: 0 through
 * 28 each have a case, and every other value falls to the default. Some cases read a uuid from an
 * app model, one shows a toast, and one tests a feed row. The rest forward the argument, cast to
 * the expected type, to a named library lambda through LibraryLambdasKt.callLibraryLambda. An
 * argument of the wrong type for the selector throws ClassCastException at the cast.
 */
package unnamed;

import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.compose.foundation.text.input.internal.ImeEditCommand_androidKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.GlobalSnapshot;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.layer.GraphicsLayer;
import androidx.compose.ui.graphics.layer.GraphicsLayerImpl;
import androidx.compose.ui.platform.InspectableValueKt;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.FontListFontFamilyTypefaceAdapter;
import androidx.compose.ui.text.font.TypefaceRequest;
import androidx.compose.ui.text.font.TypefaceResult;
import androidx.fragment.compose.FragmentStateKt;

import kotlin.jvm.functions.Function1;
import kotlin.time.InstantKt;

public final class SwitchingMapper implements Function1 {
    /**
     * Fixed per instance and never reassigned, so each instance applies the same mapping on every
     * call.
     */
    public final byte switchingField;
    // mapper switch
    @Override
    public final java.lang.Object invoke(java.lang.Object p1) {
        switch (switchingField) {
            case 0: {
                // Unboxes the argument, so null throws NullPointerException. True shows a fixed
                // toast, false does nothing, and both return Unit.
                boolean isFollowed = (Boolean) p1;
                if (isFollowed) {
                    ToastUtils.showToast("已关注智能体");
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                // Cases 1 to 5, 13 and 14 map a model to its uuid; cases 4 and 5 behave the same,
                // as do 13 and 14.
                AiCharacterComposite composite = (AiCharacterComposite) p1;
                return composite.getCharacterUuid();
            }
            case 2: {
                RoleBean bean = (RoleBean) p1;
                return bean.getUuid();
            }
            case 3: {
                FollowTagModel tag = (FollowTagModel) p1;
                // Reads the uuid of the nested tag rather than of the model itself.
                return tag.getTag().getUuid();
            }
            case 4: {
                UserBean user = (UserBean) p1;
                return user.getUuid();
            }
            case 5: {
                UserBean user = (UserBean) p1;
                return user.getUuid();
            }
            case 6:
                // Each forwarding case passes the class name, the lambda name and the cast
                // argument, and returns the result unchanged.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.font.FontFamilyResolverImpl", "preload$lambda$1$0", (TypefaceResult.Immutable) p1);
            case 7:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.font.FontFamilyResolverImpl", "preload$lambda$1$1", (TypefaceResult.Immutable) p1);
            case 8:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.font.FontListFontFamilyTypefaceAdapter", "preload$lambda$3$0", (TypefaceRequest) p1);
            case 9:
                return LibraryLambdasKt.callLibraryLambda("androidx.fragment.compose.FragmentStateKt", "fragmentStateSaver$lambda$1", (MutableState<?>) p1);
            case 10:
                // The only forwarding case that passes the argument without a cast.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.snapshots.GlobalSnapshot", "_init_$lambda$0", p1);
            case 11:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.graphics.layer.GraphicsLayer", "drawBlock$lambda$0", (DrawScope) p1);
            case 12:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.graphics.layer.GraphicsLayerImpl$Companion", "DefaultDrawBlock$lambda$0", (DrawScope) p1);
            case 13: {
                IndexCategoryBean bean = (IndexCategoryBean) p1;
                return bean.uuid;
            }
            case 14: {
                IndexCategoryBean bean1 = (IndexCategoryBean) p1;
                return bean1.uuid;
            }
            case 15:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconButtonKt", "FilledIconToggleButton$lambda$0$0", (SemanticsPropertyReceiver) p1);
            case 16:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconButtonKt", "FilledTonalIconToggleButton$lambda$0$0", (SemanticsPropertyReceiver) p1);
            case 17:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconButtonKt", "OutlinedIconToggleButton$lambda$0$0", (SemanticsPropertyReceiver) p1);
            case 18:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconButtonKt", "SurfaceIconButton$lambda$0$0", (SemanticsPropertyReceiver) p1);
            case 19:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconButtonKt", "FilledIconToggleButton$lambda$2$0", (SemanticsPropertyReceiver) p1);
            case 20:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconButtonKt", "SurfaceIconToggleButton$lambda$0$0", (SemanticsPropertyReceiver) p1);
            case 21:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconButtonKt", "OutlinedIconToggleButton$lambda$2$0", (SemanticsPropertyReceiver) p1);
            case 22:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconButtonKt", "FilledTonalIconToggleButton$lambda$2$0", (SemanticsPropertyReceiver) p1);
            case 23:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconKt", "Icon$lambda$0$0$0$0", (ContentDrawScope) p1);
            case 24:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.input.internal.ImeEditCommand_androidKt", "finishComposingText$lambda$0", (TextFieldBuffer) p1);
            case 25: {
                // Returns a Boolean that is true only for a FeedCell whose feed is
                // FeedItem4.AdModel. A FeedCell with any other feed, any other row type, or null
                // gives false, because instanceof is false for null.
                ModuleRow row = (ModuleRow) p1;
                return row instanceof ModuleRow.FeedCell
                        && ((ModuleRow.FeedCell) row).getFeed() instanceof FeedItem4.AdModel;
            }
            case 26:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.InspectableValueKt", "NoInspectorInfo$lambda$0", (InspectorInfo) p1);
            case 27:
                // The parseIso cases take a Character, so callers must pass boxed chars.
                return LibraryLambdasKt.callLibraryLambda("kotlin.time.InstantKt", "parseIso$lambda$0", (Character) p1);
            case 28:
                return LibraryLambdasKt.callLibraryLambda("kotlin.time.InstantKt", "parseIso$lambda$6", (Character) p1);
            // Handles selector 29 and also every unlisted value, including negative bytes.
            default:
                return LibraryLambdasKt.callLibraryLambda("kotlin.time.InstantKt", "parseIso$lambda$4", (Character) p1);
        }
    }

    public SwitchingMapper(byte switching) {
        this.switchingField = switching;
    }
}
