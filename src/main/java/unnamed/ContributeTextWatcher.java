/*
 * Sends every edit of a text field to one of the component's connect callbacks as trimmed text.
 * The before-change and on-change hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.feature.contribute.component.ContributeConnectComponent;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class ContributeTextWatcher implements TextWatcher {
    public final ContributeConnectComponent component;

    public ContributeTextWatcher(ContributeConnectComponent contributeConnectComponent) {
        this.component = contributeConnectComponent;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // The callback set is fetched again on every change rather than cached, so whatever the
        // component currently returns is the one invoked.
        ContributeCallbackSet callback = this.component.getCallback();
        // The WeChat field: the connect callbacks' second one (QQ first, mobile third).
        Function1 wechatCallback = callback.getSecondCallback();
        // A null Editable becomes the empty string. Otherwise surrounding whitespace is stripped,
        // so "  abc " becomes "abc".
        String trimmedText = editable != null ? StringsKt.trim(editable).toString() : "";
        wechatCallback.invoke(trimmedText);
    }
}
