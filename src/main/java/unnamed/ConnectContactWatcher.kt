package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.velvoto.crucio.feature.contribute.component.ContributeConnectComponent

/** Hands the trimmed mobile field text to the connect component's third callback. */
class ConnectContactWatcher(@JvmField val component: ContributeConnectComponent) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        component.callback?.thirdCallback?.invoke(s?.trim()?.toString() ?: "")
    }
}
