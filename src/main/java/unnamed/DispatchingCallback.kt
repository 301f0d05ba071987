/*
 * Implements a one-argument callback that picks one of many small UI tasks by the byte it was
 * built with, casts its fixed target and the argument to the types that task expects, and runs the
 * task. The tasks bind share panels, send bars, toolbars and menu bars, apply window insets, push
 * chat settings to a view model, start or stop loading animations, open skin and role detail
 * screens, and format a speech-speed label. Most branches return Unit. Kinds 13 and 17 return an
 * adapter view type, kind 24 returns the formatted speed, and kind 25 and above hand off to
 * callLibraryLambda. The object keeps no state beyond the target and kind it was built with, so
 * the same instance can be invoked any number of times.
 */
@file:OptIn(kotlin.ExperimentalStdlibApi::class)

package unnamed

import android.animation.ValueAnimator
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import androidx.collection.IntObjectMap
import androidx.compose.material3.BottomAppBarScrollBehavior
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.IncludeAiChatShareLongBinding
import com.velvoto.crucio.databinding.IncludeAiChatSharePanelBinding
import com.velvoto.crucio.databinding.IncludeAiChatShareShortBinding
import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailMenubarBinding
import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailSendbarBinding
import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailToolbarBinding
import com.velvoto.crucio.databinding.IncludeAiTtsPickHeaderBinding
import com.velvoto.crucio.feature.ai.home.AiHomeTabFragment
import com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment
import com.velvoto.crucio.feature.ai.skin.detail.AiSkinPriceInputDialog
import com.velvoto.crucio.feature.ai.skin.draft.AiSkinDraftPageFragment
import com.velvoto.crucio.feature.ai.skin.editor.AiSkinEditorFragment
import com.velvoto.crucio.ui.ai.skin.page.AiSkinSelfPageFragment
import com.velvoto.crucio.feature.ai_chat.detail.view.AiChatVoiceStateView
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel
import com.velvoto.crucio.feature.ai_chat.chat_single.ChatUiState
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailMenubarBinder
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailSendbarBinder
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailToolbarBinder
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.about.AiChatSingleAboutFragment
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.comment.AiChatSingleCommentFragment
import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleChattingModelSettingFragment
import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleSettingFragment
import com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareLongImageBinder
import com.velvoto.crucio.feature.ai_chat.share.chat.AiChatSharePanelBinder
import com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareShortImageBinder
import com.velvoto.crucio.feature.ai_chat.share.chat.SharePanelClickListener
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment
import com.velvoto.crucio.feature.ai_gallery.picker.AiImagePickerFragment
import com.velvoto.crucio.feature.ai_game.detail.AiGameSimpleDetailDialog
import com.velvoto.crucio.feature.ai_game.reader.tools.AiGameRoleDetailDialog
import com.velvoto.crucio.feature.ai_quest.ZalreViaContainerActivity
import com.velvoto.crucio.feature.ai_quest.ZalreViaViewModel
import com.velvoto.crucio.feature.ai_quest.detail.ZalreViaDetailFragment
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.ui.loading.AiGameReadingLoadingView
import com.velvoto.crucio.ui.loading.AiLoadingView
import com.velvoto.crucio.ui.recyclerview.AiChatRecyclerView
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import app.util2.DialogUtils

/** Callback that runs one of several handlers, chosen by [kind], against [target]. */
class DispatchingCallback(
    val target: Any?,
    val kind: Byte
) : Function1<Any?, Any?> {
    /**
     * What p1 must be depends on kind: a view binding, a bean, an Int, a Boolean, a Float or
     * window insets. A target or argument of the wrong type for the kind fails the cast with
     * ClassCastException before any work is done, and a null p1 fails every non-nullable cast the
     * same way.
     */
    override fun invoke(p1: Any?): Any? {
        // The Byte is widened to Int for matching. Kinds 0 to 28 have their own branch, and every
        // other value, negative ones included, falls to the final else branch.
        return when (kind.toInt()) {
            0 -> {
                val binder: AiChatShareLongImageBinder = target as AiChatShareLongImageBinder
                val binding: IncludeAiChatShareLongBinding = p1 as IncludeAiChatShareLongBinding
                // A missing account or a null invite code gives an empty code, and the title then
                // falls back to the text without a code. For example, code "A12" is placed between
                // the two fixed parts of the string.
                val account: UserBean? = AuthStore.getInstance().account
                val inviteCode: String = account?.inviteCode ?: ""
                var title: String = ""
                if (inviteCode.length > 0) {
                    title = "来自喵牌" + inviteCode + "的用户分享"
                } else {
                    title = "来自用户分享"
                }

                binding.titleView.text = title
                val recyclerView: RecyclerView = binding.recyclerView
                // Keeps this list from taking part in nested scrolling with a scrolling parent, so
                // the parent handles the scroll gestures.
                recyclerView.setNestedScrollingEnabled(false)
                recyclerView.setLayoutManager(LinearLayoutManagerFixed(binding.getRoot().getContext()))
                // Turning off change animations stops the item animator from cross-fading an item
                // when it is changed in place. Animators that are not SimpleItemAnimator, or a
                // null animator, are left as they are.
                val itemAnimator: RecyclerView.ItemAnimator? = recyclerView.getItemAnimator()
                (itemAnimator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)

                // The adapter is owned by the binder and is attached only after the layout
                // manager, so the first layout pass already has a manager.
                recyclerView.setAdapter(binder.detailAdapter)
                Unit
            }
            1 -> {
                val binder2: AiChatSharePanelBinder = target as AiChatSharePanelBinder
                val binding2: IncludeAiChatSharePanelBinding = p1 as IncludeAiChatSharePanelBinding
                // Each of the eight channel buttons gets its own listener built around the binder
                // with indexes 0 to 7.
                binding2.channelButton0.setOnClickListener(CommentDeleteCollector(binder2, 0))
                binding2.channelButton1.setOnClickListener(CommentDeleteCollector(binder2, 1))
                binding2.channelButton2.setOnClickListener(CommentDeleteCollector(binder2, 2))
                binding2.channelButton3.setOnClickListener(CommentDeleteCollector(binder2, 3))
                binding2.channelButton4.setOnClickListener(CommentDeleteCollector(binder2, 4))
                binding2.channelButton5.setOnClickListener(CommentDeleteCollector(binder2, 5))
                binding2.channelButton6.setOnClickListener(CommentDeleteCollector(binder2, 6))
                binding2.channelButton7.setOnClickListener(CommentDeleteCollector(binder2, 7))
                // The three action buttons get a different listener type, with their own indexes 0
                // to 2.
                binding2.actionButton0.setOnClickListener(SharePanelClickListener(binder2, 0))
                binding2.actionButton1.setOnClickListener(SharePanelClickListener(binder2, 1))
                binding2.actionButton2.setOnClickListener(SharePanelClickListener(binder2, 2))
                Unit
            }
            2 -> {
                val binder3: AiChatShareShortImageBinder = target as AiChatShareShortImageBinder
                val binding3: IncludeAiChatShareShortBinding = p1 as IncludeAiChatShareShortBinding
                val card: View = binding3.cardLayout
                val shapeModelBuilder: ShapeAppearanceModel.Builder = ShapeAppearanceModel.builder()
                // Rounds only the two top corners by 30dp, converted to pixels, and keeps the
                // bottom corners square.
                shapeModelBuilder.setTopLeftCornerSize(DimenUtils.dpToPxFloat(30.0f))
                shapeModelBuilder.setTopRightCornerSize(DimenUtils.dpToPxFloat(30.0f))
                shapeModelBuilder.setBottomRightCornerSize(0.0f)
                shapeModelBuilder.setBottomLeftCornerSize(0.0f)
                val shapeAppearanceModel: ShapeAppearanceModel = shapeModelBuilder.build()
                val materialShapeDrawable: MaterialShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
                materialShapeDrawable.setTint(-1)
                // With FILL style the tinted shape is painted as a solid background with no
                // outline.
                materialShapeDrawable.setPaintStyle(Paint.Style.FILL)
                card.setBackground(materialShapeDrawable)
                val recyclerView2: RecyclerView = binding3.recyclerView
                recyclerView2.setLayoutManager(LinearLayoutManagerFixed(binding3.getRoot().getContext()))
                val itemAnimator2: RecyclerView.ItemAnimator? = recyclerView2.getItemAnimator()
                (itemAnimator2 as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)

                // Same list setup as kind 0, except that nested scrolling is left at its default
                // here.
                recyclerView2.setAdapter(binder3.adapter)
                Unit
            }
            3 -> {
                val fragment: AiChatSingleAboutFragment = target as AiChatSingleAboutFragment
                val skin: AiSkinBean = p1 as AiSkinBean
                // Opens skin detail by the bean's uuid. The false flag is passed the same way from
                // kind 23.
                AiSkinDetailFragment.Companion.start(fragment.requireContext(), skin.uuid, false)
                Unit
            }
            4 -> {
                val fragment2: AiChatSingleChattingModelSettingFragment = target as AiChatSingleChattingModelSettingFragment
                val modelId: String = p1 as String
                val viewModel: AiChatSingleDetailViewModel = fragment2.detailViewModel
                val lifecycleScope: LifecycleCoroutineScope = fragment2.getViewLifecycleOwner().lifecycleScope
                val onFailed = ChattingModelFactoryProvider(fragment2, 1)
                // Any link in the chain being null gives null, which never equals a String, so the
                // update is sent in that case.
                val currentModelId: String? = viewModel.detailState.value?.setting?.chatModelUuid
                // Choosing the model that is already active sends no request.
                if (modelId != currentModelId) {
                    // Sends the JSON object {"chat_model": modelId}. The request runs in the
                    // fragment's view lifecycle scope, so it is bound to that view's lifetime, and
                    // the other arguments are callbacks built around the view model, the chosen id
                    // and the failure handler.
                    viewModel.updateSetting(buildJsonObject { put("chat_model", modelId) }, lifecycleScope, AiChatSingleDetailSetter(viewModel, modelId, 1), AiChatSingleDetailCallback(viewModel, 2), ActionDispatcher4(viewModel, onFailed, 5))
                }
                Unit
            }
            5 -> {
                val fragment3: AiChatSingleCommentFragment = target as AiChatSingleCommentFragment
                val count: Int = p1 as Int
                // The count from p1 is passed to the adapter, which produces the header title
                // text.
                fragment3.binding.header.titleView.setText(fragment3.commentAdapter.getSectionTitle(count))
                Unit
            }
            6 -> {
                val activity: AiChatSingleDetailActivity = target as AiChatSingleDetailActivity
                val insets: WindowInsetsCompat = p1 as WindowInsetsCompat
                // Two inset sets are read: one from getSystemBarsInsets and one from
                // getSystemBarsAndImeInsets, which the send bar uses below.
                val imeVisible: Insets = WindowInsetsUtils.getSystemBarsInsets(insets)
                val systemBars: Insets = WindowInsetsUtils.getSystemBarsAndImeInsets(insets)
                // Whether the keyboard is shown is read directly from the insets and drives both
                // the state update and the scroll below.
                val visible: Boolean = insets.isVisible(WindowInsetsCompat.Type.ime())
                // The content layout takes the first inset set on all four sides.
                activity.binding.contentLayout.setPadding(imeVisible.left, imeVisible.top, imeVisible.right, imeVisible.bottom)
                // The toolbar takes the side and top insets but keeps its own bottom padding.
                activity.binding.toolbar.getRoot().setPadding(imeVisible.left, imeVisible.top, imeVisible.right, activity.binding.toolbar.getRoot().getPaddingBottom())
                // The list and the bottom layout take only the side insets and keep their own top
                // and bottom padding.
                activity.binding.recyclerView.setPadding(imeVisible.left, activity.binding.recyclerView.getPaddingTop(), imeVisible.right, activity.binding.recyclerView.getPaddingBottom())
                activity.binding.bottomLayout.setPadding(imeVisible.left, activity.binding.bottomLayout.getPaddingTop(), imeVisible.right, activity.binding.bottomLayout.getPaddingBottom())
                val baseBinder: BaseBinder<IncludeAiChatSingleDetailSendbarBinding> = activity.sendbarBinder
                // The send bar binding can be null before it is bound, and in that case its
                // padding is left alone.
                val includeSending: IncludeAiChatSingleDetailSendbarBinding? = baseBinder.binding
                if (includeSending != null) {
                    val sendbarRoot: View = includeSending.getRoot()
                    // Inset plus fixed spacing: with a 20px left inset and 15dp equal to 45px, the
                    // left padding is 65px. The bottom adds 10dp to the bottom inset.
                    val left: Int = DimenUtils.dpToPxInt(15) + systemBars.left
                    val right: Int = DimenUtils.dpToPxInt(15) + systemBars.right
                    val bottom: Int = DimenUtils.dpToPxInt(10) + systemBars.bottom
                    sendbarRoot.setPadding(left, sendbarRoot.getPaddingTop(), right, bottom)
                }

                // The page's screen state (ChatUiState), which the dialogs over the chat read to
                // close the keyboard first.
                val flow: MutableStateFlow<ChatUiState> = activity.viewModel2.screenState
                // This is a compare-and-set retry loop. If another writer replaces the state
                // between the read and the set, the loop reads again, so only keyboardVisible
                // changes and no other field written at the same moment is lost.
                var imeVisible2: ChatUiState
                do {
                    imeVisible2 = flow.value
                } while (!flow.compareAndSet(imeVisible2, imeVisible2.copy(keyboardVisible = visible)))
                // On the first call the cached value is null, so the list scrolls to the end.
                // After that it scrolls only when the keyboard visibility flips, not on every
                // inset pass.
                if (activity.cachedVisible == null || activity.cachedVisible != visible) {
                    val chatRecyclerView: AiChatRecyclerView = activity.binding.recyclerView
                    chatRecyclerView.scrollToEnd()
                }

                // The cache is written after the comparison above, so the next call compares
                // against this pass.
                activity.cachedVisible = visible
                Unit
            }
            7 -> {
                val binder4: AiChatSingleDetailMenubarBinder = target as AiChatSingleDetailMenubarBinder
                val toolbar: IncludeAiChatSingleDetailMenubarBinding = p1 as IncludeAiChatSingleDetailMenubarBinding
                val card2: View = toolbar.menuButton0
                val shapeModelBuilder2: ShapeAppearanceModel.Builder = ShapeAppearanceModel.builder()
                // PILL makes the corner radius half of the shorter side, whatever size the button
                // has.
                shapeModelBuilder2.setAllCornerSizes(ShapeAppearanceModel.PILL)
                val shapeAppearanceModel2: ShapeAppearanceModel = shapeModelBuilder2.build()
                val materialShapeDrawable2: MaterialShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel2)
                materialShapeDrawable2.setTint(1714499889)
                // The stroke width is given in pixels, so this is one pixel and is not scaled with
                // density.
                materialShapeDrawable2.setStroke(1.0f, 452984831)
                card2.setBackground(materialShapeDrawable2)
                // Only the first menu button gets the pill background. All six buttons get a
                // listener with indexes 0 to 5.
                card2.setOnClickListener(AiChatMenubarClickListener(binder4, 0))
                toolbar.menuButton1.setOnClickListener(AiChatMenubarClickListener(binder4, 1))
                toolbar.menuButton2.setOnClickListener(AiChatMenubarClickListener(binder4, 2))
                toolbar.menuButton3.setOnClickListener(AiChatMenubarClickListener(binder4, 3))
                toolbar.menuButton4.setOnClickListener(AiChatMenubarClickListener(binder4, 4))
                toolbar.menuButton5.setOnClickListener(AiChatMenubarClickListener(binder4, 5))
                Unit
            }
            8 -> {
                val message: AiChatActionPreflightResponse? = target as AiChatActionPreflightResponse?
                val sending: IncludeAiChatSingleDetailSendbarBinding = p1 as IncludeAiChatSingleDetailSendbarBinding
                // A null response shows an empty string, because the null branch result is
                // replaced by the elvis fallback.
                sending.quotaTextView.setText((if ((message != null)) {
                    val sb: StringBuilder = StringBuilder()
                    val consumed: Int = message.dalnoNoConsumed
                    // The per-image cost sentence is added only when the cost is positive, so a
                    // cost of 0 shows only the daily count.
                    if (consumed > 0) {
                        sb.append("每张图片消耗AI互动" + consumed + "点，")
                    }

                    val limit: Int = message.dailyLimit
                    val usage: Int = message.dailyUsage
                    // The remaining count is never negative. With a limit of 10 and a usage of 12,
                    // max(-2, 0) shows 0. With a limit of 10 and a usage of 3, it shows 7.
                    sb.append("今日可用" + Math.max(limit - usage, 0) + "次").toString()
                } else {
                    null
                }) ?: "")
                Unit
            }
            9 -> {
                val binder5: AiChatSingleDetailSendbarBinder = target as AiChatSingleDetailSendbarBinder
                val toolbar2: IncludeAiChatSingleDetailSendbarBinding = p1 as IncludeAiChatSingleDetailSendbarBinding
                val editText: EditText = toolbar2.inputEditText
                val shapeModelBuilder3: ShapeAppearanceModel.Builder = ShapeAppearanceModel.builder()
                // The input field gets a 16dp-rounded shape with the same tint and one-pixel
                // stroke values as the menu bar pill in kind 7.
                shapeModelBuilder3.setAllCornerSizes(DimenUtils.dpToPxFloat(16.0f))
                val shapeAppearanceModel3: ShapeAppearanceModel = shapeModelBuilder3.build()
                val materialShapeDrawable3: MaterialShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel3)
                materialShapeDrawable3.setTint(1714499889)
                materialShapeDrawable3.setStroke(1.0f, 452984831)
                editText.setBackground(materialShapeDrawable3)
                // The factory is called once for each panel instead of one result being shared
                // among the three views.
                toolbar2.panelView0.setBackground(AiChatSingleDetailSendbarBinder.createBackgroundDrawable())
                toolbar2.panelView1.setBackground(AiChatSingleDetailSendbarBinder.createBackgroundDrawable())
                toolbar2.panelView2.setBackground(AiChatSingleDetailSendbarBinder.createBackgroundDrawable())
                // The text watcher is built around the binder, so typing reaches the binder's
                // logic.
                editText.addTextChangedListener(AiChatSendbarTextWatcher(binder5))
                // The toggle listener is built around the binding itself, not the binder, unlike
                // the action buttons.
                toolbar2.toggleButton.setOnClickListener(TaggedClickListener2(toolbar2, 1))
                toolbar2.actionButton4.setOnClickListener(SendbarClickListener(binder5, 4))
                toolbar2.actionButton5.setOnClickListener(SendbarClickListener(binder5, 5))
                toolbar2.actionButton6.setOnClickListener(SendbarClickListener(binder5, 6))
                toolbar2.actionButton7.setOnClickListener(SendbarClickListener(binder5, 7))
                toolbar2.actionButton8.setOnClickListener(SendbarClickListener(binder5, 8))
                val restrictedButton: View = toolbar2.actionButton0
                // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the button shows only when
                // the restricted constant is false. Its listener is attached either way.
                restrictedButton.setVisibility(if (!ApiConstantsHolder.getConstants().restricted) 0 else 8)
                restrictedButton.setOnClickListener(SendbarClickListener(binder5, 0))
                toolbar2.actionButton1.setOnClickListener(SendbarClickListener(binder5, 1))
                toolbar2.actionButton2.setOnClickListener(SendbarClickListener(binder5, 2))
                toolbar2.actionButton3.setOnClickListener(SendbarClickListener(binder5, 3))
                Unit
            }
            10 -> {
                val binder6: AiChatSingleDetailToolbarBinder = target as AiChatSingleDetailToolbarBinder
                val toolbar3: IncludeAiChatSingleDetailToolbarBinding = p1 as IncludeAiChatSingleDetailToolbarBinding
                // The root background is a top-to-bottom gradient over the colors returned by the
                // binder's companion helper.
                val colors: IntArray = AiChatSingleDetailToolbarBinder.Companion.createGradientColors(0.0f, -16777216)
                toolbar3.getRoot().setBackground(GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors))
                // Each of the four toolbar buttons gets a listener with indexes 0 to 3.
                toolbar3.toolbarButton0.setOnClickListener(ToolbarClickListener2(binder6, 0))
                toolbar3.toolbarButton1.setOnClickListener(ToolbarClickListener2(binder6, 1))
                toolbar3.toolbarButton2.setOnClickListener(ToolbarClickListener2(binder6, 2))
                toolbar3.toolbarButton3.setOnClickListener(ToolbarClickListener2(binder6, 3))
                Unit
            }
            11 -> {
                val fragment4: AiChatSingleSettingFragment = target as AiChatSingleSettingFragment
                val setting: AiChatBurnPolicyModel = p1 as AiChatBurnPolicyModel
                val viewModel2: AiChatSingleDetailViewModel = fragment4.detailViewModel
                val type: String = setting.type
                // As in kind 4, a null current policy means the update is always sent, and a
                // matching one sends nothing.
                val currentPolicy: String? = viewModel2.detailState.value?.setting?.burnPolicy
                if (type != currentPolicy) {
                    // Sends {"burn_policy": type}. Unlike kind 4, no lifecycle scope is passed, so
                    // that parameter keeps its default, and success, completion and failure each
                    // get their own callback.
                    viewModel2.updateSetting(buildJsonObject { put("burn_policy", type) }, onSuccess = AiChatSingleDetailSetter(viewModel2, type, 0), onComplete = AiChatSingleDetailCallback(viewModel2, 0), onFailure = AiChatSingleDetailCallback(viewModel2, 1))
                }

                Unit
            }
            12 -> {
                val stateView: AiChatVoiceStateView = target as AiChatVoiceStateView
                val selected: Boolean = p1 as Boolean
                // The view's animator is started when selected and cancelled when not, so calling
                // this again with the same flag repeats the same action.
                val animator: ValueAnimator = stateView.animator
                if (selected) {
                    animator.start()
                } else {
                    animator.cancel()
                }

                Unit
            }
            13 -> {
                val fragment5: AiGalleryFragment = target as AiGalleryFragment
                // Returns the view type at the position in p1, or null when the list has no
                // adapter. Nothing else is changed.
                fragment5.binding.recyclerView.getAdapter()?.getItemViewType(p1 as Int)
            }
            14 -> {
                val loadingView: AiGameReadingLoadingView = target as AiGameReadingLoadingView
                val loading: Boolean = p1 as Boolean
                if (loading) {
                    // Every animator of the view is started together, and on false every one is
                    // cancelled.
                    for (animator in loadingView.animators) {
                        animator.start()
                    }
                } else {
                    for (animator2 in loadingView.animators) {
                        animator2.cancel()
                    }
                }

                Unit
            }
            15 -> {
                val dialog: AiGameSimpleDetailDialog = target as AiGameSimpleDetailDialog
                val role: AiGameRoleBean = p1 as AiGameRoleBean
                DialogUtils.showDialog(AiGameRoleDetailDialog.Factory.newInstance(role), AiGameRoleDetailDialog::class.java, dialog.getParentFragmentManager())
                Unit
            }
            16 -> {
                val fragment6: AiHomeTabFragment = target as AiHomeTabFragment
                val position: Int = p1 as Int
                fragment6.homeViewModel.currentPosition = position
                Unit
            }
            17 -> {
                val fragment7: AiImagePickerFragment = target as AiImagePickerFragment
                fragment7.binding.recyclerView.getAdapter()?.getItemViewType(p1 as Int)
            }
            18 -> {
                val loadingView2: AiLoadingView = target as AiLoadingView
                val loading2: Boolean = p1 as Boolean
                if (loading2) {
                    // Same start and cancel handling as kind 14, but stopping also resets the dots
                    // below.
                    for (animator3 in loadingView2.animators) {
                        animator3.start()
                    }
                } else {
                    for (animator4 in loadingView2.animators) {
                        animator4.cancel()
                    }

                    // After cancelling, the first three dot scales are set back to 0.5, so the
                    // dots do not freeze at whatever size the animation had reached. The array
                    // needs at least three entries.
                    var index: Int = 0
                    while (index < 3) {
                        loadingView2.dotScales[index] = 0.5f
                        index++
                    }
                }

                Unit
            }
            19 -> {
                val activity2: ZalreViaContainerActivity = target as ZalreViaContainerActivity
                // The page's refresh: the view model loads the quest again.
                activity2.zalreViaViewModel.fetchFullData()
                Unit
            }
            20 -> {
                val fragment8: ZalreViaDetailFragment = target as ZalreViaDetailFragment
                val composite: StoryComposite = p1 as StoryComposite
                val questViewModel: ZalreViaViewModel = fragment8.viewModel
                // The context and the chosen story go to the view model, which carries out the
                // story switch.
                questViewModel.storyChange(fragment8.requireContext(), composite)
                Unit
            }
            21 -> {
                val fragment9: AiSkinDraftPageFragment = target as AiSkinDraftPageFragment
                val skinBean: AiSkinBean = p1 as AiSkinBean
                val uuid: String = skinBean.uuid
                // Opens the editor for the draft through an intent built from the skin's uuid,
                // launched as an activity by the fragment.
                fragment9.startActivity(AiSkinEditorFragment.createIntent(fragment9.requireContext(), uuid))
                Unit
            }
            22 -> {
                val dialog2: AiSkinPriceInputDialog = target as AiSkinPriceInputDialog
                val priceInsets: WindowInsetsCompat = p1 as WindowInsetsCompat
                // Only the combined system bars and keyboard insets are used here.
                val systemBars2: Insets = WindowInsetsUtils.getSystemBarsAndImeInsets(priceInsets)
                // The dialog root takes the left, top and right insets and keeps its own bottom
                // padding.
                dialog2.binding.getRoot().setPadding(systemBars2.left, systemBars2.top, systemBars2.right, dialog2.binding.getRoot().getPaddingBottom())
                // The bottom inset goes to the bottom layout alone, keeping its other paddings, so
                // the keyboard height pushes up only that part.
                dialog2.binding.bottomLayout.setPadding(dialog2.binding.bottomLayout.getPaddingLeft(), dialog2.binding.bottomLayout.getPaddingTop(), dialog2.binding.bottomLayout.getPaddingRight(), systemBars2.bottom)
                Unit
            }
            23 -> {
                val fragment10: AiSkinSelfPageFragment = target as AiSkinSelfPageFragment
                val selfComposite: AiSkinComposite = p1 as AiSkinComposite
                // Same detail screen as kind 3, reached through the composite's nested skin.
                AiSkinDetailFragment.Companion.start(fragment10.requireContext(), selfComposite.skin.uuid, false)
                Unit
            }
            24 -> {
                val binding4: IncludeAiTtsPickHeaderBinding = target as IncludeAiTtsPickHeaderBinding
                val rawSpeed: Float = p1 as Float
                // Shift the slider value into the 0.5x..1.5x range, rounded to one decimal
                var speedValue: Float = (rawSpeed + 0.5f).coerceIn(0.5f, 1.5f)
                // Example: a slider value of 0.37 becomes 0.87, times 10 is 8.7, rounded to 9, so
                // the label shows 0.9. A value of 1.2 becomes 1.7 and is clamped to 1.5.
                speedValue = ((speedValue * 10).roundToInt() / 10.0f)
                // String.format without a locale uses the default locale, so the decimal separator
                // can be a comma. The returned string comes from toString and always uses a dot.
                binding4.speedTextView.setText(String.format("语速 %.1fx", speedValue))
                (speedValue.toString())
            }
            // Kinds 25 to 28 and the else branch pass target and p1 unchanged to
            // callLibraryLambda, naming a Compose class and one of its members, and return
            // whatever that call returns.
            25 -> callLibraryLambda("androidx.compose.ui.node.AlignmentLines", "recalculate\$lambda\$0", target, p1)
            26 -> callLibraryLambda("androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat_androidKt", "setTraversalValues\$lambda\$0", target, p1)
            27 -> callLibraryLambda("androidx.compose.foundation.text.AndroidCursorHandle_androidKt", "CursorHandle_USBMPiE\$lambda\$0\$0", target, p1)
            28 -> callLibraryLambda("androidx.compose.ui.viewinterop.AndroidViewHolder", "layoutNode\$lambda\$0\$5", target, p1)
            else -> callLibraryLambda("androidx.compose.material3.AppBarKt", "BottomAppBarLayout_t5fmz9U\$lambda\$1\$0", target, p1)
        }
    }
}
