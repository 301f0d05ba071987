/*
 * Routes callbacks from several libraries and screens to one stored target object, with the byte
 * kind choosing the cast and action wherever one interface method serves more than one caller.
 * Each override casts target to the type it expects. It then either forwards the call or, for
 * activity and fragment results, reads the extras and updates the target's view model, repository
 * or stored callback. If kind and target are paired wrongly, the cast throws ClassCastException.
 * The adapter itself keeps only the two constructor values and no state of its own.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.text.StaticLayout
import android.view.View
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import androidx.media3.common.util.Consumer
import androidx.media3.extractor.text.CuesWithTiming
import com.google.android.material.internal.StaticLayoutBuilderConfigurer
import com.google.android.material.textfield.TextInputLayout
import com.google.common.collect.ImmutableList
import com.hihonor.push.sdk.BaseExtensionService
import com.hihonor.push.sdk.RemoteNotificationContent
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.feature.tag.feed.TagStoryFeedFragment
import com.velvoto.crucio.feature.tag.moment.AlneDexPage2Fragment
import com.velvoto.crucio.feature.tag.moment.AlneDexViewModel
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitRepository
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitSuccessFragment
import com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterCreatorFragment
import com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterManagerDialogFragment
import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel
import com.velvoto.crucio.feature.video_highlight.detail.comment2.VideoHighlightComment2Dialog
import com.velvoto.crucio.feature.web.thirdad.ThirdPartyWebviewActivity
import com.xingin.xhssharesdk.core.MeltaVelSdk
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import kotlinx.serialization.DeserializationStrategy
import okhttp3.Call
import okhttp3.EventListener

// Shared callback adapter; [kind] selects which behaviour is applied to [target].
class CallbackAdapter2(
    @JvmField val target: Any,
    @JvmField val kind: Byte
) : Consumer<Any?>, ActivityResultCallback<Any?>, StaticLayoutBuilderConfigurer,
    FragmentResultListener, EventListener.Factory,
    com.talnobex.ixvovo.openadsdk.template.rendering.splash.c.a_2.b, com.dalrilor.fusion.dd,
    BaseExtensionService.IExtensionCallback, com.talnobex.ixvovo.openadsdk.i.e.c.a_2,
    com.talnobex.ixvovo.openadsdk.o.c, com.talnobex.ixvovo.openadsdk.shake2.ActionListener {

    /**
     * Kind 10 sends the call to n0 on a target of the splash rendering type; every other kind
     * sends it to e on a target of the i.h.d type.
     */
    override fun a() {
        when (kind.toInt()) {
            10 -> (target as com.talnobex.ixvovo.openadsdk.template.rendering.splash.e.a_2).n0()
            else -> (target as com.talnobex.ixvovo.openadsdk.i.h.d).e()
        }
    }

    /**
     * Each cue received is appended to the target list builder, so the builder collects cues in
     * the order they are delivered.
     */
    override fun accept(cues: Any) {
        (target as ImmutableList.Builder<CuesWithTiming>).add(cues as CuesWithTiming)
    }

    /**
     * Lets the target signer write its entries into a fresh map and returns that map. If signing
     * throws NoSuchAlgorithmException, the exception goes to MeltaVelSdk.c with a tag and message,
     * and the caller still gets the map with whatever entries were added before the failure.
     */
    fun buildHashParams(): HashMap<*, *> {
        val signer = target as ShareParamsSigner
        val map = HashMap<Any, Any>()
        try {
            signer.fillParams(map)
        } catch (e: NoSuchAlgorithmException) {
            MeltaVelSdk.c("MeltaVel_MeltaVelApi", "Calculate md5 error!", e)
        }
        return map
    }

    override fun configure(builder: StaticLayout.Builder) {
        // Hands the TextInputLayout target and the layout builder to the library lambda named by
        // class and member strings, through callLibraryLambda.
        callLibraryLambda("com.google.android.material.textfield.TextInputLayout", "lambda\$updateEditTextHeight\$2", target as TextInputLayout, builder)
    }

    override fun create(call: Call): EventListener {
        // Gets the listener for each call from the named okhttp3 lambda through callLibraryLambda,
        // passing the stored EventListener target and the call, then casts the result back to
        // EventListener.
        return callLibraryLambda("okhttp3.internal.Util", "asFactory\$lambda\$8", target as EventListener, call) as EventListener
    }

    override fun onActivityResult(output: Any?) {
        // Shared by every branch below; each branch assigns it before reading it.
        val extra: String?
        when (kind.toInt()) {
            // Kind 1 reads a moment that was returned as a JSON string under "bundle_moment". The
            // result code is not checked, so only the presence of the extra decides whether
            // anything happens.
            1 -> {
                val fragment = target as AlneDexPage2Fragment
                val result = output as ActivityResult
                val companion = AlneDexPage2Fragment.Companion
                val data = result.data
                if (data != null) {
                    extra = data.getStringExtra("bundle_moment")
                } else {
                    extra = null
                }
                // A missing or empty extra leaves the feed unchanged.
                if (extra != null && extra.length != 0) {
                    val momentData = JsonConfig.json.decodeFromString(MomentFeedItem.MomentEntry.serializer(), extra)
                    val model: AlneDexViewModel = fragment.viewModel
                    val pager = model.pager
                    val type = model.tabType
                    // On tab type 1 the new moment is always put first. On tab type 0 it is put
                    // first only when its tagNames contain the model's tagUuid. Any other tab type
                    // ignores it.
                    if (type == 1) {
                        pager.prependItem(momentData)
                        // Position 0 is recorded as pending so that it points at the item just
                        // prepended.
                        model.pendingScrollPosition = 0
                    } else if (type == 0 && momentData.moment.tagNames.contains(model.tagUuid)) {
                        pager.prependItem(momentData)
                        model.pendingScrollPosition = 0
                    }
                }
                return
            }
            2 -> {
                val fragment = target as TagStoryFeedFragment
                val result = output as ActivityResult
                val companion = TagStoryFeedFragment.Companion
                // -1 is Activity.RESULT_OK, so a cancelled result is ignored.
                if (result.resultCode == -1) {
                    val data = result.data
                    var bundleType: String? = null
                    if (data != null) {
                        bundleType = data.getStringExtra("bundle_type")
                    }
                    val urlData = result.data
                    if (urlData != null) {
                        extra = urlData.getStringExtra("bundle_url")
                    } else {
                        extra = null
                    }
                    if (bundleType != null && bundleType.length != 0) {
                        if (extra != null && extra.length != 0 && bundleType == "redirect_url") {
                            val activity: FragmentActivity = fragment.requireActivity()
                            val uri: Uri = Uri.parse(extra)
                            DeepLinkRouter.route(activity, uri)
                        }
                    }
                }
                return
            }
            // Kind 4 answers a WebView file chooser. The single returned Uri is wrapped in a
            // one-element array, or null is passed when there is no data.
            4 -> {
                val activity = target as ThirdPartyWebviewActivity
                val result = output as ActivityResult
                val companion = ThirdPartyWebviewActivity.Companion
                val data = result.data
                val uri: Uri?
                if (data != null) {
                    uri = data.data
                } else {
                    uri = null
                }
                val uris: Array<Uri>? = if (uri != null) arrayOf(uri) else null
                val callback: ValueCallback<Array<Uri>>? = activity.fileCallback
                if (callback != null) {
                    callback.onReceiveValue(uris)
                }
                // Clearing the stored callback means a later result cannot deliver a second value
                // to the same chooser request.
                activity.fileCallback = null
                return
            }
            else -> {
                // The remaining kind receives a picked image Uri. The old image and local URL are
                // cleared first, then the new URI string is stored and the cover is refreshed. A
                // null Uri changes nothing.
                val fragment = target as UgcSubmitSuccessFragment
                val uri = output as Uri?
                if (uri != null) {
                    val authorSays = fragment.repository.authorSays
                    authorSays.image = null
                    authorSays.localImageUrl = null
                    val repository: UgcSubmitRepository = fragment.repository
                    repository.authorSays.localImageUrl = uri.toString()
                    fragment.updateCover()
                } else {
                    val companion = UgcSubmitSuccessFragment.Companion
                }
                return
            }
        }
    }

    override fun onFinish(content: RemoteNotificationContent) {
        // Forwards the finished notification content, along with the target, to the static d
        // method of com.hihonor.push.sdk.c.
        com.hihonor.push.sdk.c.d(target as com.hihonor.push.sdk.c, content)
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (kind.toInt()) {
            // Kinds 5 and 6 differ only in which view model receives the character. Bundle.getInt
            // returns 0 for a missing key, so a result without "bundle_type" is treated as an add.
            5 -> {
                val fragment = target as UgcCharacterCreatorFragment
                val type = bundle.getInt("bundle_type")
                val parcelable = BundleCompat.getParcelable(bundle, "bundle_json", UgcCharacterEditableModel::class.java)
                if (parcelable != null) {
                    // Type 0 adds the character and type 1 replaces one. Other types, or a missing
                    // parcelable, are ignored.
                    if (type != 0) {
                        if (type == 1) {
                            fragment.viewModel.replaceCharacter(parcelable)
                        }
                    } else {
                        fragment.viewModel.addCharacter(parcelable)
                    }
                }
                return
            }
            6 -> {
                val fragment = target as UgcCharacterManagerDialogFragment
                val type = bundle.getInt("bundle_type")
                val parcelable = BundleCompat.getParcelable(bundle, "bundle_json", UgcCharacterEditableModel::class.java)
                if (parcelable != null) {
                    if (type != 0) {
                        if (type == 1) {
                            fragment.characterManagerViewModel.replaceCharacter(parcelable)
                        }
                    } else {
                        fragment.characterManagerViewModel.addCharacter(parcelable)
                    }
                }
                return
            }
            else -> {
                // Any other kind treats the result as a reply request. The UUID is read through
                // CommonUtils2 with the request key, and only a non-empty UUID starts handleReply
                // with a null second argument.
                val dialog = target as VideoHighlightComment2Dialog
                val companion = VideoHighlightComment2Dialog.Companion
                val uuid = CommonUtils2.getBundleString(requestKey, bundle, "bundle_uuid")
                if (uuid != null && uuid.length != 0) {
                    dialog.viewModel.handleReply(uuid, null)
                }
                return
            }
        }
    }

    override fun a(view: View) {
        // Forwards the view, along with the target, to the static q method of bo.
        com.dalrilor.fusion.bo.q(target as com.dalrilor.fusion.bo, view)
    }

    override fun a(action: com.talnobex.ixvovo.openadsdk.o.a_2) {
        // Forwards the action, along with the target, to the static g method of f.
        com.talnobex.ixvovo.openadsdk.o.f.g(
            target as com.talnobex.ixvovo.openadsdk.o.f,
            action
        )
    }

    /** Kind 15: the shake sensor's action goes to the ShakeManager that registered it. */
    override fun onAction(actionUrl: com.talnobex.ixvovo.openadsdk.shake2.ActionUrl) {
        com.talnobex.ixvovo.openadsdk.shake2.ShakeManager.forwardAction(
            target as com.talnobex.ixvovo.openadsdk.shake2.ShakeManager,
            actionUrl
        )
    }
}
