package com.velvoto.crucio.feature.story.story

import android.net.Uri
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import com.velvoto.crucio.feature.crop.CropConfig
import com.velvoto.crucio.feature.crop.CropPictureRequest
import unnamed.AppFileDirs
import unnamed.StoryComposite
import unnamed.isScreenshotProtected

/**
 * Observers of StoryActivity's view-model states, the insets handler and the picked-image
 * handler; the action id chosen at construction decides which case runs (0–6 the states the
 * activity observes in initViewModels, 7 window insets, any other value a picked image URI to crop).
 */
class StoryActivityCallback(
    @JvmField val activity: StoryActivity,
    @JvmField val action: Byte,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (action.toInt()) {
            0 -> {
                // storyState: the progress bar counts the dialogs of the story now shown, and the
                // subscribe reminder follows its collection.
                val storyComposite = value as StoryComposite? ?: return
                activity.binding.progressBar.max = storyComposite.story.dialogCount
                activity.updateSubscribeBackPressed(false)
            }
            1 -> activity.toggleToolbar(value as Boolean, false)
            2 -> activity.toggleBottomBar(value as Boolean, false, false, false, "bottomBarState")
            3 -> {
                // autoReadState: each event toggles auto-read.
                val processor = activity.presenter.dialogPresenter.autoReadProcessor2
                if (processor.enabled) {
                    processor.stop()
                } else {
                    processor.start()
                }
                activity.updateAutoReadPlayState(processor.enabled)
            }
            4 -> {
                // detailState: back closes the detail panel only while it is open (toggleStoryDetail
                // reads this callback as the panel's state); a capture-protected story is capturable
                // only while the detail covers it.
                val opened = value as Boolean
                activity.storyDetailBackPressedCallback.isEnabled = opened
                if (activity.storyViewModel.storyRepository.getStoryComposite().isScreenshotProtected) {
                    if (opened) {
                        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    } else {
                        activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    }
                }
            }
            5 -> {
                // tipsState: a hidden tip clears the toolbar tip and its pending job.
                if (value != true) {
                    activity.cancelPendingWork()
                }
            }
            6 -> activity.updateSubscribeBackPressed(false)
            7 -> {
                val insets = value as WindowInsetsCompat
                activity.storyViewModel.insetsState.value = StoryViewModel.StoryInsets(
                    insets.getInsets(WindowInsetsCompat.Type.systemBars()),
                    insets.isVisible(WindowInsetsCompat.Type.ime()),
                )
            }
            else -> {
                // Each crop writes to a new file in the external image cache.
                val uri = value as Uri? ?: return
                val outputPath = AppFileDirs.ExternalCache.ImageDir.createCropFile().absolutePath
                activity.cropPictureLauncher.launch(CropPictureRequest(uri, CropConfig(1, 2, 2048, 0, outputPath)))
            }
        }
    }
}
