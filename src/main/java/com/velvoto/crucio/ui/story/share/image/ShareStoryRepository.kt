/*
 * Reads a story id and a parcelled share config from a Bundle. Collecting the flow from fetchData
 * then requests a share token, the story basis and a page of dialogs, and splits their text into
 * preview and share block lists. The results are stored on the repository and signalled by one
 * Unit emission. storyComposite, previewItems and shareItems therefore hold fetched data only
 * after collection completes, and hasStoryComposite guards reads of the lateinit field.
 */
package com.velvoto.crucio.ui.story.share.image

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.BundleCompat
import com.velvoto.crucio.network.api.ShareApi
import com.velvoto.crucio.network.api.StoryApi
import unnamed.StoryAssembler
import unnamed.StoryComposite
import unnamed.StoryBlock as ShareItem
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single

class ShareStoryRepository(bundle: Bundle) {
    private val dataSource = StoryAssembler()

    val storyUuid: String = bundle.getString(EXTRA_STORY_UUID, "")
    /**
     * Throws IllegalArgumentException when the bundle has no ShareConfig under this key.
     */
    val shareConfig: ShareConfig = requireNotNull(BundleCompat.getParcelable(bundle, EXTRA_SHARE_CONFIG_DATA, ShareConfig::class.java))

    lateinit var storyComposite: StoryComposite

    val hasStoryComposite: Boolean
        get() = ::storyComposite.isInitialized

    var shareToken: String? = null
        private set

    var previewItems: List<ShareItem> = emptyList()
        private set

    var shareItems: List<ShareItem> = emptyList()
        private set

    suspend fun fetchData(): Flow<Unit> = flow {
        // A failed token request is only logged, leaving shareToken null rather than failing the
        // whole flow.
        shareToken = runCatching {
            ShareApi.preflight("story_detail", "story", storyUuid).single().token
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()

        val storyComposite = StoryApi.basis(storyUuid).single()
            .let {
                // Checks for cancellation before assembling; a null result from createStory throws
                // and ends the flow.
                currentCoroutineContext().ensureActive()
                requireNotNull(dataSource.createStory(it))
            }

        val dialogComposites = StoryApi.dialogs(storyUuid, 0, 30).single()
            .let {
                StoryAssembler.buildSegments(storyComposite, it)
            }

        val previewItems = mutableListOf<ShareItem>()
        val shareItems = mutableListOf<ShareItem>()

        val hasTitle = storyComposite.story.title.isNotEmpty()
        val tooLong = storyComposite.isLongText()
        val title = if (hasTitle) storyComposite.story.title else null

        var wordCount = 0
        if (!title.isNullOrEmpty()) {
            // wordCount counts characters, not words, and starts from the title length.
            wordCount = title.length

            previewItems.add(ShareItem.IntroBlock(title))
            shareItems.add(ShareItem.IntroBlock(title))
        }

        // Share items stop at 300 characters (and fewer than 10 paragraphs); reading stops past 1000 characters.
        var paragraphCount = 0
        for (dialogComposite in dialogComposites) {
            val content = dialogComposite.dialog?.text?.trim() ?: ""
            wordCount += content.length

            // Untitled stories that are not long get dialog blocks capped by both limits, while
            // all other stories get plain text blocks capped by the 300 limit alone.
            if (!hasTitle && !tooLong) {
                paragraphCount++
                previewItems.add(ShareItem.DialogBlock(dialogComposite))
                // With dialogs of 120, 150 and 40 characters, the running counts are 120, 270 and
                // 310, so the third dialog goes into the preview only.
                if (wordCount < 300 && paragraphCount < 10) {
                    shareItems.add(ShareItem.DialogBlock(dialogComposite))
                }
            } else {
                previewItems.add(ShareItem.TextBlock(content))
                if (wordCount < 300) {
                    shareItems.add(ShareItem.TextBlock(content))
                }
            }

            // The check runs after the current block is added, so the preview includes the
            // paragraph that crosses 1000.
            if (wordCount > 1_000) {
                break
            }
        }

        // Fields are assigned only after every request succeeds, so a failure earlier leaves their
        // previous values in place.
        this@ShareStoryRepository.storyComposite = storyComposite
        this@ShareStoryRepository.previewItems = previewItems
        this@ShareStoryRepository.shareItems = shareItems

        emit(Unit)
    }

    companion object {
        private const val EXTRA_STORY_UUID = "bundle_story_uuid"
        private const val EXTRA_SHARE_CONFIG_DATA = "bundle_extra_data"
    }

    data class ShareConfig(val shareSource: String, var enableScreenCast: Boolean = false, var enableSaveLocal: Boolean = false) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ShareConfig> {
                override fun createFromParcel(parcel: Parcel): ShareConfig {
                    // Reads fields in the same order writeToParcel writes them, with booleans
                    // stored as 1 or 0.
                    return ShareConfig(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<ShareConfig?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(shareSource)
            dest.writeInt(if (enableScreenCast) 1 else 0)
            dest.writeInt(if (enableSaveLocal) 1 else 0)
        }
    }
}
