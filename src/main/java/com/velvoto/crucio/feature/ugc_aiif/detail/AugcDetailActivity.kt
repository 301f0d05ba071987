package com.velvoto.crucio.feature.ugc_aiif.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AugcApi
import com.velvoto.crucio.databinding.ActivityAugcDetailBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.ugc_aiif.create.AugcCreateContainerActivity
import com.velvoto.crucio.feature.ugc_aiif.detail.adapter.AugcDetailAdapter
import com.velvoto.crucio.feature.ugc_aiif.detail.component.AugcDetailToolbarComponent
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import unnamed.AugcDetailActionListener
import unnamed.AugcDetailClickListener
import unnamed.AugcDetailToolbarClickListener
import unnamed.AugcStoryModel
import unnamed.ComponentCallback
import unnamed.LazyLoadController
import unnamed.ToastUtils

/**
 * The AI interactive version of one of my collections (crucio://ugc_ai_interactive_collection/{uuid}):
 * its header, the made chapters with their status, sort order, release, and the collection's
 * offline / re-online / delete actions.
 */
class AugcDetailActivity : BaseActivity(R.layout.activity_augc_detail) {

    val binding: ActivityAugcDetailBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAugcDetailBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    lateinit var repository: DetailModelLoader

    val adapter: AugcDetailAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AugcDetailAdapter().also { it.listener = AdapterCallback() }
    }

    @JvmField
    val toolbarComponent: Lazy<AugcDetailToolbarComponent> =
        lazy(LazyThreadSafetyMode.NONE) { AugcDetailToolbarComponent(ToolbarCallback()) }

    /** Reloads the chapter list from its first page (sort change, release, offline). */
    @JvmField
    val offlineController = LazyLoadController({ loadStories(null, false) })

    /** Chapter state: whether a newly made chapter is already in the list. */
    val storyState = StoryState()

    /** Whether the collection lets one more chapter be made. */
    val currentModel: CreateState
        get() = CreateState(runCatching { repository.model.info.allowCreateNewStory }.getOrDefault(false))

    private var cursor: String? = null

    private val storyLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        StoryResultCallback(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = DetailModelLoader(intent.extras)

        val toolbar = toolbarComponent.value
        toolbar.bindView(binding.toolbar, this)
        binding.toolbar.closeView.setOnClickListener(AugcDetailToolbarClickListener(toolbar, 1))
        binding.toolbar.moreView.setOnClickListener(
            AugcDetailToolbarClickListener(toolbar, AugcDetailToolbarClickListener.ACTION_MENU)
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.sortView.setOnClickListener(AugcDetailClickListener(this, 0))
        binding.newChapterView.setOnClickListener(CreateNewStoryClickListener(this))

        offlineController.enable()
        offlineController.tryLoad()
    }

    private fun loadStories(cursor: String?, loadMore: Boolean) {
        lifecycleScope.launch {
            val flow = AugcApi.collectionPage(repository.collectionUuid, adapter.reversed, -1, cursor)
            CollectionMapFlow(flow, repository)
                .catch { ToastUtils.showToast(it.message) }
                .collect { page ->
                    this@AugcDetailActivity.cursor = page.label
                    adapter.insertData(page, !loadMore)
                    bindHeader()
                }
        }
    }

    private fun bindHeader() {
        val info = repository.model.info
        binding.headerLayout.storyLikeCountView.text = info.likeCount.toString()
        binding.headerLayout.storyClickCountView.text = info.clickCount.toString()
        binding.headerLayout.wordCountView.text = getString(R.string.collection_story_count_format, info.storyCount)
        binding.newChapterLayout.isVisible = info.allowCreateNewStory
        adapter.released = info.isOnlineCollectionOffline
        binding.toolbar.moreView.isVisible =
            info.allowDelete || info.allowOfflineOnlineCollection || info.allowReonlineOnlineCollection
    }

    /** Reloads the collection's own info (counts, allowed actions) after a chapter changed. */
    suspend fun refreshCollectionInfo() {
        repository.refreshCollection().catch { ToastUtils.showToast(it.message) }.collect { bindHeader() }
    }

    /** Adds a chapter that was just made to the list. */
    suspend fun appendNewStory(storyUuid: String) {
        val model = AugcApi.story(storyUuid).catch { ToastUtils.showToast(it.message) }.firstOrNull() ?: return
        storyState.hasNewStory.set(true)
        adapter.appendData(model)
    }

    /** Opens chapter making when the collection allows it, else says there is no chapter to make. */
    suspend fun checkCreateNewStory() {
        if (!currentModel.canCreateNewStory) {
            AugcDetailClickListener(this, 1).onClick(binding.newChapterView)
            return
        }
        AugcApi.createPreflight(repository.collectionUuid)
            .catch { ToastUtils.showToast(it.message) }
            .collect {
                storyLauncher.launch(
                    AugcCreateContainerActivity.createIntent(this, repository.collectionUuid, false, true)
                )
            }
    }

    /** Puts a made chapter on sale and reloads the list. */
    suspend fun storyRelease(storyUuid: String) {
        AugcApi.storyRelease(storyUuid)
            .catch { ToastUtils.showToast(it.message) }
            .collect { released ->
                if (released) {
                    offlineController.enable()
                    offlineController.tryLoad()
                }
            }
    }

    class StoryState {
        val hasNewStory = AtomicBoolean(false)
    }

    class CreateState(val canCreateNewStory: Boolean)

    /** What the chapter list asks of the screen. */
    interface ItemClickCallback {
        val activity: AugcDetailActivity
    }

    interface ActivityHolder : ItemClickCallback {
        fun showStoryMore(item: AugcStoryModel)
        fun onAddCharacter(item: AugcStoryModel)
        fun onSubmitApply(item: AugcStoryModel)
        fun showPlayDrawer(item: AugcStoryModel)
    }

    /** Marks a chapter row's callback (the story view holder's click). */
    interface StoryCallback

    inner class AdapterCallback : ActivityHolder, StoryCallback {
        override val activity: AugcDetailActivity get() = this@AugcDetailActivity

        override fun showStoryMore(item: AugcStoryModel) =
            AugcDetailActionListener(this, item, 2).onClick(binding.recyclerView)

        override fun onAddCharacter(item: AugcStoryModel) =
            AugcDetailActionListener(this, item, 0).onClick(binding.recyclerView)

        override fun onSubmitApply(item: AugcStoryModel) =
            AugcDetailActionListener(this, item, 1).onClick(binding.recyclerView)

        override fun showPlayDrawer(item: AugcStoryModel) =
            AugcDetailActionListener(this, item, 2).onClick(binding.recyclerView)
    }

    inner class ToolbarCallback : ComponentCallback {
        val activity: AugcDetailActivity get() = this@AugcDetailActivity
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, collectionUuid: String, animationType: Int = BaseActivity.TYPE_SIDE): Intent =
            Intent(context, AugcDetailActivity::class.java)
                .putExtra(BaseActivity.INTENT_ANIMATION_TYPE, animationType)
                .putExtra("bundle_collection_uuid", collectionUuid)

        @JvmStatic
        fun start(context: Context, collectionUuid: String) {
            context.startActivity(newIntent(context, collectionUuid))
        }

        /** Takes the online collection offline, then reloads the list. */
        suspend fun collectionOffline(activity: AugcDetailActivity) {
            val uuid = activity.repository.model.info.onlineCollectionUuid ?: activity.repository.collectionUuid
            AugcApi.collectionOffline(uuid).catch { ToastUtils.showToast(it.message) }.collect {
                activity.offlineController.enable()
                activity.offlineController.tryLoad()
            }
        }

        /** Puts the online collection back on sale, then reloads the list. */
        suspend fun collectionReOnline(activity: AugcDetailActivity) {
            val uuid = activity.repository.model.info.onlineCollectionUuid ?: activity.repository.collectionUuid
            AugcApi.collectionReOnline(uuid).catch { ToastUtils.showToast(it.message) }.collect {
                activity.offlineController.enable()
                activity.offlineController.tryLoad()
            }
        }

        /** Deletes the interactive collection and closes the screen. */
        suspend fun collectionDelete(activity: AugcDetailActivity) {
            AugcApi.collectionDelete(activity.repository.collectionUuid)
                .catch { ToastUtils.showToast(it.message) }
                .collect { activity.finish() }
        }
    }
}
