/*
 * Routes clicks from many screens through one View.OnClickListener, choosing a handler by the byte
 * type code given at construction. The two untyped slots, view and data, are cast inside each
 * branch to the types that branch expects. Some branches swap the roles, putting the model in view
 * and the adapter or dialog in data. A type code paired with the wrong objects fails with a
 * ClassCastException at click time, not when the listener is created. Every byte without its own
 * branch falls into the last branch, which handles the welcome era picker.
 */
package unnamed

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.base.service.BackgroundHttpService
import com.velvoto.crucio.databinding.IncludeUgcPublishSendbar2Binding
import com.velvoto.crucio.databinding.IncludeUgcWritingToolbarBinding
import com.velvoto.crucio.feature.ai.player.AiSimpleVideoPlayerFragment
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog
import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingFragment
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import li.etc.skycommons.R
import li.etc.unicorn.UnicornManager

/**
 * The meaning of view and data depends only on type, so callers must pass the exact pair that the
 * matching branch casts to.
 */
class ClickDispatcher3(val view: Any?, val data: Any?, val type: Byte) : View.OnClickListener {

    override fun onClick(v: View) {
        // Each `x as T` cast smart-casts the property for the rest of its branch, so later lines
        // use it as T without casting again.
        when (type) {
            0.toByte() -> {
                view as com.velvoto.crucio.feature.story.storydetail.about.adapter.StoryDetailRoleAdapter
                data as RoleBean
                view.itemClickListener.invoke(data.uuid)
            }
            1.toByte() -> {
                view as com.velvoto.crucio.feature.story.storydetail.about.adapter.StoryDetailRoleCardAdapter
                data as RoleCardComposite
                // The role card adapter's callback gets two ids, the role uuid and then the role
                // card uuid, both read from the one composite.
                view.itemClickListener.invoke(data.role.uuid, data.roleCard.uuid)
            }
            2.toByte() -> {
                view as DialogComposite
                data as DialogBean
                val audioUrl = view.audioUrl
                val contentUri = view.contentUri
                // Audio is cached only when both the audio URL and the content URI are present;
                // otherwise the click does nothing.
                if (audioUrl != null && contentUri != null) {
                    DialogAudioUtils.cacheAudioToUri(contentUri, audioUrl, data)
                }
            }
            3.toByte() -> {
                view as com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedAdapter
                data as OpSlotBean
                val clickCallback = view.actionDispatcher
                // The feed adapter's actionDispatcher may be null, and then the click is dropped.
                clickCallback?.invoke(data)
            }
            4.toByte() -> {
                // The roles are swapped here: view holds the TopicBean and data holds the topic
                // adapter, and nothing happens without a banner action.
                view as TopicBean
                data as com.velvoto.crucio.feature.storylist.storyfeed.topic.adapter.StoryFeedTopicAdapter
                view.bannerAction?.let {
                    data.topicListener?.invoke(it)
                }
            }
            5.toByte() -> {
                view as StoryComposite
                data as com.velvoto.crucio.feature.storylist.like.adapter.StoryLike2PageAdapter
                // For an offline collection with the alert switched on, the alert is shown and the
                // branch returns before tracking, so the reader is not opened.
                if (view.collection.isOffline && data.offlineAlert) {
                    data.callback.showOfflineAlert(view)
                    return
                }
                LikeTracker.track(data.trackData)
                // The reader is opened with the clicked view's context and the story composite
                // held in view.
                ReaderNavigator.openStoryReader(v.context, view, null)
            }
            6.toByte() -> {
                view as com.velvoto.crucio.feature.story.story.adapter.StoryTag2Adapter
                data as String
                view.callback(data)
            }
            7.toByte() -> {
                view as com.velvoto.crucio.feature.story.story.adapter.StoryTagAdapter
                data as String
                view.tagListener?.invoke(data)
            }
            8.toByte() -> {
                data as PurchaseOption.Batch
                // The listener slot may be null, in which case the batch option is not delivered.
                view as DataCallback2?
                view?.onSuccess(data)
            }
            // A null or empty hint string returns before data is cast, so data is only checked
            // when there is a hint to show.
            9.toByte() -> {
                view as String?
                if (view.isNullOrEmpty()) return
                data as com.velvoto.crucio.feature.ugc_short.detail.component.SugcDetailHeaderComponent
                data.callback.onHintClick(v, view)
            }
            10.toByte() -> {
                view as com.velvoto.crucio.feature.ugc_short.trail.adapter.SugcTrialReadingSelectionHandler
                data as com.velvoto.crucio.feature.ugc_short.trail.adapter.SugcTrialReadingViewHolder
                // The selection handler is called as a function with the holder's position, read
                // when the click happens. RecyclerView reports NO_POSITION (-1) if the holder is
                // no longer bound.
                view(data.bindingAdapterPosition)
            }
            11.toByte() -> {
                // The activity for the alert comes from the binding's root context, and the lambda
                // in data is wrapped as the dialog's callback.
                view as com.velvoto.crucio.feature.moment.adapter.tags.viewholder.AlneDexAdGM2ViewHolder
                data as () -> Any?
                com.velvoto.crucio.ui.dialog.AdCloseAlertDialog.show(
                    UiHelper.findActivity(view.binding.root.context)
                ) { data() }
            }
            12.toByte() -> {
                view as CharacterManagerCallback
                data as UgcCharacterEditableModel
                // Types 12 and 13 both start an edit. Here view is the callback itself, while type
                // 13 reaches it through the adapter's listener.
                view.onEdit(data)
            }
            13.toByte() -> {
                data as UgcCharacterEditableModel
                view as com.velvoto.crucio.feature.ugc_dialog.character_manager.adapter.UgcCharacterMangerAdapter
                view.listener.onEdit(data)
            }
            14.toByte() -> {
                data as UgcCompositeItem
                view as com.velvoto.crucio.feature.ugc.collectionlist.adapter.UgcCollectionPage2Adapter
                view.onItemClick(data)
            }
            15.toByte() -> {
                view as String?
                if (view.isNullOrEmpty()) return
                data as com.velvoto.crucio.feature.ugc.detail.adapter.UgcDetailStoryViewHolder2
                // The holder's listener is nullable, and a missing listener makes the click a
                // no-op.
                data.listener?.showTips(v, view)
            }
            16.toByte() -> {
                data as UgcStoryExpeditingStatusResponse
                view as com.velvoto.crucio.feature.ugc.dialogs.UgcRequestExpeditingDialog
                // The extra action string is parsed as a Uri and routed from the dialog's
                // activity. requireActivity throws if the dialog is no longer attached.
                DeepLinkRouter.route(view.requireActivity(), android.net.Uri.parse(data.extraAction.action))
            }
            17.toByte() -> {
                view as com.velvoto.crucio.feature.ugc.submit.UgcSubmitTagAdapter
                data as String
                view.tagClickListener(data)
            }
            18.toByte() -> {
                data as UgcDialogModel
                view as ContentActionListener
                // UgcWritingContentAudioViewHolder sets this listener only on a dialog with audio.
                val audio = data.dialog.audio!!
                // Playback is keyed by the audio uuid, with the other arguments passed as fixed
                // values.
                AudioPlayerManager.getInstance().play(
                    audio.uuid, android.net.Uri.parse(
                        audio.url
                    ), "audio_v1", -1, -1, null
                )
            }
            19.toByte() -> {
                view as com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.adapter.UgcWritingSendbarAdapter
                data as UgcSendbarItem.Item
                view.characterClick(data.character.uuid)
            }
            20.toByte() -> {
                view as IncludeUgcPublishSendbar2Binding
                data as com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.UgcWritingSendbarBinder

                // The editor text is trimmed, and a missing editable is passed on as an empty
                // string.
                val text = view.editorEditText.editableText?.trim()?.toString() ?: ""
                data.callback.setTitle(text)
            }
            21.toByte() -> {
                // The toggle receives the opposite of the checkbox's current selected state, and
                // the toolbar callback must be an EasterEggToggleCallback or the cast throws.
                data as IncludeUgcWritingToolbarBinding
                view as com.velvoto.crucio.feature.ugc_dialog.writing.binder.UgcWritingToolbarBinder
                (view.callback as UgcWritingFragment.EasterEggToggleCallback).onToggle(!data.eggChapterCheckbox.isSelected)
            }
            22.toByte() -> {
                data as VideoHighlightDraftModel
                view as com.velvoto.crucio.feature.video_highlight.drafts.adapter.VideoHighlightDraftPagingAdapter
                view.itemClickListener.invoke(data)
            }
            23.toByte() -> {
                data as VideoHighlightChat
                view as com.velvoto.crucio.feature.video_highlight.ugc.select_chat.adapter.VideoHighlightSelectChatAdapter
                view.itemClick.invoke(data)
            }
            24.toByte() -> {
                data as VideoHighlightBean
                view as HighlightItemListener
                // The like callback gets the current liked flag, leaving the listener to decide
                // how to invert it.
                view.onLikeClick(data.uuid, data.isLiked)
            }
            25.toByte() -> {
                data as VideoHighlightDraftCustomizedCharacter
                view as com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor.adapter.VideoHighlightUgcCharacterAdapter
                view.itemClick.invoke(data)
            }
            26.toByte() -> {
                data as VideoBean
                view as com.velvoto.crucio.feature.video_highlight.ugc.publish.VideoHighlightUgcPublishFragment
                AiSimpleVideoPlayerFragment.start(view.requireContext(), data.getPlayableUrl())
            }
            27.toByte() -> {
                data as (View) -> Unit
                view as View
                // Throttling uses uptimeMillis, which wall-clock changes do not move. With a delay
                // of 500, a click at 1300 after one stored at 1000 is dropped and the stored time
                // stays 1000. A click at 1600 then runs and stores 1600.
                val currentClickTime = SystemClock.uptimeMillis()
                val previousClickTime = view.getTag(R.id.internal_view_click_timestamp) as? Long
                // The delay is null when the tag is absent or is not a Long. With no delay, every
                // click runs and no timestamp is stored.
                val throttleDelay = (view.getTag(R.id.internal_view_click_delay) as? Long).takeIf { view.getTag(R.id.internal_view_click_delay) != null }
                if (throttleDelay != null) {
                    // The first click on a throttled view has no stored time, so it records its
                    // time and runs at once.
                    if (previousClickTime == null) {
                        view.setTag(R.id.internal_view_click_timestamp, currentClickTime)
                    } else if (currentClickTime - previousClickTime < throttleDelay) return
                    else view.setTag(R.id.internal_view_click_timestamp, currentClickTime)
                }
                data(view)
            }
            28.toByte() -> {
                view as String?
                data as com.velvoto.crucio.feature.story.dialog.VipAlertDialog

                val payDialog = VipPaymentDialog()
                val bundle = Bundle()
                if (!view.isNullOrEmpty()) {
                    // A non-empty view string is decoded as a JSON object, and its "extra"
                    // primitive is stored as text. If "extra" is missing or JSON null, an empty
                    // string is stored.
                    val configMap = JsonHolder.json.decodeFromString(JsonObject.serializer(), view)
                    val extraData = configMap["extra"]?.jsonPrimitive?.contentOrNull ?: ""
                    bundle.putString(
                        "bundle_extra_data",
                        extraData
                    )
                }
                // Arguments are always set, even as an empty bundle when no config string is
                // given.
                payDialog.arguments = bundle
                payDialog.showIfAbsent(VipPaymentDialog::class.java, data.parentFragmentManager)

                // The alert dismisses itself after asking its parent fragment manager to show the
                // payment dialog.
                data.dismissAllowingStateLoss()
            }
            else -> {
                // This else branch takes every type byte not listed above, including all values
                // from 29 up and all negative bytes.
                view as com.velvoto.crucio.ui.recyclerview.layoutmanager.WheelPickerLayoutManager
                data as com.velvoto.crucio.feature.homeguide.welcome_c2.WelcomeC2Activity
                val wheelPositionEra = view.snapPosition
                // If no wheel position is snapped, the branch shows a toast asking for an age
                // choice and returns, leaving the done button enabled.
                if (wheelPositionEra == null) {
                    ToastUtils.showToast("请选择你的年龄")
                    return
                }
                // The done button is disabled before tracking and the request, so later taps are
                // not delivered to this listener.
                data.binding.eraDone.isEnabled = false
                // The snap position indexes eraList directly, so the picker's items must line up
                // with that list.
                val eraBean = data.repository.eraList[wheelPositionEra]
                val eraValue = eraBean.value
                UnicornManager.tracker.track("WelcomeC2Era", buildJsonObject {
                    put("era_name", eraBean.name)
                    put("era_value", eraValue)
                })
                // A null era value is sent as an empty string.
                BackgroundHttpService.updatePersonalEra(
                    eraValue ?: ""
                )
                // After the era is sent, the root view moves to the collection scene.
                data.binding.rootView.transitionToState(com.velvoto.crucio.R.id.welcome_scene_collection)
            }
        }
    }
}
