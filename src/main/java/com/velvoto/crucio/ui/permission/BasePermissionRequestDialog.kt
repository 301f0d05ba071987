/*
 * Base dialog for a runtime permission request. Subclasses supply a request key, texts,
 * permissions and an optional rate-limit key. onViewCreated fills in the texts, then either
 * launches the system request or, inside the rate-limit window, shows a done button instead. When
 * every permission is granted, the dialog posts a fragment result under the request key with the
 * caller's source, and setResultListener hands that source to the callback. Any other outcome just
 * dismisses the dialog.
 */
package com.velvoto.crucio.ui.permission

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogAppPermissionRequestBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import unnamed.MmkvStore
import unnamed.createViewBinding

abstract class BasePermissionRequestDialog : BaseDialogFragment(R.layout.dialog_app_permission_request) {
    val binding by createViewBinding(DialogAppPermissionRequestBinding::bind)
    /**
     * Registered while the fragment is being constructed, because the activity result API requires
     * registration before the fragment is created.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        this::onActivityResult
    )

    companion object {
        const val KEY_BUNDLE_SOURCE = "bundle_source"

        fun createArguments(source: String?): Bundle {
            val bundle = Bundle()

            // Empty sources are not stored, so listeners get null for both a null and an empty
            // source.
            if (!source.isNullOrEmpty()) {
                bundle.putString(KEY_BUNDLE_SOURCE, source)
            }

            return bundle
        }

        fun setResultListener(requestKey: String, fragmentManager: FragmentManager, lifecycleOwner: LifecycleOwner, callback: (source: String?) -> Unit) {
            fragmentManager.setFragmentResultListener(requestKey, lifecycleOwner) { _, bundle ->
                callback(bundle.getString(KEY_BUNDLE_SOURCE))
            }
        }
    }

    abstract fun getRequestKey(): String

    abstract fun getTitle(context: Context): String

    abstract fun getMessage(context: Context): String

    abstract fun getPermissions(): Array<String>

    // null or empty means the request is not rate-limited
    abstract fun getTimestampKey(): String?

    override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_dialog
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder().apply {
            fullScreen = true
            transparentBackground = true
            dimAmount = 0.2f
        }.build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleView.text = getTitle(requireContext())
        binding.messageView.text = getMessage(requireContext())
        // Setting a click listener makes the root view clickable, so taps on it are consumed.
        binding.rootView.setOnClickListener {
            // no op
        }

        // Stays hidden unless the rate limit blocks the request. In that case it is shown, and
        // tapping it dismisses the dialog.
        binding.doneView.isVisible = false
        binding.doneView.setOnClickListener {
            dismissAllowingStateLoss()
        }

        val timestampKey = getTimestampKey()
        if (timestampKey != null) {
            if (timestampKey.isEmpty()) {
                permissionLauncher.launch(getPermissions())
                return
            }

            // Requests are limited to once per day per key. A stored time of 0 (never asked)
            // always passes. After asking at time T, the next request launches only after T plus
            // 86,400,000 ms. The time is saved before launching, so a denied request still counts.
            val now = System.currentTimeMillis()
            val oneDay = 24 * 60 * 60 * 1000L

            val mmkv = MmkvStore.getStore()
            val timestamp = mmkv.getLong(timestampKey, 0)
            if (now > timestamp + oneDay) {
                mmkv.putLong(timestampKey, System.currentTimeMillis())
                permissionLauncher.launch(getPermissions())
            } else {
                binding.doneView.isVisible = true
            }
        } else {
            permissionLauncher.launch(getPermissions())
        }
    }

    private fun onActivityResult(resultMap: Map<String, Boolean>) {
        // An empty result means the request was cancelled or interrupted, so it is not success.
        val isSuccess = resultMap.isNotEmpty() && resultMap.values.all { it }

        // A denial posts no result, so the listener is never called and the dialog just closes.
        if (isSuccess) {
            setFragmentResult(getRequestKey(), Bundle().apply {
                putString(KEY_BUNDLE_SOURCE, arguments?.getString(KEY_BUNDLE_SOURCE))
            })
        }

        dismissAllowingStateLoss()
    }
}
