/*
 * Shows one card type's available cards as a paged list under a header made for that type. The
 * data helper built in createDataHelper starts loading through pageLoader, which uses this
 * fragment as its load callback. loadPage fetches from UserApi, maps each response to a page and
 * an optional total, gives the page to the loader and redraws the header. cardCount is shared by
 * the header redraw and the removal handler, so the count shown follows both server totals and
 * local removals. onViewCreated must run before any load, because loadPage reads the lateinit
 * cardType that it sets.
 */
package com.velvoto.crucio.feature.cards.self.page

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.text.inSpans
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentCardsPageBinding
import com.velvoto.crucio.feature.base.BaseLazyFetchFragment
import com.velvoto.crucio.feature.cards.self.page.adapter.SelfCardPageAdapter
import com.velvoto.crucio.feature.cards.self.viewmodel.SelfCardsViewModel
import com.velvoto.crucio.ui.recyclerview.decoration.ItemSpaceDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.R as CommonR
import kotlin.math.max
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.lifecycle.collectWithViewLifecycle
import unnamed.CoWriterPageLoader
import unnamed.LazyLoadController
import unnamed.SelfCardPageLambda
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.recycler.paging.PageLoader3
import kotlinx.coroutines.flow.flow
import unnamed.CardComposite
import unnamed.CardsPageResponse
import unnamed.createViewBinding
import unnamed.setInsetsListener

class SelfCardPageFragment : BaseLazyFetchFragment(R.layout.fragment_cards_page), CoWriterPageLoader {
    val binding by createViewBinding(FragmentCardsPageBinding::bind)
    /**
     * Scoped to the activity, so every card page in the same activity shares one
     * SelfCardsViewModel and receives the same cardRemoveFlow events.
     */
    private val viewModel by activityViewModels<SelfCardsViewModel>()
    /**
     * One paging state per page: the empty view, the concat adapter, the retry listener and
     * loadPage all work on this same instance.
     */
    val pageLoader = PageLoader3<CardComposite>()
    private val adapter: SelfCardPageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // Built on first use without synchronisation, which holds while it is only touched from
        // the main thread; the cast throws ClassCastException if the lambda returns any other
        // adapter type.
        SelfCardPageLambda(this, 2).invoke() as SelfCardPageAdapter
    }
    private lateinit var cardType: String
    /**
     * Last count shown in the header: updateHeader stores it clamped to 0 or more, and a removal
     * lowers it by one without going below 0.
     */
    var cardCount = 0

    override fun createDataHelper(): LazyLoadController {
        // The first load passes a null load type; it goes through the loader, which keeps this
        // page as its load callback for reloads and further pages.
        return LazyLoadController({ pageLoader.onDataLoaded(this, null, null, false) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if no arguments were set, and the !! throws if the key is
        // missing, so the fragment must be built through create.
        cardType = requireArguments().getString(BUNDLE_TYPE)!!

        // Uses the top of the system bar insets while ignoring their visibility, so the padding
        // stays the same when the bars are hidden.
        binding.root.setInsetsListener { v, insets ->
            v.updatePadding(
                top = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars()).top
            )
        }
        binding.emptyView.Config().apply {
            setEmptyLayout(R.layout.layout_empty_self_card)

            // Retry action for the empty or error state: the loader is reset first, and the helper
            // is enabled before it is asked to load again.
            val clickListener = {
                pageLoader.reset()
                dataHelper.enable()
                dataHelper.tryLoad()
            }
            setReconnectClickListener(clickListener)

            // Ties the empty view to the same loader that feeds the list.
            bindDataSource(pageLoader)
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // Inside apply, the qualified this picks the fragment's card adapter, not the
            // RecyclerView's own adapter property, and the loader wraps it in its concat adapter.
            adapter = pageLoader.createConcatAdapter(this@SelfCardPageFragment.adapter, null)
            addItemDecoration(
                ItemSpaceDecoration(
                    requireContext().resources.getDimensionPixelSize(CommonR.dimen.space_15),
                    includeEnd = true,
                    orientation = 2
                )
            )
        }

        // A removed card leaves the list and lowers the header count
        viewModel.cardRemoveFlow.collectWithViewLifecycle(this) {
            // The coroutine runs in the view lifecycle scope, so the suspending join can wait for
            // the adapter to finish removing the card before the loader and count change, and it
            // is cancelled along with the view.
            viewLifecycleOwner.lifecycleScope.launch {
                adapter.removeCardItem(it).join()
                // Runs only after the removal has finished, so the loader is marked against the
                // list as it stands once the card is gone.
                pageLoader.markEmpty()
                // Clamped so extra removals cannot go negative: with cardCount 0, one removal
                // still shows 0.
                cardCount = max(cardCount - 1, 0)
                binding.countView.text = cardCount.toString()
            }
        }

        // Draws the header at once with the current count, which is 0 on a new fragment, so it
        // appears before the first page; a later load replaces the count.
        updateHeader(cardCount)
    }

    /**
     * Maps cardType to header texts, images and a rules dialog. An unknown type gives null, which
     * hides the app bar and leaves the texts and cardCount unchanged.
     */
    private fun updateHeader(count: Int) {
        val typeConfig = when (cardType) {
            "story_free" -> HeaderConfig(
                title = R.string.self_card_story_free,
                subtitle = R.string.self_card_story_free_subtitle,
                backgroundResId = R.drawable.bg_self_card_header_card_free,
                headerImageResId = R.drawable.ic_self_card_header_card_free,
                dialogTitle = R.string.self_card_story_free_dialog_title,
                dialogContent = SpannableStringBuilder().apply {
                    // Each dialog body is built from numbered sections: a bold label wrapped in a
                    // StyleSpan, then its text in normal weight, with sections split by a blank
                    // line.
                    inSpans(StyleSpan(Typeface.BOLD)) { append("1. 使用规则：") }
                    append("限免卡是用来解锁站内锁定章节的道具，一张通用限免卡可永久解锁全站任意一话锁定章节")

                    append("\n\n")
                    inSpans(StyleSpan(Typeface.BOLD)) { append("2. 获得方式：") }
                    append("可在任务福利兑换、抽奖获得；站内活动也会不定时掉落限免卡哦～")
                }
            )
            "specified_collection_story_free" -> HeaderConfig(
                title = R.string.self_card_specified_collection_story_free,
                subtitle = R.string.self_card_collection_story_free_subtitle,
                backgroundResId = R.drawable.bg_self_card_header_card_free,
                headerImageResId = R.drawable.ic_self_card_header_card_free,
                dialogTitle = R.string.self_card_collection_story_free_dialog_title,
                dialogContent = SpannableStringBuilder().apply {
                    inSpans(StyleSpan(Typeface.BOLD)) { append("1. 使用规则：") }
                    append("限免卡是用来解锁站内锁定章节的道具，一张作品限免卡可永久解锁该作品任意一话锁定章节")
                    append("\n\n")
                    inSpans(StyleSpan(Typeface.BOLD)) { append("2. 获得方式：") }
                    append("可在任务福利兑换、抽奖获得；站内活动也会不定时掉落限免卡哦～")
                }
            )
            "ai_chat" -> HeaderConfig(
                title = R.string.self_card_ai_chat,
                subtitle = R.string.self_card_ai_chat_subtitle,
                backgroundResId = R.drawable.bg_self_card_header_ai_chat,
                headerImageResId = R.drawable.ic_self_card_header_ai_chat,
                dialogTitle = R.string.self_card_ai_chat_dialog_title,
                dialogContent = SpannableStringBuilder().apply {
                    // ai_chat has two sections, the same as both story-free types.
                    inSpans(StyleSpan(Typeface.BOLD)) { append("1. 使用规则：") }
                    append("一张AI畅聊卡可在有效期内使用")
                    append("\n\n")
                    inSpans(StyleSpan(Typeface.BOLD)) { append("2. 退换：") }
                    append("AI畅聊卡不支持退换货")
                }
            )
            "milerex" -> HeaderConfig(
                title = R.string.self_card_milerex,
                subtitle = R.string.self_card_milerex_subtitle,
                backgroundResId = R.drawable.bg_self_card_header_milerex,
                headerImageResId = R.drawable.ic_self_card_header_milerex,
                dialogTitle = R.string.self_card_milerex_dialog_title,
                dialogContent = SpannableStringBuilder().apply {
                    // milerex has four sections, more than any other type; svip_experience and
                    // user_rename have three.
                    inSpans(StyleSpan(Typeface.BOLD)) { append("1. 使用规则：") }
                    append("点击立即兑换，对应月份的鱼塘权益立即生效，可到我的承包页面，查看鱼塘承包期限")
                    append("\n\n")
                    inSpans(StyleSpan(Typeface.BOLD)) { append("2. 兑换有效期：") }
                    append("每张鱼塘卡兑换有效期1年，若超过兑换期未兑换，该鱼塘卡自动失效")
                    append("\n\n")
                    inSpans(StyleSpan(Typeface.BOLD)) { append("3. 获得方式：") }
                    append("他人赠送、站内活动等")
                    append("\n\n")
                    inSpans(StyleSpan(Typeface.BOLD)) { append("4. 退换：") }
                    append("鱼塘卡不支持退换货")
                }
            )
            "svip_experience" -> HeaderConfig(
                title = R.string.self_card_svip_experience,
                subtitle = R.string.self_card_svip_experience_subtitle,
                backgroundResId = R.drawable.bg_self_card_header_svip_experience,
                headerImageResId = R.drawable.ic_self_card_header_svip_experience,
                dialogTitle = R.string.self_card_svip_experience_dialog_title,
                dialogContent = SpannableStringBuilder().apply {
                    inSpans(StyleSpan(Typeface.BOLD)) { append("1. 使用规则：") }
                    append("一张VIP体验卡可在短时间内体验VIP权益")
                    append("\n\n")
                    inSpans(StyleSpan(Typeface.BOLD)) { append("2. 有效期：") }
                    append("领取日起算30天内使用有效")
                    append("\n\n")
                    inSpans(StyleSpan(Typeface.BOLD)) { append("3. 获得方式：") }
                    append("任务福利、幸运抽奖、签到抽奖、站内活动等")
                }
            )
            "user_rename" -> HeaderConfig(
                title = R.string.self_card_user_rename,
                subtitle = R.string.self_card_user_rename_subtitle,
                backgroundResId = R.drawable.bg_self_card_header_user_rename,
                headerImageResId = R.drawable.ic_self_card_header_user_rename,
                dialogTitle = R.string.self_card_user_rename_dialog_title,
                dialogContent = SpannableStringBuilder().apply {
                    inSpans(StyleSpan(Typeface.BOLD)) { append("1. 使用规则：") }
                    append("一张改名卡可以修改一次您在快点阅读App中使用的昵称")
                    append("\n\n")
                    inSpans(StyleSpan(Typeface.BOLD)) { append("2. 有效期：") }
                    append("领取日起算120天内使用有效")
                    append("\n\n")
                    inSpans(StyleSpan(Typeface.BOLD)) { append("3. 获得方式：") }
                    append("任务福利、签到抽奖、站内活动等")
                }
            )
            else -> null
        }
        // The early return also skips storing count, so for an unknown type cardCount never takes
        // a value from a load.
        if (typeConfig == null) {
            binding.appBarLayout.isVisible = false
            return
        } else {
            binding.appBarLayout.isVisible = true
            binding.titleView.text = getString(typeConfig.title)
            binding.subtitleView.text = getString(typeConfig.subtitle)
            // The listener captures this call's typeConfig and is set again on each redraw, so the
            // dialog matches the current header.
            binding.subtitleView.setOnClickListener {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(typeConfig.dialogTitle)
                    .setMessage(typeConfig.dialogContent)
                    .setPositiveButton(R.string.ok, null)
                    .show()
            }
            binding.headerLayout.setBackgroundResource(typeConfig.backgroundResId)
            binding.headerImageView.setImageResource(typeConfig.headerImageResId)
            // Negative counts show as 0 (-3 becomes 0), and the stored value is what removals
            // count down from.
            cardCount = max(count, 0)
            binding.countView.text = cardCount.toString()
        }
    }

    /**
     * Fetches one page of available cards of this page's type and passes loadType to UserApi.cards
     * unchanged.
     */
    override fun loadPage(loadType: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            flow {
                // The mapper gets this flow's collector, so each CardsPageResponse it maps reaches
                // the collect below as a (page, count) pair; the cast throws if the API yields any
                // other type.
                val mapper = SelfCardPageMapCollector(this, this@SelfCardPageFragment)
                UserApi.cards(loadType, "available", arrayOf(cardType)).collect { mapper.emit(it as CardsPageResponse) }
            }
                .catch { pageLoader.finishReload() }
                .collect { (page, count) ->
                    pageLoader.finishReload()
                    // finishReload runs both in catch and before each success, so the reload state
                    // ends either way; a failed fetch hands no page to the loader and does not
                    // touch the header.
                    pageLoader.handleLoadSuccess(page)
                    // A null count keeps the current value: null with cardCount 5 redraws the
                    // header with 5.
                    updateHeader(count ?: cardCount)
                }
        }
    }

    /**
     * Everything one card type's header needs: resource ids for the texts and images, plus the
     * prebuilt dialog body.
     */
    private data class HeaderConfig(
        @StringRes val title: Int,
        @StringRes val subtitle: Int,
        @DrawableRes val backgroundResId: Int,
        @DrawableRes val headerImageResId: Int,
        @StringRes val dialogTitle: Int,
        val dialogContent: CharSequence
    )

    companion object {
        /**
         * Argument key that create writes and onViewCreated reads back as cardType.
         */
        const val BUNDLE_TYPE = "bundle_type"

        /** A page for one card type; the type is the required BUNDLE_TYPE argument. */
        fun create(type: String): SelfCardPageFragment = SelfCardPageFragment().apply {
            arguments = Bundle().apply { putString(BUNDLE_TYPE, type) }
        }
    }
}
