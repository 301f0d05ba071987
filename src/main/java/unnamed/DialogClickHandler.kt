/*
 * Maps one dialog button press to an action on a screen, dialog, presenter or callback chosen at
 * construction. Each DialogClickHandler pairs a target object with an actionType byte. onClick
 * switches on that byte, casts target to the type that case expects and runs its action. The pair
 * must agree, because a target of another type makes the cast throw ClassCastException when the
 * button is pressed. Most cases ignore which; only the gender case reads it and the barcode
 * scanner case passes it on.
 */
package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.provider.Settings
import androidx.core.os.bundleOf
import com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment
import com.velvoto.crucio.feature.ai.skin.detail.AiSkinPriceInputDialog
import com.velvoto.crucio.feature.ai.skin.editor.AiSkinEditorFragment
import com.velvoto.crucio.feature.ai_character_ugc.domain.AiCharacterUgcDisplay
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorExpertProfileFragment
import com.velvoto.crucio.feature.ai_gallery.detail.AiImageDetailFragment
import com.velvoto.crucio.feature.ai_game.reader.tools.AiGameReaderMoreDialog
import com.velvoto.crucio.feature.ai_if.reader.popup.AIIFReaderMoreDialog
import com.velvoto.crucio.feature.appupdate.AppRcUpdateActivity
import com.velvoto.crucio.ui.others.QRScannerLandingActivity
import com.velvoto.crucio.feature.setting.ExperimentFeatureFragment
import com.velvoto.crucio.feature.setting.PushSettingFragment
import com.velvoto.crucio.feature.setting.SettingPersonalizedRecommendFragment
import com.velvoto.crucio.feature.story.story.StoryDialogPresenter
import com.velvoto.crucio.feature.tag.editor.TagEditorFragment
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitCongestionFragment
import com.velvoto.crucio.feature.ugc_aiif.create.character.AugcCreateSketchFragment
import com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity
import com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterCreatorFragment
import com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterManagerDialogFragment
import com.velvoto.crucio.feature.ugc_video.detail.PugcDetailActivity2
import com.velvoto.crucio.feature.video_highlight.ugc.publish.VideoHighlightUgcPublishFragment
import com.velvoto.crucio.ui.permission.NotificationPermissionDialog

// Shared dialog click listener; actionType selects what to do with target.
class DialogClickHandler(
    val target: Any,
    val actionType: Byte
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Values 0 to 25 pick a case; any other byte, including negatives, falls into the final
        // else.
        when (actionType) {
            // Restarts the reader through its view model with false, then closes the dialog;
            // dismissAllowingStateLoss lets it close even after state was saved.
            0.toByte() -> {
                val dlg = target as AIIFReaderMoreDialog
                dlg.aiIfViewModel.restart(false)
                dlg.dismissAllowingStateLoss()
            }
            // Cases 1, 20 and 24 all just invoke a no-argument callback, and its return value is
            // discarded.
            1.toByte() -> {
                (target as Function0<*>).invoke()
            }
            // Switches the editor view model back to the character editor display.
            2.toByte() -> {
                val frag = target as AiCharacterEditorExpertProfileFragment
                frag.viewModel.setDisplay(AiCharacterUgcDisplay.CharacterEditor)
            }
            // Cases 3 and 17 call a one-string callback with an empty string, unlike case 13,
            // which passes a picked value.
            3.toByte() -> {
                val cb = target as Function1<String, *>
                cb.invoke("")
            }
            // Resets the game before dismissing, the same order case 0 uses for the reader dialog.
            4.toByte() -> {
                val dlg = target as AiGameReaderMoreDialog
                dlg.viewModel.resetGame()
                dlg.dismissAllowingStateLoss()
            }
            5.toByte() -> {
                val frag = target as AiImageDetailFragment
                // If the fragment holds no image composite the click does nothing; otherwise that
                // item is deleted through the view model.
                val item = frag.aiImageComposite ?: return
                frag.viewModel.delete(item)
            }
            // Opens the price input dialog for the current skin, passing the repository uuid under
            // the bundle_uuid argument key; showIfAbsent receives the dialog class and the parent
            // fragment manager.
            6.toByte() -> {
                val frag = target as AiSkinDetailFragment
                val uuid = frag.repository.uuid
                val dialog = AiSkinPriceInputDialog().apply {
                    arguments = bundleOf("bundle_uuid" to uuid)
                }
                dialog.showIfAbsent(AiSkinPriceInputDialog::class.java, frag.parentFragmentManager)
            }
            // Cases 7, 9, 21, 22 and 25 finish the whole host activity rather than only the
            // fragment.
            7.toByte() -> {
                val frag = target as AiSkinEditorFragment
                frag.requireActivity().finish()
            }
            8.toByte() -> {
                val activity = target as AppRcUpdateActivity
                try {
                    // Opens the system screen for allowing installs from unknown sources for this
                    // package, started as a new task; any exception, such as no activity handling
                    // the action, is only printed.
                    val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:com.velvoto.crucio"))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            9.toByte() -> {
                val frag = target as AugcCreateSketchFragment
                frag.requireActivity().finish()
            }
            10.toByte() -> {
                val activity = target as AugcDetailActivity
                UgcDetailLauncher.startDetailActivityDefault(activity, activity.repository.model.composite.ugcCollection)
            }
            // Forwards the dialog and button index to a lambda of the barcode scanner library's
            // CaptureManager, named by class and lambda name through callLibraryLambda.
            11.toByte() -> {
                callLibraryLambda("com.journeyapps.barcodescanner.CaptureManager", "lambda\$displayFrameworkBugMessageAndExit\$1", target as com.journeyapps.barcodescanner.CaptureManager, dialog, which)
            }
            // Restarts the app: the launch intent with CLEAR_TOP is started first, then the
            // current process is killed, so the relaunch begins in a new process; with no launch
            // intent the message goes to EventDispatcher2.throwIllegalArgument.
            12.toByte() -> {
                val frag = target as ExperimentFeatureFragment
                val ctx = frag.requireContext()
                val launchIntent = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    frag.startActivity(launchIntent)
                    Process.killProcess(Process.myPid())
                } else {
                    EventDispatcher2.throwIllegalArgument("Required value was null.")
                }
            }
            13.toByte() -> {
                val cb = target as Function1<String, *>
                // Maps the list index to a gender string: 0 gives male and 1 gives female; any
                // other value, such as the button constant -1, gives unknown.
                val gender = when (which) {
                    0 -> "male"
                    1 -> "female"
                    else -> "unknown"
                }
                cb.invoke(gender)
            }
            14.toByte() -> {
                val activity = target as PugcDetailActivity2
                // Confirms through the detail view model; the button index plays no part.
                activity.detailViewModel.confirm()
            }
            15.toByte() -> {
                val frag = target as PushSettingFragment
                // Opens the notification settings, using the fragment's host activity as the
                // context.
                NotificationPermissionDialog.openNotificationSettings(frag.requireActivity())
            }
            16.toByte() -> {
                val act = target as QRScannerLandingActivity
                act.finish()
            }
            17.toByte() -> {
                val cb = target as Function1<String, *>
                cb.invoke("")
            }
            18.toByte() -> {
                // Turns the switch off first so the screen shows the new state, then stores false
                // under PERSONALIZED_RECOMMEND in MmkvStore.
                val frag = target as SettingPersonalizedRecommendFragment
                frag.binding.recommendSwitch.setChecked(false)
                ComposeUtils.putPreferenceBoolean(MmkvStore.INSTANCE, "PERSONALIZED_RECOMMEND", false)
            }
            19.toByte() -> {
                // Sets read mode 1 and starts the auto-read processor, then marks the audio guide
                // completed both on the repository and in MmkvStore under
                // story_guide_audio_completed, so the two copies agree.
                val presenter = target as StoryDialogPresenter
                presenter.setReadMode(1)
                presenter.autoReadProcessor2.start()
                presenter.viewModel.repository.isAudioGuideCompleted = true
                ComposeUtils.putPreferenceBoolean(MmkvStore.INSTANCE, "story_guide_audio_completed", true)
            }
            20.toByte() -> {
                val cb = target as Function0<*>
                cb.invoke()
            }
            21.toByte() -> {
                val frag = target as TagEditorFragment
                frag.requireActivity().finish()
            }
            22.toByte() -> {
                val frag = target as UgcCharacterCreatorFragment
                frag.requireActivity().finish()
            }
            23.toByte() -> {
                // Only dismisses the manager dialog; unlike cases 0 and 4 it touches no view
                // model.
                val dlg = target as UgcCharacterManagerDialogFragment
                dlg.dismissAllowingStateLoss()
            }
            24.toByte() -> {
                val fn = target as Function0<*>
                fn.invoke()
            }
            25.toByte() -> {
                val frag = target as UgcSubmitCongestionFragment
                frag.requireActivity().finish()
            }
            else -> {
                // Every unlisted actionType lands here, so target must be the publish fragment;
                // the click recreates the UGC draft.
                val frag = target as VideoHighlightUgcPublishFragment
                frag.viewModel.ugcViewModel.recreateDraft()
            }
        }
    }
}
