package com.velvoto.crucio.feature.role.detail.tag

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogRoleNewTagBinding
import com.velvoto.crucio.feature.base.BaseDialogFragment
import unnamed.RoleTagTextWatcher
import unnamed.createViewBinding

/**
 * Input sheet for a new tag on a role: the text field with its length counter, cancel and done.
 * Done posts the tag (RoleNewTagClickListener / RoleNewTagPostTag).
 */
class RoleNewTagDialog : BaseDialogFragment(R.layout.dialog_role_new_tag) {
    val binding by createViewBinding(DialogRoleNewTagBinding::bind)

    val characterUuid: String? get() = arguments?.getString("bundle_character_uuid")
    val roleUuid: String? get() = arguments?.getString("bundle_role_uuid")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.editTextView.addTextChangedListener(RoleTagTextWatcher(this))
        binding.cancelButton.setOnClickListener { dismissAllowingStateLoss() }
        binding.doneButton.setOnClickListener(RoleNewTagClickListener(this))
        setLoading(false)
    }

    /** While the tag is being posted the loading view shows and done cannot be pressed again. */
    fun setLoading(loading: Boolean) {
        binding.loadingView.isVisible = loading
        binding.doneButton.isEnabled = !loading
    }

    companion object {
        fun newInstance(characterUuid: String?, roleUuid: String?): RoleNewTagDialog {
            return RoleNewTagDialog().apply {
                arguments = Bundle().apply {
                    putString("bundle_character_uuid", characterUuid)
                    putString("bundle_role_uuid", roleUuid)
                }
            }
        }
    }
}
