/*
 * Shows an announcement once per read flag, or routes straight to a deep link when the dialog is
 * not shown. show checks a boolean stored in MmkvStore under "announcement_" plus the readFlag and
 * marks it true on the first check. It passes the info as JSON, with the optional url, through the
 * fragment arguments. onViewCreated decodes them, fills the title and message, and shows an
 * optional detail action. On done it dismisses and then routes to the url. Info without a read
 * flag is shown on every call.
 */
package com.velvoto.crucio.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.databinding.DialogAnnouncementAlertBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import unnamed.CommonUtils2
import unnamed.JsonHolder
import unnamed.MessageAlertInfo
import unnamed.MiscHelpers
import unnamed.MmkvStore
import unnamed.createViewBinding
import unnamed.showIfAbsent

class AnnouncementAlertDialog : BaseDialogFragment(R.layout.dialog_announcement_alert) {

    companion object {
        fun show(activity: FragmentActivity, info: MessageAlertInfo?, url: String?) {
            var shouldShowDialog: Boolean
            // A missing or empty readFlag means the announcement is not tracked, so it is shown
            // whenever info itself is non-null.
            if (info == null || info.readFlag.isNullOrEmpty()) {
                shouldShowDialog = true
            } else {
                val prefs = MiscHelpers.getBooleanPref(MmkvStore.INSTANCE, "announcement_" + info.readFlag, false)
                if (!prefs) {
                    val key = "announcement_" + info.readFlag
                    // The flag is written as soon as the dialog is chosen, not when it is
                    // dismissed. For example, a second call whose readFlag is "v2" finds
                    // "announcement_v2" already true and skips the dialog.
                    MmkvStore.getStore().putBoolean(key, true)
                }
                shouldShowDialog = !prefs
            }

            // Null info or an already-read flag falls through to routing the url directly, so the
            // link is still followed without the dialog.
            if (info != null && shouldShowDialog) {
                AnnouncementAlertDialog().apply {
                    arguments = Bundle().apply {
                        // The info travels as a JSON string in the arguments, which the fragment
                        // keeps across recreation.
                        putString("bundle_json", JsonHolder.json.encodeToString(MessageAlertInfo.serializer(), info))
                        if (!url.isNullOrEmpty()) {
                            putString("bundle_url", url)
                        }
                    }
                }.showIfAbsent(AnnouncementAlertDialog::class.java, activity.supportFragmentManager)
            } else {
                if (!url.isNullOrEmpty()) {
                    DeepLinkRouter.route(activity, url.toUri())
                }
            }
        }
    }

    private val binding by createViewBinding(DialogAnnouncementAlertBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val json = requireArguments().getString("bundle_json").orEmpty()
        val url = requireArguments().getString("bundle_url")
        val info = JsonHolder.json.decodeFromString(MessageAlertInfo.serializer(), json)
        val action = info.messageDetailAction

        binding.titleView.text = info.title
        binding.messageView.text = info.message
        binding.subtitleView.apply {
            // The subtitle row appears only when there is a detail action. Tapping it opens the
            // action's url and dismisses through the callback.
            if (action != null) {
                isVisible = true
                text = action.message

                setOnClickListener {
                    action.openUrl(requireContext()) {
                        dismiss()
                    }
                }
            } else {
                isVisible = false
            }

            // Dismisses first, then routes using the fragment's context when a url was supplied.
            binding.doneView.setOnClickListener {
                dismiss()
                if (!url.isNullOrEmpty()) {
                    DeepLinkRouter.route(requireContext(), url.toUri())
                }
            }
        }
    }

    override fun getTheme() = com.velvoto.theme.R.style.theme_dialog_alert

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return CommonUtils2.createDialogBuilder()
    }

}
