/*
 * Runs the final step of submitting a user-made story. It is launched for a result with a story
 * id, a cover id and an optional JSON extra. Depending on that extra, it first shows a congestion
 * notice, then a share panel, or submits straight away. Each share button chains a preview
 * request, an image load and the share screen, and a later activity result triggers submission.
 * Submission runs as a coroutine flow and ends by returning the new story id, showing an error
 * panel, or showing a failure dialog.
 */
package com.velvoto.crucio.ui.ugc.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.share.ShareResponse
import com.velvoto.crucio.bean.share.request.ShareMarkDone
import app.model.ugc.CongestionTips as CongestionTip
import com.velvoto.crucio.bean.ugc.UgcExtra
import unnamed.UgcSubmitBean
import unnamed.ShareChannelMapper
import com.velvoto.crucio.network.AvatarUrls
import androidx.lifecycle.lifecycleScope
import app.model.ugc.UgcSubmitResult
import com.velvoto.crucio.network.exception.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import com.velvoto.crucio.network.api.UgcApi
import com.velvoto.crucio.network.exception.ApiErrorHandler
import com.velvoto.crucio.service.StoryService
import com.velvoto.crucio.tools.rx.IoMainTransformer
import unnamed.ToastHelper as ToastUtils
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.share.AppShareActivity
import com.velvoto.crucio.ui.share.ShareImages
import com.velvoto.crucio.ui.ugc.event.UgcRequestExpeditingEvent
import com.velvoto.theme.dialog.AppAlertDialog
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import li.etc.skycommons.eventbus.EventBusHelper as EventBus
import app.util2.DialogUtils
import androidx.core.view.WindowCompat
import app.util2.getStatusBarHeight
import li.etc.skycommons.view.fadeOut
import li.etc.skyshare.builder.ShareBundleBuilder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.velvoto.crucio.feature.ugc.dialogs.UgcRequestExpeditingDialog

class UgcSubmitActivity : BaseActivity() {
    private lateinit var toolbarLayout: View
    private lateinit var loadingView: View
    private lateinit var errorLayout: View
    private lateinit var errorMessageView: TextView
    private lateinit var congestionLayout: View
    private lateinit var shareLayout: View

    /**
     * Holds the Rx share requests so onDestroy can drop them all at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * Stays empty when the launch intent carries no extras, and is sent as is to every API call
     * below.
     */
    private var storyUuid: String = ""
    private var coverUuid: String? = null
    /**
     * When true, shareStory passes no cover id to ShareImages.load.
     */
    private var coverRequired = false
    private var shareRequired = false
    private var congestionTip: CongestionTip? = null
    /**
     * Set only by the expediting event and cleared by the congestion button; on a successful
     * submit it decides whether StoryService.markSubmitted runs.
     */
    private var expediteRequested = false
    private var allowExpedite = false
    /**
     * While true, back asks for confirmation first; once an error or a failure has been shown it
     * becomes false, and back then leaves at once with RESULT_OK.
     */
    private var backPressable = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true

        setContentView(R.layout.activity_ugc_submit)

        intent.extras?.let {
            storyUuid = it.getString(BUNDLE_STORY_UUID) ?: ""
            coverUuid = it.getString(BUNDLE_COVER_UUID)
            coverRequired = it.getBoolean(BUNDLE_COVER_REQUIRED, false)

            // The extra is parsed only when present and non-empty; if it is absent or parses to
            // nothing, shareRequired and allowExpedite stay false and congestionTip stays null.
            it.getString(BUNDLE_EXTRA_DATA)?.takeIf { value -> value.isNotEmpty() }?.let { json ->
                JSON.parseObject(json, UgcExtra::class.java)?.let { ugcExtra ->
                    shareRequired = ugcExtra.shareRequired
                    congestionTip = ugcExtra.congestionTip
                    allowExpedite = ugcExtra.allowExpedite
                }
            }
        }

        // These run after the extras are read, because bindCongestionViews reads congestionTip and
        // allowExpedite. They also run before the when below, whose branches touch the lateinit
        // views.
        initToolbar()
        bindCongestionViews()
        bindShareViews()
        bindLoadingView()
        bindErrorViews()

        // The first matching case wins. For example, an extra with shareRequired true and no
        // congestion tip opens the share panel, and no extra at all submits immediately with the
        // toolbar hidden.
        when {
            congestionTip != null -> {
                congestionLayout.visibility = View.VISIBLE
            }
            shareRequired -> {
                shareLayout.visibility = View.VISIBLE
            }
            else -> {
                toolbarLayout.visibility = View.GONE
                submitStory()
            }
        }
    }

    /**
     * The expediting subscriber below therefore receives events only between onResume and onPause.
     */
    override fun onResume() {
        super.onResume()
        EventBus.register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.unregister(this)
    }

    private fun initToolbar() {
        toolbarLayout = findViewById<View>(R.id.toolbar_layout).apply {
            // Adds the status bar height to the top padding so the toolbar content clears the
            // status bar.
            setPadding(paddingLeft, paddingTop + context.getStatusBarHeight(), paddingRight, paddingBottom)

            findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    private fun bindCongestionViews() {
        congestionLayout = findViewById(R.id.view_group)

        val imageView: SimpleDraweeView = findViewById(R.id.ugc_congestion_image_view)
        val titleView: TextView = findViewById(R.id.ugc_congestion_title_view)
        val messageView: TextView = findViewById(R.id.ugc_congestion_message_view)
        val congestionButton: TextView = findViewById(R.id.ugc_congestion_button)
        val expediteButton: TextView = findViewById(R.id.ugc_request_expediting_button)

        // Title, message and image are each shown only for a non-empty value; a null tip hides all
        // three.
        congestionTip?.title?.takeIf { it.isNotEmpty() }?.let {
            titleView.text = it
            titleView.visibility = View.VISIBLE
        } ?: run {
            titleView.visibility = View.GONE
        }

        congestionTip?.desc?.takeIf { it.isNotEmpty() }?.let {
            messageView.text = it
            messageView.visibility = View.VISIBLE
        } ?: run {
            messageView.visibility = View.GONE
        }

        congestionTip?.imageUrl?.takeIf { it.isNotEmpty() }?.let {
            imageView.setImageURI(it)
            imageView.visibility = View.VISIBLE
        } ?: run {
            imageView.visibility = View.GONE
        }

        // Falls back to the submit_continue string when the tip or its button text is null; an
        // empty button text is used as is.
        congestionButton.text = congestionTip?.buttonText ?: App.getContext().getString(R.string.submit_continue)
        congestionButton.setOnClickListener {
            // Continuing this way means a success will not call StoryService.markSubmitted, even
            // if an expedite event arrived earlier.
            expediteRequested = false
            showShareLayout()
        }

        if (allowExpedite) {
            // The dialog is given the story id, and this screen reacts to the
            // UgcRequestExpeditingEvent handled in ugcRequestExpeditingEvent.
            expediteButton.setOnClickListener {
                DialogUtils.showDialog(
                    UgcRequestExpeditingDialog.newInstance(storyUuid),
                    UgcRequestExpeditingDialog::class.java,
                    supportFragmentManager
                )
            }
            expediteButton.visibility = View.VISIBLE
        } else {
            expediteButton.visibility = View.GONE
        }
    }

    /**
     * Either swaps to the share panel while fading the congestion notice out over 200 ms, or
     * submits directly when no share is required.
     */
    private fun showShareLayout() {
        if (shareRequired) {
            shareLayout.visibility = View.VISIBLE
            congestionLayout.fadeOut(200L)
        } else {
            submitStory()
        }
    }

    private fun bindLoadingView() {
        loadingView = findViewById(R.id.loading_view)
    }

    private fun bindErrorViews() {
        errorLayout = findViewById(R.id.ugc_request_error_layout)
        errorMessageView = findViewById(R.id.ugc_request_error_message_view)
        findViewById<View>(R.id.ugc_request_error_done_view).setOnClickListener { onBackPressed() }
    }

    private fun bindShareViews() {
        shareLayout = findViewById(R.id.share_layout)

        // Each share view passes its own channel code. The code goes unchanged to the preview API
        // and to ShareChannelMapper.
        findViewById<View>(R.id.share_qq_view).setOnClickListener {
            requestPreview(3)
        }

        findViewById<View>(R.id.share_qzone_view).setOnClickListener {
            requestPreview(4)
        }

        findViewById<View>(R.id.share_weixin_view).setOnClickListener {
            requestPreview(1)
        }

        findViewById<View>(R.id.share_pengyouquan_view).setOnClickListener {
            requestPreview(2)
        }

        findViewById<View>(R.id.share_weibo_view).setOnClickListener {
            requestPreview(5)
        }

        // Cancel finishes with RESULT_OK without submitting the story.
        findViewById<View>(R.id.cancel).setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * First step of the share chain. The mapped channel name builds the mark-done request and
     * later picks the image and the bundle type. Network errors are toasted, and a successful
     * response moves on to shareStory.
     */
    private fun requestPreview(channel: Int) {
        val channelName = ShareChannelMapper.getShareChannelName(channel)
        val disposable = UgcApi.shareStoryPreview("ugc_story", storyUuid, "ugc_preview", channel)
            .compose { IoMainTransformer.transform(it) }
            .subscribeBy(ApiErrorHandler.NetworkErrorHandler.handle(ToastUtils::toastShort)) { shareResponse ->
                val shareMarkDoneRequest: String = ShareMarkDone.build(
                    "ugc_story",
                    storyUuid,
                    "ugc_preview",
                    channelName
                )
                shareStory(shareResponse, channelName, shareMarkDoneRequest)
            }

        disposables.add(disposable)
    }

    private fun shareStory(shareResponse: ShareResponse, shareChannel: String, shareMarkDoneRequest: String) {
        // A cover id is passed only when coverRequired is false; otherwise null is passed.
        val imageUuid = if (coverRequired) null else coverUuid

        val disposable = ShareImages.load(shareChannel, imageUuid)
            .compose { IoMainTransformer.transform(it) }
            .subscribeBy(ApiErrorHandler.NetworkErrorHandler.handle(ToastUtils::toastShort)) { uri ->
                startShare(shareResponse, shareChannel, uri, shareMarkDoneRequest)
            }

        disposables.add(disposable)
    }

    private fun startShare(shareResponse: ShareResponse, shareChannel: String, uri: Uri, shareMarkDoneRequest: String) {
        val extra = shareResponse.extra
        // A mini-program bundle is built only when the channel name is "weixin", AvatarUrls
        // enables mini-program sharing and the response extra is non-empty. Every other case falls
        // back to the ordinary bundle with the loaded image uri.
        val packBundle = if ("weixin" == shareChannel && AvatarUrls.isEnableWxMiniProgramSharing()) {
            if (!extra.isNullOrEmpty()) {
                val extraJSON = JSON.parseObject(extra)
                // This local storyUuid comes from the response extra and shadows the activity
                // field.
                val storyUuid = extraJSON.getString("ugc_story_uuid")
                // For example, an extra of {"ugc_story_uuid":"abc"} gives the path
                // /pages/ugc_story_detail/index?sid=abc.
                val path = String.format("/pages/ugc_story_detail/index?sid=%s", storyUuid)

                ShareBundleBuilder.buildWxMiniProgramBundle(
                    shareResponse.title,
                    shareResponse.desc,
                    shareResponse.url,
                    path,
                    uri.path,
                    shareMarkDoneRequest,
                )
            } else {
                ShareBundleBuilder.buildBundle(shareChannel, shareResponse.title, shareResponse.desc, shareResponse.url, uri, shareMarkDoneRequest)
            }
        } else {
            ShareBundleBuilder.buildBundle(shareChannel, shareResponse.title, shareResponse.desc, shareResponse.url, uri, shareMarkDoneRequest)
        }

        AppShareActivity.start(this, packBundle)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // With request code 85, RESULT_OK submits the story and any other result finishes the
        // activity.
        if (requestCode == 85) {
            if (resultCode == Activity.RESULT_OK) {
                submitStory()
            } else {
                finish()
            }
        }

        // With request code 61, only RESULT_OK triggers a submit; other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 61) {
            submitStory()
        }
    }

    /**
     * The loading view is hidden in onCompletion, whether the flow ends normally or with an error.
     * API errors become a message for showError, and each emitted result goes to
     * handleSubmitResult. The coroutine is tied to lifecycleScope, so it stops with the activity.
     */
    private fun submitStory() {
        loadingView.visibility = View.VISIBLE

        lifecycleScope.launch {
            UgcApi.storySubmit(storyUuid).flowOn(Dispatchers.IO)
                .onCompletion { loadingView.visibility = View.GONE }
                .catchApiError { message: String -> showError(message) }
                .collect { obj: UgcSubmitResult ->
                    handleSubmitResult(obj)
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ugcRequestExpeditingEvent(requestEventDo: UgcRequestExpeditingEvent) {
        // Events with an empty story id are ignored, and the event's id is not compared with this
        // activity's storyUuid.
        requestEventDo.storyUuid.takeIf { it.isNotEmpty() } ?: return

        expediteRequested = true
        showShareLayout()
    }

    private fun handleSubmitResult(ugcSubmitBean: UgcSubmitResult) {
        // On success the caller receives the server's ugcStoryUuid under the same
        // BUNDLE_STORY_UUID key used for the launch.
        if (ugcSubmitBean.submitSuccess) {
            if (expediteRequested) {
                StoryService.markSubmitted(storyUuid)
            }
            val intent = Intent()
            intent.putExtra(BUNDLE_STORY_UUID, ugcSubmitBean.ugcStoryUuid)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            // After a failure, back leaves without the exit confirmation.
            backPressable = false
            val failureDesc: String = ugcSubmitBean.failureDesc
            showFailureDialog(failureDesc)
        }
    }

    private fun showError(message: String) {
        // The error panel appears only when no share is required. In the share flow the user stays
        // on the share panel and gets a toast instead. An empty message hides the message text but
        // still shows the panel.
        if (!shareRequired) {
            congestionLayout.fadeOut(200L)
            backPressable = false
            if (message.isEmpty()) {
                errorMessageView.visibility = View.GONE
            } else {
                errorMessageView.visibility = View.VISIBLE
                errorMessageView.text = message
            }
            errorLayout.visibility = View.VISIBLE
            // The toolbar is shown again because the direct-submit path hid it. Its navigation and
            // the done button both go through onBackPressed, which now exits with RESULT_OK.
            toolbarLayout.visibility = View.VISIBLE
        } else {
            ToastUtils.toastShort(message)
        }
    }

    private fun showFailureDialog(message: String) {
        // The activity closes only in direct-submit mode, with no congestion tip and no share
        // required. Both the positive button and any dismissal close it then; otherwise the user
        // stays on the congestion or share screen.
        AppAlertDialog.AlertBuilder(this)
            .setMessage(message)
            .setPositiveButton(R.string.i_know) { _, _ ->
                if (congestionTip == null && !shareRequired) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            .createDialog()?.apply {
                setOnDismissListener {
                    if (congestionTip == null && !shareRequired) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
                show()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes any pending share requests, so their callbacks do not run against a destroyed
        // activity.
        disposables.clear()
    }

    /**
     * With backPressable true the user must confirm exiting; otherwise the result is set to
     * RESULT_OK before the default back handling.
     */
    public override fun onBackPressed() {
        if (backPressable) {
            confirmExit()
        } else {
            setResult(Activity.RESULT_OK)
            super.onBackPressed()
        }
    }

    private fun confirmExit() {
        AppAlertDialog.AlertBuilder(this)
            .setMessage(R.string.ugc_submit_exit_message)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.exit) { _, _ ->
                setResult(Activity.RESULT_OK)
                finish()
            }
            .show()
    }

    /**
     * Builds the launch intent; both starters use request code 78, so callers see the result under
     * that code.
     */
    companion object Launcher {
        private const val BUNDLE_STORY_UUID = "bundle_story_uuid"
        private const val BUNDLE_COVER_UUID = "bundle_cover_uuid"
        private const val BUNDLE_COVER_REQUIRED = "bundle_cover_required"
        private const val BUNDLE_EXTRA_DATA = "bundle_extra_data"

        @JvmStatic
        fun start(
            activity: Activity,
            storyUuid: String,
            coverUuid: String,
            coverRequired: Boolean,
            data: String?,
        ) {
            val intent = buildIntent(activity, storyUuid, coverUuid, coverRequired, data)
            activity.startActivityForResult(intent, 78)
        }

        @JvmStatic
        fun startFromFragment(
            fragment: Fragment,
            storyUuid: String,
            coverUuid: String,
            coverRequired: Boolean,
            data: String?,
        ) {
            val intent = buildIntent(fragment.requireContext(), storyUuid, coverUuid, coverRequired, data)
            fragment.startActivityForResult(intent, 78)
        }

        private fun buildIntent(
            context: Context,
            storyUuid: String,
            coverUuid: String,
            coverRequired: Boolean,
            data: String?,
        ): Intent {
            val bundle = Bundle()
            bundle.putString(BUNDLE_STORY_UUID, storyUuid)
            bundle.putString(BUNDLE_COVER_UUID, coverUuid)
            bundle.putBoolean(BUNDLE_COVER_REQUIRED, coverRequired)
            // Null or empty data is left out. onCreate then finds no extra and submits
            // immediately.
            if (!data.isNullOrEmpty()) {
                bundle.putString(BUNDLE_EXTRA_DATA, data)
            }
            val intent = Intent(context, UgcSubmitActivity::class.java)
            // With CLEAR_TOP plus SINGLE_TOP, an existing instance in the task is brought to the
            // top instead of a new one being stacked.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 7)
            intent.putExtras(bundle)
            return intent
        }
    }
}
