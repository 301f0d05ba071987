/*
 * Routes many unrelated framework and app callbacks through one object. Each override casts target
 * to the type that callback expects, then either calls a member on it directly or hands the
 * target, a class name, a method name and the arguments to callLibraryLambda. Where one callback
 * method serves several targets, kind picks the branch: onActivityResult, onFragmentResult,
 * invoke() and run(Canvas) switch on it, and the other overrides ignore it. Both fields are fixed
 * at construction, so a target whose type does not match the chosen branch fails with
 * ClassCastException only when the callback fires.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.foundation.lazy.layout.ItemSizeCalculator
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridDefaults
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentResultListener
import androidx.media3.common.MediaItem
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingBufferQueue
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.scheduler.RequirementsWatcher
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.TrackSelector
import androidx.media3.exoplayer.video.FixedFrameRateEstimator
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import com.google.android.material.button.MaterialButton
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.common.collect.Multimaps
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean
import com.velvoto.crucio.base.tools.uploadimage.UploadImageManager
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment
import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2Fragment
import com.velvoto.crucio.feature.discuss.editor.DiscussEditorActivity
import com.velvoto.crucio.feature.milerex.dialog.MilerexBenefitIntroDialog
import com.velvoto.crucio.feature.milerex.dialog.MilerexPaymentDialog
import com.velvoto.crucio.feature.greenmode.GreenModeFragment
import com.velvoto.crucio.feature.greenmode.GreenModePasswordActivity
import com.velvoto.crucio.feature.home.HomeTabFragment
import com.velvoto.crucio.feature.home.dialog.HomeOpSlotDialog
import com.velvoto.crucio.feature.index2.ui.Index2CategoryPageFragment
import com.velvoto.crucio.feature.index2.ui.Index2CategoryStandalonePageFragment
import com.velvoto.crucio.feature.index2.ui.Index2CategorySubscribeFragment
import com.velvoto.crucio.feature.index2.ui.Index2PageFragment
import com.velvoto.crucio.feature.moment.detail2.MomentDetailFragment
import com.velvoto.crucio.feature.story.greenstory.GreenStoryActivity
import com.velvoto.crucio.ui.dialog.AnnouncementAlertDialog
import com.talnobex.ixvovo.openadsdk.net.NetworkRequestManager

// One listener class shared by many callbacks. The target object is cast to the type the
// callback needs; where several targets share one callback method, kind selects the target.
class ListenerDispatcher(
    val target: Any,
    val kind: Byte,
) : FragmentResultListener, ActivityResultCallback<Any?>, DrmSessionManagerProvider,
    TrackSelector.InvalidationListener, RequirementsWatcher.Listener, AccessibilityViewCommand, PositionListener,
    ReorderingBufferQueue.OutputConsumer, Predicate2, ItemSizeCalculator,
    NestedScrollView.OnScrollChangeListener, CanvasCompat.CanvasOperation,
    MaterialShapeDrawable.OnCornerSizeChangeListener, FixedFrameRateEstimator.Listener, BiFunctionTarget,
    com.talnobex.ixvovo.openadsdk.net.core.Response2.Listener<Any?>, (Int) -> Unit
{
    // Casts the response to String and hands it to NetworkRequestManager.dexa, with the target as
    // the net callback; a response that is not a String throws ClassCastException.
    override fun onResponse(response: Any?) {
        NetworkRequestManager.dexa(target as NetworkRequestManager.INetCallback, response as String)
    }

    // Predicate over handlers: the Uri held as target stays fixed while the handler varies between
    // calls, and the result is true when that UriHandler2 reports it can handle the Uri.
    override fun apply(handler: Any?): Boolean {
        val uri = target as Uri
        return (handler as UriHandler2).canHandle(uri)
    }

    // Entry transformer: passes the target, the key and the value collection to the named
    // Multimaps helper and returns whatever it yields; a value that is not a Collection fails the
    // cast.
    @Suppress("UNCHECKED_CAST")
    override fun apply(key: Any?, value: Any?): Any? =
        callLibraryLambda("com.google.common.collect.Multimaps\$TransformedEntriesMultimap", "transform", target, key, value as Collection<Any?>)

    // Scrolls the dialog's recycler view to each reported position with animation, so the list
    // follows the position source.
    override fun onPositionChanged(position: Int) {
        (target as MilerexBenefitIntroDialog).binding.recyclerView.smoothScrollToPosition(position)
    }

    // Output consumer for reordered sample data: forwards the timestamp in microseconds and the
    // buffer, together with the target, to the named FragmentedMp4Extractor method.
    override fun consume(timeUs: Long, data: ParsableByteArray) {
        callLibraryLambda("androidx.media3.extractor.mp4.FragmentedMp4Extractor", "lambda\$new\$2", target, timeUs, data)
    }

    // Supplies a DrmSessionManager for each MediaItem by forwarding the item and the target to the
    // named DownloadHelper method; a result of any other type fails the cast.
    override fun get(mediaItem: MediaItem): DrmSessionManager =
        callLibraryLambda("androidx.media3.exoplayer.offline.DownloadHelper", "lambda\$createMediaSourceInternal\$3", target, mediaItem) as DrmSessionManager

    // Kind 0: the home tab's search hint flipper keeps the position of the hint it shows.
    override fun invoke(position: Int) {
        (target as HomeTabFragment).homeViewModel.currentPosition = position
    }

    // Kinds 19 and 20 pick the lazy grid and lazy list cache-window helpers, and any other kind
    // picks the staggered grid one. Only the staggered grid branch casts target, to
    // LazyStaggeredGridState. For example, kind 20 sends any target to the list helper without a
    // cast. The result of each branch is cast to Int.
    override fun invoke(): Int {
        return when (kind.toInt()) {
            19 -> callLibraryLambda("androidx.compose.foundation.lazy.grid.LazyGridDefaults", "cacheWindow\$lambda\$0\$0", target)
            20 -> callLibraryLambda("androidx.compose.foundation.lazy.LazyListDefaults", "cacheWindow\$lambda\$0\$0", target)
            else -> callLibraryLambda("androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridDefaults", "cacheWindow\$lambda\$0\$0", target as LazyStaggeredGridState)
        } as Int
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        // Kind 1 expects the result to be a List of Uri, and every other kind expects an
        // ActivityResult. A kind not listed here falls to the Index2PageFragment branch.
        when (kind.toInt()) {
            1 -> {
                val activity = target as DiscussEditorActivity
                val uris = result as List<Uri>
                // An empty pick, such as a cancelled picker, builds no beans and calls neither the
                // upload manager nor the editor.
                if (uris.isNotEmpty()) {
                    // Presized to the number of Uris; each Uri becomes one UploadImageBean, kept
                    // in pick order.
                    val list = ArrayList<UploadImageBean>(uris.size)
                    for (item in uris) {
                        list.add(UploadImageBean.fromUri(item))
                    }
                    // The same list object goes first to the upload manager and then to the
                    // editor's images.
                    activity.uploadManager.execute(list)
                    activity.addUploadImages(list)
                }
            }
            10 -> {
                val f = target as GreenModeFragment
                val activityResult = result as ActivityResult
                // Only an OK result opens the password screen; any other result code, such as a
                // cancel, leaves the screen unchanged.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val context = f.requireActivity()
                    val intent = Intent(context, GreenModePasswordActivity::class.java)
                    intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 5)
                    context.startActivity(intent)
                }
            }
            11 -> {
                val greenStoryActivity = target as GreenStoryActivity
                val activityResult = result as ActivityResult
                val resultIntent = activityResult.data
                // The presenter runs only when the code is OK and an Intent came back; an OK
                // result without data is dropped.
                if (activityResult.resultCode == Activity.RESULT_OK && resultIntent != null) {
                    greenStoryActivity.presenter.handleIntent(resultIntent)
                }
            }
            12 -> {
                val f = target as HomeOpSlotDialog
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val type = activityResult.data?.getStringExtra("bundle_type")
                    val objectJson = activityResult.data?.getStringExtra("bundle_object")
                    // The dialog closes whenever both extras are non-empty, even when the type is
                    // not redirect_object, and stays open when either extra is missing.
                    if (!type.isNullOrEmpty() && !objectJson.isNullOrEmpty()) {
                        if (type == "redirect_object" && objectJson.isNotEmpty()) {
                            // For redirect_object the object string is parsed as a Uri and routed
                            // from the dialog's activity.
                            DeepLinkRouter.route(f.requireActivity(), Uri.parse(objectJson))
                        }
                        f.dismissAllowingStateLoss()
                    }
                }
            }
            13 -> {
                val homeTabFragment = target as HomeTabFragment
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val type = activityResult.data?.getStringExtra("bundle_type")
                    val objectJson = activityResult.data?.getStringExtra("bundle_object")
                    // Here the redirect_object payload is JSON for a HomeHeaderOpSlotBean rather
                    // than a Uri, and its alert and action are passed to AnnouncementAlertDialog.
                    if (!type.isNullOrEmpty() && !objectJson.isNullOrEmpty() && type == "redirect_object") {
                        // Malformed JSON makes decodeFromString throw, so the callback ends
                        // without showing any dialog.
                        val opSlot = JsonHolder.json.decodeFromString(HomeHeaderOpSlotBean.serializer(), objectJson)
                        val activity = homeTabFragment.requireActivity()
                        val dialogAlert = opSlot.alert
                        val action = opSlot.action
                        AnnouncementAlertDialog.show(activity, dialogAlert, action)
                    }
                }
            }
            // Kinds 15, 16 and 17 and the default branch differ only in the fragment type. Each
            // routes the bundle_url extra as a deep link when the result is OK and bundle_type is
            // redirect_url.
            15 -> {
                val f = target as Index2CategoryPageFragment
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val type = activityResult.data?.getStringExtra("bundle_type")
                    val deepLinkUrl = activityResult.data?.getStringExtra("bundle_url")
                    // Example: type redirect_url with an empty URL does nothing, since both extras
                    // must be non-empty before the type is compared.
                    if (!type.isNullOrEmpty() && !deepLinkUrl.isNullOrEmpty() && type == "redirect_url") {
                        DeepLinkRouter.route(f.requireActivity(), Uri.parse(deepLinkUrl))
                    }
                }
            }
            16 -> {
                val f = target as Index2CategoryStandalonePageFragment
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val type = activityResult.data?.getStringExtra("bundle_type")
                    val deepLinkUrl = activityResult.data?.getStringExtra("bundle_url")
                    if (!type.isNullOrEmpty() && !deepLinkUrl.isNullOrEmpty() && type == "redirect_url") {
                        DeepLinkRouter.route(f.requireActivity(), Uri.parse(deepLinkUrl))
                    }
                }
            }
            17 -> {
                val f = target as Index2CategorySubscribeFragment
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val type = activityResult.data?.getStringExtra("bundle_type")
                    val deepLinkUrl = activityResult.data?.getStringExtra("bundle_url")
                    if (!type.isNullOrEmpty() && !deepLinkUrl.isNullOrEmpty() && type == "redirect_url") {
                        DeepLinkRouter.route(f.requireActivity(), Uri.parse(deepLinkUrl))
                    }
                }
            }
            else -> {
                // Default branch: any kind not matched above, including 0, lands here and must
                // carry an Index2PageFragment target.
                val f = target as Index2PageFragment
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val type = activityResult.data?.getStringExtra("bundle_type")
                    val deepLinkUrl = activityResult.data?.getStringExtra("bundle_url")
                    if (!type.isNullOrEmpty() && !deepLinkUrl.isNullOrEmpty() && type == "redirect_url") {
                        DeepLinkRouter.route(f.requireActivity(), Uri.parse(deepLinkUrl))
                    }
                }
            }
        }
    }

    // Forwards each new corner size, with the MaterialButton target, to the named MaterialButton
    // method.
    override fun onCornerSizeChange(newCornerSize: Float) {
        callLibraryLambda("com.google.android.material.button.MaterialButton", "lambda\$setOpticalCenterEnabled\$4", target as MaterialButton, newCornerSize)
    }

    // Each branch ends in Unit so that the when expression has the Unit type the override returns.
    // Kind 0 and the default branch both read bundle_uuid through CommonUtils2 and pass it to
    // handleReply with a null second argument. Kind 7 ignores the bundle and only closes the
    // payment dialog.
    override fun onFragmentResult(requestKey: String, bundle: Bundle) = when (kind.toInt()) {
        0 -> {
            val key = CommonUtils2.getBundleString(requestKey, bundle, "bundle_uuid")
            // A missing or empty key skips the reply, so handleReply is never called without a
            // key.
            if (!key.isNullOrEmpty()) {
                (target as DiscussDetail2Fragment).viewModel.handleReply(key, null)
            }
            Unit
        }
        7 -> {
            (target as MilerexPaymentDialog).dismissAllowingStateLoss()
            Unit
        }
        else -> {
            val key = CommonUtils2.getBundleString(requestKey, bundle, "bundle_uuid")
            if (!key.isNullOrEmpty()) {
                (target as MomentDetailFragment).viewModel.handleReply(key, null)
            }
            Unit
        }
    }

    // Forwards each new frame-rate estimate, with the renderer target, to the named
    // MediaCodecVideoRenderer method.
    override fun onFrameRateEstimateChanged(frameRate: Float) {
        callLibraryLambda("androidx.media3.exoplayer.video.MediaCodecVideoRenderer", "onFrameRateEstimateChanged", target as MediaCodecVideoRenderer, frameRate)
    }

    // Passes the watcher and the flags of unmet requirements, with the manager target, to the
    // named DownloadManager method.
    override fun onRequirementsStateChanged(requirementsWatcher: RequirementsWatcher, notMetRequirements: Int) {
        callLibraryLambda("androidx.media3.exoplayer.offline.DownloadManager", "onRequirementsStateChanged", target as DownloadManager, requirementsWatcher, notMetRequirements)
    }

    // The scroll offsets are ignored; only whether the group layout can still scroll down matters.
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val moreBtnParent = target as LeaderBoardPageFragment
        // Without a view lifecycle the binding is not read, so the callback returns before
        // touching any view.
        if (!moreBtnParent.hasViewLifecycle()) {
            return
        }
        // canScrollVertically(1) asks whether the layout can scroll further down. The more view is
        // shown while content remains below and is set to GONE, which takes it out of layout, once
        // the bottom is reached.
        val canScroll = moreBtnParent.binding.groupLayoutBinding.groupScrollLayout.canScrollVertically(1)
        val moreBtnBinding: View = moreBtnParent.binding.groupLayoutBinding.moreView
        moreBtnBinding.setVisibility(if (canScroll) View.VISIBLE else View.GONE)
    }

    // Passes the new parameters straight to the selector target's onParametersActivated; a null
    // value is forwarded unchanged.
    override fun onTrackSelectionsInvalidated(trackSelectionParameters: TrackSelectionParameters?) =
        (target as DefaultTrackSelector).onParametersActivated(trackSelectionParameters)

    // The drawer's accessibility dismiss: closes an open drawer unless it is locked open.
    override fun perform(view: View, commandArguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val drawer = target as DrawerLayout
        // A closed drawer, or one locked open, is left as it is and the command reports false, so
        // the caller sees that nothing was done.
        if (drawer.isDrawerOpen(view) && drawer.getDrawerLockMode(view) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            drawer.closeDrawer(view)
            return true
        }
        return false
    }

    // Kind 23 draws through the MaskableFrameLayout helper, and every other kind assumes a
    // NavigationView target.
    override fun run(canvas: Canvas) {
        when (kind.toInt()) {
            23 -> callLibraryLambda("com.google.android.material.carousel.MaskableFrameLayout", "lambda\$dispatchDraw\$1", target as MaskableFrameLayout, canvas)
            else -> callLibraryLambda("com.google.android.material.navigation.NavigationView", "lambda\$dispatchDraw\$0", target as NavigationView, canvas)
        }
    }

    // FLAC seeking compares sample numbers, so a time in microseconds is turned into the sample
    // index for that time. (BinarySearchSeeker.SeekTimestampConverter is protected in the library,
    // so this class cannot name it as a supertype; the method keeps its body and name.)
    fun timeUsToTargetTime(timeUs: Long): Long = (target as FlacStreamMetadata).getSampleNumber(timeUs)
}
