/*
 * Runs one of two jobs for an AiChatDialogActionLimitedDialog when invoked, chosen by the type
 * byte fixed at construction. Type 0 returns a ViewModel factory that creates
 * AiChatDialogActionLimitedViewModel from the dialog's action view model. Any other type encodes
 * the extra JsonObject of the dialog view model's limit info as a JSON string through the shared
 * JsonHolder.json instance, or returns null when there is no extra.
 */
package unnamed;

import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import com.velvoto.crucio.feature.ai_chat.chat_common.action.limited.AiChatDialogActionLimitedDialog;
import com.velvoto.crucio.feature.ai_chat.chat_common.action.limited.AiChatDialogActionLimitedViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_common.viewmodel.AiChatActionViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.serialization.json.JsonObject;

public final class ActionLimitedFunction implements Function0 {
    /**
     * Branch selector read by invoke: 0 gives the factory, and every other value, negative ones
     * included, gives the JSON string or null.
     */
    public final byte type;
    public final AiChatDialogActionLimitedDialog dialog;

    public ActionLimitedFunction(AiChatDialogActionLimitedDialog dialog, byte type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        AiChatDialogActionLimitedDialog dialog = this.dialog;
        switch (type) {
            case 0:
                AiChatDialogActionLimitedDialog.Companion companion = AiChatDialogActionLimitedDialog.Companion;
                AiChatDialogActionLimitedViewModel.Companion companion2 = AiChatDialogActionLimitedViewModel.Companion;
                // The action view model is fetched each time invoke runs, so the factory wraps
                // whatever the dialog returns at that moment.
                AiChatActionViewModel value = dialog.getActionViewModel();
                InitializerViewModelFactoryBuilder initializerViewModelFactoryBuilder = new InitializerViewModelFactoryBuilder();
                AiChatViewModelFactory aiChatViewModelFactory = new AiChatViewModelFactory(value, (byte) 0);
                KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(AiChatDialogActionLimitedViewModel.class);
                // The factory is registered under the Kotlin class of
                // AiChatDialogActionLimitedViewModel, so the built factory holds exactly this one
                // initializer.
                initializerViewModelFactoryBuilder.addInitializer(orCreateKotlinClass, aiChatViewModelFactory);
                // build runs only after addInitializer; a factory built earlier would have no
                // initializer.
                return initializerViewModelFactoryBuilder.build();
            default:
                AiChatDialogActionLimitedDialog.Companion companion3 = AiChatDialogActionLimitedDialog.Companion;
                JsonObject jsonObject = dialog.getViewModel().getLimitInfo().getExtra();
                // A missing extra yields null instead of a string, so callers of invoke must
                // handle a null result.
                if (jsonObject != null) {
                    return JsonHolder.json.encodeToString(JsonObject.Companion.serializer(), jsonObject);
                } else {
                    return null;
                }
        }
    }
}
