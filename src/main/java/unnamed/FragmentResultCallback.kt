/*
 * Routes many unrelated callbacks through one class: each instance pairs a target object with a
 * small numeric id, and every interface method casts target to the type it expects and acts on it.
 * Only construct, onActivityResult and onFragmentResult switch on id, and in each of them any id
 * without its own branch falls to the last handler; the other methods ignore id. A caller must
 * therefore build each instance with the id and target type that match the callback it registers,
 * or the cast throws ClassCastException. Several methods forward to library lambdas, reached
 * through callLibraryLambda by class and member name.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.State
import androidx.core.app.SharedElementCallback
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.exoplayer.audio.AudioCapabilities
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver
import androidx.media3.exoplayer.audio.AudioTrackAudioOutputProvider
import androidx.media3.exoplayer.source.preload.BasePreloadManager
import androidx.media3.exoplayer.source.preload.RankingDataComparator
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.TrackSelector
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment
import com.velvoto.crucio.feature.ai.skin.editor.AiSkinSketchEditorFragment
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.comment.AiChatCharacterCommentFragment
import com.velvoto.crucio.feature.ai_chat.chat_common.action.limited.AiChatDialogActionLimitedDialog
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.comment.AiChatSingleCommentFragment
import com.velvoto.crucio.feature.ai_gallery.creator.AiImageCreatorFragment
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment
import com.velvoto.crucio.feature.appupdate.AppRcUpdateActivity
import com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2Dialog
import com.velvoto.crucio.feature.discovery.gallery3.Discovery3Fragment
import com.velvoto.crucio.feature.story.basicmode.AppBasicModeStoryActivity
import com.velvoto.crucio.feature.story.dialog.ApiActionRequiredDialog
import com.velvoto.crucio.feature.ugc_aiif.create.character.AugcCreateSketchFragment
import com.velvoto.crucio.feature.ugc_aiif.create.payment.AugcCreatePaymentFragment
import com.velvoto.crucio.feature.ugc_aiif.reader.AugcReaderFragment
import com.velvoto.crucio.feature.web.android.AndroidWebViewActivity
import com.velvoto.crucio.ui.permission.BasePermissionRequestDialog
import com.velvoto.crucio.ui.widget.tablayout.DecorationTabLayout
import com.velvoto.theme.dialog.AppAlertDialog
import com.talnobex.adIdUtils.oaid.impl.CoolpadImpl
import com.talnobex.adIdUtils.oaid.impl.OAIDService
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

/** Shared callback object; [id] selects which handler runs for [target]. */
class FragmentResultCallback(@JvmField val target: Any, @JvmField val id: Byte) :
    SharedElementCallback.OnSharedElementsReadyListener, ActivityResultCallback<Any?>, FragmentResultListener,
    AudioCapabilitiesReceiver.Listener, RankingDataComparator.InvalidationListener,
    AccessibilityViewCommand, ByteArrayDataSource.UriResolver, ObjectConstructor<Any?>, OAIDService.RemoteCaller,
    IndexListener, TrackSelector.InvalidationListener {

    /** The reply dialog's remove-comment result: id 9 is listed in no branch, so it reaches the else branch written for the dialog. */
    constructor(dialog: CommentReplyDetail2Dialog) : this(dialog, 9)

    // com.google.gson.internal.ObjectConstructor
    override fun construct(): Any? {
        // Gson object construction: id 23 treats target as a no-argument Constructor and invokes
        // it, and every other id treats target as a Class and allocates it without running any
        // constructor.
        when (id.toInt()) {
            23 -> {
                val constructor = target as Constructor<*>
                var instance: Any? = null
                try {
                    // An InstantiationException is wrapped in a RuntimeException that names the
                    // constructor as ReflectionHelper renders it. An InvocationTargetException is
                    // reported with its cause, which is the exception thrown by the constructor
                    // body, not the reflection wrapper.
                    instance = constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    Logger2.fail("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    Logger2.fail("Unexpected IllegalAccessException occurred (Gson 2.15.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
                }
                return instance
            }
            else -> {
                // UnsafeAllocator creates the object without calling a constructor, so its fields
                // keep JVM defaults (0, false, null) until Gson fills them. Any failure is
                // rethrown as a RuntimeException that names the class.
                @Suppress("UNCHECKED_CAST")
                val cls = target as Class<Any>
                try {
                    return UnsafeAllocator.INSTANCE.newInstance(cls)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e)
                }
            }
        }
    }

    override fun onProgress(i: Int) {
        // Index i is passed unchanged to the layout's static tab-selection helper, with no range
        // check here.
        DecorationTabLayout.selectTabFragment(target as DecorationTabLayout, i)
    }

    // com.talnobex.adIdUtils.oaid.impl.OAIDService.RemoteCaller
    override fun callRemoteInterface(iBinder: IBinder): String? {
        // The bound binder and the CoolpadImpl target go to CoolpadImpl.a, and its String result
        // is returned as is, null included.
        return CoolpadImpl.a(target as CoolpadImpl, iBinder)
    }

    // The body of media3's DefaultTrackSelector.TrackInfo.Factory, an interface nested in a class
    // private to media3's package that app code cannot name or implement (no app code hands this class to it).
    @Suppress("UNCHECKED_CAST")
    fun create(rendererIndex: Int, trackGroup: TrackGroup, support: IntArray): List<Nothing> {
        // The factory arguments are forwarded with target cast to DefaultTrackSelector.Parameters.
        // The untyped result is cast to List<Nothing> without any check of element types.
        return callLibraryLambda("androidx.media3.exoplayer.trackselection.DefaultTrackSelector", "lambda\$selectImageTrack\$5", target as DefaultTrackSelector.Parameters, rendererIndex, trackGroup, support) as List<Nothing>
    }

    // okhttp3.internal.dns.DnsQuery.Factory
    // Library lambdas R8 merged here under letters the served jar lacks; no code of the tree builds these kinds. Kept as written, bound by name.
    fun newQuery(question: Any): Any? {
        return callLibraryLambda("okhttp3.android.AndroidDns", "b", target, question)
    }

    // androidx.activity.result.ActivityResultCallback
    override fun onActivityResult(obj: Any?) {
        // Activity-result handlers keyed by id: 1, 10, 11, 12, 13, 17 and 18 have branches, and
        // any other id reaches the Discovery3Fragment branch. obj is the raw output of the
        // launcher's contract (an ActivityResult, a Boolean or a permission map), so each branch
        // casts it to what its own launcher produces.
        when (id.toInt()) {
            1 -> {
                // Passes the result to the Compose launcher lambda together with target, as the
                // State that lambda reads.
                callLibraryLambda("androidx.activity.compose.ActivityResultRegistryKt", "rememberLauncherForActivityResult\$lambda\$4\$0\$0", target as State<*>, obj)
                return
            }
            10 -> {
                val activity = target as AndroidWebViewActivity
                val result = obj as ActivityResult
                val data = result.data
                val uri: Uri? = data?.data
                // One picked Uri becomes a one-element array, e.g. picking an image gives
                // arrayOf(thatUri). No Intent, or an Intent without a data Uri, gives null, which
                // WebView's file chooser treats as cancelled.
                val uris = if (uri != null) arrayOf(uri) else null
                val callback = activity.filePathCallback
                callback?.onReceiveValue(uris)
                // The callback is cleared after it is used, because WebView expects each file
                // chooser callback to receive a value only once.
                activity.filePathCallback = null
                return
            }
            11 -> {
                val fragment = target as ApiActionRequiredDialog
                val result = obj as ActivityResult
                // -1 is Activity.RESULT_OK. Routing needs both extras present and non-empty and
                // bundle_type equal to redirect_url. For example, type redirect_url with an empty
                // url does nothing, and so does any other type.
                if (result.resultCode == -1) {
                    val type = result.data?.getStringExtra("bundle_type")
                    val url = result.data?.getStringExtra("bundle_url")
                    if (type != null && type.length != 0 && url != null && url.length != 0 && type == "redirect_url") {
                        val activity = fragment.requireActivity()
                        val uri = Uri.parse(url)
                        DeepLinkRouter.route(activity, uri)
                    }
                }
                return
            }
            12 -> {
                val activity = target as AppBasicModeStoryActivity
                val result = obj as ActivityResult
                val data = result.data
                // Only an OK result that carries an Intent is handed to the presenter; a cancel or
                // a null Intent is dropped.
                if (result.resultCode == -1 && data != null) {
                    activity.presenter.handleIntent(data)
                }
                return
            }
            13 -> {
                val activity = target as AppRcUpdateActivity
                // obj is the contract's Boolean grant. When it is false, an alert marked
                // non-cancelable is shown, and its positive-button clicks go to a
                // DialogClickHandler built with the activity and id 8.
                val granted = obj as Boolean
                if (granted) {
                    activity.startInstall()
                } else {
                    val builder = AppAlertDialog.AlertBuilder(activity)
                    builder.setMessage(R.string.app_update_unknown_sources_message)
                    builder.params.cancelable = false
                    builder.setPositiveButton(R.string.app_update_unknown_sources_button, DialogClickHandler(activity, 8))
                    builder.show()
                }
                return
            }
            17 -> {
                val fragment = target as AugcReaderFragment
                val result = obj as ActivityResult
                if (result.resultCode == -1) {
                    // The host activity's result is set to OK for any OK result, whatever the
                    // action is. The character is reloaded only when the returned Intent's action
                    // is result_sketch_update.
                    fragment.requireActivity().setResult(-1)
                    val action = result.data?.action
                    if (action == "result_sketch_update") {
                        fragment.updateCharacterData()
                    }
                }
                return
            }
            18 -> {
                val dialog = target as BasePermissionRequestDialog
                @Suppress("UNCHECKED_CAST")
                val grants = obj as Map<String, Boolean>
                // obj maps each permission to whether it was granted. The request counts as
                // granted when no value is false, which is also true for an empty map. Example:
                // {CAMERA=true, RECORD_AUDIO=false} shows the dialog content again instead of
                // replying.
                if (!grants.containsValue(false)) {
                    val source = dialog.arguments?.getString("bundle_source")
                    val requestKey = dialog.getRequestKey()
                    val bundle = Bundle()
                    if (source != null) {
                        bundle.putString("bundle_source", source)
                    }
                    // The reply goes out under the dialog's own request key and carries
                    // bundle_source only if the dialog's arguments had one.
                    // dismissAllowingStateLoss avoids an IllegalStateException when state was
                    // already saved.
                    dialog.setFragmentResult(requestKey, bundle)
                    dialog.dismissAllowingStateLoss()
                } else {
                    dialog.binding.contentView.visibility = View.VISIBLE
                }
                return
            }
            else -> {
                val fragment = target as Discovery3Fragment
                val result = obj as ActivityResult
                // Same OK and redirect_url check as id 11, routed from the Discovery3Fragment's
                // activity.
                if (result.resultCode == -1) {
                    val type = result.data?.getStringExtra("bundle_type")
                    val url = result.data?.getStringExtra("bundle_url")
                    if (type != null && type.length != 0 && url != null && url.length != 0 && type == "redirect_url") {
                        val activity = fragment.requireActivity()
                        val uri = Uri.parse(url)
                        DeepLinkRouter.route(activity, uri)
                    }
                }
                return
            }
        }
    }

    // androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver.Listener
    override fun onAudioCapabilitiesChanged(audioCapabilities: AudioCapabilities) {
        // The provider's own listener method is package-private, so it is reached as the library's method reference does.
        callLibraryLambda("androidx.media3.exoplayer.audio.AudioTrackAudioOutputProvider", "onAudioCapabilitiesChanged", target as AudioTrackAudioOutputProvider, audioCapabilities)
    }

    // androidx.fragment.app.FragmentResultListener
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // Fragment-result handlers keyed by id. Ids without a branch, including 9 from the
        // secondary constructor, reach the CommentReplyDetail2Dialog branch. Several branches
        // respond to a matching BUNDLE_REQUEST_TYPE by calling performClick on a button, so the
        // action runs through that button's normal click handling.
        when (id.toInt()) {
            2 -> {
                val fragment = target as AiChatCharacterCommentFragment
                // uuid is read through CommonUtils2.getBundleString using the request key. A null
                // or empty uuid is ignored; otherwise handleReply is called with the uuid and
                // null.
                val uuid = CommonUtils2.getBundleString(requestKey, bundle, "bundle_uuid")
                if (uuid != null && uuid.length != 0) {
                    fragment.commentViewModel.handleReply(uuid, null)
                }
                return
            }
            3 -> {
                val dialog = target as AiChatDialogActionLimitedDialog
                if (bundle.getString("BUNDLE_REQUEST_TYPE") == "ai_chat") {
                    val actionButton = dialog.binding.actionButton
                    // The click is replayed only while the action button is VISIBLE, so a hidden
                    // action is never triggered this way.
                    if (actionButton.visibility == View.VISIBLE) {
                        dialog.binding.actionButton.performClick()
                    }
                }
                return
            }
            4 -> {
                val fragment = target as AiChatSingleCommentFragment
                // Same uuid handling as id 2, for the single-profile comment list.
                val uuid = CommonUtils2.getBundleString(requestKey, bundle, "bundle_uuid")
                if (uuid != null && uuid.length != 0) {
                    fragment.commentViewModel.handleReply(uuid, null)
                }
                return
            }
            5 -> {
                val fragment = target as AiImageCreatorFragment
                if (bundle.getString("BUNDLE_REQUEST_TYPE") == "ai_image") {
                    fragment.binding.createButton.performClick()
                }
                return
            }
            6 -> {
                val fragment = target as ZalreViaReaderFragment
                val account = AuthStore.getInstance().account
                // Full data is fetched again only for a signed-in account with svip set. A null
                // account or a non-svip account leaves the reader unchanged.
                if (account != null && account.svip) {
                    fragment.viewModel.fetchFullData()
                }
                return
            }
            7 -> {
                val fragment = target as AiSkinDetailFragment
                // After a top-up made for this skin, the buy button ("购买皮肤", actionView) is
                // tapped again, so the purchase is retried through its own checks.
                if (bundle.getString("BUNDLE_REQUEST_TYPE") == "ai_skin") {
                    fragment.binding.actionView.performClick()
                }
                return
            }
            8 -> {
                val fragment = target as AiSkinSketchEditorFragment
                // Responds to the same ai_skin request type as id 7, but clicks the editor's save
                // button instead of the buy button.
                if (bundle.getString("BUNDLE_REQUEST_TYPE") == "ai_skin") {
                    fragment.binding.saveButton.performClick()
                }
                return
            }
            15 -> {
                val fragment = target as AugcCreatePaymentFragment
                val account = AuthStore.getInstance().account
                // Same svip check as id 6; here the payment fragment reloads its data.
                if (account != null && account.svip) {
                    fragment.fetchData()
                }
                return
            }
            16 -> {
                // lazyOf wraps the viewModel that was already read, so both uses below get the
                // same instance.
                val viewModelLazy = lazyOf((target as AugcCreateSketchFragment).viewModel)
                val extraData = CommonUtils2.getBundleString(requestKey, bundle, "bundle_extra_data")
                // Only a null extra is rejected, unlike the uuid branches, so an empty string is
                // still stored. pendingUuid is assigned before displayPaymentPage is called.
                if (extraData != null) {
                    val viewModel = viewModelLazy.value
                    viewModel.pendingUuid = extraData
                    viewModelLazy.value.displayPaymentPage()
                }
                return
            }
            else -> {
                val dialog = target as CommentReplyDetail2Dialog
                val uuid = CommonUtils2.getBundleString(requestKey, bundle, "bundle_uuid")
                // A non-empty uuid is passed to updateComment with true as the second argument.
                if (uuid != null && uuid.length != 0) {
                    dialog.updateComment(uuid, true)
                }
                return
            }
        }
    }

    // androidx.media3.exoplayer.source.preload.RankingDataComparator.InvalidationListener
    override fun onRankingDataComparatorInvalidated() {
        (target as BasePreloadManager<*, *>).invalidate()
    }

    // androidx.core.app.SharedElementCallback.OnSharedElementsReadyListener
    override fun onSharedElementsReady() {
        (target as android.app.SharedElementCallback.OnSharedElementsReadyListener).onSharedElementsReady()
    }

    // androidx.media3.exoplayer.trackselection.TrackSelector.InvalidationListener
    override fun onTrackSelectionsInvalidated(trackSelectionParameters: TrackSelectionParameters?) {
        (target as TrackSelector).onParametersActivated(trackSelectionParameters)
    }

    // androidx.core.view.accessibility.AccessibilityViewCommand
    override fun perform(view: View, commandArguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // Runs the drag handle's accessibility lambda for the target and view. The Boolean it
        // returns tells the accessibility framework whether the command was handled.
        return callLibraryLambda("com.google.android.material.bottomsheet.BottomSheetDragHandleView", "lambda\$onBottomSheetStateChanged\$0", target as BottomSheetDragHandleView, view, commandArguments) as Boolean
    }

    // androidx.media3.datasource.ByteArrayDataSource.UriResolver
    override fun resolve(uri: Uri): ByteArray {
        // The resolver lambda receives the target byte array and the requested uri, and the array
        // it returns is what the data source reads for that uri.
        return callLibraryLambda("androidx.media3.datasource.ByteArrayDataSource", "lambda\$new\$0", target as ByteArray, uri) as ByteArray
    }
}
