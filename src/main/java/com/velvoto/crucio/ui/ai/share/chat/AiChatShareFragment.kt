/*
 * Shows a share screen for an AI chat transcript. The launcher packs the story uuid, the
 * character, an optional author and the message list into a Bundle as JSON strings, and
 * onViewCreated parses them back before binding a long-image component, a short-image component
 * and a panel component. The panel reports user choices through PanelComponentCallback. Each
 * choice starts one coroutine on the view lifecycle scope and stores it in shareJob, so further
 * taps are ignored until its finally block clears the field. Share links come from ShareApi and
 * are cached per platform in shareUrls. Rendered bitmaps are saved as PNG files and handed to the
 * share activity, the media store or the moment editor, while the copy action puts the link itself
 * on the clipboard.
 */
package com.velvoto.crucio.ui.ai.share.chat

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import unnamed.AiCharacter
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiChatShareBinding
import com.velvoto.crucio.network.api.ShareApi
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity
import com.velvoto.crucio.ui.share.AppShareActivity
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import unnamed.FragmentLauncher
import unnamed.ToastUtils
import com.velvoto.crucio.feature.ai.detail.MessageComposite as DialogComposite
import unnamed.BitmapSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ShareEntity
import unnamed.ShareParams
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindingUtils
import unnamed.DimenUtils as ThemeUtils
import screen.WindowUtils
import unnamed.ShareInfoResponse as ShareInfo
import app.storage.AppStorage
import unnamed.ShareChannelMapper
import unnamed.UserBean as UserProfile
import java.io.File
import kotlin.LazyThreadSafetyMode
import com.velvoto.crucio.base.tools.os.AppInfo
import com.velvoto.crucio.feature.ai.share.chat.AiChatShareLongImageComponent
import com.velvoto.crucio.feature.ai.detail.AiMessageModel
import com.velvoto.crucio.feature.ai.share.chat.AiChatSharePanelComponent
import com.velvoto.crucio.feature.ai.share.chat.AiChatShareShortImageComponent
import unnamed.setWindowInsetsListener

class AiChatShareFragment : BaseFragment(R.layout.fragment_ai_chat_share) {
    companion object Launcher {
        /**
         * Arguments travel as JSON strings under bundle_* keys that onViewCreated reads back by
         * the same names. The bundle_user key is left out when author is null, so the fragment
         * then keeps author null.
         */
        fun launch(
            context: Context,
            ugcStoryUuid: String,
            aiCharacter: AiCharacter,
            author: UserProfile?,
            list: List<DialogComposite>
        ) {
            val name = AiChatShareFragment::class.java.name
            val args = BaseActivity.createArgs()
            val bundle = Bundle().apply {
                putString("bundle_uuid", ugcStoryUuid)
                putString("bundle_ai_character", JSON.toJSONString(aiCharacter))
                if (author != null) {
                    putString("bundle_user", JSON.toJSONString(author))
                }
                putString("bundle_list", JSON.toJSONString(list))
            }
            FragmentLauncher.launchFragment(context, name, args, bundle)
        }
    }

    private val binding: FragmentAiChatShareBinding by FragmentBindingUtils.viewBinding(this, FragmentAiChatShareBinding::bind)

    /**
     * Components are created on first use from the main thread only, so LazyThreadSafetyMode.NONE
     * skips locking. The long component renders the images for moments, downloads and most
     * platforms.
     */
    private val longImageComponent by lazy(LazyThreadSafetyMode.NONE) { AiChatShareLongImageComponent() }
    private val shortImageComponent by lazy(LazyThreadSafetyMode.NONE) { AiChatShareShortImageComponent() }
    private val panelComponent by lazy(LazyThreadSafetyMode.NONE) { AiChatSharePanelComponent(PanelComponentCallback()) }

    /**
     * These are set from the arguments in onViewCreated; reading one before it is set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _ugcStoryUuid: String
    private lateinit var _aiCharacter: AiCharacter
    private var author: UserProfile? = null
    private lateinit var _chatList: List<DialogComposite>

    /**
     * Keyed by platform id and filled only after a successful request, so a failed fetch is
     * retried on the next tap, while a cached link is reused for the fragment's lifetime.
     */
    private val shareUrls = SparseArray<ShareInfo>()
    /**
     * Non-null while an action coroutine runs. Every panel callback returns early when it is set,
     * so two actions never overlap.
     */
    private var shareJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments = requireArguments()
        // A missing uuid falls back to an empty string instead of failing.
        _ugcStoryUuid = arguments.getString("bundle_uuid") ?: ""
        arguments.getString("bundle_ai_character")?.let { _aiCharacter = JSON.parseObject(it, AiCharacter::class.java) }
        arguments.getString("bundle_user")?.let { author = JSON.parseObject(it, UserProfile::class.java) }
        arguments.getString("bundle_list")?.let { _chatList = JSON.parseArray(it, DialogComposite::class.java) }

        // Finishes the host activity only when neither the character nor the list was parsed.
        if (!::_aiCharacter.isInitialized && !::_chatList.isInitialized) {
            requireActivity().finish()
            return
        }

        setupWindow()
        setupComponents()
    }

    // 设置窗口
    private fun setupWindow() {
        WindowUtils.setupSystemBars(requireActivity().window)
        WindowUtils.setNavigationBarColor(
            requireActivity().window,
            ContextCompat.getColor(requireContext(), R.color.night_title_bar),
            !ThemeUtils.isNightMode(resources)
        )

        // The top padding uses the ignoring-visibility status bar inset, so it stays the same when
        // the bar is hidden. The bottom padding follows the navigation bar only while it is shown.
        // For example, insets of top 24 and bottom 48 give padding of top 24 and bottom 48, and
        // the horizontal padding is kept.
        binding.root.setWindowInsetsListener { v, insets ->
            val statusBarInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
            val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            val topPadding = statusBarInsets.top
            val bottomPadding = navigationBarInsets.bottom

            v.setPadding(
                v.paddingLeft,
                topPadding,
                v.paddingRight,
                bottomPadding
            )
        }
    }

    // 设置组件
    private fun setupComponents() {
        // Tapping the image view finishes the whole host activity, not just this fragment.
        binding.imageView.setOnClickListener { finishActivity(it) }
        longImageComponent.bindView(binding.shareLongLayout, viewLifecycleOwner)
        // Both image components get the same character, author, constant and message list wrapped
        // as Chat models, so the long and short renderings share their content.
        longImageComponent.bindData(_aiCharacter, author, 0xFF0D111B.toInt(), _chatList.map { AiMessageModel.Chat(it) })
        shortImageComponent.bindView(binding.shareShortLayout, viewLifecycleOwner)
        shortImageComponent.bindData(_aiCharacter, author, 0xFF0D111B.toInt(), _chatList.map { AiMessageModel.Chat(it) })
        panelComponent.bindView(binding.sharePanelLayout, viewLifecycleOwner)
    }

    private fun finishActivity(view: View) {
        requireActivity().finish()
    }

    // 生成发布动态用的图片
    private suspend fun createMomentImage(): File? {
        return try {
            withContext(Dispatchers.IO) {
                val bitmap = longImageComponent.createBitmap()
                BitmapSaver.save(bitmap, Bitmap.CompressFormat.PNG, 100, AppStorage.ExternalCache.ShareCache.getAiChatFile().absolutePath)
            }
        } catch (e: Exception) {
            ToastUtils.show("图片处理失败…")
            null
        }
    }

    // 下载图片
    private suspend fun downloadImage(url: String) {
        // The media name joins the story uuid with the first and last message uuids, so the same
        // story and message range always map to the same entry. For example, story s1 with
        // messages a to c gives s1_a_c, and an empty list gives s1__.
        val fid = _chatList.firstOrNull()?.dialog?.uuid ?: ""
        val tid = _chatList.lastOrNull()?.dialog?.uuid ?: ""

        val uuid = "${_ugcStoryUuid}_${fid}_$tid"
        val contentValues = AppStorage.MediaContent.createPngValues(uuid)

        // When deleteMedia reports true, the success toast is shown and nothing new is rendered or
        // inserted.
        if (AppStorage.MediaContent.deleteMedia(contentValues)) {
            ToastUtils.show(App.context.getString(R.string.ai_chat_share_download_succeed, App.context.getString(R.string.app_name)))
            return
        }

        // runCatching covers rendering, saving and inserting; any failure shows the failure toast
        // instead of the success toast.
        runCatching {
            // The QR-code bitmap is built on the caller's dispatcher, which is the main thread for
            // the panel callbacks; only the file work moves to IO.
            val bitmap = longImageComponent.createBitmapWithQrCode(url)
            withContext(Dispatchers.IO) {
                val path = AppStorage.ExternalCache.ShareCache.createAiChatFile().absolutePath
                val file = BitmapSaver.save(bitmap, Bitmap.CompressFormat.PNG, 100, path)
                AppStorage.MediaContent.insertImage(contentValues, file.inputStream())
            }

            ToastUtils.show(App.context.getString(R.string.ai_chat_share_download_succeed, App.context.getString(R.string.app_name)))
        }.onFailure {
            ToastUtils.show("图片处理失败…")
        }
    }

    // 获取分享链接
    private suspend fun fetchShareUrl(platform: Int): ShareInfo? {
        // A cache hit returns at once and skips the network call.
        shareUrls[platform]?.let { return it }

        return try {
            val info = withContext(Dispatchers.IO) {
                // single() requires the flow to emit exactly one value. An empty flow or one with
                // several values throws, which is caught below and turns into null.
                ShareApi.info("ugc_story", _ugcStoryUuid, "ai_ugc_story", platform).single()
            }

            shareUrls.put(platform, info)
            info
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Renders and saves the image for the chosen platform, then builds a ShareEntity from the
     * link, the description and the local image path and starts AppShareActivity. Any Throwable,
     * including a rendering error, ends in the failure toast.
     */
    private suspend fun shareThirdPartyApp(info: ShareInfo, platform: Int) {
        try {
            val file = withContext(Dispatchers.IO) {
                // 平台 6、7、8 分享短图，其余分享带链接的长图
                val bitmap = if (platform == 6 || platform == 7 || platform == 8) {
                    shortImageComponent.createBitmap()
                } else {
                    longImageComponent.createBitmapWithQrCode(info.url)
                }

                // Each share writes to the same cache file from getAiChatFile, which
                // createMomentImage also writes.
                BitmapSaver.save(bitmap, Bitmap.CompressFormat.PNG, 100, AppStorage.ExternalCache.ShareCache.getAiChatFile().absolutePath)
            }

            val shareChannel = ShareChannelMapper.getShareChannelName(platform)
            // The token repeats the type strings used in fetchShareUrl together with the mapped
            // channel name, and it is passed as shareMarkDoneRequest.
            val sourceToken = ShareParams.toJson("ugc_story", _ugcStoryUuid, "ai_ugc_story", shareChannel)
            val entity = ShareEntity(shareChannel = shareChannel, shareType = 2, desc = info.desc, url = info.url, imageLocalPath = file.path, shareMarkDoneRequest = sourceToken)

            val intent = AppShareActivity.createIntent(requireContext(), entity)
            startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
            ToastUtils.show("分享失败…")
        }
    }

    /**
     * In each callback, the finally block dismisses the loading dialog and clears shareJob on
     * success, on failure and on cancellation.
     */
    private inner class PanelComponentCallback : AiChatSharePanelComponent.ShareCallback {
        override fun onPlatformSelected(platform: Int) {
            if (shareJob != null) {
                return
            }

            // Launched on the view lifecycle scope, so when the view is destroyed the job is
            // cancelled and its finally block still runs.
            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                LoadingDialogFragment.newInstance().show(parentFragmentManager)
                try {
                    val shareInfo = fetchShareUrl(platform)
                    // Null means the request threw; nothing was cached for this platform, so a
                    // retry calls the network again.
                    if (shareInfo != null) {
                        shareThirdPartyApp(shareInfo, platform)
                    } else {
                        ToastUtils.show("获取链接失败")
                    }
                } finally {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    shareJob = null
                }
            }
        }

        override fun onSaveImage() {
            if (shareJob != null) {
                return
            }

            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                LoadingDialogFragment.newInstance().show(parentFragmentManager)
                try {
                    // Saving and copying both request platform 9, so whichever runs first fills
                    // the cache and the other reuses that link.
                    val shareInfo = fetchShareUrl(9)
                    val url = shareInfo?.url
                    // An empty url is treated the same as a failed fetch.
                    if (!url.isNullOrEmpty()) {
                        downloadImage(url)
                    } else {
                        ToastUtils.show("获取链接失败")
                    }
                } finally {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    shareJob = null
                }
            }
            if (shareJob?.isCompleted == true) {
                shareJob = null
            }
        }

        override fun onDismiss() {
            if (shareJob != null) {
                return
            }

            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                LoadingDialogFragment.newInstance().show(parentFragmentManager)
                try {
                    // If rendering fails, the toast from createMomentImage is the only feedback,
                    // and the finally block still resets the state.
                    val file = createMomentImage() ?: return@launch
                    startActivity(MomentEditor2Activity.createIntent(requireContext(), aiCharacterBean = _aiCharacter, path = file.absolutePath))
                } finally {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    shareJob = null
                }
            }
        }

        override fun onCopyImage() {
            if (shareJob != null) {
                return
            }

            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                LoadingDialogFragment.newInstance().show(parentFragmentManager)
                try {
                    val shareInfo = fetchShareUrl(9)
                    val url = shareInfo?.url
                    if (!url.isNullOrEmpty()) {
                        // Copies the link text, not the image.
                        AppInfo.copyToClipboard(requireContext(), url)
                    } else {
                        ToastUtils.show("获取链接失败")
                    }
                } finally {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    shareJob = null
                }
            }
            if (shareJob?.isCompleted == true) {
                shareJob = null
            }
        }
    }
}
