/*
 * Runs one of 30 handlers per invoke, picked by kind. Each handler casts target to the class it
 * needs and p1 to the value it expects, so a mismatched kind and target throw ClassCastException.
 * Twelve kinds pass a library class and member name to callLibraryLambda and return its result.
 * Kinds 13, 14 and 15 return a drawable id or a Uri. The rest act on a fragment, view, dialog or
 * view model and return Unit. Nothing is cached between calls: every result comes from the current
 * state of target and p1.
 */
package unnamed

import android.net.Uri
import android.widget.TextView

import androidx.compose.animation.core.AnimationScope
import androidx.compose.material3.BottomAppBarState
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeAugcVoiceHeaderBinding
import com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2ViewModel
import com.velvoto.crucio.feature.commentinput.CommentInputDialog
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.feature.profile.persona.ProfilePersonaEditorViewModel
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.setting.blocklist.BlockUsersFragment
import com.velvoto.crucio.feature.splash.AppBasicModeActivity
import com.velvoto.crucio.feature.story.dialog.cooperation.CollectionCoWritersDialog
import com.velvoto.crucio.feature.story3.green_mode.Story3GreenActivity
import com.velvoto.crucio.feature.ugc_aiif.candidate.AugcCollectionCandidateFragment
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment
import com.velvoto.crucio.feature.ugc_aiif.character.AugcSketchPromptCreateFragment
import com.velvoto.crucio.feature.ugc_aiif.character.adapter.AugcCharacterAvatarAdapter
import com.velvoto.crucio.feature.ugc_aiif.character.widget.AugcSketchLoadingTextView
import com.velvoto.crucio.feature.ugc_aiif.create.AugcCreateContainerActivity
import com.velvoto.crucio.feature.ugc_aiif.create.character.AugcCreateSketchFragment
import com.velvoto.crucio.feature.ugc_aiif.create.character.AugcSketchStyleChooseDialog
import com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity
import com.velvoto.crucio.feature.ugc_aiif.reader.AugcReaderFragment
import com.velvoto.crucio.feature.ugc_aiif.voice.AugcVoiceHeaderBinder
import com.velvoto.crucio.ui.widget.AvatarListLayout2
import com.velvoto.crucio.ui.widget.AvatarWidgetView
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout
import com.velvoto.theme.dialog.AppAlertDialog

/**
 * Shared callback that runs one of several handlers, chosen by [kind], against [target].
 */
class DispatchingLambda(
    val target: Any,
    val kind: Byte
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Here and in every library kind below, target and p1 go to callLibraryLambda
            // unchanged, and whatever it returns is returned as is.
            0.toByte() -> return callLibraryLambda("androidx.compose.material3.AppBarKt", "settleAppBarBottom\$lambda\$1", target, p1)
            1.toByte() -> {
                // p1 must be a StoryComposite. Its story and collection open Story3GreenActivity
                // from the basic mode activity, with false as the last argument.
                val p1its = p1 as StoryComposite
                Story3GreenActivity.start((target as AppBasicModeActivity), p1its.story, p1its.collection, false)
                return Unit
            }
            2.toByte() -> return callLibraryLambda("androidx.paging.AsyncPagingDataDiffer", "internalLoadStateListener\$lambda\$0", target, p1)
            // Hands the selected ContentActionState straight to the avatar adapter's
            // selectedModel.
            3.toByte() -> {
                (target as AugcCharacterAvatarAdapter).selectedModel(p1 as ContentActionState)
                return Unit
            }
            4.toByte() -> {
                // p1 supplies both the optional info and the collection uuid, and both branches
                // below use that uuid.
                val p1its = p1 as AugcCollectionCandidateModel
                val info = p1its.info
                val collectionUuid = p1its.composite.ugcCollection.uuid
                // Having info opens the existing collection's detail page; otherwise the create
                // flow opens for the same collection uuid, as an existing (not new) collection.
                if (info != null) {
                    AugcDetailActivity.start((target as AugcCollectionCandidateFragment).requireContext(), collectionUuid)
                } else {
                    (target as AugcCollectionCandidateFragment).startActivity(
                        AugcCreateContainerActivity.createIntent(target.requireContext(), collectionUuid, false)
                    )
                }
                return Unit
            }
            5.toByte() -> {
                val aug = target as AugcCreateSketchFragment
                // A non-empty selection asks for confirmation first. DialogClickHandler with 9
                // handles the positive button, and cancel gets no listener. With nothing selected,
                // the activity finishes at once without a dialog.
                if (aug.viewModel.uniqueItems.isNotEmpty()) {
                    val builder = AppAlertDialog.AlertBuilder(aug.requireActivity())
                    builder.params.title = "放弃选择吗？"
                    builder.setNegativeButton(R.string.cancel, null)
                    builder.params.positiveText = "放弃"
                    builder.params.positiveListener = DialogClickHandler(aug, 9)
                    builder.show()
                } else {
                    aug.requireActivity().finish()
                }
                return Unit
            }
            6.toByte() -> {
                val aug = target as AugcReaderFragment
                val p1its = p1 as ContentActionState
                val repository = aug.viewModel.repository
                // The offline (taken-down) check comes first, so a taken-down collection is never
                // editable, even by its main author; then the server's character-manage
                // permission for this story decides.
                if (repository.storyMeta?.composite?.ugcCollection?.isOffline == true) {
                    ToastUtils.showToast("作品已下架，不能编辑了哦～")
                } else if (repository.storyModel.info.allowManageCharacter) {
                    // The manager opens through activityLauncher, so its result returns to the
                    // reader. It gets the story uuid, the tapped character's uuid and false.
                    aug.activityLauncher.launch(AugcCharacterManagerFragment.createIntent(aug.requireContext(), repository.storyUuid, p1its.characterUuid, false))
                } else {
                    ToastUtils.showToast("只有主作者才可以编辑哦")
                }
                return Unit
            }
            7.toByte() -> {
                val aug = target as AugcSketchLoadingTextView
                val p1its = p1 as Boolean
                // True starts the loading animation and false cancels it, so the view's animator
                // follows p1 on each call.
                if (p1its) {
                    aug.animator.start()
                } else {
                    aug.animator.cancel()
                }
                return Unit
            }
            8.toByte() -> {
                val aug = target as AugcSketchPromptCreateFragment
                // A null style is stored as is. The hint then falls back to the default prompt
                // string, just as it does for a style whose tips are empty.
                aug.selectedStyle = p1 as AiSketchStyleBean?
                (aug.binding.editorView as TextView).hint = (aug.selectedStyle?.tips).takeIf {
                    !(it == null || it.isEmpty())
                } ?: App.getContext().getString(R.string.ai_ugc_sketch_prompt_hint)
                return Unit
            }
            // Stores the chosen style, or null, on the dialog, and changes nothing else.
            9.toByte() -> {
                (target as AugcSketchStyleChooseDialog).sketchStyle = p1 as AiSketchStyleBean?
                return Unit
            }
            10.toByte() -> {
                val p1its = p1 as IncludeAugcVoiceHeaderBinding
                // Both buttons share one listener class; the second argument, 0 for the cancel
                // view (clear the selection) and 1 for the play view (replay), picks the action.
                p1its.cancelView.setOnClickListener(VoiceHeaderClickListener(target as AugcVoiceHeaderBinder, 0))
                p1its.playView.setOnClickListener(VoiceHeaderClickListener(target, 1))
                return Unit
            }
            11.toByte() -> {
                return callLibraryLambda("androidx.room.support.AutoClosingRoomOpenHelper\$AutoClosingSupportSQLiteDatabase", "setLocale\$lambda\$10", target, p1)
            }
            12.toByte() -> return callLibraryLambda("androidx.compose.ui.autofill.AutofillModifierKt", "contentType\$lambda\$0", target, p1)
            13.toByte() -> {
                val dlg = target as AvatarListLayout2
                val p1its = p1 as Int
                val basic = dlg.isDark
                // The ranges share their end points and the first match wins. A size equal to
                // sizeSmall gets the 30 placeholder, and one equal to sizeMedium gets the 50. A
                // size that matches no range gets the 96 placeholder. In each bucket, isDark picks
                // the dark variant.
                return if (p1its in 0..AvatarListLayout2.sizeSmall) {
                    if (basic) {
                        R.drawable.placeholder_avatar2_30_dark
                    } else {
                        R.drawable.placeholder_avatar2_30
                    }
                } else if (p1its in AvatarListLayout2.sizeSmall..AvatarListLayout2.sizeMedium) {
                    if (basic) {
                        R.drawable.placeholder_avatar2_50_dark
                    } else {
                        R.drawable.placeholder_avatar2_50
                    }
                } else if (p1its in AvatarListLayout2.sizeMedium..AvatarListLayout2.sizeLarge) {
                    if (basic) {
                        R.drawable.placeholder_avatar2_72_dark
                    } else {
                        R.drawable.placeholder_avatar2_72
                    }
                } else {
                    if (basic) {
                        R.drawable.placeholder_avatar2_96_dark
                    } else {
                        R.drawable.placeholder_avatar2_96
                    }
                }
            }
            14.toByte() -> {
                val dlg = target as AvatarWidgetView
                val p1its = p1 as Int
                // Same bucketing as kind 13, but on AvatarWidgetView's own size constants, with
                // isDark read again on each branch.
                return if (p1its in 0..AvatarWidgetView.sizeSmall) {
                    if (dlg.isDark) {
                        R.drawable.placeholder_avatar2_30_dark
                    } else {
                        R.drawable.placeholder_avatar2_30
                    }
                } else if (p1its in AvatarWidgetView.sizeSmall..AvatarWidgetView.sizeMedium) {
                    if (dlg.isDark) {
                        R.drawable.placeholder_avatar2_50_dark
                    } else {
                        R.drawable.placeholder_avatar2_50
                    }
                } else if (p1its in AvatarWidgetView.sizeMedium..AvatarWidgetView.sizeLarge) {
                    if (dlg.isDark) {
                        R.drawable.placeholder_avatar2_72_dark
                    } else {
                        R.drawable.placeholder_avatar2_72
                    }
                } else {
                    if (dlg.isDark) {
                        R.drawable.placeholder_avatar2_96_dark
                    } else {
                        R.drawable.placeholder_avatar2_96
                    }
                }
            }
            15.toByte() -> {
                val aug = target as BadgesLayout
                val p1its = p1 as String
                // Pick the image size bucket matching the layout's badge size
                val size = aug.badgeSize
                // Width starts at the small size and stays there when badgeSize is from 0 up to
                // it. A size above small and up to medium takes the medium width. A size above
                // medium and up to large takes the large width. A size that fits none of these,
                // for example one above large, keeps the small width.
                var width = BadgesLayout.smallBadgeSize
                if (size < 0 || size > width) {
                    val medium = BadgesLayout.mediumBadgeSize
                    if (size <= medium && width <= size) {
                        width = medium
                    } else {
                        val large = BadgesLayout.largeBadgeSize
                        if (size <= large && medium <= size) {
                            width = large
                        }
                    }
                }
                // The string in p1 and the chosen width go to ApiUrl.Image.buildUrlOn, and the URL
                // it builds is parsed into the returned Uri.
                return Uri.parse(ApiUrl.Image.buildUrlOn(p1its, width))
            }
            16.toByte() -> return callLibraryLambda("androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt", "basicTextContextMenuProvider\$lambda\$1\$0", target, p1)
            17.toByte() -> return callLibraryLambda("androidx.compose.foundation.text.BasicTextFieldKt", "BasicTextField\$lambda\$9\$0", target, p1)
            18.toByte() -> return callLibraryLambda("androidx.compose.foundation.BasicTooltipKt", "BasicTooltipBox\$lambda\$1\$0", target, p1)
            19.toByte() -> return callLibraryLambda("androidx.compose.material3.internal.BasicTooltipKt", "BasicTooltipBox\$lambda\$2\$0", target, p1)
            20.toByte() -> {
                // Kinds 20 and 26 both open the tapped user's profile from the hosting activity,
                // using only the user's uuid.
                ProfileUserFragment.start((target as BlockUsersFragment).requireActivity(), (p1 as UserBean).uuid)
                return Unit
            }
            21.toByte() -> return callLibraryLambda("androidx.compose.ui.draw.BlurNode", "layerBlock\$lambda\$0", target, p1)
            22.toByte() -> {
                val d = target as BuyXygFragmentDialog
                val p1its = p1 as XygProductBean
                // Each channel opens its own payment activity for the product uuid and the
                // dialog's extra data, through resultLauncher, so the payment result returns to
                // the dialog. The weixin intent also carries "type_order". A channel string
                // matching none of the four launches nothing.
                when (d.payChannel) {
                    "wallet" -> d.resultLauncher.launch(
                        com.velvoto.crucio.feature.pay.payment.WalletPaymentActivity.createIntent(d.requireContext(), p1its.uuid, d.extraData)
                    )
                    "weixin" -> d.resultLauncher.launch(
                        com.velvoto.crucio.feature.pay.payment.WXPayPaymentActivity.createIntent(d.requireContext(), p1its.uuid, d.extraData, "type_order")
                    )
                    "alipay" -> d.resultLauncher.launch(
                        com.velvoto.crucio.feature.pay.payment.AlipayPaymentActivity.createIntent(d.requireContext(), p1its.uuid, d.extraData)
                    )
                    "qpay" -> d.resultLauncher.launch(
                        com.velvoto.crucio.feature.pay.payment.QpayPaymentActivity.createIntent(d.requireContext(), p1its.uuid, d.extraData)
                    )
                }
                return Unit
            }
            23.toByte() -> return callLibraryLambda("androidx.compose.foundation.draganddrop.CacheDrawScopeDragShadowCallback", "cachePicture\$lambda\$0\$1", target, p1)
            24.toByte() -> return callLibraryLambda("androidx.paging.CachedPageEventFlow", "job\$lambda\$0\$0", target, p1)
            25.toByte() -> return callLibraryLambda("androidx.compose.material3.internal.ChildSemanticsNode", "applySemantics\$lambda\$0", target, p1)
            26.toByte() -> {
                ProfileUserFragment.start((target as CollectionCoWritersDialog).requireActivity(), (p1 as UserBean).uuid)
                return Unit
            }
            27.toByte() -> {
                val d = target as CommentInputDialog
                val p1its = p1 as androidx.core.view.WindowInsetsCompat
                // Insets apply only while the dialog's view is available. The root takes the
                // system bar left, top and right insets and keeps its own bottom padding. The
                // input bar alone takes the bottom inset, so the bar's content clears the bottom
                // system bar.
                if (FragmentUtils.isViewAvailable(d)) {
                    val insets = WindowInsetsUtils.getSystemBarsInsets(p1its)
                    val container = d.binding.root
                    container.setPadding(insets.left, insets.top, insets.right, container.paddingBottom)
                    val inputBar = d.binding.inputLayout
                    inputBar.setPadding(inputBar.paddingLeft, inputBar.paddingTop, inputBar.paddingRight, insets.bottom)
                }
                return Unit
            }
            28.toByte() -> {
                (target as CommentReplyDetail2ViewModel)._state.value = p1 as CommentEntryModel
                return Unit
            }
            else -> {
                (target as ProfilePersonaEditorViewModel).submitKV("ai_chat_persona_gender", p1 as String)
                return Unit
            }
        }
    }
}
