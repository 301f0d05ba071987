/*
 * Shows a share screen for an AI character. The character and an optional author arrive as JSON
 * strings in the fragment arguments and are parsed in onViewCreated. An image component renders
 * the share card, and a panel component reports the user's choice through PanelComponentCallback.
 * The share, save-image and clipboard actions each fetch a per-channel URL through ShareApi, with
 * results cached in platformUrls, and allow only one such action to run at a time. For sharing and
 * saving, the URL is drawn as a QR code on the card, and the card is snapshotted to a PNG that
 * goes either to AppShareActivity inside a ShareEntity or into media storage.
 */
package com.velvoto.crucio.ui.ai.share.bot

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.drawToBitmap
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import unnamed.FragmentLauncher
import unnamed.ToastUtils
import app.storage.AppStorage
import unnamed.ShareChannelMapper
import app.user.UserProfile
import unnamed.BitmapSaver
import unnamed.AiCharacter
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiCharacterShareBinding
import com.velvoto.crucio.network.api.ShareApi
import com.velvoto.crucio.ui.ai.share.bot.components.AiCharacterShareImageComponent
import com.velvoto.crucio.ui.ai.share.bot.components.AiCharacterSharePanelComponent
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity
import com.velvoto.crucio.ui.share.AppShareActivity
import com.velvoto.crucio.feature.share.message.ShareThreadMessageActivity
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ShareEntity
import unnamed.DimenUtils as ThemeUtils
import screen.WindowUtils
import app.util2.viewBinding
import unnamed.ShareParams
import com.velvoto.crucio.base.tools.os.AppInfo
import unnamed.setWindowInsetsListener

class AiCharacterShareFragment : BaseFragment(R.layout.fragment_ai_character_share) {
    private val binding by viewBinding(FragmentAiCharacterShareBinding::bind)

    /**
     * Created on first access from bindComponents. NONE skips locking, so this and
     * sharePanelComponent must only be touched from the main thread.
     */
    private val imageComponent by lazy(LazyThreadSafetyMode.NONE) {
        AiCharacterShareImageComponent()
    }

    private val sharePanelComponent by lazy(LazyThreadSafetyMode.NONE) {
        AiCharacterSharePanelComponent(PanelComponentCallback())
    }

    /**
     * Maps a share channel to the URL fetched for it. It lives as long as the fragment instance,
     * so it survives view recreation but not argument changes.
     */
    private val platformUrls = SparseArray<String>()

    /**
     * Set only from the "bundle_ai_character" argument. If that argument is missing, the activity
     * is finished before anything else reads this field.
     */
    private lateinit var _aiCharacter: AiCharacter
    private var author: UserProfile? = null
    /**
     * The one in-flight share, save or clipboard coroutine. onShare, onSaveImage and onMore all
     * return early while it is active, so a second tap during a fetch is ignored.
     */
    private var shareJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = requireArguments()
        val data = bundle.getString("bundle_ai_character")
        if (data != null) {
            _aiCharacter = JSON.parseObject(data, AiCharacter::class.java)
        }
        val userJson = bundle.getString("bundle_user")
        if (userJson != null) {
            author = JSON.parseObject(userJson, UserProfile::class.java)
        }
        // A missing character argument or unparsable JSON leaves nothing to share, so the host
        // activity is closed instead of binding the components.
        if (!::_aiCharacter.isInitialized) {
            requireActivity().finish()
            return
        }

        setupSystemBars()
        bindComponents()
    }

    private fun bindComponents() {
        binding.imageView.setOnClickListener(this::onCloseClick)

        // 分享图片
        imageComponent.bindView(binding.imageLayout, viewLifecycleOwner)
        imageComponent.bindCharacter(_aiCharacter, author)

        // 分享面板
        sharePanelComponent.bindView(binding.sharePanelLayout, viewLifecycleOwner)
    }

    private fun onCloseClick(view: android.view.View) {
        requireActivity().finish()
    }

    private inner class PanelComponentCallback : AiCharacterSharePanelComponent.ShareCallback {
        override fun onShare(shareChannel: Int) {
            if (shareJob?.isActive == true) {
                return
            }
            // The view lifecycle scope cancels this job when the view is destroyed. The finally
            // block still runs on cancellation, so the loading dialog is dismissed and the guard
            // is cleared.
            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                LoadingDialogFragment.newInstance().show(parentFragmentManager)
                try {
                    val shareUrl = fetchShareUrl(shareChannel)
                    if (!shareUrl.isNullOrEmpty()) {
                        shareThirdPartyApp(shareUrl, shareChannel)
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
            if (shareJob?.isActive == true) {
                return
            }
            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                LoadingDialogFragment.newInstance().show(parentFragmentManager)
                try {
                    // The save action always asks for channel 9, whatever panel entry led here, so
                    // it shares that cache slot with any other channel-9 request.
                    val shareUrl = fetchShareUrl(9)
                    if (!shareUrl.isNullOrEmpty()) {
                        downloadImage(shareUrl)
                    } else {
                        ToastUtils.show("获取链接失败")
                    }
                } finally {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    shareJob = null
                }
            }
        }

        override fun onCopyLink() {
            val context = requireContext()
            // Opens the moment editor with the character. No URL is fetched here and shareJob is
            // not checked.
            startActivity(MomentEditor2Activity.createIntent(context, aiCharacterBean = _aiCharacter))
        }

        override fun onMore() {
            if (shareJob?.isActive == true) {
                return
            }
            shareJob = viewLifecycleOwner.lifecycleScope.launch {
                LoadingDialogFragment.newInstance().show(parentFragmentManager)
                try {
                    // Also uses channel 9, then places the fetched URL on the clipboard as plain
                    // text instead of drawing a QR code.
                    val shareUrl = fetchShareUrl(9)
                    if (!shareUrl.isNullOrEmpty()) {
                        AppInfo.copyToClipboard(requireContext(), shareUrl)
                    } else {
                        ToastUtils.show("获取链接失败")
                    }
                } finally {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    shareJob = null
                }
            }
        }

        override fun onReport() {
            ShareThreadMessageActivity.startActivity(requireActivity(), _aiCharacter)
        }
    }

    /**
     * Returns a cached URL only when it is non-empty. A cached null or empty value is fetched
     * again. single() expects exactly one emission from the flow and throws otherwise. Every
     * exception is logged and turned into null, and nothing is cached for that channel.
     */
    private suspend fun fetchShareUrl(shareChannel: Int): String? {
        val cache = platformUrls[shareChannel]
        if (!cache.isNullOrEmpty()) {
            return cache
        }
        try {
            val shareInfo = withContext(Dispatchers.IO) {
                ShareApi.info("ai_character", _aiCharacter.uuid, "ai_ugc_story", shareChannel)
                    .single()
            }
            val url = shareInfo.url
            // The value is stored even if empty, but the isNullOrEmpty check above means such an
            // entry never short-circuits a later call.
            platformUrls.put(shareChannel, url)
            return url
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    private suspend fun downloadImage(shareUrl: String) {
        val values = AppStorage.MediaContent.createPngValues(_aiCharacter.uuid)
        if (AppStorage.MediaContent.deleteMedia(values)) {
            val context = App.context
            ToastUtils.show(context.getString(R.string.share_saved_image, context.getString(R.string.app_name)))
            return
        }
        try {
            // The QR code must be on the card before the snapshot, because the PNG is taken from
            // the card layout as currently drawn.
            val bind = imageComponent.bindQrCode(shareUrl)
            if (bind) {
                // 等待二维码绘制完成后再截图
                delay(200)
            }
            // The snapshot runs on the main thread via buildShareBitmap, and only file writing and
            // the media insert move to IO. Each save overwrites the same cache file path.
            val bitmap = buildShareBitmap(imageComponent.getCardLayout())
            withContext(Dispatchers.IO) {
                val bitmapFile = BitmapSaver.save(bitmap, Bitmap.CompressFormat.PNG, 100, AppStorage.ExternalCache.ShareCache.getAiCharacterFile().absolutePath)
                AppStorage.MediaContent.insertImage(values, bitmapFile.inputStream())
            }

            val context = App.context
            ToastUtils.show(context.getString(R.string.share_saved_image, context.getString(R.string.app_name)))
        } catch (e: Throwable) {
            ToastUtils.show("图片处理失败…")
        }
    }

    private suspend fun shareThirdPartyApp(shareUrl: String, shareChannel: Int) {
        val bind = imageComponent.bindQrCode(shareUrl)
        if (bind) {
            // 等待二维码绘制完成后再截图
            delay(200)
        }
        try {
            // This block starts on IO, but buildShareBitmap switches to the main thread for the
            // draw and then returns here to write the PNG off the main thread.
            val shareImageFile = withContext(Dispatchers.IO) {
                val bitmap = buildShareBitmap(imageComponent.getCardLayout())
                BitmapSaver.save(bitmap, Bitmap.CompressFormat.PNG, 100, AppStorage.ExternalCache.ShareCache.getAiCharacterFile().absolutePath)
            }
            val shareChannelName = ShareChannelMapper.getShareChannelName(shareChannel)
            // The serialized share parameters use the channel name, not the number, and travel as
            // shareMarkDoneRequest. The entity's url field carries the raw fetched URL.
            val channelShareUrl = ShareParams.toJson("ai_character", _aiCharacter.uuid, "ai_ugc_story", shareChannelName)
            val shareEntity = ShareEntity(shareChannel = shareChannelName, shareType = 2, desc = "打开青柠小说APP和${_aiCharacter.name}聊天", url = shareUrl, imageLocalPath = shareImageFile.path, shareMarkDoneRequest = channelShareUrl)
            startActivity(AppShareActivity.createIntent(requireContext(), shareEntity))
        } catch (e: Throwable) {
            e.printStackTrace()
            ToastUtils.show("分享失败…")
        }
    }

    /**
     * Main.immediate runs the draw in place when the caller is already on the main thread, as
     * downloadImage is, and dispatches only when called from IO.
     */
    private suspend fun buildShareBitmap(view: View): Bitmap = withContext(Dispatchers.Main.immediate) {
        view.drawToBitmap()
    }

    private fun setupSystemBars() {
        WindowUtils.setupSystemBars(requireActivity().window)
        val statusBarColor = ContextCompat.getColor(requireContext(), R.color.backgroundColorPrimary)
        WindowUtils.setStatusBarColor(requireActivity().window, statusBarColor, !ThemeUtils.isNightMode(resources))
        binding.root.setWindowInsetsListener(this::applyInsets)
    }

    private fun applyInsets(view: View, windowInsetsCompat: WindowInsetsCompat) {
        // The top padding uses status bar insets that ignore visibility, so it stays reserved if
        // the bar is hidden. The bottom padding follows the current navigation bar insets and
        // drops to zero when that bar is hidden.
        val insets = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
        val bottomInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars())
        view.updatePadding(top = insets.top, bottom = bottomInsets.bottom)
    }

    companion object {
        fun start(
            context: Context,
            aiCharacter: AiCharacter,
            author: UserProfile?
        ) {
            val name = AiCharacterShareFragment::class.java.getName()
            val args = BaseActivity.createArgs()
            val bundle = Bundle().apply {
                // The key must match the one onViewCreated reads. The author key is left out when
                // author is null, so the fragment then keeps author as null.
                putString("bundle_ai_character", JSON.toJSONString(aiCharacter))
                author?.let {
                    putString("bundle_user", JSON.toJSONString(it))
                }
            }
            FragmentLauncher.launchFragment(context, name, args, bundle)
        }
    }
}
