/*
 * Feeds a paged leaderboard list that mixes six row kinds: month-ticket collections, role headers,
 * role pages, collections, collections ranked by updated words, and AI characters. getItemViewType
 * maps each model class to its layout resource id, onCreateViewHolder turns that id back into the
 * matching holder, and onBindViewHolder fills each holder by its type, casting the item to the
 * model that id was chosen for. Rank numbers, badge colours and label icons all come from the
 * holder's bindingAdapterPosition, so the first three rows get special styling. checkUserUpdate
 * can run once data is loaded: it hands fresh user data to each story model's replaceAuthors and
 * asks the store to rebind only the rows it selects.
 */
package com.velvoto.crucio.feature.discovery.leaderboard.adapter

import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.media.DominantColorHelper
import com.velvoto.crucio.databinding.ItemLeaderboardAiCharacterBinding
import com.velvoto.crucio.databinding.ItemLeaderboardCollectionPageBinding
import com.velvoto.crucio.databinding.ItemLeaderboardCollectionUpdateWordsBinding
import com.velvoto.crucio.databinding.ItemLeaderboardMonthTicketBinding
import com.velvoto.crucio.databinding.ItemLeaderboardRoleHeaderBinding
import com.velvoto.crucio.databinding.ItemLeaderboardRolePageBinding
import com.velvoto.crucio.feature.discovery.leaderboard.viewholder.LeaderBoardAiCharacterViewHolder
import com.velvoto.crucio.feature.discovery.leaderboard.viewholder.LeaderBoardCollectionUpdateWordsViewHolder
import com.velvoto.crucio.feature.discovery.leaderboard.viewholder.LeaderBoardCollectionViewHolder
import com.velvoto.crucio.feature.discovery.leaderboard.viewholder.LeaderBoardMonthTicketViewHolder
import com.velvoto.crucio.feature.discovery.leaderboard.viewholder.LeaderBoardRoleHeaderViewHolder
import com.velvoto.crucio.feature.discovery.leaderboard.viewholder.LeaderBoardRolePageViewHolder
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import java.util.Objects
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.CollectionItem
import unnamed.CollectionItem.AiCharacterModel
import unnamed.CollectionItem.CollectionModel
import unnamed.CollectionItem.CollectionMonthTicketModel
import unnamed.CollectionItem.CollectionRoleHeaderModel
import unnamed.CollectionItem.CollectionRoleModel
import unnamed.CollectionItem.CollectionUpdateWordsModel
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.DraweeControllerFactory
import unnamed.LeaderBoardCallback
import unnamed.LeaderBoardClickListener2
import unnamed.LeaderBoardRoleClickListener
import unnamed.MultiTypeClickListener
import unnamed.NumberFormatter
import unnamed.ProfileNavigator
import unnamed.TextSpan
import unnamed.UiHelper
import unnamed.UserBean
import unnamed.ParamsBuilder
import unnamed.bindViewAndCallback

/**
 * Every click listener and source-link span built here receives this callback. getData, getItem,
 * store, trackInfo and launch are members of the PageRecyclerDiffAdapter3 base.
 */
class LeaderBoardPageAdapter(private val callback: LeaderBoardCallback) : PageRecyclerDiffAdapter3<CollectionItem, RecyclerView.ViewHolder>() {
    /** The page's track data (the tracker each row copies; the page sets it with setTrackInfo). */
    val pageTracker: ParamsBuilder get() = trackInfo

    /**
     * Returns the launched Job so the caller can cancel an update that is still running. Example:
     * with rows [month ticket, role header, update words whose authors did not change,
     * collection], the set is {0, 3}, so only rows 0 and 3 get rebound.
     */
    fun checkUserUpdate(users: Map<String, UserBean>): Job {
        return launch {
            // The scan and every replaceAuthors call run on the worker dispatcher; withContext
            // then returns the index set to the launching context, which is where
            // store.changePayload is called.
            val payloads = withContext(getWorkerDispatcher()) {
                getData()
                    .mapIndexedNotNull { index, item ->
                        when (item) {
                            is CollectionMonthTicketModel -> {
                                // Month-ticket rows are added to the set whatever replaceAuthors
                                // returns.
                                item.storyComposite.replaceAuthors(users)
                                index
                            }
                            is CollectionModel -> {
                                item.storyComposite.replaceAuthors(users)
                                index
                            }
                            is CollectionUpdateWordsModel -> {
                                // Update-words rows are added only when replaceAuthors reports a
                                // change; otherwise null drops them in mapIndexedNotNull.
                                val changed = item.storyComposite.replaceAuthors(users)
                                if (changed) {
                                    index
                                } else {
                                    null
                                }
                            }

                            else -> null
                        }
                    }
                    .toSet()
            }
            // 只刷新变化的位置
            store.changePayload(payloads, null)
        }
    }

    /**
     * Reuses the page loader's ConcatAdapter config, so this adapter joins the concatenated list
     * with the same settings as the loader adapter.
     */
    override fun createConcatConfig(): ConcatAdapter.Config = PageLoaderAdapter.defaultConfig
    /**
     * The view type is the row's layout resource id, and onCreateViewHolder compares against those
     * same ids. Adding a row kind means adding a branch in this method, in onCreateViewHolder and
     * in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        if (item != null) {
            if (item is CollectionMonthTicketModel) {
                return R.layout.item_leaderboard_month_ticket
            }
            if (item is CollectionRoleHeaderModel) {
                return R.layout.item_leaderboard_role_header
            }
            if (item is CollectionRoleModel) {
                return R.layout.item_leaderboard_role_page
            }
            if (item is CollectionModel) {
                return R.layout.item_leaderboard_collection_page
            }
            if (item is CollectionUpdateWordsModel) {
                return R.layout.item_leaderboard_collection_update_words
            }
            if (item is AiCharacterModel) {
                return R.layout.item_leaderboard_ai_character
            }
        }
        // A null item or any other model class falls back to the unsupported layout.
        return R.layout.item_unsupported
    }

    /**
     * Branches on the holder class, not on the item class. UnsupportedViewHolder has no branch, so
     * fallback rows are left as created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is LeaderBoardMonthTicketViewHolder) {
            // This cast holds because this holder is only built for the month-ticket layout id,
            // and getItemViewType returns that id only for CollectionMonthTicketModel.
            val o = item as CollectionMonthTicketModel
            // Per-item tracking object derived from trackInfo; putCollectionStory later adds
            // this row's collection, story and position before it goes to trackEventView and the
            // click listener.
            val so = DimenUtils.copyConfig(trackInfo)
            val storyComposite = o.storyComposite
            val collection = storyComposite.collection

            val binding = holder.binding
            val rankView = binding.rankView
            val tagView = binding.tagView
            // The cover is requested at the holder's coverSize, using the collection's cover uuid.
            binding.coverView.setImageURI(ApiUrl.Image.avatarUrl(holder.coverSize, collection.coverUuid))
            binding.titleView.text = collection.name

            // 标签
            if (collection.tagNames.isEmpty()) {
                // Both branches set visibility because holders are recycled, and a view hidden for
                // an earlier row would otherwise stay hidden.
                tagView.visibility = View.GONE
            } else {
                tagView.visibility = View.VISIBLE
                var tagNames = collection.tagNames
                // At most the first three tags are shown.
                if (tagNames.size > 3) {
                    tagNames = tagNames.subList(0, 3)
                }

                val names = SpannableStringBuilder()
                tagNames.forEachIndexed { index, name ->
                    names.append(name)
                    // A separator is written only when a next tag exists and is non-empty.
                    // Example: ["A", "", "B", "C"] is cut to ["A", "", "B"] and renders as "A /
                    // B". After "A" no separator is added because the next tag is empty; the empty
                    // tag adds nothing itself but is followed by " / " because "B" comes next.
                    if (index + 1 < tagNames.size && tagNames[index + 1].isNotEmpty()) {
                        names.append(" / ")
                    }
                }
                CommonUtils2.setSpannedText(names, tagView)
            }

            // 头像信息
            val avatarUuids = ArrayList(storyComposite.writers.map { it.avatarUuid })
            // The avatars follow the order of storyComposite.writers.
            binding.avatarListView.setAvatars(avatarUuids)
            binding.authorView.text = storyComposite.authorText

            // 支持按钮/点击
            binding.payCollectionButton.setOnClickListener(MultiTypeClickListener(callback, storyComposite, 23.toByte()))
            val context = holder.itemView.context
            // bindingAdapterPosition counts from this adapter's first row even inside a
            // ConcatAdapter. The displayed rank is position + 1, so position 0 shows "1".
            val adapterPosition = holder.bindingAdapterPosition
            // This colour is for the score text. Past the top three it is v5_blue, while the rank
            // badge below uses the cover's dominant colour instead.
            val rankColor: Int = when (adapterPosition) {
                0 -> ContextCompat.getColor(context, R.color.common_rank_top_1)
                1 -> ContextCompat.getColor(context, R.color.common_rank_top_2)
                2 -> ContextCompat.getColor(context, R.color.common_rank_top_3)
                else -> ContextCompat.getColor(context, com.velvoto.theme.R.color.v5_blue)
            }
            val countView = binding.countView
            val builder = SpannableStringBuilder()
            // SPAN_INCLUSIVE_EXCLUSIVE keeps the span off text appended after its end, so only the
            // formatted score takes the rank colour, 15sp size and number typeface. The space and
            // the month-ticket label that follow stay unstyled.
            builder.append(
                NumberFormatter.formatLargeNumber(o.score, "#.##"),
                TextSpan(TextSpan.TextConfig(textColor = rankColor, textSize = DimenUtils.spToPx(15), typeface = holder.numberTypeface)),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            builder.append(" ")
            builder.append(context.getString(R.string.month_ticket))
            // Wraps the builder in a SpannedString, so the TextView keeps the finished text rather
            // than the mutable builder.
            countView.text = SpannedString(builder)

            // 排名
            rankView.text = (adapterPosition + 1).toString()
            // The badge colour is fixed for the top three. From the fourth row on, it is derived
            // from the collection's coverDominantColor through UiHelper.adjustHexColor.
            val color: Int = when (adapterPosition) {
                0 -> ContextCompat.getColor(context, R.color.common_rank_top_1)
                1 -> ContextCompat.getColor(context, R.color.common_rank_top_2)
                2 -> ContextCompat.getColor(context, R.color.common_rank_top_3)
                else -> UiHelper.adjustHexColor(collection.coverDominantColor)
            }
            // The same rank-number drawable is used for every row; only the colour passed in
            // changes.
            rankView.background = DimenUtils.createRankBackground(
                color,
                ContextCompat.getDrawable(context, R.drawable.ic_bg_discovery_rank_number_3)
            )

            // 点击事件
            so.putCollectionStory(collection, storyComposite.story, adapterPosition)
            // This receives the tracker after putCollectionStory has run, so the row's collection,
            // story and position are already in it.
            binding.trackEventView.bindViewAndCallback(ProfileNavigator, binding.trackEventView, so)
            holder.itemView.setOnClickListener(LeaderBoardClickListener2(so, callback, storyComposite, 2.toByte()))
        } else if (holder is LeaderBoardRoleHeaderViewHolder) {
            // A role-header row carries the role and the collection it comes from.
            val embeddedModel = item as CollectionRoleHeaderModel
            val role = embeddedModel.role
            val collection = embeddedModel.collection

            val binding = holder.binding
            // 头像
            binding.avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(holder.avatarSize, role.avatarUuid))

            // 名称和简介
            binding.nameView.text = role.name
            // An empty summary only hides the view. For a non-empty summary, the view's visibility
            // is left to CommonUtils2.setVisibleText.
            if (role.summary.isEmpty()) {
                binding.descView.visibility = View.GONE
            } else {
                CommonUtils2.setVisibleText(binding.descView, 0, role.summary)
            }

            // 来源
            val builder = CommonUtils2.toSpannable("出自 ")
            // The clickable span covers only the collection name, not the prefix before it, and is
            // built from the view's context, the callback and the collection.
            builder.append(collection.name,
                LeaderBoardRoleHeaderViewHolder.LinkClickableSpan(Objects.requireNonNull(holder.itemView.context), callback, collection),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.sourceView.text = SpannedString(builder)

            // 排名
            val adapterPosition = holder.bindingAdapterPosition
            // The first three positions get their own ranking icons; every later position shares
            // ranking_10.
            val labelIcon = when (adapterPosition) {
                0 -> R.drawable.ic_role_ranking_1
                1 -> R.drawable.ic_role_ranking_2
                2 -> R.drawable.ic_role_ranking_3
                else -> R.drawable.ic_role_ranking_10
            }
            // The label text is the one-based rank formatted into
            // role_leader_board_ranking_format.
            binding.labelView.setText(App.getContext().getString(R.string.role_leader_board_ranking_format, adapterPosition + 1))
            binding.labelView.setBackgroundResource(labelIcon)

            // 数据
            val monthBoostStr = App.getContext().getString(R.string.role_boost_value_month)
            // Each stat pairs a number with its label through the holder's buildSpannedText: the
            // month score, the fan count and the light-up count.
            binding.monthBoostValueView.text = holder.buildSpannedText(embeddedModel.score, monthBoostStr)
            val fansStr = App.getContext().getString(R.string.fans)
            binding.fansCountView.text = holder.buildSpannedText(role.fansCount, fansStr)
            val lightStr = App.getContext().getString(R.string.role_light_up)
            binding.lightCountView.text = holder.buildSpannedText(role.lightenCount, lightStr)

            // 点击事件
            binding.rootView.setOnClickListener(LeaderBoardRoleClickListener(callback, role, 0.toByte()))
        } else if (holder is LeaderBoardRolePageViewHolder) {
            // Same role and collection data as the header row, with a shorter layout that shows
            // only the formatted score as its stat.
            val embeddedModel = item as CollectionRoleModel
            val role = embeddedModel.role
            val collection = embeddedModel.collection
            val binding = holder.binding

            // 头像
            binding.avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(holder.coverSize, role.avatarUuid))
            binding.nameView.text = role.name

            // 来源
            val builder = CommonUtils2.toSpannable("出自 ")
            builder.append(collection.name,
                LeaderBoardRoleHeaderViewHolder.LinkClickableSpan(Objects.requireNonNull(holder.itemView.context), callback, collection),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // Unlike the header, which assigns the text directly, this row sets the source text
            // through CommonUtils2.setSpannedText.
            CommonUtils2.setSpannedText(builder, binding.sourceView)

            // 数据
            val countStr = NumberFormatter.formatLargeNumber(embeddedModel.score, "#.##")
            binding.countButton.text = countStr

            val adapterPosition = holder.bindingAdapterPosition
            // Same icon choice as the header row.
            val labelIcon = when (adapterPosition) {
                0 -> R.drawable.ic_role_ranking_1
                1 -> R.drawable.ic_role_ranking_2
                2 -> R.drawable.ic_role_ranking_3
                else -> R.drawable.ic_role_ranking_10
            }
            binding.labelView.text = holder.itemView.context.getString(R.string.role_leader_board_ranking_format, adapterPosition + 1)
            // The label text is white for positions 0 to 2 and fade_black_90 from the fourth row
            // on. Both colours are set on every bind, so a recycled label never keeps a colour
            // from an earlier row.
            binding.labelView.setTextColor(
                ContextCompat.getColor(binding.labelView.context, if (adapterPosition in 0..2) li.etc.skycommons.R.color.white else li.etc.skycommons.R.color.fade_black_90)
            )
            binding.labelView.setBackgroundResource(labelIcon)

            // 点击事件
            binding.rootView.setOnClickListener(LeaderBoardRoleClickListener(callback, role, 1.toByte()))
        } else if (holder is LeaderBoardCollectionViewHolder) {
            // Follows the month-ticket row's tag, avatar, rank and tracking steps, adds the story
            // intro, and has no support button and no score text.
            val embeddedModel = item as CollectionModel
            val so = DimenUtils.copyConfig(trackInfo)
            val storyComposite = embeddedModel.storyComposite
            val collection = storyComposite.collection
            val binding = holder.binding
            val rankView = binding.rankView
            val tagView = binding.tagView
            binding.coverView.setImageURI(ApiUrl.Image.avatarUrl(holder.coverSize, collection.coverUuid))
            binding.titleView.text = collection.name

            // 标签
            if (collection.tagNames.isEmpty()) {
                tagView.visibility = View.GONE
            } else {
                tagView.visibility = View.VISIBLE
                var tagNames = collection.tagNames
                if (tagNames.size > 3) {
                    tagNames = tagNames.subList(0, 3)
                }

                val names = SpannableStringBuilder()
                tagNames.forEachIndexed { index, name ->
                    names.append(name)
                    if (index + 1 < tagNames.size && tagNames[index + 1].isNotEmpty()) {
                        names.append(" / ")
                    }
                }
                CommonUtils2.setSpannedText(names, tagView)
            }

            // 描述信息
            binding.descView.text = storyComposite.getIntro()

            // 头像信息
            val avatarUuids = ArrayList(storyComposite.writers.map { it.avatarUuid })
            binding.avatarListView.setAvatars(avatarUuids)
            binding.authorView.text = storyComposite.authorText

            // 排名
            val adapterPosition = holder.bindingAdapterPosition
            rankView.text = (adapterPosition + 1).toString()
            val color: Int = when (adapterPosition) {
                0 -> ContextCompat.getColor(holder.itemView.context, R.color.common_rank_top_1)
                1 -> ContextCompat.getColor(holder.itemView.context, R.color.common_rank_top_2)
                2 -> ContextCompat.getColor(holder.itemView.context, R.color.common_rank_top_3)
                else -> UiHelper.adjustHexColor(collection.coverDominantColor)
            }

            rankView.background = DimenUtils.createRankBackground(
                color,
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_bg_discovery_rank_number_3)
            )

            // 点击事件
            so.putCollectionStory(collection, storyComposite.story, adapterPosition)
            // As in the month-ticket row, putCollectionStory must run before this call and before
            // the listener below, since both use the same tracker.
            binding.trackEventView.bindViewAndCallback(ProfileNavigator, binding.trackEventView, so)
            holder.itemView.setOnClickListener(LeaderBoardClickListener2(so, callback, storyComposite, 1.toByte()))
        } else if (holder is LeaderBoardCollectionUpdateWordsViewHolder) {
            // The tag branches are written in the opposite order here, but the outcome matches the
            // other rows.
            val embeddedModel = item as CollectionUpdateWordsModel
            val so = DimenUtils.copyConfig(trackInfo)
            val storyComposite = embeddedModel.storyComposite
            val collection = storyComposite.collection
            val binding = holder.binding
            val rankView = binding.rankView
            val tagView = binding.tagView
            val coverView = binding.coverView

            coverView.setImageURI(ApiUrl.Image.avatarUrl(holder.coverSize, collection.coverUuid))
            binding.titleView.text = collection.name

            // 标签
            if (collection.tagNames.isNotEmpty()) {
                tagView.visibility = View.VISIBLE
                var tagNames = collection.tagNames
                if (tagNames.size > 3) {
                    tagNames = tagNames.subList(0, 3)
                }

                val names = SpannableStringBuilder()
                tagNames.forEachIndexed { index, name ->
                    names.append(name)
                    if (index + 1 < tagNames.size && tagNames[index + 1].isNotEmpty()) {
                        names.append(" / ")
                    }
                }
                CommonUtils2.setSpannedText(names, tagView)
            } else {
                tagView.visibility = View.GONE
            }

            val avatarUuids = ArrayList(storyComposite.writers.map { it.avatarUuid })
            binding.avatarListView.setAvatars(avatarUuids)
            binding.authorView.text = storyComposite.authorText

            // 更新字数
            val countView = binding.countView
            // Builds the period text, a space, the score and the suffix " 字". Only the score takes
            // the 12sp theme_text_80 span, for the same SPAN_INCLUSIVE_EXCLUSIVE reason as in the
            // month-ticket row.
            val builder = SpannableStringBuilder()
            builder.append(embeddedModel.periodText)
            builder.append(" ")
            builder.append(NumberFormatter.formatLargeNumber(embeddedModel.score, "#.##"),
                TextSpan(TextSpan.TextConfig(textColor = ContextCompat.getColor(countView.context, com.velvoto.theme.R.color.theme_text_80), textSize = DimenUtils.spToPx(12), typeface = holder.numberTypeface)),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append(" 字")
            countView.text = SpannedString(builder)


            // 排名
            val adapterPosition = holder.bindingAdapterPosition
            rankView.text = (adapterPosition + 1).toString()
            val color: Int = when (adapterPosition) {
                0 -> ContextCompat.getColor(holder.itemView.context, R.color.common_rank_top_1)
                1 -> ContextCompat.getColor(holder.itemView.context, R.color.common_rank_top_2)
                2 -> ContextCompat.getColor(holder.itemView.context, R.color.common_rank_top_3)
                else -> UiHelper.adjustHexColor(collection.coverDominantColor)
            }

            rankView.background = DimenUtils.createRankBackground(
                color,
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_bg_discovery_rank_number_3)
            )

            // 点击事件
            so.putCollectionStory(collection, storyComposite.story, adapterPosition)
            binding.trackEventView.bindViewAndCallback(ProfileNavigator, binding.trackEventView, so)
            holder.itemView.setOnClickListener(LeaderBoardClickListener2(so, callback, storyComposite, 0.toByte()))
        } else if (holder is LeaderBoardAiCharacterViewHolder) {
            // largeSize is used for the sketch and animated images, and smallSize for the avatar.
            val largeSize = holder.largeSize

            val model = item as AiCharacterModel
            val binding = holder.binding
            val v1AiCharacter = model.aiCharacter
            val avatarImageUuid = v1AiCharacter.avatarImageUuid
            val avatarUrl = ApiUrl.Image.thumbnailUrl(holder.smallSize, avatarImageUuid)
            val coverSketchImageUrl = ApiUrl.Image.thumbnailUrl(largeSize, v1AiCharacter.portraitSketchImageUuid)
            // Picks the cover source. With no sketch URL, the avatar is used as the cover with the
            // mask overlay. Otherwise the sketch is the cover and an optional animated image is
            // loaded on top.
            if (coverSketchImageUrl.isNullOrEmpty()) {
                // Clears any animation left on a recycled holder, since this branch loads nothing
                // into animatedImageView.
                binding.animatedImageView.setImageURI(Uri.EMPTY)

                // 使用头像作为封面，设置遮罩并添加图片的主色调处理
                binding.coverView.hierarchy.setOverlayImage(holder.maskDrawable)
                // The avatar request carries the DominantColorHelper postprocessor.
                // setOldController hands Fresco the view's current controller so it can be reused
                // when rows are recycled.
                binding.coverView.controller = DraweeControllerFactory.newControllerBuilder()
                    .setImageRequest(
                        ImageRequestBuilder.newBuilderWithSource(avatarUrl?.let { Uri.parse(it) })
                            .setPostprocessor(DominantColorHelper.createConfig())
                            .build()
                    )
                    .setOldController(binding.coverView.controller)
                    .build()
                // The avatar is shown here and hidden in the sketch branch, so each bind sets the
                // avatar's visibility explicitly.
                binding.avatarView.visibility = View.VISIBLE
                binding.avatarView.setImageURI(avatarUrl)
            } else {
                // The animated image URL is built from its own uuid in ApiUrl.Image.format. An
                // empty result clears the view the same way as the avatar-cover branch.
                val coverAnimatedImageUrl = ApiUrl.Image.buildUrl(largeSize, v1AiCharacter.portraitSketchAnimatedImageUuid, ApiUrl.Image.format)
                if (coverAnimatedImageUrl.isNullOrEmpty()) {
                    binding.animatedImageView.setImageURI(Uri.EMPTY)
                } else {
                    // Animations start playing as soon as they are loaded.
                    binding.animatedImageView.controller = DraweeControllerFactory.newControllerBuilder()
                        .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(coverAnimatedImageUrl)).build())
                        .setAutoPlayAnimations(true)
                        .setOldController(binding.animatedImageView.controller)
                        .build()
                }

                // 使用立绘草图作为封面，清除遮罩
                binding.coverView.hierarchy.setOverlayImage(null)
                binding.coverView.controller = DraweeControllerFactory.newControllerBuilder()
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(coverSketchImageUrl)).build())
                    .setOldController(binding.coverView.controller)
                    .build()
                // The overlay and the avatar visibility are both reset here because the avatar
                // branch sets them.
                binding.avatarView.visibility = View.GONE
            }
            binding.titleView.text = v1AiCharacter.name
            val rankView = binding.rankView
            binding.descView.text = v1AiCharacter.trimmedDesc
            // A null author and an empty name are treated the same: both show the fixed
            // placeholder instead of "@name".
            val authorName = model.author?.name ?: ""
            if (authorName.isNotEmpty()) {
                binding.authorView.text = "@$authorName"
            } else {
                binding.authorView.text = "佚名"
            }

            val adapterPosition = holder.bindingAdapterPosition
            rankView.text = (adapterPosition + 1).toString()
            // AI-character badges do not use a dominant colour. Past the top three they all use
            // fade_black_80.
            rankView.background = DimenUtils.createRankBackground(
                when (adapterPosition) {
                    0 -> ContextCompat.getColor(holder.itemView.context, R.color.common_rank_top_1)
                    1 -> ContextCompat.getColor(holder.itemView.context, R.color.common_rank_top_2)
                    2 -> ContextCompat.getColor(holder.itemView.context, R.color.common_rank_top_3)
                    else -> ContextCompat.getColor(holder.itemView.context, li.etc.skycommons.R.color.fade_black_80)
                },
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_bg_discovery_rank_number_3)
            )
            // The click passes the whole aiCharacter object, rather than a story composite, to
            // MultiTypeClickListener.
            holder.itemView.setOnClickListener(MultiTypeClickListener(callback, v1AiCharacter, 22.toByte()))
        }
    }

    /**
     * Matches the layout ids returned by getItemViewType. Each binding is inflated against the
     * parent and asserted non-null before being wrapped in its holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == R.layout.item_leaderboard_month_ticket) {
            return LeaderBoardMonthTicketViewHolder(ItemLeaderboardMonthTicketBinding.inflate(LayoutInflater.from(parent.context), parent)!!)
        }
        if (viewType == R.layout.item_leaderboard_role_header) {
            return LeaderBoardRoleHeaderViewHolder(ItemLeaderboardRoleHeaderBinding.inflate(LayoutInflater.from(parent.context), parent)!!)
        }
        if (viewType == R.layout.item_leaderboard_role_page) {
            return LeaderBoardRolePageViewHolder(ItemLeaderboardRolePageBinding.inflate(LayoutInflater.from(parent.context), parent)!!)
        }
        if (viewType == R.layout.item_leaderboard_collection_page) {
            return LeaderBoardCollectionViewHolder(ItemLeaderboardCollectionPageBinding.inflate(LayoutInflater.from(parent.context), parent)!!)
        }
        if (viewType == R.layout.item_leaderboard_collection_update_words) {
            return LeaderBoardCollectionUpdateWordsViewHolder(ItemLeaderboardCollectionUpdateWordsBinding.inflate(LayoutInflater.from(parent.context), parent)!!)
        }
        if (viewType == R.layout.item_leaderboard_ai_character) {
            return LeaderBoardAiCharacterViewHolder(ItemLeaderboardAiCharacterBinding.inflate(LayoutInflater.from(parent.context), parent)!!)
        }
        // Any other view type, including item_unsupported, gets UnsupportedViewHolder, which
        // onBindViewHolder never fills.
        return UnsupportedViewHolder.create(parent)
    }
}
