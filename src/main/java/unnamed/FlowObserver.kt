package unnamed

import androidx.core.view.isGone
import android.widget.TextView
import com.velvoto.crucio.feature.role.detail.info.RoleDetailInfoFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Binds the role's own info block of the info page (gender, birthday, role type and introduction)
 * from each loaded RoleModel; the boost and story blocks are RoleDetailInfoCollector's. A field
 * without a value hides its row.
 */
class FlowObserver(private val fragment: RoleDetailInfoFragment) : FlowCollector<RoleModel> {
    override suspend fun emit(value: RoleModel) {
        val role = value.role
        val binding = fragment.binding
        bindRow(binding.genderTitleView, binding.genderView, role.getGenderText())
        bindRow(binding.birthdayTitleView, binding.birthdayView, role.birthday)
        bindRow(binding.characterTitleView, binding.characterView, role.getRoleTypeText())
        bindRow(binding.introductionTitleView, binding.introductionView, role.desc)
    }

    private fun bindRow(titleView: TextView, valueView: TextView, text: String) {
        valueView.text = text
        titleView.isGone = text.isEmpty()
        valueView.isGone = text.isEmpty()
    }
}
