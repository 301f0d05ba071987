/*
 * Shows a screen for sharing an AI chat conversation as an image. Three binders draw a long image,
 * a short image and an action panel, and taps on the panel come back through
 * PanelComponentCallback. Each action runs as one coroutine, held in shareJob while a loading
 * dialog is shown, so only one can run at a time. Actions that need a link first get a
 * ShareInfoResponse from ShareApi through a per-platform cache. They then render a bitmap, save it
 * as a PNG in the share cache directory and pass it to another activity or to the media store.
 */
package com.velvoto.crucio.feature.ai_chat.share.chat

import android.graphics.Bitmap
import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.ShareApi
import com.velvoto.crucio.databinding.FragmentAiChatShareBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity
import com.velvoto.crucio.feature.share.AppShareActivity
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import app.lifecycle.collectWithLifecycle as collect
import unnamed.AiChatShareAuthorCollector
import unnamed.AiChatShareCharacterCollector
import unnamed.AiChatShareStateCollector
import unnamed.AiChatItemModel
import unnamed.AiCharacterBean
import unnamed.AppFileDirs
import unnamed.BitmapSaver
import unnamed.FragmentLauncher
import unnamed.GeneralUtils
import unnamed.JsonConfig
import unnamed.ShareCallback
import unnamed.ShareChannelMapper
import unnamed.ShareContentFactory
import unnamed.ShareInfoResponse
import unnamed.ShareListCollector
import unnamed.ShareParams
import unnamed.ToastUtils as Toast2
import unnamed.UiHelper
import unnamed.UserBean
import unnamed.ViewUtils
import unnamed.WindowInsetsDispatcher
import unnamed.NavigationClickListener
import unnamed.assertFail
import unnamed.darkStyle
import unnamed.autoLightStyle as immersionStyle
import app.util2.viewBinding

class AiChatShareFragment : BaseFragment(R.layout.fragment_ai_chat_share) {
    val binding by viewBinding(FragmentAiChatShareBinding::bind)
    @PublishedApi internal val viewModel by viewModels<AiChatShareViewModel>()

    /**
     * Non-null while a panel action runs. Each action returns at once when it is set, and the
     * action's finally block clears it, so taps made during loading are ignored.
     */
    var shareJob: Job? = null
    /**
     * Share responses keyed by platform number. They are kept for the life of this fragment
     * instance, so a repeat tap on the same platform skips the network.
     */
    private val shareUrlCache = SparseArray<ShareInfoResponse>()

    /**
     * Lazy without locking. The first access is the bind call in onViewCreated on the main thread,
     * which comes before any panel action can reach it from an IO coroutine.
     */
    val longImageBinder by lazy(LazyThreadSafetyMode.NONE) { AiChatShareLongImageBinder(viewModel.type) }
    val shortImageBinder by lazy(LazyThreadSafetyMode.NONE) { AiChatShareShortImageBinder(viewModel.type) }
    private val panelBinder by lazy(LazyThreadSafetyMode.NONE) { AiChatSharePanelBinder(PanelComponentCallback()) }

    /**
     * Receives the panel's taps. doShare comes from ShareCallback; the other three actions are
     * plain methods that the panel calls directly.
     */
    inner class PanelComponentCallback : ShareCallback {
        val fragment: AiChatShareFragment get() = this@AiChatShareFragment

        override fun doShare(platform: Int) {
            // Guard shared by all four actions. While any one is running, the others are ignored
            // too, not only repeats of the same action.
            if (shareJob != null) return
            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                LoadingDialogFragment.create().show(parentFragmentManager)
                try {
                    val shareInfoResponse = fetchShareUrl(platform)
                    if (shareInfoResponse != null) {
                        shareThirdPartyApp(shareInfoResponse, platform)
                    } else {
                        Toast2.showToast("获取链接失败")
                    }
                } finally {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    shareJob = null
                }
            }
        }

        fun copyLink() {
            if (shareJob != null) return
            // lifecycleScope starts on Dispatchers.Main.immediate, so on a cache hit the block can
            // run to its end, finally included, before launch returns. takeUnless then stores null
            // instead of a finished job, which would otherwise block every later action.
            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                LoadingDialogFragment.create().show(parentFragmentManager)
                try {
                    // Platform 9 is also used by download, so the two actions share one cache
                    // slot.
                    val shareInfoResponse = fetchShareUrl(9)
                    val url = shareInfoResponse?.url
                    if (!url.isNullOrEmpty()) {
                        UiHelper.copyToClipboard(requireContext(), url, true)
                    } else {
                        Toast2.showToast("获取链接失败")
                    }
                } finally {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    shareJob = null
                }
            }.takeUnless { it.isCompleted }
        }

        fun download() {
            if (shareJob != null) return
            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                LoadingDialogFragment.create().show(parentFragmentManager)
                try {
                    val shareInfoResponse = fetchShareUrl(9)
                    val url = shareInfoResponse?.url
                    if (!url.isNullOrEmpty()) {
                        downloadImage(url)
                    } else {
                        Toast2.showToast("获取链接失败")
                    }
                } finally {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    shareJob = null
                }
            }.takeUnless { it.isCompleted }
        }

        fun shareMoment() {
            if (shareJob != null) return
            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                LoadingDialogFragment.create().show(parentFragmentManager)
                try {
                    val file = createMomentImage()
                    // A null file means createMomentImage failed and has already shown its toast,
                    // so the editor is not opened.
                    if (file != null) {
                        startActivity(
                            MomentEditor2Activity.createIntent(
                                context = requireContext(),
                                aiCharacterBean = viewModel.aiCharacters.value?.firstOrNull(),
                                path = file.absolutePath,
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

    /**
     * Renders the long image without a QR code on the IO dispatcher and writes it to ai_chat.png
     * in the share directory, the same path that shareThirdPartyApp overwrites. Any Exception
     * becomes a toast and a null result.
     */
    private suspend fun createMomentImage(): File? {
        return try {
            withContext(Dispatchers.IO) {
                val bitmap = longImageBinder.createBitmap()
                val path = File(AppFileDirs.ExternalCache.ShareDir.getShareDir(), "ai_chat.png").absolutePath
                BitmapSaver.save(bitmap, Bitmap.CompressFormat.PNG, 100, path)
            }
        } catch (e: Exception) {
            Toast2.showToast("图片处理失败…")
            null
        }
    }

    private suspend fun downloadImage(url: String) {
        val uuid = viewModel.uuid.toString()
        // Built from the uuid and the chat list's hash, so the same conversation gives the same
        // media name each time.
        val displayName = "${uuid}_${viewModel.chatList.value.hashCode()}"
        val uri = AppFileDirs.MediaContent.createPngValues(displayName)
        if (AppFileDirs.MediaContent.deleteMedia(uri)) {
            Toast2.showToast(App.context.getString(R.string.save_image_success_format, App.context.getString(R.string.app_name)))
            return
        }
        try {
            // Unlike the moment image, this long image carries a QR code for the share URL.
            val bitmap = longImageBinder.createBitmapWithQrCode(url)
            withContext(Dispatchers.IO) {
                val file = BitmapSaver.save(
                    bitmap,
                    Bitmap.CompressFormat.PNG,
                    100,
                    File(AppFileDirs.ExternalCache.ShareDir.getShareDir(), GeneralUtils.concatLongWithSuffix(
                        System.currentTimeMillis(),
                        "ai_chat_",
                        ".png"
                    )).absolutePath
                )
                val inputStream = file.inputStream()
                // Copies the saved PNG into the media entry created for the display name above.
                AppFileDirs.MediaContent.insertImage(uri, inputStream)
            }
            Toast2.showToast(App.context.getString(R.string.save_image_success_format, App.context.getString(R.string.app_name)))
        } catch (_: Throwable) {
            Toast2.showToast("图片处理失败…")
        }
    }

    private suspend fun fetchShareUrl(platform: Int): ShareInfoResponse? {
        // A cache hit returns without switching threads. On a miss, the response is stored even if
        // it is null, but SparseArray.get returns null for that entry too, so a null result is
        // fetched again on the next tap.
        shareUrlCache[platform]?.let { return it }
        return try {
            val response = withContext(Dispatchers.IO) {
                fetchShareResponse(platform)
            }
            shareUrlCache.put(platform, response)
            response
        } catch (e: Exception) {
            // Exceptions are not cached, so the next tap retries the request.
            e.printStackTrace()
            null
        }
    }

    private suspend fun fetchShareResponse(platform: Int): ShareInfoResponse? {
        val uuid = viewModel.uuid
        val aiCharacter = viewModel.aiCharacters.value?.firstOrNull()
        // Without a story uuid, the link falls back to the first AI character. For example, a null
        // uuid with characters [A, B] requests target ai_character for A. With neither present,
        // assertFail runs and null is returned.
        if (uuid.isNullOrEmpty()) {
            if (aiCharacter != null) {
                return ShareApi.info(
                    target = "ai_character",
                    targetUuid = aiCharacter.uuid,
                    source = "ai_ugc_story",
                    platform = platform,
                ).single()
            }
            assertFail()
            return null
        }
        return ShareApi.info(
            target = "ugc_story",
            targetUuid = uuid,
            source = "ai_ugc_story",
            platform = platform,
        ).single()
    }

    private suspend fun shareThirdPartyApp(response: ShareInfoResponse, platform: Int) {
        try {
            // Rendering and saving run on IO. The also block runs after withContext has returned
            // to the calling dispatcher, so building the intent and calling startActivity happen
            // on the main thread.
            withContext(Dispatchers.IO) {
                // Platforms 6, 7 and 8 share the short image, all others the long one
                val bitmap = when {
                    platform in 6..8 -> shortImageBinder.createBitmap()

                    else -> longImageBinder.createBitmapWithQrCode(response.url)
                }
                val path = File(AppFileDirs.ExternalCache.ShareDir.getShareDir(), "ai_chat.png").absolutePath
                BitmapSaver.save(bitmap, Bitmap.CompressFormat.PNG, 100, path)
            }.also { file ->
                val channelName = ShareChannelMapper.getShareChannelName(platform)
                val params = ShareParams.toJson(
                    target = "ugc_story",
                    targetUuid = viewModel.uuid,
                    source = "ai_ugc_story",
                    platform = channelName
                )
                // The title and URL come from the server response, and the image is the file just
                // saved.
                val shareContent = ShareContentFactory.createText(channelName, response.title, response.url, file.path, params)
                val shareIntent = AppShareActivity.createShareIntent(requireContext(), shareContent)
                startActivity(shareIntent)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Toast2.showToast("分享失败…")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val requireActivity = requireActivity()
        // Status bar uses the dark style and navigation bar the automatic light style, with
        // content drawn behind both.
        requireActivity.enableEdgeToEdge(SystemBarStyle.darkStyle(), SystemBarStyle.immersionStyle())

        ViewUtils.setInsetsListener(binding.root, WindowInsetsDispatcher(this, 28))
        binding.cancelView.setOnClickListener(NavigationClickListener(this, 28))

        // Binders are tied to the view lifecycle so their work stops when the view is destroyed,
        // while the fragment itself may outlive it.
        longImageBinder.bind(viewLifecycleOwner, binding.shareLongLayout)
        shortImageBinder.bind(viewLifecycleOwner, binding.shareShortLayout)
        panelBinder.bind(viewLifecycleOwner, binding.sharePanelLayout)

        // Each flow is collected only while the view lifecycle allows. aiCharacters is filtered
        // first, so its collector never sees null.
        viewModel.backgroundHue.collect(viewLifecycleOwner, AiChatShareStateCollector(this))
        viewModel.aiCharacters.filterNotNull().collect(viewLifecycleOwner, AiChatShareCharacterCollector(this))
        viewModel.user.collect(viewLifecycleOwner, AiChatShareAuthorCollector(this))
        viewModel.chatList.collect(viewLifecycleOwner, ShareListCollector(this))
    }

    companion object {
        fun start(
            context: Context,
            type: String?,
            uuid: String?,
            aiCharacters: List<AiCharacterBean>,
            user: UserBean?,
            backgroundHue: Int,
            chatList: List<AiChatItemModel.Chat>
        ) {
            // Opens this fragment by class name inside a host activity with night-theme arguments.
            FragmentLauncher.launch(
                context,
                AiChatShareFragment::class.java.name,
                BaseActivity.createNightThemeArgs(),
                Bundle().apply {
                    putString("bundle_type", type)
                    putString("bundle_uuid", uuid)
                    // Values that are not Bundle primitives are stored as JSON strings through
                    // JsonConfig.json. The user key is left out entirely when user is null,
                    // instead of holding a null value.
                    putString("bundle_ai_character", JsonConfig.json.encodeToString(aiCharacters))
                    if (user != null) {
                        putString("bundle_user", JsonConfig.json.encodeToString(user))
                    }
                    putInt("bundle_background_hue", backgroundHue)
                    putString("bundle_list", JsonConfig.json.encodeToString(chatList))
                }
            )
        }
    }
}
