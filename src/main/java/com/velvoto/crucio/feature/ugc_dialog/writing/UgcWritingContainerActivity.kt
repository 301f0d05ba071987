package com.velvoto.crucio.feature.ugc_dialog.writing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityUgcWritingContainerBinding
import com.velvoto.crucio.feature.base.BaseActivity
import app.lifecycle.collectWithLifecycle
import com.velvoto.crucio.feature.ugc_dialog.dialog_editor.UgcDialogEditFragment
import com.velvoto.crucio.feature.ugc_dialog.dialog_editor.UgcDialogEditViewModel
import unnamed.LoadingStateCollector2
import unnamed.UgcState
import unnamed.UgcWritingNavigationEvent
import unnamed.autoTransparentStyle

/**
 * Holds the dialogue-story writing screen (UgcWritingFragment) and the dialogs it opens over it.
 * The writing view model lives here, so the character manager and the dialog editor share it; its
 * arguments (the story or the collection to write in) come from this activity's intent.
 */
class UgcWritingContainerActivity : BaseActivity(R.layout.activity_ugc_writing_container) {
    val binding: ActivityUgcWritingContainerBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityUgcWritingContainerBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    private val viewModel: UgcWritingViewModel by viewModels()
    private val navigationViewModel: UgcWritingNavigationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoTransparentStyle())
        super.onCreate(savedInstanceState)

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, UgcWritingFragment::class.java, intent.extras)
                .commit()
        }

        viewModel.loadingFlow.collectWithLifecycle(this, LoadingStateCollector2(this))

        // The dialog menu's OpenEditor puts the editor over the writing list; closing the editor
        // (state back to WRITING) removes it.
        navigationViewModel.navigationEvent.collectWithLifecycle(this) { event ->
            if (event is UgcWritingNavigationEvent.OpenEditor) {
                navigationViewModel.navigationEvent.value = null
                supportFragmentManager.beginTransaction()
                    .replace(R.id.child_fragment_container, UgcDialogEditFragment::class.java, UgcDialogEditViewModel.newArguments(event))
                    .commit()
                navigationViewModel.mutableState.value = UgcState.EDITING
            }
        }
        navigationViewModel.mutableState.collectWithLifecycle(this) { state ->
            if (state == UgcState.WRITING) {
                supportFragmentManager.findFragmentById(R.id.child_fragment_container)?.let {
                    supportFragmentManager.beginTransaction().remove(it).commit()
                }
            }
        }
    }

    companion object {
        const val BUNDLE_STORY_UUID = "bundle_story_uuid"

        /** Opens the writing screen on one story. */
        fun start(context: Context, storyUuid: String) {
            val intent = Intent(context, UgcWritingContainerActivity::class.java).apply {
                putExtra(BUNDLE_STORY_UUID, storyUuid)
                putExtra(INTENT_ANIMATION_TYPE, TYPE_SIDE)
            }
            context.startActivity(intent)
        }
    }
}
