package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.velvoto.crucio.feature.report.common.Report2Fragment

/**
 * Mirrors the report text field into the view model. Only afterTextChanged does any work.
 */
class ReportTextTextWatcher(private val fragment: Report2Fragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        fragment.viewModel.content.value = s?.toString().orEmpty()
    }
}
