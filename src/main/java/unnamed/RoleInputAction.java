/*
 * Opens the editor dialog for one persona field of a role's chat settings. The stored function
 * turns a field key into the text passed as each dialog's second string argument. The role state
 * supplies the field's current value, and the dialog is shown on the stored fragment manager.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.feature.role.editor.input.RoleMultiLinesInputDialog;
import com.velvoto.crucio.feature.role.editor.input.RoleSingleLineInputDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RoleInputAction implements Function0 {
    public final byte type;
    public final Function1 function;
    public final ProfileSettingBean roleState;
    public final FragmentManager manager;

    public RoleInputAction(Function1 function, ProfileSettingBean roleState, FragmentManager manager, byte type) {
        this.type = type;
        this.function = function;
        this.roleState = roleState;
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        FragmentManager manager = this.manager;
        ProfileSettingBean roleState = this.roleState;
        Function1 function = this.function;
        // Type 0 edits ai_chat_persona_name in a single-line dialog. Any other type edits
        // ai_chat_persona_desc in a multi-line dialog that also receives 200. Each key string is
        // used both to look up text through the function and as the field key given to the dialog,
        // so the two uses must stay equal.
        switch (type) {
            case 0:
                int defaultValue = DialogShowKt.defaultValue;
                RoleSingleLineInputDialog.Companion companion = RoleSingleLineInputDialog.Companion;
                String name = (String) function.invoke("ai_chat_persona_name");
                String personaName = roleState.getAiChatPersonaName();
                companion.getClass();
                DialogShowKt.showIfAbsent(RoleSingleLineInputDialog.Companion.newInstance(0, name, "ai_chat_persona_name", personaName, "智能体对我的称呼"), RoleSingleLineInputDialog.class, manager);
                return Unit.INSTANCE;
            default:
                int defaultValue2 = DialogShowKt.defaultValue;
                RoleMultiLinesInputDialog.Companion companion2 = RoleMultiLinesInputDialog.Companion;
                String desc = (String) function.invoke("ai_chat_persona_desc");
                String personaDesc = roleState.getAiChatPersonaDesc();
                companion2.getClass();
                DialogShowKt.showIfAbsent(RoleMultiLinesInputDialog.Companion.newInstance(0, 200, desc, "ai_chat_persona_desc", personaDesc, "智能体对我的身份认知"), RoleMultiLinesInputDialog.class, manager);
                return Unit.INSTANCE;
        }
    }
}
