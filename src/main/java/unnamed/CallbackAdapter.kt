/*
 * Routes many unrelated platform and library callbacks through one class: each instance pairs a
 * target object with a kind byte, and each interface method casts target to the type it expects
 * and acts on it. The activity-result and fragment-result callbacks switch on kind to choose which
 * screen's result logic runs. callRemoteInterface also uses kind, while the other callbacks ignore
 * it and forward straight to the target. The kind and target given at construction must match,
 * because every branch casts target unchecked and a mismatch throws ClassCastException when the
 * callback fires. No state is kept beyond the two constructor values.
 */
package unnamed

import android.net.Uri
import android.view.View
import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean
import android.os.Bundle
import android.os.IBinder
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.splashscreen.SplashScreen
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingBufferQueue
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.offline.ProgressiveDownloader
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.ts.SeiReader

import app.lanravel.skypaging.SkyPager

import com.dalrilor.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.interaction.ScopeMuteView
import com.dalrilor.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.ScopeVideoView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.instances.CrucioUriRouter as UriRouter
import com.velvoto.crucio.feature.crop.CropConfig
import com.velvoto.crucio.feature.crop.CropPictureRequest
import com.velvoto.crucio.feature.discuss.editor.DiscussEditorActivity
import com.velvoto.crucio.feature.home.dialog.publisher.PublisherDialog
import com.velvoto.crucio.feature.notify.comment.NotifyCommentPage2Fragment
import com.velvoto.crucio.feature.notify.moment.NotifyMomentPageFragment
import com.velvoto.crucio.feature.notify.moment.NotifyMomentViewModel
import com.velvoto.crucio.ui.others.QRScannerLandingActivity
import com.journeyapps.barcodescanner.ScanIntentResult
import com.velvoto.crucio.feature.profile.editor.ProfileEditorCoverFragment
import com.velvoto.crucio.feature.profile.editor.ProfileEditorFragment
import com.velvoto.crucio.feature.profile.editor.area.ProfileEditorLocationFragment
import com.velvoto.crucio.feature.profile.moment.ProfileMomentViewModel
import com.velvoto.crucio.feature.profile.moment.SelfMoment2Fragment
import com.velvoto.crucio.feature.report.common.Report2Fragment
import com.velvoto.crucio.feature.report.remove.RemoveComment2Fragment
import com.velvoto.crucio.feature.report.remove.RemoveCommentDialog
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.feature.role.donate.RoleDonateGiftFragment
import com.velvoto.crucio.feature.share.dialog.ShareCommonDialog
import com.velvoto.crucio.feature.splash.SplashContainerActivity
import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3
import com.velvoto.crucio.feature.story3.detail.Story3DetailFragment
import com.velvoto.crucio.feature.storylist.storyfeed.topic.StoryFeedTopicFragment
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.ui.permission.NotificationPermissionDialog
import com.velvoto.theme.dialog.AppAlertDialog
import com.talnobex.adIdUtils.oaid.impl.OAIDService
import com.talnobex.adIdUtils.oaid.impl.OppoExtImpl
import com.talnobex.adIdUtils.oaid.impl.OppoImpl

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Shared callback object; [kind] selects which callback is run against [target].
 */
class CallbackAdapter(
    val target: Any,
    val kind: Byte,
) :
    ActivityResultCallback<Any?>,
    FragmentResultListener,
    OAIDService.RemoteCaller,
    CacheWriter.ProgressListener,
    ProgressiveMediaExtractor.Factory,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    ReadOnlyProperty<Any?, Any?>,
    ScopeVideoView.e,
    ReorderingBufferQueue.OutputConsumer,
    ListenerSet.IterationFinishedEvent<Any>,
    ValueListener,
    SplashScreen.KeepOnScreenCondition {
    /**
     * The system splash screen stays up for as long as the activity's keepOnScreen flag reads
     * true.
     */
    override fun shouldKeepOnScreen() = (target as SplashContainerActivity).keepOnScreen

    /**
     * Passes the muted flag to ScopeMuteView.g together with the target view; kind is not
     * consulted.
     */
    override fun a(muted: Boolean) {
        ScopeMuteView.g(
            target as ScopeMuteView,
            muted
        )
    }

    /**
     * Kind 3 selects OppoExtImpl; every other kind falls to OppoImpl, so the target must be an
     * OppoImpl whenever kind is not 3.
     */
    override fun callRemoteInterface(binder: IBinder?) = when (kind) {
        3.toByte() -> OppoExtImpl.b(
            target as OppoExtImpl,
            binder
        )
        else -> OppoImpl.a(
            target as OppoImpl,
            binder
        )
    }

    /**
     * Hands each buffer that the reordering queue releases, with its presentation time, to the
     * named SeiReader lambda; the target must be a SeiReader.
     */
    override fun consume(presentationTimeUs: Long, buffer: ParsableByteArray) {
        callLibraryLambda("androidx.media3.extractor.ts.SeiReader", "lambda\$new\$0",
            target as SeiReader,
            presentationTimeUs,
            buffer
        )
    }

    /**
     * Builds the adaptive selection through the RandomTrackSelection.Factory lambda, so the
     * factory target decides the result, which is then cast back to ExoTrackSelection.
     */
    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition) =
        callLibraryLambda("androidx.media3.exoplayer.trackselection.RandomTrackSelection\$Factory", "lambda\$createTrackSelections\$0",
            target as RandomTrackSelection.Factory,
            definition
        ) as ExoTrackSelection

    /**
     * Creates the extractor through the ProgressiveMediaSource.Factory lambda using the
     * ExtractorsFactory target; a result that is not a ProgressiveMediaExtractor makes the cast
     * throw.
     */
    override fun createProgressiveMediaExtractor(playerId: PlayerId) =
        callLibraryLambda("androidx.media3.exoplayer.source.ProgressiveMediaSource\$Factory", "lambda\$new\$0",
            target as ExtractorsFactory,
            playerId
        ) as ProgressiveMediaExtractor

    /**
     * Acts as a read-only property delegate: each read passes the uncast target, the owning object
     * and the property to the saveable lambda and returns whatever that call yields.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>) = callLibraryLambda("androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt", "saveable\$lambda\$2\$0",
        target,
        thisRef,
        property
    )

    /**
     * Runs once per listener when a ListenerSet iteration finishes; the listener must be a
     * Player.Listener and the target a SimpleBasePlayer.
     */
    override operator fun invoke(listener: Any, flags: FlagSet) {
        callLibraryLambda("androidx.media3.common.SimpleBasePlayer", "lambda\$new\$0",
            target as SimpleBasePlayer,
            listener as Player.Listener,
            flags
        )
    }

    /**
     * Each kind expects a specific output type from its launcher (ActivityResult, Boolean, Uri?, a
     * permission map, a list or ScanIntentResult); any kind not listed falls to the last branch,
     * which treats the target as StoryFeedTopicFragment.
     */
    override fun onActivityResult(output: Any?) {
        when (kind) {
            2.toByte() -> {
                // Kind 2: a moment returned under bundle_moment is added at the top of the
                // notification feed only when the page type is 0; the result code is not checked,
                // so any non-empty extra is used.
                val fragment = target as NotifyMomentPageFragment
                val activityResult = output as ActivityResult
                val data = activityResult.data
                var stringExtra: String?
                if (data != null) {
                    stringExtra = data.getStringExtra("bundle_moment")
                } else {
                    stringExtra = null
                }
                if (fragment.viewModel.pageType == 0 && stringExtra != null && !stringExtra.isEmpty()) {
                    // decodeFromString throws on malformed JSON, and nothing here catches it.
                    val momentEntry: MomentFeedItem.MomentEntry = JsonHolder.json.decodeFromString(
                        MomentFeedItem.MomentEntry.serializer(),
                        stringExtra
                    )
                    val notifyMomentViewModel: NotifyMomentViewModel = fragment.viewModel
                    val skyPager = notifyMomentViewModel.pager
                    // With a null pager the entry is dropped, yet pendingPosition is still set to
                    // 0 on the next line.
                    skyPager?.prependItem(momentEntry)
                    notifyMomentViewModel.pendingPosition = 0
                }
            }
            0.toByte() -> {
                // Kind 0: the output is the Boolean from a single permission request.
                val notificationPermissionDialog = target as NotificationPermissionDialog
                val granted = output as Boolean
                if (granted) {
                    // Allowing state loss lets the dismiss go through even if the result arrives
                    // after the host saved its state.
                    notificationPermissionDialog.dismissAllowingStateLoss()
                } else {
                    // 0 is View.VISIBLE, so a denial reveals the denied-permission view and leaves
                    // the dialog open.
                    notificationPermissionDialog
                        .binding
                        .permissionDeniedView
                        .visibility =
                        0
                }
            }
            // Kind 5: a picked image Uri goes to the crop launcher as a 1:1 crop no wider than
            // 1080 pixels; a null Uri, as when picking is cancelled, starts nothing.
            5.toByte() -> {
                val fragment = target as ProfileEditorCoverFragment
                val uri = output as Uri?
                if (uri != null) {
                    fragment
                        .cropLauncher
                        .launch(
                            CropPictureRequest(
                                uri,
                                CropConfig(
                                    aspectRatioX = 1,
                                    aspectRatioY = 1,
                                    maxWidth = 1080
                                )
                            )
                        )
                }
            }
            // Kind 6 sends the same square crop request as kind 5, from the main profile editor
            // instead of the cover fragment.
            6.toByte() -> {
                val fragment = target as ProfileEditorFragment
                val uri = output as Uri?
                if (uri != null) {
                    fragment
                        .cropLauncher
                        .launch(
                            CropPictureRequest(
                                uri,
                                CropConfig(
                                    aspectRatioX = 1,
                                    aspectRatioY = 1,
                                    maxWidth = 1080
                                )
                            )
                        )
                }
            }
            // Kind 7: the output maps each requested permission to whether it was granted.
            7.toByte() -> {
                val fragment = target as ProfileEditorLocationFragment
                @Suppress("UNCHECKED_CAST")
                val permissions = output as Map<String, Boolean>
                // A single denial blocks the lookup: for {fine: true, coarse: false} the failure
                // text is shown and the header layout is disabled. An empty map contains no false,
                // so it goes on to findLocation.
                if (permissions.containsValue(false)) {
                    fragment
                        .headerCurrentLocationView
                        .text =
                        App.getContext().getString(R.string.profile_location_failed_no_permission)
                    fragment
                        .headerLocationLayout
                        .isEnabled =
                        false
                } else {
                    fragment.findLocation()
                }
            }
            // Kind 13: only the Uri elements of the picked list reach the image uploader; other
            // elements are dropped, and an empty list starts no upload.
            13.toByte() -> {
                val fragment = target as RemoveComment2Fragment
                val list = output as List<*>
                if (list.isNotEmpty()) {
                    fragment.viewModel.imageUploader.execute(list.filterIsInstance<Uri>())
                }
            }
            // Kind 14 acts only on a successful result from the launched screen.
            14.toByte() -> {
                val dialog = target as RemoveCommentDialog
                val activityResult = output as ActivityResult
                // -1 is Activity.RESULT_OK; any other code sends nothing and leaves the dialog
                // open.
                if (activityResult.resultCode == -1) {
                    val bundle: Bundle?
                    val data = activityResult.data
                    if (data != null) {
                        bundle = data.extras
                    } else {
                        bundle = null
                    }
                    // Extras are forwarded only when present, but on success the dialog is
                    // dismissed either way.
                    if (bundle != null) {
                        dialog.setFragmentResult(
                            "RemoveCommentDialog.Key",
                            bundle
                        )
                    }
                    dialog.dismissAllowingStateLoss()
                }
            }
            // Kind 10: on RESULT_OK, when bundle_type equals redirect_url and bundle_url is
            // non-empty, the URL is opened through the router from the dialog's activity; every
            // other result does nothing.
            10.toByte() -> {
                val dialog = target as PublisherDialog
                val activityResult = output as ActivityResult
                var url: String?
                if (activityResult.resultCode == -1) {
                    val data = activityResult.data
                    val type: String?
                    if (data != null) {
                        type = data.getStringExtra("bundle_type")
                    } else {
                        type = null
                    }
                    val data1 = activityResult.data
                    if (data1 != null) {
                        url = data1.getStringExtra("bundle_url")
                    } else {
                        url = null
                    }
                    if (type != null && !type.isEmpty() && url != null && !url.isEmpty() && type == "redirect_url") {
                        UriRouter.openUri(
                            dialog.requireActivity(),
                            Uri.parse(url)
                        )
                        return
                    }
                }
            }
            // Kind 11: non-null contents mean a code was scanned; null contents mean the scan
            // ended without one.
            11.toByte() -> {
                val activity = target as QRScannerLandingActivity
                val scanResult = output as ScanIntentResult
                val contents: String? = scanResult.contents
                if (contents != null) {
                    try {
                        // A parse problem, a missing scheme or any scheme other than http, https
                        // or crucio throws into the catch. A value with scheme https opens in
                        // WebViewActivity, a crucio value goes to the router, and plain text with
                        // no scheme shows the toast.
                        val uri: Uri = Uri.parse(contents) ?: throw Exception()
                        val scheme: String = uri.scheme ?: throw Exception()
                        when (scheme) {
                            "http", "https" -> WebViewActivity.start(
                                activity,
                                uri.toString(),
                                false
                            )
                            "crucio" -> UriRouter.openUri(
                                activity,
                                uri
                            )
                            else -> throw Exception()
                        }
                    } catch (t: Throwable) {
                        // Duration 0 is Toast.LENGTH_SHORT; the message includes the raw scanned
                        // contents.
                        Toast.makeText(
                            activity,
                            "\u4e0d\u652f\u6301 $contents",
                            0
                        ).show()
                    }
                    // Reached after both success and failure, so a scanned code closes the landing
                    // activity either way.
                    activity.finish()
                } else {
                    val intent = scanResult.originalIntent
                    // Without the camera permission an explanation dialog is shown and the
                    // activity is not finished here; the positive button's handler receives the
                    // activity.
                    if (intent != null && intent.hasExtra("MISSING_CAMERA_PERMISSION")) {
                        val alertBuilder: AlertDialogBuilder =
                            AppAlertDialog.AlertBuilder(activity)
                        alertBuilder.setTitle(R.string.permission_camera_dialog_title)
                        alertBuilder.setMessage(R.string.permission_camera_dialog_message)
                        alertBuilder.setPositiveButton(
                            R.string.i_know,
                            DialogClickHandler(activity, 16)
                        )
                        alertBuilder.show()
                    } else {
                        // A scan that ends without contents for any other reason just closes the
                        // activity.
                        activity.finish()
                    }
                }
            }
            // Kind 15 mirrors kind 13 for the report screen: an empty list is ignored, and non-Uri
            // elements are filtered out before the image repository runs.
            15.toByte() -> {
                val fragment = target as Report2Fragment
                val list = output as List<*>
                if (list.isNotEmpty()) {
                    fragment.viewModel.imageRepository.execute(
                        list.filterIsInstance<android.net.Uri>()
                    )
                }
            }
            // Kind 16: the editor opens only when images were picked and the role detail state
            // already holds a role.
            16.toByte() -> {
                val fragment = target as RoleDetail2Fragment
                val list = output as List<*>
                val collectionRole: CollectionRole? = fragment
                    .viewModel
                    .roleDetailState
                    .value?.roleModel?.role
                // Unlike kinds 13 and 15, every element is cast to Uri with no filtering, so a
                // non-Uri element throws.
                if (!list.isEmpty() && collectionRole != null) {
                    DiscussEditorActivity.start(
                        fragment.requireContext(),
                        collectionRole,
                        fragment
                            .viewModel
                            .characterUuid,
                        true,
                        ArrayList(list.map { UploadImageBean.fromUri(it as Uri) })
                    )
                }
            }
            // Kind 26: picked images open the discussion editor with the collection's top roles;
            // an empty list opens nothing.
            26.toByte() -> {
                val fragment = target as Story3DetailFragment
                val list = output as List<*>
                if (list.isNotEmpty()) {
                    // Story3 reads the collection uuid and its top roles from the reader view model;
                    // both are read at the moment the result arrives.
                    val readerViewModel = fragment.readerViewModel
                    DiscussEditorActivity.startWithRoles(
                        fragment.requireContext(),
                        readerViewModel.collectionUuid,
                        readerViewModel.collectionFlow.value.topRoles,
                        true,
                        ArrayList(list.map { UploadImageBean.fromUri(it as Uri) })
                    )
                }
            }
            // Kind 28 does the same for StoryDetailFragment3, and an empty list likewise opens
            // nothing.
            28.toByte() -> {
                val fragment = target as StoryDetailFragment3
                val list = output as List<*>
                if (list.isNotEmpty()) {
                    // Reads the uuid and roles from the story repository, so the story composite
                    // must already be loaded when the pick returns. The editor is keyed by the
                    // collection uuid, as case 26 and the fragment's own pick result open it.
                    DiscussEditorActivity.startWithRoles(
                        fragment.requireContext(),
                        fragment
                            .storyViewModel
                            .storyRepository
                            .getStoryComposite()
                            .collection
                            .uuid,
                        fragment
                            .storyViewModel
                            .storyRepository
                            .roles,
                        true,
                        ArrayList(list.map { UploadImageBean.fromUri(it as Uri) })
                    )
                }
            }
            // Kind 21: unlike kind 2 there is no page-type check, so any non-empty bundle_moment
            // is applied.
            21.toByte() -> {
                val fragment = target as SelfMoment2Fragment
                val activityResult = output as ActivityResult
                val data = activityResult.data
                var stringExtra: String?
                if (data != null) {
                    stringExtra = data.getStringExtra("bundle_moment")
                } else {
                    stringExtra = null
                }
                if (stringExtra != null && !stringExtra.isEmpty()) {
                    val momentEntry: MomentFeedItem.MomentEntry = JsonHolder.json.decodeFromString(
                        MomentFeedItem.MomentEntry.serializer(),
                        stringExtra
                    )
                    val profileMomentViewModel: ProfileMomentViewModel = fragment.profileMomentViewModel
                    // The decoded moment goes to the profile pager through ActionFunction, built
                    // with the entry, the view model and 0.
                    profileMomentViewModel.pager.updateItems(
                        ActionFunction(momentEntry, profileMomentViewModel, 0) as (MutableList<Any>) -> Unit
                    )
                    // The content view is shown only when a moment came back; an empty or missing
                    // extra leaves it as it was.
                    fragment.binding.contentView.visibility = View.VISIBLE
                }
            }
            // Kind 22: the launcher's result code is passed on unchanged in bundle_extra_data,
            // whether it is OK, cancelled or anything else, so the dialog's parent decides what it
            // means.
            22.toByte() -> {
                val dialog = target as ShareCommonDialog
                val activityResult = output as ActivityResult
                val bundle = Bundle()
                bundle.putInt("bundle_extra_data", activityResult.resultCode)
                dialog.setFragmentResult(
                    "ShareCommonDialog.Key",
                    bundle
                )
            }
            else -> {
                // Fallback for every kind not matched above: the same redirect_url handling as
                // kind 10, opened from the topic fragment's activity.
                val fragment = target as StoryFeedTopicFragment
                val activityResult = output as ActivityResult
                var url: String?
                if (activityResult.resultCode == -1) {
                    val data = activityResult.data
                    val type: String?
                    if (data != null) {
                        type = data.getStringExtra("bundle_type")
                    } else {
                        type = null
                    }
                    val data1 = activityResult.data
                    if (data1 != null) {
                        url = data1.getStringExtra("bundle_url")
                    } else {
                        url = null
                    }
                    if (type != null && !type.isEmpty() && url != null && !url.isEmpty() && type == "redirect_url") {
                        UriRouter.openUri(
                            fragment.requireActivity(),
                            Uri.parse(url)
                        )
                        return
                    }
                }
            }
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Kinds 1 and 17 are matched explicitly; any other kind treats the target as
        // StoryCommentPage2Fragment.
        when (kind) {
            1.toByte() -> {
                val fragment = target as NotifyCommentPage2Fragment
                // Kind 1: the uuid is read through CommonUtils2.getBundleString with the request
                // key. A null or empty uuid changes nothing, and a null pager skips the update.
                val uuid: String? = CommonUtils2.getBundleString(
                    requestKey,
                    result,
                    "bundle_uuid"
                )
                if (uuid != null && !uuid.isEmpty()) {
                    val skyPager: SkyPager? = fragment.viewModel.pager
                    skyPager?.updateItem(uuid, PagerItemCallback(12))
                }
            }
            17.toByte() -> {
                val fragment = target as RoleDonateGiftFragment
                // Kind 17: -1 marks a missing count. Only positive counts are stored, so 3 sets
                // giftCount to 3, while 0 or a missing key leaves it unchanged.
                val giftCount: Int = result.getInt(
                    "bundle_count",
                    -1
                )
                if (giftCount > 0) {
                    fragment
                        .viewModel
                        .giftCount
                        .value = Integer.valueOf(giftCount)
                }
            }
            else -> {
                val fragment = target as StoryCommentPage2Fragment
                // Default branch: a non-empty uuid is passed to handleReply with null as the
                // second argument; an empty or null uuid does nothing.
                val uuid: String? = CommonUtils2.getBundleString(
                    requestKey,
                    result,
                    "bundle_uuid"
                )
                if (uuid != null && !uuid.isEmpty()) {
                    fragment.viewModel.handleReply(uuid, null)
                }
            }
        }
    }

    /**
     * Reports cache progress to ProgressiveDownloader's onProgress with all three byte counts
     * passed through unchanged; the target must be the downloader.
     */
    override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        callLibraryLambda("androidx.media3.exoplayer.offline.ProgressiveDownloader", "onProgress", 
            target as ProgressiveDownloader,
            requestLength,
            bytesCached,
            newBytesCached
        )
    }
}
