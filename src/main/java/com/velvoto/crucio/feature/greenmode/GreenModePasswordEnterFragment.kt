/*
 * First step of setting a password: it reuses the confirm layout with its own title texts. Each
 * completed entry goes unchecked to the shared view model as a confirm event. The activity's view
 * model is shared with the confirm screen, which receives the value later.
 */
package com.velvoto.crucio.feature.greenmode

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentGreenModePasswordConfirmBinding
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.createViewBinding

/**
 * The layout and binding class are the same ones the confirm screen uses, so both screens share
 * one set of views.
 */
class GreenModePasswordEnterFragment : BaseFragment(R.layout.fragment_green_mode_password_confirm) {
    private val binding by createViewBinding(FragmentGreenModePasswordConfirmBinding::bind)
    private val viewModel: GreenModeViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.title.text = App.getContext().getText(R.string.green_mode_password_enter_title)
        binding.subtitle.text = App.getContext().getText(R.string.green_mode_password_enter_subtitle)

        val passwordEdit = binding.editTextView
        passwordEdit.isFocusable = true
        passwordEdit.isFocusableInTouchMode = true
        passwordEdit.requestFocus()

        // Every completed entry emits a new event, so retyping sends the password again.
        passwordEdit.onPasswordCompleteListener = { value ->
            viewModel.showPasswordConfirm(value)
        }
    }
}
