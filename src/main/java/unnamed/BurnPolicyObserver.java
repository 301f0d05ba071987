package unnamed;

import android.widget.TextView;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupSettingFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class BurnPolicyObserver implements FlowCollector {
    public final AiChatGroupSettingFragment fragment;

    public BurnPolicyObserver(AiChatGroupSettingFragment aiChatGroupSettingFragment) {
        this.fragment = aiChatGroupSettingFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        String str = (String) obj;
        AiChatGroupSettingFragment.Companion companion = AiChatGroupSettingFragment.Companion;
        TextView genderText = this.fragment.getBinding().genderView;
        String str2 = null;
        if (str != null) {
            int hashCode = str.hashCode();
            if (hashCode != -1278174388) {
                if (hashCode != -284840886) {
                    if (hashCode == 3343885 && str.equals("male")) {
                        App.AppHolder.getClass();
                        str2 = App.getContext().getString(R.string.role_gender_male);
                    }
                } else if (str.equals("unknown")) {
                    App.AppHolder.getClass();
                    str2 = App.getContext().getString(R.string.role_gender_unknown);
                }
            } else if (str.equals("female")) {
                App.AppHolder.getClass();
                str2 = App.getContext().getString(R.string.role_gender_female);
            }
        }
        // Null or any other value leaves str2 null, which clears the text.
        genderText.setText(str2);
        return Unit.INSTANCE;
    }
}
