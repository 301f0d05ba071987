/*
 * Collects AiCharacterBean values from a flow and fills the about fragment's gender, birthday and
 * description views. Gender is mapped to a localized string, and the gender and birthday rows are
 * hidden when their text is empty. An empty description shows a dash instead. Each emit returns
 * Unit, so the flow keeps collecting.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.ai_chat.chat_single_profile.about.AiChatSingleAboutFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiChatGenderCollector implements FlowCollector {
    public final AiChatSingleAboutFragment fragment;

    public AiChatGenderCollector(AiChatSingleAboutFragment aiChatSingleAboutFragment) {
        this.fragment = aiChatSingleAboutFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        String genderName;
        AiCharacterBean aiCharacterBean = (AiCharacterBean) obj;
        String gender = aiCharacterBean.getGender();
        if (gender != null) {
            // Switches on the hash first, then confirms with equals, because different strings can
            // share a hash. Only the exact lowercase values male, female and unknown map to a
            // resource string. Any other value, including one with different case, yields an empty
            // name.
            int hashCode = gender.hashCode();
            if (hashCode != -1278174388) {
                if (hashCode != -284840886) {
                    if (hashCode == 3343885 && gender.equals("male")) {
                        App.holder.getClass();
                        genderName = App.getContext().getString(R.string.role_gender_male);
                    } else {
                        genderName = "";
                    }
                } else if (gender.equals("unknown")) {
                    App.holder.getClass();
                    genderName = App.getContext().getString(R.string.role_gender_unknown);
                } else {
                    genderName = "";
                }
            } else if (gender.equals("female")) {
                App.holder.getClass();
                genderName = App.getContext().getString(R.string.role_gender_female);
            } else {
                genderName = "";
            }
        } else {
            genderName = "";
        }
        genderName.getClass();
        String birthday = aiCharacterBean.getBirthday();
        String desc = aiCharacterBean.getDesc();
        AiChatSingleAboutFragment.Companion companion = AiChatSingleAboutFragment.Companion;
        View genderTextView = this.fragment.getBinding().genderText;
        genderTextView.getClass();
        // Visibility 0 is VISIBLE and 8 is GONE, so the label and the text collapse together when
        // no gender string was resolved.
        genderTextView.setVisibility(genderName.length() > 0 ? 0 : 8);
        View view = this.fragment.getBinding().genderLabel;
        view.getClass();
        view.setVisibility(genderName.length() > 0 ? 0 : 8);
        this.fragment.getBinding().genderText.setText(genderName);
        View birthdayTextView = this.fragment.getBinding().birthdayText;
        birthdayTextView.getClass();
        // Null and empty birthdays both hide the row. setText below still runs, and in that case
        // it gets null.
        birthdayTextView.setVisibility((birthday == null || birthday.length() == 0) ? 8 : 0);
        View view2 = this.fragment.getBinding().birthdayLabel;
        view2.getClass();
        view2.setVisibility((birthday == null || birthday.length() == 0) ? 8 : 0);
        this.fragment.getBinding().birthdayText.setText(birthday);
        TextView textView = this.fragment.getBinding().descText;
        // Only an empty description becomes an em dash; null is passed to setText unchanged.
        if (desc != null && desc.length() == 0) {
            desc = "\u2014";
        }
        textView.setText(desc);
        return Unit.INSTANCE;
    }
}
