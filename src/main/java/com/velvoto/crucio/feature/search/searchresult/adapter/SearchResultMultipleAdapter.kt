/*
 * Shows a mixed search result list where users, remarks, AI characters, tags, collections, section
 * headers and keyword labels sit in one adapter. Each ListItem subtype maps to a layout resource
 * id, and that id is used as its view type. onCreateViewHolder turns the id into the matching
 * holder, and onBindViewHolder casts both holder and item back by the same id. So getItemViewType,
 * onCreateViewHolder and onBindViewHolder must list the same ids. Clicks are wired on every bind
 * through dispatcher objects that carry this adapter and the bound item. SpanLookup lets a
 * GridLayoutManager put tags side by side while every other row spans the full width.
 */
package com.velvoto.crucio.feature.search.searchresult.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiCharacterNormalBinding
import com.velvoto.crucio.databinding.ItemSearchCollectionBinding
import com.velvoto.crucio.databinding.ItemSearchRemarkBinding
import com.velvoto.crucio.databinding.ItemSearchSectionBinding
import com.velvoto.crucio.databinding.ItemSearchTagBinding
import com.velvoto.crucio.databinding.ItemSearchUserBinding
import com.velvoto.crucio.databinding.ItemSearchVideoPromotionLabelBinding
import com.velvoto.crucio.feature.ai.profile.adapter.AiCharacterItemNormalViewHolder
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleFragment
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleRepository.ListItem
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleRepository.MultipleSessionType
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.ClickDispatcher2
import unnamed.SearchResultClickListener

class SearchResultMultipleAdapter : PageRecyclerDiffAdapter3<ListItem, RecyclerView.ViewHolder>() {
    override fun createConcatConfig(): ConcatAdapter.Config = PageLoaderAdapter.defaultConfig
    @JvmField var listener: SearchMultipleFragment.EmptyHolder? = null

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so it compiles only while every ListItem subtype has a
        // case; adding a subtype means adding a layout id here and matching branches in
        // onCreateViewHolder and onBindViewHolder.
        return when (getItem(position)) {
            is ListItem.UserItem -> {
                // Layout resource ids are unique within the app's resources, so using them as view
                // types keeps the types apart without a separate constant table.
                R.layout.item_search_user
            }

            is ListItem.RemarkItem -> {
                R.layout.item_search_remark
            }

            is ListItem.AiCharacterItem -> {
                R.layout.item_ai_character_normal
            }

            is ListItem.TagItem -> {
                R.layout.item_search_tag
            }

            is ListItem.TextItem -> {
                R.layout.item_search_collection
            }

            is ListItem.SessionHeaderItem -> {
                R.layout.item_search_section
            }

            is ListItem.KeywordItem -> {
                R.layout.item_search_video_promotion_label
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The switch is on the holder's view type, not the item; each cast below relies on
        // getItemViewType having produced that type for the item at this position, and a mismatch
        // would throw ClassCastException.
        when (holder.itemViewType) {
            R.layout.item_search_section -> {
                val section = (getItem(position) as ListItem.SessionHeaderItem).section
                with(holder as SearchResultMultipleSectionViewHolder) {
                    // Exhaustive over MultipleSessionType, so a new section type fails to compile
                    // until it gets a title here.
                    val str = when (section) {
                        MultipleSessionType.TAG -> {
                            // Titles come from the application context rather than itemView's
                            // context.
                            App.getContext().getString(R.string.tag)
                        }

                        MultipleSessionType.COLLECTION -> {
                            App.getContext().getString(R.string.production)
                        }

                        MultipleSessionType.USER -> {
                            App.getContext().getString(R.string.user)
                        }

                        MultipleSessionType.AI_CHARACTER -> {
                            "智能体"
                        }

                        MultipleSessionType.REMARK -> {
                            App.getContext().getString(R.string.remark)
                        }
                    }
                    binding.textView.text = str
                    // The listener is replaced on every bind, so a recycled holder never keeps the
                    // previous item's click. listener is read when the click happens, so
                    // it may be set after binding, and a null listener drops the click.
                    itemView.setOnClickListener(ClickDispatcher2(this@SearchResultMultipleAdapter, section, 8))
                }
            }

            R.layout.item_search_tag -> {
                val tagBean = (getItem(position) as ListItem.TagItem).tag
                with(holder as SearchResultTagViewHolder) {
                    bind(tagBean)
                    // The tag bean itself is handed to the dispatcher, so the click reports the
                    // tag bound at this bind, not whatever the holder shows later.
                    itemView.setOnClickListener(ClickDispatcher2(this@SearchResultMultipleAdapter, tagBean, 10))
                }
            }

            R.layout.item_search_collection -> {
                val collectionBean = (getItem(position) as ListItem.TextItem).collectionBean
                with(holder as SearchResultCollectionViewHolder) {
                    bindItem(collectionBean)
                    itemView.setOnClickListener(ClickDispatcher2(this@SearchResultMultipleAdapter, collectionBean, 11))
                }
            }

            R.layout.item_search_user -> {
                val userBean = (getItem(position) as ListItem.UserItem).userBean
                with(holder as SearchResultUserViewHolder) {
                    bind(userBean)
                    // User and remark rows both carry a userBean but go through
                    // SearchResultClickListener instead of ClickDispatcher2.
                    itemView.setOnClickListener(SearchResultClickListener(this@SearchResultMultipleAdapter, userBean, 0))
                }
            }

            R.layout.item_search_remark -> {
                val userBean = (getItem(position) as ListItem.RemarkItem).userBean
                with(holder as SearchResultRemarkViewHolder) {
                    bindUser(userBean)
                    itemView.setOnClickListener(SearchResultClickListener(this@SearchResultMultipleAdapter, userBean, 1))
                }
            }

            R.layout.item_ai_character_normal -> {
                val aiCharacterBean = (getItem(position) as ListItem.AiCharacterItem).bean
                with(holder as AiCharacterItemNormalViewHolder) {
                    bind(aiCharacterBean)
                    itemView.setOnClickListener(ClickDispatcher2(this@SearchResultMultipleAdapter, aiCharacterBean, 9))
                }
            }

            R.layout.item_search_video_promotion_label -> {
                val keyword = (getItem(position) as ListItem.KeywordItem).keyword
                with(holder as SearchResultMultipleVideoPromotionLabelViewHolder) {
                    // Keyword labels only get their text; no click listener is set on them here,
                    // and holders of this type are only ever bound to keyword items.
                    holder.binding.button.text = keyword
                }
            }

            else -> {

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.item_search_section -> {
                // Each branch inflates a binding against parent and wraps it in the holder that
                // onBindViewHolder casts to for the same id.
                SearchResultMultipleSectionViewHolder(
                    ItemSearchSectionBinding.inflate(
                        layoutInflater,
                        parent
                    )
                )
            }

            R.layout.item_search_user -> {
                SearchResultUserViewHolder(
                    ItemSearchUserBinding.inflate(
                        layoutInflater,
                        parent
                    )
                )
            }

            R.layout.item_search_remark -> {
                SearchResultRemarkViewHolder(
                    ItemSearchRemarkBinding.inflate(
                        layoutInflater,
                        parent
                    )
                )
            }

            R.layout.item_ai_character_normal -> {
                AiCharacterItemNormalViewHolder(
                    ItemAiCharacterNormalBinding.inflate(
                        layoutInflater,
                        parent
                    )
                )
            }

            R.layout.item_search_tag -> {
                SearchResultTagViewHolder(
                    ItemSearchTagBinding.inflate(
                        layoutInflater,
                        parent
                    )
                )
            }

            R.layout.item_search_collection -> {
                SearchResultCollectionViewHolder(
                    ItemSearchCollectionBinding.inflate(
                        layoutInflater,
                        parent
                    )!!
                )
            }

            R.layout.item_search_video_promotion_label -> {
                SearchResultMultipleVideoPromotionLabelViewHolder(
                    ItemSearchVideoPromotionLabelBinding.inflate(
                        layoutInflater,
                        parent
                    )
                )
            }

            else -> {
                // Any view type not listed gets UnsupportedViewHolder, and onBindViewHolder's
                // empty else branch leaves it unbound.
                UnsupportedViewHolder.create(parent)
            }
        }
    }

    // Tag items take a single span; every other item fills the whole row.
    class SpanLookup(
        private val spanCount: () -> Int,
        private val itemViewType: (Int) -> Int?
    ) : GridLayoutManager.SpanSizeLookup() {
        /**
         * itemViewType may return null, for example when no item is found at the position, and
         * null is treated as a non-tag, so that row spans fully. With a span count of 3, three
         * consecutive tags share one row at one span each, while a section header returns 3 and
         * takes a row alone.
         */
        override fun getSpanSize(position: Int): Int {
            val viewType = itemViewType(position)
            if (viewType != R.layout.item_search_tag) {
                return spanCount()
            }

            return 1
        }
    }
}
