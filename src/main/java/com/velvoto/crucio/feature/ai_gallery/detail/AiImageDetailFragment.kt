/*
 * Shows the detail page for one AI-generated image and keeps it current until generation finishes.
 * onViewCreated decodes the image record passed in the arguments, shows its picture and hides the
 * text content. fetchData then loads the full record from AiApi, shows the content and, for a
 * pending image, opens the AiImage WebSocket channel. After that first load, every onStart and
 * every WebSocket event refetches a pending image and rebinds the views once its status changes.
 * saveImage downloads the image, rewrites the PNG with an added AIGC text chunk and inserts the
 * result into the media store.
 */
package com.velvoto.crucio.feature.ai_gallery.detail

import android.content.ContentValues
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import ar.com.hjg.pngj.PngReader
import ar.com.hjg.pngj.PngWriter
import ar.com.hjg.pngj.chunks.ChunkCopyBehaviour
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AiApi
import com.velvoto.crucio.api.WebSocketTokenApi
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import com.velvoto.crucio.base.network.ws2.WebSocketHolder
import com.velvoto.crucio.databinding.FragmentAiImageDetailBinding
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryViewModel
import com.velvoto.crucio.feature.base.BaseLazyFetchFragment
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import app.lifecycle.collectWithViewLifecycle
import li.etc.skyhttpclient.DownloadApi
import li.etc.skyhttpclient.DownloadState
import li.etc.skywidget.text.ShaderTextView
import me.relex.largeimage.LargeImageInfo
import me.relex.largeimage.LargeDraweeViewListener
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.imagepipeline.image.ImageInfo
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.AiImageComposite
import unnamed.AppFileDirs
import unnamed.LoadingStateController
import unnamed.AiImageDetailCallback
import unnamed.JsonHolder
import unnamed.LazyLoadController
import unnamed.ToastUtils
import unnamed.ViewUtils2
import unnamed.doOnApplyWindowInsets
import unnamed.dp
import app.util2.viewBinding
import unnamed.doOnApplyWindowInsets

class AiImageDetailFragment : BaseLazyFetchFragment(R.layout.fragment_ai_image_detail) {
    val binding by viewBinding(FragmentAiImageDetailBinding::bind)
    internal val viewModel by activityViewModels<AiGalleryViewModel>()
    /**
     * Starts as the record decoded from the arguments and is replaced by each successful fetch or
     * update. It is null when the argument is missing or cannot be decoded, and the placeholder
     * treats null as empty.
     */
    internal var aiImageComposite: AiImageComposite? = null
    /**
     * Becomes true only after fetchData succeeds, so onStart does no WebSocket check or refresh
     * before the first load.
     */
    internal var dataInitialized = false
    private val placeholderHelper = LoadingStateController { aiImageComposite == null }

    /**
     * The lazy-load controller calls fetchData to load the page; fetchData later releases its
     * pending state through dataHelper.disablePendingData.
     */
    override fun createDataHelper() = LazyLoadController({ fetchData() })

    /**
     * Passing true hides the text and buttons over the image; this is used while loading and after
     * a failed load.
     */
    internal fun setMaskMode(hidden: Boolean) {
        binding.contentLayout.isGone = hidden
    }

    /**
     * The requested width is the record's width when it is positive, otherwise 480.dp. A width of
     * 1024 requests 1024, while 0 or a missing image requests 480.dp. The URL is built from the
     * image uuid and that width. The listener is attached only when the controller is an
     * AbstractDraweeController.
     */
    internal fun bindImage(composite: AiImageComposite?) {
        composite ?: return
        val image = composite.image
        val imageWidth2 = (image?.width ?: 0).takeIf { it > 0 }
        val width = imageWidth2 ?: 480.dp
        val imageInfo = LargeImageInfo.Builder()
        imageInfo.setUrl(ApiUrl.Image.buildUrlOn(image?.uuid, width))
        binding.imageView.listener = AiImageDetailCallback(this)
        binding.imageView.setImageInfo(imageInfo.info)
        @Suppress("UNCHECKED_CAST")
        (binding.imageView.controller as? AbstractDraweeController<*, ImageInfo>)
            ?.addControllerListener(LargeDraweeViewListener(binding.imageView))
    }

    /**
     * Opens the channel only for a pending image, a logged-in user and a channel that is not yet
     * connected; any failed check returns without a request.
     */
    internal fun checkOrRegisterWebsocket() {
        val composite = aiImageComposite ?: return
        val aiImage = composite.aiImage ?: return
        if (aiImage.status != "pending") {
            return
        }
        if (!AuthStore.instance.isLoggedIn()) {
            return
        }
        if (GlobalWebSocketManager.instance.isChannelConnected(WebSocket2Event.AiImage)) {
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The token is fetched on the IO dispatcher. Errors are only printed, so the page
            // keeps working without live updates.
            WebSocketTokenApi.getAiImageToken()
                .flowOn(Dispatchers.IO)
                .catch {
                    it.printStackTrace()
                }
                .collect {
                    // The token can arrive after the view is destroyed, so the channel is added
                    // only while the view lifecycle is still at least CREATED.
                    if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        GlobalWebSocketManager.instance.addChannel(WebSocket2Event.AiImage, it)
                    }
                }
        }
    }

    // Entry points for FetchDataFunction and UpdateImageDataCollector.
    internal fun fetchDataFor() = fetchData()

    internal fun updateImageDataFor() = updateImageData()

    /**
     * Runs in the view lifecycle scope, so a refresh in progress stops with the view. A null
     * result leaves the current views unchanged.
     */
    private fun updateImageData() {
        viewLifecycleOwner.lifecycleScope.launch {
            flow<AiImageComposite?> {
                // Only a pending image is refetched. A finished one emits null, so nothing is
                // rebound and no request is made.
                val needUpdate = aiImageComposite?.aiImage?.let { it.status == "pending" } ?: true
                if (!needUpdate) {
                    emit(null)
                    return@flow
                }
                val uuid = requireNotNull(aiImageComposite?.aiImage?.uuid)
                val imageComposite2 = AiApi.getImage(uuid).single()
                // A refetched record that is still pending is dropped. The next WebSocket event or
                // onStart tries again.
                if (imageComposite2.aiImage.status == "pending") {
                    emit(null)
                    return@flow
                }
                emit(imageComposite2)
            }.flowOn(Dispatchers.IO).catchApiErrorWith {
                ToastUtils.showToast(it)
            }.collect { updated ->
                if (updated != null) {
                    aiImageComposite = updated
                    bindImage(aiImageComposite)
                    bindData(aiImageComposite)
                }
            }
        }
    }

    /**
     * After the first load, each return to the started state rechecks the channel and refreshes a
     * pending image.
     */
    override fun onStart() {
        super.onStart()
        if (!dataInitialized) {
            return
        }
        checkOrRegisterWebsocket()
        updateImageData()
    }

    /**
     * Uses the uuid from the argument record. On failure the content stays masked and the error
     * placeholder is shown; its reconnect button calls this method again.
     */
    private fun fetchData() {
        viewLifecycleOwner.lifecycleScope.launch {
            flow<AiImageComposite> {
                val uuid = requireNotNull(aiImageComposite?.aiImage?.uuid)
                emit(AiApi.getImage(uuid).single())
            }.flowOn(Dispatchers.IO).catchApiErrorWith {
                dataHelper.disablePendingData()
                setMaskMode(true)
                placeholderHelper.showError(it)
            }.collect { composite ->
                aiImageComposite = composite
                dataInitialized = true
                checkOrRegisterWebsocket()
                dataHelper.disablePendingData()
                placeholderHelper.showContent()
                setMaskMode(false)
                bindImage(aiImageComposite)
                bindData(aiImageComposite)
            }
        }
    }

    /**
     * The label and description layouts are only switched on here, so their hidden state comes
     * from the layout. The failure layout is set either way. Delete and create are hidden while
     * pending, and save is shown only when a download URL exists.
     */
    private fun bindData(composite: AiImageComposite?) {
        val aiImage = composite?.aiImage ?: return
        val status = aiImage.status
        val label = aiImage.style
        if (label != null) {
            binding.labelLayout.isVisible = true
            binding.labelTextView.text = label.name
        }
        val description = aiImage.prompt
        if (!description.isNullOrEmpty()) {
            binding.descriptionLayout.isVisible = true
            binding.descriptionTextView.text = description
        }
        val failReason = aiImage.failureMessage
        if (status == "failed" && !failReason.isNullOrEmpty()) {
            binding.failLayout.isVisible = true
            binding.failTextView.text = failReason
        } else {
            binding.failLayout.isVisible = false
        }
        binding.deleteView.isVisible = status != "pending"
        binding.aiCreateView.isVisible = status != "pending"
        binding.saveView.isVisible = !aiImage.downloadUrl.isNullOrEmpty()
    }

    /**
     * Shows a loading dialog, then does the download and PNG rewrite on the IO dispatcher. Any
     * exception, including the check on the download state, goes to the catch, which dismisses the
     * dialog.
     */
    internal fun saveImage(imageUrl: String, aiImageComposite: AiImageComposite, imageContentValues: ContentValues) {
        viewLifecycleOwner.lifecycleScope.launch {
            LoadingDialogFragment.create().showDialog(parentFragmentManager)

            flow {
                val cacheDir = AppFileDirs.ExternalCache.ImageDir.getImageDir()
                // The name is a timestamp down to the second, so two saves in the same second
                // reuse the same temp file name.
                val tempFileName = "temp_".plus(SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date()))
                val tmpFile = File(cacheDir, tempFileName)

                val result = DownloadApi.download(tmpFile, imageUrl)
                    .lastOrNull()
                // Throws unless the final download state is Completed, and it also smart-casts
                // result so that result.file can be used.
                check(result is DownloadState.Completed)

                // A missing image uuid or user id puts an empty string into the label JSON.
                val imageUuid = aiImageComposite.image?.uuid ?: ""
                val userId = AuthStore.instance.currentUserUuid ?: ""
                val aiImageExtension = """{"Label":"1","ContentProducer":"KDImage:$imageUuid","ContentPropagator":"KDImage:$imageUuid","ProduceID":"KDUser:$userId","PropagateID":"KDUser:$userId","ReservedCode1":"","ReservedCode2":""}"""
                val tempFileName1 = "temp_".plus("aigc_" + aiImageComposite.image?.uuid)
                val targetFile = File(AppFileDirs.ExternalCache.ImageDir.getImageDir(), tempFileName1)
                val file = result.file

                // Both start as null so that the finally block closes only the reader and writer
                // that were actually opened.
                var pngr: PngReader? = null
                var pngw: PngWriter? = null
                try {
                    pngr = PngReader(file)
                    val imageInfo = pngr.imgInfo

                    // Create writer with same header as original PNG
                    pngw = PngWriter(targetFile, imageInfo)

                    // Copy the safe chunks of the source image (the chunks that come before the
                    // image data are read first)
                    pngw.copyChunksFrom(pngr.chunksList, ChunkCopyBehaviour.COPY_ALL_SAFE)

                    // Add the AIGC label
                    pngw.metadata.setText("AIGC", aiImageExtension)

                    // Copy the pixel rows
                    val imageLines = imageInfo.rows
                    // Copies every pixel row from 0 to rows minus 1, in order, from reader to
                    // writer.
                    for (row in 0 until imageLines) {
                        pngw.writeRow(pngr.readRow())
                    }
                    // end finishes reading and writing before the finally block closes both
                    // objects.
                    pngr.end()
                    pngw.end()
                } finally {
                    pngr?.close()
                    pngw?.close()
                }

                // Inserts the labelled copy using the caller's content values, then deletes the
                // downloaded file and the labelled copy.
                AppFileDirs.MediaContent.insertImage(imageContentValues, targetFile.inputStream())
                file.delete()
                targetFile.delete()
                emit(Unit)
            }.flowOn(Dispatchers.IO).catch {
                it.printStackTrace()
                LoadingDialogFragment.dismiss(parentFragmentManager)
                ToastUtils.showToast("图片下载失败…")
            }.collect {
                // The success toast formats the save message with the app name.
                LoadingDialogFragment.dismiss(parentFragmentManager)
                ToastUtils.showToast(
                    App.getContext().getString(R.string.save_image_success_format, App.getContext().getString(R.string.app_name))
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The record arrives as JSON under "bundle_image". runCatching turns a missing or
        // malformed value into null.
        val aiImageStr = requireArguments().getString("bundle_image")
        aiImageComposite = kotlin.runCatching {
            JsonHolder.json.decodeFromString(AiImageComposite.serializer(), aiImageStr ?: "")
        }.getOrNull()

        // Each side takes its system-bar inset when positive, otherwise 12.dp. A top inset of 0
        // gives 12.dp and a top inset of 24 gives 24.
        binding.rootLayout.doOnApplyWindowInsets { v, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                left = systemInsets.left.takeIf { it > 0 } ?: 12.dp,
                top = systemInsets.top.takeIf { it > 0 } ?: 12.dp,
                right = systemInsets.right.takeIf { it > 0 } ?: 12.dp,
                bottom = systemInsets.bottom.takeIf { it > 0 } ?: 12.dp
            )
        }
        // Returning true consumes every touch, so touches do not reach the views beneath this
        // page.
        binding.rootLayout.setOnTouchListener { _, _ -> true }
        binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }

        binding.deleteView.setOnClickListener {
            // The hosting gallery asks for confirmation, deletes the image and closes this page.
            aiImageComposite?.let { (parentFragment as? AiGalleryFragment)?.ImageActionListener()?.onStop(it) }
        }
        // The click listener receives this fragment and calls back into it to save.
        binding.saveView.setOnClickListener(SaveImageClickListener(this))

        binding.emptyView.Builder()
            .setReconnectClickListener { fetchData() }
            .bind(placeholderHelper)

        // With BOTTOM_TOP the first colour is at the bottom. Black fades from alpha 0xb2 at the
        // bottom through 0x7f to transparent at the top, behind the text.
        binding.contentLayout.background = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(
                ColorUtils.setAlphaComponent(Color.BLACK, 0xb2),
                ColorUtils.setAlphaComponent(Color.BLACK, 0x7f),
                ColorUtils.setAlphaComponent(Color.BLACK, 0),
            )
        )

        binding.aiCreateTextView.setShader(ShaderTextView.createGradient(AiGalleryFragment.noColors))
        // Finishes the hosting activity instead of popping this page.
        binding.aiCreateView.setOnClickListener { activity?.finish() }

        // Every WebSocket event triggers a refresh while the view is at least CREATED.
        // updateImageData makes no request for a record that is not pending.
        WebSocketHolder.eventFlow.collectWithViewLifecycle(this, Lifecycle.State.CREATED) {
            updateImageData()
        }

        // 默认隐藏内容，在加载完成后显示
        setMaskMode(true)

        // Shows the image from the argument record right away, so it is visible while the rest of
        // the content is masked.
        bindImage(aiImageComposite)
    }

    companion object
}
