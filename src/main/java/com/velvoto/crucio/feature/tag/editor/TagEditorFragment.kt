/*
 * Hosts the tag editor's Compose screen and asks for confirmation before leaving with edits. The
 * view model's editEnabledFlow switches the back-press callback on and off, so the exit dialog
 * appears only while that flow's latest value is true. createIntent packs the starting tags and an
 * optional recommend request as JSON fragment arguments for the launched activity.
 */
package com.velvoto.crucio.feature.tag.editor

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.serialization.encodeToString
import li.etc.lifecycle.collectWithLifecycle
import unnamed.ActivityLauncher
import unnamed.CollectionRecommendTagRequest
import unnamed.JsonHolder
import unnamed.TagEditorScreen
import unnamed.autoTransparentStyle

class TagEditorFragment : BaseFragment() {
    val viewModel by viewModels<TagEditorViewModel>()

    /**
     * Starts disabled, so back presses go to the default handling until editEnabledFlow emits
     * true; choosing exit finishes the whole activity, while cancel only dismisses the dialog.
     */
    @JvmField internal val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            AppAlertDialog.AlertBuilder(requireContext()).apply {
                setMessage(R.string.ugc_tag_save_message)
                setPositiveButton(R.string.exit, DialogInterface.OnClickListener { _, _ ->
                    requireActivity().finish()
                })
                setNegativeButton(R.string.cancel, null)
                show()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity()
        activity.enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoTransparentStyle())

        return content {
            TagEditorScreen(viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // Collected against the view lifecycle, so updates stop when the view is torn down and
        // resume if it is recreated.
        viewModel.editEnabledFlow.collectWithLifecycle(viewLifecycleOwner) {
            backPressedCallback.isEnabled = it
        }
    }

    companion object {
        fun createIntent(context: Context, tags: List<String>, request: CollectionRecommendTagRequest?): Intent {
            val args = BaseActivity.createGreyThemeArgs()
            val fragmentArgs = Bundle().apply {
                // Tags always go in as a JSON string; the request key is left out entirely when
                // request is null, so readers must treat a missing key as no request.
                putString("bundle_json", JsonHolder.json.encodeToString(tags))
                if (request != null) {
                    putString("bundle_collection_tags_request", JsonHolder.json.encodeToString(request))
                }
            }

            return ActivityLauncher.newIntent(context, TagEditorFragment::class.java.name, args, fragmentArgs)
        }
    }
}
