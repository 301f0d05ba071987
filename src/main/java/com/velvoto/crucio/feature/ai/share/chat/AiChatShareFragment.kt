/*
 * Builds a share screen for an AI chat excerpt. It is launched with the story uuid, the character,
 * an optional author, an optional hue and the message list, all serialized into arguments; it
 * restores them and binds a long-image preview, a short-image preview and a share panel. Panel
 * actions arrive through PanelComponentCallback, and each runs as one coroutine in the view
 * lifecycle scope behind a loading dialog, with shareJob blocking a second action until the first
 * ends. Share links come from ShareApi per platform code and are cached in shareUrlCache. Rendered
 * bitmaps are written as PNG to the share cache and then handed to the share activity, the media
 * store or the moment editor.
 */
package com.velvoto.crucio.feature.ai.share.chat

import unnamed.AiCharacter
import com.velvoto.crucio.feature.ai.detail.AiMessageModel
import com.velvoto.crucio.feature.ai.detail.AiMessageModel.Chat
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.ShareApi
import com.velvoto.crucio.base.tools.os.AppInfo
import unnamed.FragmentLauncher
import com.velvoto.crucio.base.tools.os.Logger
import com.velvoto.crucio.databinding.FragmentAiChatShareBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity
import com.velvoto.crucio.feature.share.AppShareActivity
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import app.storage.AppStorage.ExternalCache.ShareCache
import unnamed.AppFileDirs.MediaContent as MediaSaver
import unnamed.ShareChannelMapper
import unnamed.BitmapSaver
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.single
import li.etc.skycommons.view.ViewUtil2
import unnamed.ShareEntity
import com.velvoto.crucio.feature.ai.detail.MessageComposite
import unnamed.ShareInfoResponse as ShareInfo
import unnamed.ShareParams
import unnamed.DimenUtils as DarkModeChecker
import unnamed.ViewBindingDelegates as FragmentBindingHelper
import screen.WindowUtils as InsetsUtil
import unnamed.UserBean as ChatAuthor

class AiChatShareFragment : BaseFragment(R.layout.fragment_ai_chat_share) {

    companion object {
        /**
         * Serializes each argument to a string or int under the "bundle_*" keys that onViewCreated
         * reads back, so a key renamed here must be renamed there too. Author and hue are only put
         * when non-null, which lets the reader fall back to null and to the default colour.
         */
        fun start(
            context: Context,
            ugcStoryUuid: String,
            aiCharacter: AiCharacter,
            author: ChatAuthor?,
            backgroundAverageHue: Int?,
            list: List<MessageComposite>
        ) {
            val fragmentName = AiChatShareFragment::class.java.name
            val activityBundle = BaseActivity.createDefaultArgs()
            val args = Bundle()
            args.putString("bundle_uuid", ugcStoryUuid)
            args.putString("bundle_ai_character", JSON.toJSONString(aiCharacter))
            author?.let {
                args.putString("bundle_user", JSON.toJSONString(author))
            }
            backgroundAverageHue?.let {
                args.putInt("bundle_background_hue", backgroundAverageHue)
            }
            // The list is stored as MessageComposite JSON and is turned into Chat models only on
            // the receiving side.
            args.putString("bundle_list", JSON.toJSONString(list))
            FragmentLauncher.start(context, fragmentName, activityBundle, args)
        }
    }

    private val binding by FragmentBindingHelper.viewBinding(this, FragmentAiChatShareBinding::bind)
    /**
     * Lazy with no synchronization; each component is first created in setupViews, before any
     * panel action can reach it from another dispatcher.
     */
    private val longImageComponent: AiChatShareLongImageComponent by lazy(LazyThreadSafetyMode.NONE) {
        createLongImageComponent()
    }
    private val shortImageComponent: AiChatShareShortImageComponent by lazy(LazyThreadSafetyMode.NONE) {
        createShortImageComponent()
    }
    private val panelComponent: AiChatSharePanelComponent by lazy(LazyThreadSafetyMode.NONE) {
        createPanelComponent()
    }

    private lateinit var ugcStoryUuid: String
    private lateinit var aiCharacter: AiCharacter
    private var author: ChatAuthor? = null
    private lateinit var chatList: List<AiMessageModel.Chat>
    /**
     * Default used when no hue argument is passed; the fallback in the bundle read repeats the
     * same value, so both paths agree.
     */
    private var backgroundHue = 0xFF0D111B.toInt()

    /**
     * Keyed by platform code and filled only with successful responses, so a failed fetch is
     * retried on the next tap while a successful one is reused for the fragment's lifetime.
     */
    private val shareUrlCache = SparseArray<ShareInfo>()
    /**
     * Holds the running panel action; each callback returns early while it is active, and its
     * finally block resets it to null.
     */
    private var shareJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireArguments().apply {
            // A missing uuid becomes an empty string rather than failing, so later share requests
            // still run with it.
            ugcStoryUuid = getString("bundle_uuid").orEmpty()
            getString("bundle_ai_character")?.let { characterStr ->
                aiCharacter = JSON.parseObject(characterStr, AiCharacter::class.java)
            }
            getString("bundle_user")?.let { userStr ->
                author = JSON.parseObject(userStr, ChatAuthor::class.java)
            }
            backgroundHue = getInt("bundle_background_hue", 0xFF0D111B.toInt())
            getString("bundle_list")?.let { listStr ->
                val list = JSON.parseArray(listStr, MessageComposite::class.java)
                // Each parsed MessageComposite is wrapped in a Chat through its constructor,
                // keeping the order of the list.
                chatList = list.map(::Chat)
            }
        }

        if (!::aiCharacter.isInitialized && !::chatList.isInitialized) {
            requireActivity().finish()
            return
        }

        // Window setup comes before view binding, and setupViews reads aiCharacter and chatList,
        // which are lateinit.
        setupWindow()
        setupViews()
    }

    private fun setupWindow() {
        InsetsUtil.setupSystemBars(requireActivity().window)
        InsetsUtil.setNavigationBarColor(
            requireActivity().window,
            ContextCompat.getColor(requireContext(), com.velvoto.crucio.ui.base.R.color.primary_dark_color),
            !DarkModeChecker.isNightMode(resources)
        )

        // Insets reach applyWindowInsets whenever the system dispatches them, not only once.
        ViewUtil2.setInsetsCallback(binding.root, ::applyWindowInsets)
    }

    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat) {
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Only top and bottom padding change; left and right padding keep their layout values.
        view.updatePadding(top = systemBarsInsets.top, bottom = systemBarsInsets.bottom)
    }

    private fun setupViews() {
        binding.cancelView.setOnClickListener(::finishActivity)

        // Long image
        longImageComponent.bindView(binding.shareLongLayout, viewLifecycleOwner)
        // For each component, bindView must run before bindData so that it has its layout and
        // lifecycle owner. Both previews receive the same data, so they render the same
        // conversation.
        longImageComponent.bindData(aiCharacter, author, backgroundHue, chatList)

        // Short image
        shortImageComponent.bindView(binding.shareShortLayout, viewLifecycleOwner)
        shortImageComponent.bindData(aiCharacter, author, backgroundHue, chatList)

        // Share panel
        panelComponent.bindView(binding.sharePanelLayout, viewLifecycleOwner)
    }

    private fun finishActivity(@Suppress("UNUSED_PARAMETER") view: View) {
        requireActivity().finish()
    }

    /**
     * Inner so the callbacks reach the fragment's state. All four methods share one pattern:
     * ignore the tap if shareJob is active, show the loading dialog, and in finally dismiss it and
     * clear shareJob, which also happens on the early return@launch and on cancellation.
     */
    inner class PanelComponentCallback : AiChatSharePanelComponent.ShareCallback {
        override fun onPlatformSelected(platform: Int) {
            if (shareJob?.isActive == true) return

            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                LoadingDialogFragment.newInstance().showSafely(parentFragmentManager)

                try {
                    // A failed request makes fetchShareUrl return null, which ends here with a
                    // toast; a cached value is reused on repeat taps for the same platform.
                    val shareInfo = fetchShareUrl(platform)
                    if (shareInfo == null) {
                        Logger.toast("获取链接失败")
                        return@launch
                    }

                    shareThirdPartyApp(shareInfo, platform)
                } finally {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    shareJob = null
                }
            }
        }

        override fun onCopyImage() {
            if (shareJob?.isActive == true) return

            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                LoadingDialogFragment.newInstance().showSafely(parentFragmentManager)

                try {
                    // Uses platform code 9 for the link and shares that cache entry with
                    // onSaveImage, so whichever runs first fetches it. The long image is then
                    // rendered with a QR code of the URL and saved to the media store.
                    val shareInfo = fetchShareUrl(9)
                    val shareUrl = shareInfo?.url
                    if (shareUrl.isNullOrEmpty()) {
                        Logger.toast("获取链接失败")
                        return@launch
                    }

                    downloadImage(shareUrl)
                } finally {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    shareJob = null
                }
            }
        }

        override fun onSaveImage() {
            if (shareJob?.isActive == true) return

            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                LoadingDialogFragment.newInstance().showSafely(parentFragmentManager)

                try {
                    val shareInfo = fetchShareUrl(9)
                    val shareUrl = shareInfo?.url
                    // Copies the link to the clipboard instead of saving an image; an empty or
                    // missing URL counts as a failure.
                    if (!shareUrl.isNullOrEmpty()) {
                        AppInfo.copyToClipboard(requireContext(), shareUrl)
                    } else {
                        Logger.toast("获取链接失败")
                    }
                } finally {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    shareJob = null
                }
            }
        }

        override fun onDismiss() {
            if (shareJob?.isActive == true) return

            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                LoadingDialogFragment.newInstance().showSafely(parentFragmentManager)

                try {
                    // Renders the long image without a QR code. On failure createMomentImage has
                    // already shown a toast and returns null, so no editor is started.
                    createMomentImage()?.let { file ->
                        startActivity(
                            MomentEditor2Activity.createIntent(
                                requireContext(),
                                aiCharacterBean = aiCharacter,
                                path = file.absolutePath
                            )
                        )
                    }
                } finally {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    shareJob = null
                }
            }
        }
    }

    private suspend fun downloadImage(shareUrl: String) {
        // Builds the media entry name from the story uuid and the first and last dialog uuids. For
        // example, uuid "s1", first "a" and last "b" give "s1_a_b", and an empty list gives
        // "s1__".
        val firstMessage = chatList.firstOrNull()?.composite?.dialog?.uuid ?: ""
        val lastMessage = chatList.lastOrNull()?.composite?.dialog?.uuid
        val shareQuoteString = "${ugcStoryUuid}_${firstMessage}_${lastMessage ?: ""}"

        val mediaSaveStorage = MediaSaver.createImageValues(shareQuoteString)
        if (MediaSaver.deleteMedia(mediaSaveStorage)) {
            val context = App.getContext()
            Logger.toast(context.getString(R.string.share_to_local_ok, App.getContext().getString(R.string.app_name)))
            return
        }

        try {
            // Rendering runs on the calling dispatcher; only the PNG write and the media insert
            // move to IO. Any Throwable in either step ends in the failure toast.
            val bitmap = longImageComponent.createBitmapWithQrCode(shareUrl)
            withContext(Dispatchers.IO) {
                val bitmapFile = BitmapSaver.save(
                    bitmap,
                    Bitmap.CompressFormat.PNG,
                    100,
                    ShareCache.createAiChatFile().absolutePath
                )
                MediaSaver.insertImage(mediaSaveStorage, FileInputStream(bitmapFile))
            }
            val context = App.getContext()
            Logger.toast(context.getString(R.string.share_to_local_ok, App.getContext().getString(R.string.app_name)))
        } catch (e: Throwable) {
            Logger.toast("图片处理失败…")
        }
    }

    private suspend fun fetchShareUrl(platform: Int): ShareInfo? {
        // A cache hit returns without a network call.
        shareUrlCache[platform]?.let {
            return it
        }

        try {
            val shareInfo = withContext(Dispatchers.IO) {
                // single() takes the flow's only value; an empty flow, or one emitting more than
                // once, throws, and the catch turns that into null.
                ShareApi.info("ugc_story", ugcStoryUuid, "ai_ugc_story", platform).single()
            }
            shareUrlCache.put(platform, shareInfo)
            return shareInfo
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    private suspend fun shareThirdPartyApp(shareInfo: ShareInfo, shareChannel: Int) {
        try {
            val bitmapFile = withContext(Dispatchers.IO) {
                // Platforms 6, 7 and 8 get the short image, all others the long one
                val bitmap = if (shareChannel == 6 || shareChannel == 7 || shareChannel == 8) {
                    shortImageComponent.createBitmap()
                } else {
                    // The long image embeds the share URL as a QR code; both branches render
                    // inside the IO context.
                    longImageComponent.createBitmapWithQrCode(shareInfo.url)
                }
                BitmapSaver.save(
                    bitmap,
                    Bitmap.CompressFormat.PNG,
                    100,
                    ShareCache.getAiChatFile().absolutePath
                )
            }

            // The platform code is mapped to a channel name, which goes both into ShareEntity and
            // into the JSON in shareMarkDoneRequest.
            val shareChannelName = ShareChannelMapper.getShareChannelName(shareChannel)
            val shareQuote = ShareParams.toJson("ugc_story", ugcStoryUuid, "ai_ugc_story", shareChannelName)
            // shareType 2: an image share, as the character share page's.
            val extension = ShareEntity(
                shareChannel = shareChannelName,
                shareType = 2,
                title = shareInfo.title,
                url = shareInfo.url,
                imageLocalPath = bitmapFile.path,
                shareMarkDoneRequest = shareQuote
            )
            startActivity(AppShareActivity.createShareIntent(requireContext(), extension))
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger.toast("分享失败…")
        }
    }

    private suspend fun createMomentImage(): File? {
        return try {
            withContext(Dispatchers.IO) {
                // Unlike shareThirdPartyApp and downloadImage, this renders the plain long image
                // without a QR code.
                val bitmap = longImageComponent.createBitmap()
                BitmapSaver.save(
                    bitmap,
                    Bitmap.CompressFormat.PNG,
                    100,
                    ShareCache.getAiChatFile().absolutePath
                )
            }
        } catch (e: Exception) {
            Logger.toast("图片处理失败…")
            null
        }
    }

    // Components

    private fun createLongImageComponent(): AiChatShareLongImageComponent {
        return AiChatShareLongImageComponent()
    }

    private fun createShortImageComponent(): AiChatShareShortImageComponent {
        return AiChatShareShortImageComponent()
    }

    private fun createPanelComponent(): AiChatSharePanelComponent {
        // The panel receives a fresh PanelComponentCallback, through which all its actions reach
        // this fragment.
        return AiChatSharePanelComponent(PanelComponentCallback())
    }
}
