package com.velvoto.crucio.feature.story.share.image

import com.velvoto.crucio.api.StoryApi
import kotlinx.coroutines.flow.single
import unnamed.DialogComposite
import unnamed.StoryAssembler
import unnamed.StoryComposite

/**
 * Loads a story's dialogs page by page for the share image: [loadPreloadData] first, then
 * [loadPageData] until a page reports no more.
 */
interface StoryDialogsLoader {
    suspend fun loadPreloadData()

    suspend fun loadPageData(): StoryDialogPage
}

class StoryDialogPage(val list: List<DialogComposite>, val isMore: Boolean)

/**
 * Pages through StoryApi.dialogs; the story's basis is preloaded because the dialogs are built
 * against its characters (StoryAssembler.buildSegments).
 */
class StoryDialogPageLoader(private val storyUuid: String) : StoryDialogsLoader {
    var configUuid: String? = null

    private lateinit var storyComposite: StoryComposite
    private var start = 0

    override suspend fun loadPreloadData() {
        storyComposite = requireNotNull(StoryAssembler().createStory(StoryApi.basis(storyUuid, null).single()))
        start = 0
    }

    override suspend fun loadPageData(): StoryDialogPage {
        val response = StoryApi.dialogs(storyUuid, start, start + PAGE_SIZE).single()
        start += response.dialogs.size
        // A full page means the server may hold more.
        return StoryDialogPage(StoryAssembler.buildSegments(storyComposite, response), response.dialogs.size >= PAGE_SIZE)
    }

    private companion object {
        const val PAGE_SIZE = 30
    }
}
