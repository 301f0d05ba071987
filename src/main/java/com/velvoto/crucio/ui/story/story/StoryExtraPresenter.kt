/*
 * Drives the secondary actions of a story reading screen for StoryView: comment panels over a
 * chosen dialog row, likes, subscriptions, red packets, screen recording, and uploading or
 * clearing a custom background image. Network calls run as flows on Dispatchers.IO and are
 * collected in the view's lifecycle scope. Their results go to the adapter, the view model or
 * AuthStore's profile settings. currentComposite holds the row whose comment panel is open: it is
 * set when a panel opens and cleared by a back-stack listener once the stack empties. setAdapter
 * must run before any method that touches storyAdapter.
 */
package com.velvoto.crucio.ui.story.story

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.instances.ViewedStoryStore
import com.velvoto.crucio.network.api.ProfileApi
import com.velvoto.crucio.network.api.ResourceApi
import com.velvoto.crucio.network.api.StoryApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.service.BackgroundHttpService
import com.velvoto.crucio.tools.media.PickerConfigProvider
import com.velvoto.crucio.tools.media.PickerSingleHelper
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.story.dialog.StorySubscribeSuccessDialog
import com.velvoto.crucio.ui.story.dialog.VipAlertDialog
import com.velvoto.crucio.ui.story.dialogcomment.audio.DialogAudioCommentFragment
import com.velvoto.crucio.ui.story.dialogcomment.photo.DialogPhotoCommentFragment
import com.velvoto.crucio.ui.story.dialogcomment.text.DialogTextCommentFragment
import com.velvoto.crucio.ui.story.share.ShareScreenRecordActivity
import com.velvoto.crucio.feature.story.share.StoryRedPacketActivity
import com.velvoto.crucio.ui.story.share.StoryScreenRecordHelper
import com.velvoto.crucio.ui.story.story.adapter.StoryAdapter
import com.velvoto.crucio.ui.story.story.data.StoryDataRepository
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.DialogComposite
import li.etc.kotlinext.coroutines.flow.FlowBitmap
import li.etc.lifecycle.launchWhenCreated
import model.Dialog
import app.util2.DialogUtils as DialogHelper
import screen.ScreenUtils
import app.storage.AppStorage
import app.util.ScreenRecorder
import app.screenrecord.ThemeAttrs
import unnamed.ToastUtils
import unnamed.LocalImageBean as ImageUploadRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import app.util2.FragmentNavigator
import unnamed.BitmapSaver

class StoryExtraPresenter(
    private val viewModel: StoryViewModel,
    private val repository: StoryDataRepository,
    private val view: StoryView
) {

    /**
     * Row whose comment panel is open; while it is null, updateDialogBean, updateCounts and
     * updateLikeState return without doing anything.
     */
    private var currentComposite: DialogComposite? = null
    /**
     * Kept so that each new like request cancels one still in flight, and only the latest toggle
     * can reach the adapter.
     */
    private var likeJob: Job? = null
    /**
     * lateinit, so any use before setAdapter throws UninitializedPropertyAccessException.
     */
    private lateinit var storyAdapter: StoryAdapter
    /**
     * Read once at construction; passed as padding to scrollToPosition when a comment panel opens.
     */
    private val paddingPx = ScreenUtils.getDimensionPixelSize(App.context, R.dimen.story_extra_padding_bottom)

    /**
     * Built at construction from view.activity, so the view must already expose its activity; a
     * picked image goes to onImagePicked.
     */
    private val pickerHelper = PickerSingleHelper(view.activity) { onImagePicked(it) }

    fun toggleStoryDetail(toShow: Boolean) {
        // Without a fragment in the detail container the call has no effect at all, not even on
        // the top bar.
        view.supportFragmentManager.findFragmentById(R.id.story_detail_container_view) ?: return

        view.setTopBarVisible(toShow, false)

        if (toShow) {
            // The collection refresh starts 300 ms after showing; it runs in lifecycleScope, so it
            // is dropped if that scope is cancelled during the wait.
            view.lifecycleScope.launch {
                delay(300)
                refreshCollection()
            }
        }
    }

    fun updateDialogBean(dialogBean: Dialog) {
        val currentComposite = currentComposite ?: return

        currentComposite.dialog = dialogBean

        // The model change above stays even when the row is not in the adapter; only the redraw is
        // skipped on NO_POSITION.
        val index = storyAdapter.getDialogPosition(currentComposite)

        if (index != RecyclerView.NO_POSITION) {
            storyAdapter.notifyItemChanged(index)
        }
    }

    fun updateCounts(totalCount: Int, audioCount: Int, videoCount: Int) {
        val currentComposite = currentComposite ?: return

        currentComposite.dialog.commentCount = totalCount
        currentComposite.dialog.audioCommentCount = audioCount
        currentComposite.dialog.videoCommentCount = videoCount

        val index = storyAdapter.getDialogPosition(currentComposite)

        if (index != RecyclerView.NO_POSITION) {
            storyAdapter.notifyItemChanged(index)
        }
    }

    /**
     * Unlike the two methods above, this only changes the model and asks the adapter for no
     * redraw.
     */
    fun updateLikeState(likeCount: Int, isLiked: Boolean) {
        val currentComposite = currentComposite ?: return

        currentComposite.dialog.likeCount = likeCount
        currentComposite.dialog.liked = isLiked
    }

    fun setAdapter(adapter: StoryAdapter) {
        this.storyAdapter = adapter
    }

    /**
     * Sends a null background to the server; on success it stores the returned value and sets the
     * sync flag, like saveUploadedBackground but without the theme refresh.
     */
    fun clearImageBackground() {
        view.lifecycleScope.launch {
            ProfileApi.updateStoryBackgroundImage(null)
                .flowOn(Dispatchers.IO)
                .catchApiError()
                .collect {
                    MmkvSettings.putBoolean2("story_color_style_synchronization", true)
                    AuthStore.getOrCreate().profileSetting.backgroundUuid = it
                    AuthStore.getOrCreate().saveProfileSetting()
                }
        }
    }

    fun openImagePicker() {
        // Logged-out users go to the landing screen; logged-in users who are not SVIP, including a
        // null user or null flag, get the VIP alert instead of the picker.
        if (!AuthStore.getOrCreate().isLoggedIn) {
            LandingActivity.startActivity(view.activity)
            return
        }

        if (AuthStore.getOrCreate().user?.isSvip == true) {
            val pickerConfigBuilder = PickerConfigProvider.pickerConfigBuilder
                .setSingle()
                .build()

            pickerHelper.launchPicker(pickerConfigBuilder)
        } else {
            DialogHelper.showDialog(VipAlertDialog.newInstance(App.context.getString(R.string.svip_upload_background_hint)), VipAlertDialog::class.java, view.supportFragmentManager)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result reaches the record helper first, whatever its code.
        StoryScreenRecordHelper.getInstance().onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Recording starts only when the result is OK, data is present, the request code
                // is 77 and the "bundle_screen_cast" extra is true.
                if (requestCode == 77) {
                    if (data.getBooleanExtra("bundle_screen_cast", false)) {
                        startScreenRecord("story", repository.getStoryUuid(), "story_detail_screencast")
                    }
                }
            }
        }
    }

    fun onPause() {
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        StoryScreenRecordHelper.getInstance().onRequestPermissionsResult(view.activity, requestCode, permissions, grantResults)
    }

    fun onResume() {
        // Author notes are refetched only for stories in ViewedStoryStore; errors are printed and
        // dropped, so the adapter keeps its old text.
        if (ViewedStoryStore.contains(repository.getStoryUuid())) {
            view.lifecycleScope.launch {
                repository.fetchAuthorSays()
                    .flowOn(Dispatchers.IO)
                    .catch { it.printStackTrace() }
                    .collect {
                        storyAdapter.setAuthorSays(repository.comment)
                    }
            }
        }
    }

    fun onStart() {
        // The top bar is shown, animated, only for a readable story with a detail fragment
        // attached.
        if (repository.readable()) {
            if (view.supportFragmentManager.findFragmentById(R.id.story_detail_container_view) != null) {
                view.setTopBarVisible(visible = true, animate = true)
            }
        }
    }

    fun showCommentDialog(dialogComposite: DialogComposite, position: Int, openDialogCommentType: String?) {
        // A placeholder is inserted at the row's position, and the view scrolls to the next
        // position with the padding, leaving room for the panel.
        storyAdapter.insertPlaceholder(position)
        view.scrollToPosition(position + 1, paddingPx)

        val fragment: Fragment
        val dialog = dialogComposite.dialog
        val storyComposite = repository.getStoryComposite()

        // "audio" and "audio_clip" open the audio panel and "image" opens the photo panel; any
        // other type falls back to the text panel.
        when (dialog.type) {
            "audio",
            "audio_clip" -> {
                fragment = DialogAudioCommentFragment.newInstance(dialogComposite, storyComposite, openDialogCommentType)
            }
            "image" -> {
                fragment = DialogPhotoCommentFragment.newInstance(dialogComposite, storyComposite, openDialogCommentType)
            }
            else -> {
                fragment = DialogTextCommentFragment.newInstance(dialogComposite, storyComposite, openDialogCommentType)
            }
        }

        FragmentNavigator.replace(R.id.dialog_comment_layout, fragment)
            .setAnimation(ThemeAttrs.buttonAttrs)
            .create()
            .build()
            .also { FragmentNavigator.attach(view.supportFragmentManager).navigate(it) }
    }

    fun refreshCollection() {
        view.lifecycleScope.launch {
            // Uses the current story composite's collection uuid; on success it marks
            // storyDetailSource true, and errors appear as a toast.
            repository.fetchCollection(repository.getStoryComposite().collection.uuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback { ToastUtils.show(it) }
                .collect {
                    viewModel.storyDetailSource.value = true
                }
        }
    }

    fun openDialogComment(dialogComposite: DialogComposite, position: Int, openDialogCommentType: String?) {
        // Returns while the view reports an open dialog, so a second panel cannot stack on the
        // first.
        if (view.isDialogShowing()) {
            return
        }

        view.setToolbarVisible(false, true)
        view.toggleStoryBottomBarVisible(false, true, true, true)
        view.setSeekBarVisible(false, false)

        // A new listener is registered on each open and removes itself once the back stack is
        // empty. It then undoes the panel state: clickability, placeholder, currentComposite,
        // scrolling and alpha. While entries remain, content is dimmed to 0.1, and dismissDialog
        // runs on every change.
        view.supportFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                if (view.supportFragmentManager.backStackEntryCount <= 0) {
                    view.supportFragmentManager.removeOnBackStackChangedListener(this)
                    view.setStoryClickable(false)
                    storyAdapter.removePlaceholder()
                    currentComposite = null

                    view.setScrollEnabled(true)
                    view.setContentAlpha(1f)
                } else {
                    view.setContentAlpha(0.1f)
                }
                view.dismissDialog()
            }
        })

        view.setStoryClickable(true)
        showCommentDialog(dialogComposite, position, openDialogCommentType)
        view.setScrollEnabled(false)
        // Assigned after the panel is navigated to, so later count and like updates target this
        // row until the listener clears it.
        currentComposite = dialogComposite
    }

    fun openRedPacket(dialogUuid: String, redPacketUuid: String) {
        // Logged-in users open the red packet screen with the story, dialog, packet and collection
        // cover uuids; others go to the landing screen.
        if (AuthStore.getOrCreate().isLoggedIn) {
            StoryRedPacketActivity.startActivity(view.activity, repository.getStoryUuid(), dialogUuid, redPacketUuid, repository.getStoryComposite().collection.coverUuid)
        } else {
            LandingActivity.startActivity(view.activity)
        }
    }

    fun onCreate() {
        StoryScreenRecordHelper.getInstance().prepare2(view.activity)

        // Asks the background service for a profile setting update only while logged in and while
        // the sync flag is unset; clearImageBackground and saveUploadedBackground set that flag.
        if (AuthStore.getOrCreate().isLoggedIn && !MmkvSettings.getBoolean2("story_color_style_synchronization", false)) {
            BackgroundHttpService.profileSettingUpdate(true)
        }
    }

    fun startScreenRecord(target: String, targetUuid: String, source: String) {
        // An unsupported device only gets a toast, and the method returns without recording.
        if (!ScreenRecorder.isScreenRecordSupported()) {
            ToastUtils.showRes(R.string.emulator_screen_record_not_support)
            return
        }
        // A recording already running makes this a no-op, and its callback is left as it is.
        if (StoryScreenRecordHelper.getInstance().isActive) {
            return
        }

        // The callback is replaced before starting, so later events carry this call's target, uuid
        // and source.
        StoryScreenRecordHelper.getInstance().setCallback(ScreenRecordListener(target, targetUuid, source))

        // The guide shows until its button is pressed once; the dialog cannot be cancelled, and
        // the flag is saved before recording starts, so it is not shown again.
        if (MmkvSettings.getBoolean2("guide_story_screen_record_tip", false)) {
            StoryScreenRecordHelper.getInstance().startRecording(view.activity)
        } else {
            AppAlertDialog.AlertBuilder(view.activity).setLayout(R.layout.app_dialog_layout_guide_record_tip2)
                .setCancelable(false)
                .setPositiveButton(R.string.common_toast_text_got_it) { _, _ ->
                    MmkvSettings.putBoolean2("guide_story_screen_record_tip", true)
                    StoryScreenRecordHelper.getInstance().startRecording(view.activity)
                }
                .show()
        }
    }

    fun onDestroy() {
        // Cancels the shared helper's jobs when the screen is destroyed.
        StoryScreenRecordHelper.getInstance().cancelJobs()
    }

    inner class ScreenRecordListener(private val target: String, private val targetUuid: String, private val source: String) : StoryScreenRecordHelper.ScreenRecordCallback {
        override fun onRecordCallback(event: Int, duration: Long) {
            // Every event goes to the view; only event 7 also opens the share screen for the
            // recorded target.
            view.dispatchEvent(event, duration)
            if (event == 7) {
                ShareScreenRecordActivity.startActivity(view.activity, target, targetUuid, source)
            }
        }
    }

    fun likeStory(isLike: Boolean) {
        likeJob?.cancel()
        // The adapter is updated only when the request succeeds; a failure shows a toast and
        // leaves the adapter as it was.
        likeJob = view.lifecycleScope.launch {
            val flow = StoryApi.toggleLike(repository.getStoryUuid(), isLike)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback { ToastUtils.show(it) }

            flow.collect {
                storyAdapter.updateLike(!isLike, it.likeCount)
            }
        }
    }

    fun subscribeStory(isSubscribe: Boolean) {
        if (!AuthStore.getOrCreate().isLoggedIn) {
            LandingActivity.startActivity(view.activity)
            return
        }
        view.lifecycleScope.launch {
            repository.storySubscribe(isSubscribe)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback { ToastUtils.show(it) }
                .collect {
                    // Set after any successful change, whether subscribing or unsubscribing; the
                    // response's isSubscribed flag then picks the success dialog or the
                    // unsubscribe toast.
                    viewModel.autoReadTrigger.value = true

                    if (it.isSubscribed) {
                        DialogHelper.showDialog(StorySubscribeSuccessDialog.newInstance(), StorySubscribeSuccessDialog::class.java, view.supportFragmentManager, false)
                    } else {
                        ToastUtils.show(App.context.getString(R.string.subscribe_collection_unsubscribe_success))
                    }
                }
        }
    }

    private fun onImagePicked(uri: Uri) {
        // Loads the picked image, limits its width to 1080, saves it as JPEG at quality 90 to a
        // new upload file in the external image cache, uploads it, and sets it as the story
        // background. ensureActive between steps stops the chain once the coroutine is cancelled.
        view.lifecycle.launchWhenCreated {
            flow {
                val bitmap = FlowBitmap.loadBitmap(App.context, uri)
                    .single()
                currentCoroutineContext().ensureActive()

                val limitWidthBitmap = FlowBitmap.limitWidth(bitmap, 1080)
                    .single()
                currentCoroutineContext().ensureActive()

                val uploadFile = BitmapSaver.save(
                    limitWidthBitmap.first,
                    Bitmap.CompressFormat.JPEG,
                    90,
                    AppStorage.ExternalCache.ImageCache.createUploadFile().absolutePath
                )
                currentCoroutineContext().ensureActive()

                // The upload request carries the saved file's path and the width and height of the
                // width-limited bitmap.
                val imageUploadRequest = ImageUploadRequest(uploadFile.absolutePath, limitWidthBitmap.first.width, limitWidthBitmap.first.height)
                val image = ResourceApi.uploadImage(imageUploadRequest)
                    .single()
                currentCoroutineContext().ensureActive()

                // The server's reply to the background update is the only value emitted, and it is
                // stored by saveUploadedBackground.
                ProfileApi.updateStoryBackgroundImage(image.uuid)
                    .single()
                    .let { emit(it) }
            }.flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback { ToastUtils.show(it) }
                .collect {
                    saveUploadedBackground(it)
                }
        }
    }

    /**
     * Suspends because emitting on refreshFlow suspends; settings are saved before the refresh, so
     * listeners see the new backgroundUuid.
     */
    private suspend fun saveUploadedBackground(backgroundUuid: String) {
        MmkvSettings.putBoolean2("story_color_style_synchronization", true)
        AuthStore.getOrCreate().profileSetting.backgroundUuid = backgroundUuid
        AuthStore.getOrCreate().saveProfileSetting()

        // 刷新样式
        viewModel.refreshFlow.emit(Unit)
        // Switches the color theme to the IMAGE style after the new background is stored.
        viewModel.setColorTheme(StoryResource.resolve(StoryResource.Style.IMAGE))
    }
}
