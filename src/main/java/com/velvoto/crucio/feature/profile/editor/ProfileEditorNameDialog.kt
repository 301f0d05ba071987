/*
 * Shows an input dialog for editing the signed-in account's display name and sends the result to
 * the activity-scoped view model. Setup stops early and dismisses if AuthStore has no account.
 * Otherwise the field is prefilled with the current name, and the send button hands off to
 * submitName. A separate coroutine asks ProfileApi for name-update info and renders its tips under
 * the input, optionally followed by an extra action styled with VipSpan. API errors are shown as
 * toasts instead of ending the dialog.
 */
package com.velvoto.crucio.feature.profile.editor

import android.graphics.Color
import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.api.ProfileApiUpdateNameInfoFlow
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.DialogProfileEditorNameInputBinding
import com.velvoto.crucio.feature.base.InputDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.ProfileEditorNameTextWatcher
import unnamed.Toaster
import unnamed.VipSpan
import unnamed.bindImeAnimation
import unnamed.setSpannedText
import unnamed.toSpannable
import app.util2.viewBinding
import com.velvoto.theme.R as ThemeR

class ProfileEditorNameDialog : InputDialogFragment(R.layout.dialog_profile_editor_name_input) {
    /**
     * Scoped to the activity so the screen that opened this dialog reads nameFlow from the same
     * view model instance.
     */
    internal val viewModel by activityViewModels<ProfileEditorViewModel>()
    internal val binding by viewBinding(DialogProfileEditorNameInputBinding::bind)

    override fun getTheme(): Int {
        return ThemeR.style.theme_dialog_not_floating
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first callback closes the dialog, and the second moves the content wrapper by the
        // reported offset as the IME animates.
        binding.rootView.bindImeAnimation(
            { dismissAllowingStateLoss() },
            { offset: Float -> binding.contentWrapLayout.translationY = offset }
        )

        // With no account nothing else is bound, so the return must follow the dismissal.
        val account = AuthStore.instance.getAccount() ?: run {
            dismissAllowingStateLoss()
            return
        }

        binding.rootView.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The transparent highlight hides the tap flash, and LinkMovementMethod lets clickable
        // spans in the tips text receive taps.
        with(binding.descView) {
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
        }

        val name = account.displayName()

        with(binding.editTextView) {
            requestFocus()
            // The watcher is added before setText, so the prefilled name also passes through it.
            addTextChangedListener(ProfileEditorNameTextWatcher(this@ProfileEditorNameDialog, name))
            setText(name)
            // Puts the cursor after the last character, e.g. a name of "Ada" gives selection 3.
            setSelection(name.length)
        }

        binding.sendView.setOnClickListener {
            // submitName suspends on emit, so it runs in the view lifecycle scope and is cancelled
            // if the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                submitName()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // flowOn moves only the upstream request to IO, and collect still updates views on the
            // lifecycle scope's main dispatcher.
            ProfileApiUpdateNameInfoFlow(ProfileApi.updateNameInfo())
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message -> Toaster.show(message) }
                .collect { holder ->
                    val tips = holder.tips

                    // With no tips, the description view is hidden.
                    if (tips == null) {
                        binding.descView.isVisible = false
                    } else {
                        val signIconItem = holder.extraAction
                        binding.descView.isVisible = true

                        with(binding.descView) {
                            val spannableBuilder = toSpannable(tips)

                            // With tips of length 10, the space makes start 11, so the span covers
                            // only the action text. INCLUSIVE_EXCLUSIVE extends it to text
                            // inserted at its start but not at its end.
                            if (signIconItem != null) {
                                spannableBuilder.append(" ")

                                val span = VipSpan(
                                    signIconItem,
                                    this@ProfileEditorNameDialog,
                                    ContextCompat.getColor(requireContext(), ThemeR.color.v5_vip)
                                )

                                val start = spannableBuilder.length
                                spannableBuilder.append(signIconItem.text)
                                spannableBuilder.setSpan(
                                    span, start, spannableBuilder.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }

                            setSpannedText(spannableBuilder, this)
                        }
                    }
                }
        }
    }

    companion object
}
