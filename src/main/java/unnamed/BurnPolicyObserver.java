package unnamed;

import android.widget.TextView;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupSettingFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects a flow of gender strings and shows the matching localized label in the fragment's
 * gender view. Each emission replaces the previous text, and emit returns Unit.INSTANCE directly
 * without suspending.
 */
public final class BurnPolicyObserver implements FlowCollector {
    public final AiChatGroupSettingFragment fragment;

    public BurnPolicyObserver(AiChatGroupSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // The cast assumes the flow emits String or null; any other type throws
        // ClassCastException.
        String gender = (String) obj;
        AiChatGroupSettingFragment.Companion companion = AiChatGroupSettingFragment.Companion;
        TextView genderText = this.fragment.getBinding().genderView;
        String genderLabel = null;
        if (gender != null) {
            // The hash comparison only narrows the candidates; each branch still confirms with
            // equals, so a different string with a colliding hash gets no label.
            int hashCode = gender.hashCode();
            if (hashCode != -1278174388) {
                if (hashCode != -284840886) {
                    if (hashCode == 3343885 && gender.equals("male")) {
                        App.AppHolder.getClass();
                        genderLabel = App.getContext().getString(R.string.role_gender_male);
                    }
                } else if (gender.equals("unknown")) {
                    App.AppHolder.getClass();
                    genderLabel = App.getContext().getString(R.string.role_gender_unknown);
                }
            } else if (gender.equals("female")) {
                App.AppHolder.getClass();
                genderLabel = App.getContext().getString(R.string.role_gender_female);
            }
        }
        // Null or any other value leaves genderLabel null, which clears the text.
        genderText.setText(genderLabel);
        return Unit.INSTANCE;
    }
}
