/*
 * Renders an AI dialog conversation in a RecyclerView, turning each AIIFDialogModel into a row
 * chosen by model kind, content type and role (aside, left or right). List changes go through
 * reset, addDialog and audioStateUpdate. Each launches a coroutine, takes the shared mutex, builds
 * a new list from the current one and hands it to the differ, so edits run one after another.
 * getItemViewType returns layout resource IDs, and onCreateViewHolder and onBindViewHolder switch
 * on those same IDs to pick a holder and its bind method. Clicks go to clickListener, and audio
 * playback is started or stopped through AiifChatAudioHelper.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.databinding.ItemAiifDialogAsideBinding
import com.velvoto.crucio.databinding.ItemAiifDialogAudioLeftBinding
import com.velvoto.crucio.databinding.ItemAiifDialogAudioRightBinding
import com.velvoto.crucio.databinding.ItemAiifDialogImageLeftBinding
import com.velvoto.crucio.databinding.ItemAiifDialogImageRightBinding
import com.velvoto.crucio.databinding.ItemAiifDialogTextLeftBinding
import com.velvoto.crucio.databinding.ItemAiifDialogTextRightBinding
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.AiDialogImageCallback
import unnamed.AiifChatAudioHelper
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.ViewUtils
import kotlin.math.min
import me.relex.largeimage.LargeImageInfo

class AIIFDialogAdapter : SimpleDiffAdapter<AIIFDialogModel, RecyclerView.ViewHolder>() {
    /**
     * Read once per bind and captured by the row's click lambdas, so assigning a new listener only
     * reaches rows bound after the change; null makes every click a no-op.
     */
    var clickListener: AiDialogImageCallback? = null

    /**
     * Rows are matched by key, and a matched row is redrawn only when the models are not equal, so
     * a replacement with the same key and equal content causes no rebind.
     */
    override fun getItemCallback(): DiffUtil.ItemCallback<AIIFDialogModel> {
        return object : DiffUtil.ItemCallback<AIIFDialogModel>() {
            override fun areItemsTheSame(oldItem: AIIFDialogModel, newItem: AIIFDialogModel): Boolean {
                return oldItem.key == newItem.key
            }

            override fun areContentsTheSame(oldItem: AIIFDialogModel, newItem: AIIFDialogModel): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Submits a mutable copy of the caller's list under the mutex, so the adapter does not keep
     * the caller's list object and the replacement cannot interleave with addDialog or
     * audioStateUpdate.
     */
    override fun reset(list: List<AIIFDialogModel>): Job {
        return launch {
            mutex.withLock {
                val currentList = list.toMutableList()
                differ.submitList(currentList)
            }
        }
    }

    /**
     * Refreshes the row whose audio session matches key by replacing its model with a fresh copy,
     * so the differ can notice the new playback state and rebind that row.
     */
    fun audioStateUpdate(key: String): Job {
        return launch {
            mutex.withLock {
                // The edit is made on a copy of currentList, and currentList is not changed in
                // place; the copy is submitted afterwards only if something was replaced.
                val snapshot = differ.currentList.toMutableList()
                var changed = false

                // The search runs on a background dispatcher while the mutex is still held, so no
                // other list edit can start until the result is submitted.
                withContext(Dispatchers.Default) {
                    // Search from the newest dialog backwards for the one owning this audio session
                    val iterator = snapshot.listIterator(snapshot.size)

                    while (iterator.hasPrevious()) {
                        val item = iterator.previous()

                        // Items that do not belong to this session are skipped. A matching item of
                        // another model kind falls to the else branch and the search goes on to
                        // older items.
                        if (!AiifChatAudioHelper.isSameSession(key, item)) {
                            continue
                        }

                        when (item) {
                            is AIIFDialogModel.DialogSegment -> {
                                // The companion copy keeps the key that areItemsTheSame compares
                                // and re-reads the playback state.
                                val copy = AIIFDialogModel.DialogSegment.copy(item)

                                iterator.set(copy)
                                changed = true
                                // Only the newest matching DialogSegment or AudioDialogModel is
                                // replaced; older items with the same session are left as they
                                // are.
                                break
                            }

                            is AIIFDialogModel.AudioDialogModel -> {
                                val copy = AIIFDialogModel.AudioDialogModel.copy(item)

                                iterator.set(copy)
                                changed = true
                                break
                            }

                            else -> {}
                        }
                    }
                }

                // When no item matches, nothing is submitted and the list stays as it was.
                if (changed) {
                    differ.submitList(snapshot)
                }
            }
        }
    }

    /**
     * Appends one model to the end of the list. Reading currentList, copying, adding and
     * submitting all happen under the mutex, so this runs in order with reset and
     * audioStateUpdate.
     */
    fun addDialog(dialogModel: AIIFDialogModel): Job {
        return launch {
            mutex.withLock {
                val oldList = differ.currentList.toMutableList()
                oldList.add(dialogModel)

                differ.submitList(oldList)
            }
        }
    }

    /**
     * View types are layout resource IDs. An ASIDE role always maps to the aside layout whatever
     * the model. For a DialogSegment, type "image" or "audio" selects the image or audio layout
     * and any other type selects text. AudioDialogModel and OptionDialogModel always use the text
     * layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = differ.getItem(position)) {
            is AIIFDialogModel.DialogSegment -> {
                when (item.type) {
                    "image" -> {
                        when (item.roleType) {
                            AIIFDialogModel.RoleType.ASIDE -> R.layout.item_aiif_dialog_aside
                            AIIFDialogModel.RoleType.LEFT -> R.layout.item_aiif_dialog_image_left
                            AIIFDialogModel.RoleType.RIGHT -> R.layout.item_aiif_dialog_image_right
                        }
                    }

                    "audio" -> {
                        when (item.roleType) {
                            AIIFDialogModel.RoleType.ASIDE -> R.layout.item_aiif_dialog_aside
                            AIIFDialogModel.RoleType.LEFT -> R.layout.item_aiif_dialog_audio_left
                            AIIFDialogModel.RoleType.RIGHT -> R.layout.item_aiif_dialog_audio_right
                        }
                    }

                    else -> {
                        when (item.roleType) {
                            AIIFDialogModel.RoleType.ASIDE -> R.layout.item_aiif_dialog_aside
                            AIIFDialogModel.RoleType.LEFT -> R.layout.item_aiif_dialog_text_left
                            AIIFDialogModel.RoleType.RIGHT -> R.layout.item_aiif_dialog_text_right
                        }
                    }
                }
            }

            is AIIFDialogModel.AudioDialogModel, is AIIFDialogModel.OptionDialogModel -> {
                when (item.roleType) {
                    AIIFDialogModel.RoleType.ASIDE -> R.layout.item_aiif_dialog_aside

                    AIIFDialogModel.RoleType.LEFT -> {
                        R.layout.item_aiif_dialog_text_left
                    }

                    AIIFDialogModel.RoleType.RIGHT -> {
                        R.layout.item_aiif_dialog_text_right
                    }
                }
            }
        }
    }

    /**
     * Each cast relies on onCreateViewHolder building the matching holder class for the same
     * layout ID. A view type not listed here is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_aiif_dialog_aside -> {
                handleAside(holder as AIIFDialogAsideViewHolder, position)
            }

            R.layout.item_aiif_dialog_text_right,
            R.layout.item_aiif_dialog_text_left -> {
                handleText(holder as AIIFDialogTextViewHolder, position)
            }

            R.layout.item_aiif_dialog_image_right,
            R.layout.item_aiif_dialog_image_left -> {
                handleImage(holder as AIIFDialogImageViewHolder, position)
            }

            R.layout.item_aiif_dialog_audio_right,
            R.layout.item_aiif_dialog_audio_left -> {
                handleAudio(holder as AIIFDialogAudioViewHolder, position)
            }
        }
    }

    /**
     * An OptionDialogModel is shown as a pending aside row: a loading view, plus a reconnect view
     * when hasError is set. Any other model shows its text and reports taps through
     * onDialogUpdated.
     */
    private fun handleAside(holder: AIIFDialogAsideViewHolder, position: Int) {
        val model = differ.getItem(position)
        val listener = clickListener
        val binding = holder.binding

        if (model is AIIFDialogModel.OptionDialogModel) {
            binding.textView.isVisible = false
            binding.loadingView.isVisible = true
            binding.reconnectView.isVisible = model.hasError
            binding.reconnectView.setOnClickListener { listener?.onDismiss() }
            // Holders are recycled, so the content tap listener left by a previous text binding is
            // cleared while the row is pending.
            binding.contentLayout.setOnClickListener(null)
            return
        }

        binding.loadingView.isVisible = false
        binding.reconnectView.isVisible = false
        binding.textView.isVisible = true
        binding.textView.text = model.text
        binding.contentLayout.setOnClickListener { listener?.onDialogUpdated(model) }
    }

    /**
     * Left and right text bubbles share this binding. A pending OptionDialogModel shows a status
     * label and loading state, while audio and segment models show the character's name, avatar
     * and text.
     */
    private fun handleText(holder: AIIFDialogTextViewHolder, position: Int) {
        val model = differ.getItem(position)
        val listener = clickListener
        val avatarSize = holder.avatarSize
        val isPending = model is AIIFDialogModel.OptionDialogModel

        when (model) {
            is AIIFDialogModel.OptionDialogModel -> {
                // The label switches on hasError: one fixed string when the request failed and
                // another while it is still loading.
                holder.nameView.text = if (model.hasError) "\u51fa\u9519\u4e86" else "\u52a0\u8f7d\u4e2d"
                // Uri.EMPTY clears any avatar left from a recycled row, since a pending row has no
                // character.
                holder.avatarView.setImageURI(Uri.EMPTY)
            }

            is AIIFDialogModel.AudioDialogModel -> {
                val character = model.character
                holder.nameView.text = character.name
                holder.avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(avatarSize, character.avatarUuid))
            }

            is AIIFDialogModel.DialogSegment -> {
                val character = model.character
                holder.nameView.text = character.name
                holder.avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(avatarSize, character.avatarUuid))
            }
        }

        if (isPending) {
            holder.loadingView.visibility = View.VISIBLE
            // The cast holds because isPending is true only for OptionDialogModel. The retry view
            // appears only on error and calls onDismiss when tapped.
            holder.retryView.visibility = if ((model as AIIFDialogModel.OptionDialogModel).hasError) View.VISIBLE else View.GONE
            holder.retryView.setOnClickListener { listener?.onDismiss() }
            holder.contentView.visibility = View.GONE
            // The bubble tap listener is cleared so a recycled holder does not keep a handler for
            // an earlier model.
            holder.bubbleView.setOnClickListener(null)
            return
        }

        holder.loadingView.visibility = View.GONE
        holder.retryView.visibility = View.GONE
        holder.contentView.visibility = View.VISIBLE
        if (model is AIIFDialogModel.AudioDialogModel) {
            holder.contentView.text = model.text
        } else {
            holder.contentView.text = model.text
        }
        holder.bubbleView.setOnClickListener { listener?.onDialogUpdated(model) }
    }

    /**
     * The cast to DialogSegment holds because getItemViewType returns image layouts only for
     * DialogSegment rows with type "image".
     */
    private fun handleImage(holder: AIIFDialogImageViewHolder, position: Int) {
        val model = differ.getItem(position) as AIIFDialogModel.DialogSegment
        val listener = clickListener
        val character = model.character

        val context = holder.itemView.context
        val windowSize = ViewUtils.getWindowSize(context)
        val density = holder.itemView.resources.displayMetrics.density
        // The window width in pixels is divided by density to get dp for the size class. For
        // example, 1600 px at density 2.0 gives 800 dp, which passes the 600 breakpoint and
        // selects the fixed width.
        val widthDp = windowSize.width / density
        // Wide windows get a fixed image width, narrow ones fill the row minus a margin
        val isExpanded = WindowSizeClass.BREAKPOINTS_V1
            .computeWindowSizeClass(widthDp, windowSize.height / density)
            .isWidthAtLeastBreakpoint(600)
        holder.maxImageWidth = if (isExpanded) DimenUtils.dp(340) else windowSize.width - DimenUtils.dp(140)

        holder.nameView.text = character.name
        holder.avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(holder.avatarSize, character.avatarUuid))

        // When the segment has no image, the view is cleared and loses its click listener, so a
        // recycled row shows no stale picture.
        val image = model.dialog.image ?: run {
            holder.imageView.setImageURI(Uri.EMPTY)
            holder.imageView.setOnClickListener(null)
            return
        }
        // The image fills the capped width; its height keeps the source aspect (square when unknown).
        val size = intArrayOf(
            holder.maxImageWidth,
            if (image.width > 0 && image.height > 0) holder.maxImageWidth * image.height / image.width else holder.maxImageWidth
        )
        // The requested width is the smaller of the source width and the display width, so a small
        // source is not asked for wider than it is. For example, a 1200x800 image with a 600 px
        // cap gets height 600*800/1200 = 400 and a URL width of 600.
        val url = ApiUrl.Image.buildUrlOn(image.uuid, min(image.width, size[0]))

        val layoutParams = holder.imageView.layoutParams
        // Layout params are updated only when they differ, so rebinding a row that already has the
        // right size does not trigger a new layout pass.
        if (layoutParams.width != size[0] || layoutParams.height != size[1]) {
            holder.imageView.updateLayoutParams {
                width = size[0]
                height = size[1]
            }
        }
        holder.imageView.setImageURI(url)
        // On tap, the opened image reuses the capped-width URL as its thumbnail and requests the
        // full image at its source width, with the tapped view passed as the source view.
        holder.imageView.setOnClickListener { view ->
            val info = LargeImageInfo.Builder()
                .setImageSize(image.width, image.height)
                .setThumbnailUrl(url)
                .setImageUrl(ApiUrl.Image.getImageUrl(image.uuid, image.width))
                .setSourceView(view)
                .build()
            listener?.onImageInfo(info)
        }
    }

    /**
     * The cast to DialogSegment holds because audio layouts are returned only for DialogSegment
     * rows with type "audio". A missing audio entry shows a duration of 0.
     */
    private fun handleAudio(holder: AIIFDialogAudioViewHolder, position: Int) {
        val model = differ.getItem(position) as AIIFDialogModel.DialogSegment
        val character = model.character

        holder.nameView.text = character.name
        holder.avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(holder.avatarSize, character.avatarUuid))

        val audio = model.dialog.audio
        holder.audioView.setDuration(audio?.duration ?: 0L)

        // Idle, completed and error all show the play control. Loading and playing show the stop
        // control, with the audio view showing a loading or playing state.
        when (model.playbackState) {
            SimpleAudioPlayer.State.IDLE,
            SimpleAudioPlayer.State.Completed,
            SimpleAudioPlayer.State.Error -> {
                holder.audioView.showIdle()
                holder.playView.visibility = View.VISIBLE
                holder.stopView.visibility = View.GONE
            }

            SimpleAudioPlayer.State.Loading -> {
                holder.audioView.showLoading()
                holder.playView.visibility = View.GONE
                holder.stopView.visibility = View.VISIBLE
            }

            SimpleAudioPlayer.State.Playing -> {
                holder.audioView.showPlaying()
                holder.playView.visibility = View.GONE
                holder.stopView.visibility = View.VISIBLE
            }
        }

        // The tap asks AiifChatAudioHelper for the live playback state instead of using
        // model.playbackState, so it acts correctly even before the row has been rebound. Playing
        // or loading stops playback, and any other state plays this dialog.
        holder.audioLayout.setOnClickListener {
            when (AiifChatAudioHelper.getPlaybackState(model)) {
                SimpleAudioPlayer.State.Playing, SimpleAudioPlayer.State.Loading -> AiifChatAudioHelper.stop()
                else -> AiifChatAudioHelper.playAudioItem(model.dialog)
            }
        }
    }

    /**
     * Each view type returned by getItemViewType gets its own binding and holder class. Left and
     * right variants are separate subclasses. Any other type gets UnsupportedViewHolder, which
     * onBindViewHolder never binds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_aiif_dialog_aside -> {
                AIIFDialogAsideViewHolder(ItemAiifDialogAsideBinding.inflate(LayoutInflater.from(parent.context), parent)!!)
            }

            R.layout.item_aiif_dialog_text_left -> {
                AIIFDialogTextViewHolder.Left(ItemAiifDialogTextLeftBinding.inflate(LayoutInflater.from(parent.context), parent)!!)
            }

            R.layout.item_aiif_dialog_image_left -> {
                AIIFDialogImageViewHolder.Left(ItemAiifDialogImageLeftBinding.inflate(LayoutInflater.from(parent.context), parent)!!)
            }

            R.layout.item_aiif_dialog_audio_left -> {
                AIIFDialogAudioViewHolder.Left(ItemAiifDialogAudioLeftBinding.inflate(LayoutInflater.from(parent.context), parent)!!)
            }

            R.layout.item_aiif_dialog_text_right -> {
                AIIFDialogTextViewHolder.Right(ItemAiifDialogTextRightBinding.inflate(LayoutInflater.from(parent.context), parent)!!)
            }

            R.layout.item_aiif_dialog_image_right -> {
                AIIFDialogImageViewHolder.Right(ItemAiifDialogImageRightBinding.inflate(LayoutInflater.from(parent.context), parent)!!)
            }

            R.layout.item_aiif_dialog_audio_right -> {
                AIIFDialogAudioViewHolder.Right(ItemAiifDialogAudioRightBinding.inflate(LayoutInflater.from(parent.context), parent)!!)
            }

            else -> {
                UnsupportedViewHolder.create(parent)
            }
        }
    }
}
