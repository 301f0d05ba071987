/*
 * Collects a mobile number and, when done is tapped, stores the trimmed text in the host
 * activity's repository before signalling the captcha step through the shared view model. The done
 * button stays enabled only while the trimmed text is non-empty. The title and hint are chosen
 * from repository.bundleType, and subclasses override them and showCaptcha to reuse this screen.
 * The repository is only set in onViewCreated, so the getters and click handlers work only after
 * that.
 */
package com.velvoto.crucio.feature.setting.account.mobile

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAccountMobileInputBinding
import com.velvoto.crucio.feature.base.BaseFragment
import kotlinx.coroutines.launch
import unnamed.IntentBundleParams
import unnamed.ViewUtils
import unnamed.WindowInsetsDispatcher
import unnamed.createViewBinding

open class AccountMobileInputFragment : BaseFragment(R.layout.fragment_account_mobile_input) {
    val binding: FragmentAccountMobileInputBinding by createViewBinding(this, FragmentAccountMobileInputBinding::bind)
    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance and
     * its flows.
     */
    protected val viewModel: AccountMobileViewModel by activityViewModels()
    /**
     * Reading this before onViewCreated assigns it, for example through title or inputHint, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: IntentBundleParams

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if any other activity hosts this fragment.
        val activity = requireActivity() as AccountMobileActivity
        repository = activity.repository

        ViewUtils.setInsetsListener(binding.root, WindowInsetsDispatcher(this, 10))

        // The title getter reads repository, so this line must come after the assignment above.
        binding.titleView.text = title
        binding.editTextView.also {
            it.requestFocus()
            it.addTextChangedListener(afterTextChanged = { editable ->
                updateSubmitEnabled(editable)
            })
            it.hint = inputHint
        }

        binding.doneView.setOnClickListener {
            // The trimmed number is stored in the repository before the captcha step is shown.
            repository.primaryValue = binding.editTextView.text?.trim()?.toString()
            showCaptcha()
        }
        binding.cancelView.setOnClickListener {
            // Cancel closes the whole activity, not just this step.
            requireActivity().finish()
        }

        // Sets the initial state for text already present, since the listener only reacts to later
        // edits.
        updateSubmitEnabled(binding.editTextView.text)
    }

    /**
     * Whitespace-only input counts as empty: "  " trims to "" and disables done, and null also
     * disables it.
     */
    fun updateSubmitEnabled(it: Editable?) {
        binding.doneView.isEnabled = !it?.trim()?.toString().isNullOrEmpty()
    }

    // bundleType: 0 login, 1 bind, 2 rebind
    open val inputHint: String
        get() {
            // Types 0 and 1 share the bind hint, and any other value gives an empty hint.
            return when (repository.bundleType) {
                0, 1 -> App.getContext().getString(R.string.bind_input_mobile_number_hint)
                2 -> App.getContext().getString(R.string.update_input_mobile_number_hint)
                else -> ""
            }
        }

    open val title: String
        get() {
            // Each of 0, 1 and 2 gets its own title here, and unknown types show an empty title.
            return when (repository.bundleType) {
                1 -> App.getContext().getString(R.string.bind_mobile_number_title)
                2 -> App.getContext().getString(R.string.account_rebind_mobile_title)
                0 -> App.getContext().getString(R.string.login_phone_captcha)
                else -> ""
            }
        }

    open fun showCaptcha() {
        // emit suspends, so it runs in a coroutine bound to the view lifecycle. With no replay,
        // the event is lost if nothing is collecting.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.captchaRequest.emit(Unit)
        }
    }
}
