package com.velvoto.crucio.feature.story.story.block.cards

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.databinding.FragmentStoryBlockCardsBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.recycler.paging.PageLoader3
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.button.AppStyleButton
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import app.util2.viewBinding
import unnamed.CardAvailableComposite
import unnamed.CardsPageResponse
import unnamed.CoWriterPageLoader
import unnamed.DispatchingThunk
import unnamed.JsonHolder
import unnamed.SheetLayoutChangeListener
import unnamed.StoryBlockCardsDialogClickListener
import unnamed.ValueHolder

/**
 * The lock's free-card sheet: lists the user's available story free cards (general and this
 * collection's own), and the done button uses the selected one on the locked chapter
 * ([useCard]); a used card sends "StoryBlockCards.Key" to the host, which reloads the lock.
 */
class StoryBlockCardsDialog : BaseBottomSheetDialogFragment(R.layout.fragment_story_block_cards), CoWriterPageLoader {
    val binding by viewBinding(FragmentStoryBlockCardsBinding::bind)

    val collectionUuid: String by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(BUNDLE_COLLECTION_UUID).orEmpty()
    }
    val storyUuid: String by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(BUNDLE_STORY_UUID).orEmpty()
    }

    /** The lock's track, sent with the card use as "permission_lock_track". */
    val jsonParams: JsonObject? by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(BUNDLE_TRACK)?.let { JsonHolder.json.parseToJsonElement(it) as? JsonObject }
    }

    val adapterLazy = lazy(LazyThreadSafetyMode.NONE) { StoryBlockCardsAdapter() }

    private val pageLoader = PageLoader3<CardAvailableComposite>()

    /** The use button; DispatchingThunk case 4 turns it off when no card can be used. */
    lateinit var blockAdapter: AppStyleButton

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        val coordinatorLayout = dialog.delegate.findViewById<ViewGroup>(com.google.android.material.R.id.coordinator) ?: return
        val bottomSheet = dialog.delegate.findViewById<ViewGroup>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        coordinatorLayout.addOnLayoutChangeListener(SheetLayoutChangeListener(bottomSheet, dialog, 2))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(StoryBlockCardsDialogClickListener(this, 0))
        binding.tipsView.setOnClickListener(StoryBlockCardsDialogClickListener(this, 1))
        binding.doneView.setOnClickListener(UseCardClickListener(this))
        blockAdapter = binding.doneView

        binding.emptyView.Config().apply {
            setEmptyLayout(R.layout.layout_empty_story_free_card)
            setReconnectClickListener {
                pageLoader.reset()
                pageLoader.onDataLoaded(this@StoryBlockCardsDialog, null, null, false)
            }
            bindDataSource(pageLoader)
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = pageLoader.createConcatAdapter(adapterLazy.value, null)
        }

        pageLoader.onDataLoaded(this, null, null, false)
    }

    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            flow {
                val mapper = CardListCollector(this, this@StoryBlockCardsDialog)
                UserApi.cards(cursor, "available", CARD_TYPES).collect { mapper.emit(it as CardsPageResponse) }
            }
                .catch { pageLoader.onLoadError(it.message) }
                .collect {
                    @Suppress("UNCHECKED_CAST")
                    val (page, count) = it as Pair<ValueHolder<*>, Int?>
                    pageLoader.finishReload()
                    pageLoader.handleLoadSuccess(page)
                    binding.subtitleView.text = (count ?: 0).toString()
                    if ((count ?: 0) <= 0) {
                        DispatchingThunk(this@StoryBlockCardsDialog, 4).invoke()
                    }
                }
        }
    }

    companion object StoryBlockCardsCompanion {
        const val REQUEST_KEY = "StoryBlockCards.Key"
        private const val BUNDLE_COLLECTION_UUID = "bundle_collection_uuid"
        private const val BUNDLE_STORY_UUID = "bundle_story_uuid"
        private const val BUNDLE_TRACK = "bundle_track"

        /** Story free cards: the general one and the collection's own (SelfCardPageFragment's types). */
        private val CARD_TYPES = arrayOf("story_free", "specified_collection_story_free")

        @JvmStatic
        fun newInstance(collectionUuid: String?, storyUuid: String?, track: JsonObject? = null): StoryBlockCardsDialog {
            return StoryBlockCardsDialog().apply {
                arguments = Bundle().apply {
                    putString(BUNDLE_COLLECTION_UUID, collectionUuid)
                    putString(BUNDLE_STORY_UUID, storyUuid)
                    track?.let { putString(BUNDLE_TRACK, it.toString()) }
                }
            }
        }
    }
}
