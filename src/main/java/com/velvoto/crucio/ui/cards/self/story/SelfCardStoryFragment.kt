/*
 * Shows a paged list of the user's available cards of one type, with a header that shows how many
 * are available and a rules dialog. The card type comes from the arguments. onCreate gives a
 * LazyDataHelper a callback that starts cardAdapter loading with this fragment as its
 * PageLoaderListener. The loader then calls loadPage with a cursor: the page is fetched on the IO
 * dispatcher, turned into a PageResult plus a count by convertResponse, and reported back to
 * cardAdapter. cardType is lateinit and set in onViewCreated, so it must be assigned before
 * loadPage or updateAvailableCount runs.
 */
package com.velvoto.crucio.ui.cards.self.story

import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.StoryCompositeProcessor
import unnamed.CardsResponse
import com.velvoto.crucio.databinding.FragmentCardsStoryBinding
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.network.request.ApiRequest
import com.velvoto.crucio.recycler.decoration.ItemSpaceDecoration
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.recycler.pageloader.CardRecyclerAdapter
import com.velvoto.theme.dialog.AppAlertDialog
import com.velvoto.crucio.tools.rx.ApiRequestHelper
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.home.HomeActivity
import com.velvoto.crucio.feature.others.CommonJumpActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import li.etc.paging.common.LazyDataHelper
import app.paging.common.PageResult
import li.etc.paging.pageloader3.PageLoaderListener
import li.etc.skycommons.os.fragmentViewBinding
import unnamed.StoryComposite
import unnamed.doOnApplyWindowInsets
import unnamed.dp

class SelfCardStoryFragment : BaseFragment(R.layout.fragment_cards_story), PageLoaderListener {
    companion object Factory {
        /**
         * Stores the type under "bundle_type", the key onViewCreated reads back. Any string is
         * accepted; types other than the two known ones hide the header in updateAvailableCount.
         */
        fun newInstance(cardType: String): SelfCardStoryFragment {
            return SelfCardStoryFragment().apply {
                arguments = bundleOf("bundle_type" to cardType)
            }
        }
    }

    private val viewBindingDelegate = fragmentViewBinding(this, FragmentCardsStoryBinding::bind)
    private val viewBinding by viewBindingDelegate

    private lateinit var cardType: String
    private lateinit var lazyDataHelper: LazyDataHelper
    /**
     * Holds the paging state and is shared by the RecyclerView, the empty view and loadPage; it
     * wraps the item adapter through withEmptyAdapter.
     */
    private val cardAdapter = CardRecyclerAdapter<StoryComposite>()
    /**
     * Uses thread-safety NONE, so it must first be read on the main thread, which happens in
     * setupRecyclerView. Clicks branch on the card's type. A general card opens HomeActivity with
     * a URI. A collection card opens CommonJumpActivity with the collection uuid and does nothing
     * when the collection or its uuid is null. Any other type is ignored.
     */
    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE) {
        SelfCardStoryAdapter().apply {
            itemClickListener = {
                when (it.card.type) {
                    "story_free" -> {
                        HomeActivity.startActivity(requireContext(), bundleOf("BUNDLE_URI" to "crucio://index".toUri()))
                    }

                    "specified_collection_story_free" -> {
                        val collectionUuid = it.collection?.uuid
                        if (collectionUuid != null) {
                            CommonJumpActivity.startActivity(requireContext(), collectionUuid)
                        }
                    }
                }
            }
        }
    }

    private val adapter by adapterLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here rather than with the view, so the helper outlives view recreation; its
        // callback is the only place loading is started.
        lazyDataHelper = LazyDataHelper({ cardAdapter.startLoad(this) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the fragment was built without newInstance, because the argument would
        // be missing.
        cardType = requireArguments().getString("bundle_type")!!
        setupInsets()
        setupRecyclerView()
        setupEmptyView()
    }

    private fun setupInsets() {
        // The bottom padding is set to the navigation bar inset so the last card can scroll above
        // the bar. The padding is updated again each time the callback runs.
        viewBinding.root.doOnApplyWindowInsets { _, windowInsets ->
            viewBinding.recyclerView.updatePadding(
                bottom = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
        }
    }

    private fun setupRecyclerView() {
        viewBinding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = cardAdapter.withEmptyAdapter(this@SelfCardStoryFragment.adapter)
            addItemDecoration(
                ItemSpaceDecoration(
                    requireContext().dp(R.dimen.v5_space_15),
                    includeEdge = true,
                    skipCount = 2
                )
            )
        }
    }

    private fun setupEmptyView() {
        // Retry calls refresh, which starts the pager again as a reset load.
        viewBinding.emptyView.Builder()
            .setEmptyLayout(R.layout.layout_empty_self_card)
            .setRetryListener {
                cardAdapter.refresh()
            }
            .bindPager(cardAdapter)
    }

    /**
     * Picks the title, subtitle and HTML rule text for the type. For any other type it hides the
     * app bar and makes the subtitle invisible, which keeps its space, and returns before the
     * count is written. Example: "story_free" with count 3 makes countView show "3".
     */
    private fun updateAvailableCount(availableCardCount: Long) {
        val subtitleRes: Int
        val dialogTitle: String
        val dialogMessage: String
        when (cardType) {
            "story_free" -> {
                viewBinding.titleView.text = getString(R.string.setting_card_story_free)
                subtitleRes = R.string.setting_self_card_story_free_subtitle
                dialogTitle = "通用限免卡说明"
                dialogMessage = "<b>1. 使用规则：</b>限免卡是用来解锁站内锁定章节的道具，一张通用限免卡可永久解锁全站任意一话锁定章节<br /><b>2. 有效期：</b>每张限免卡有效期7天，7天后过期无法使用<br /><b>3. 获得方式：</b>看小视频每成功解锁6话赠送1张、新用户注册赠送3张、任务福利中兑换签到抽奖、以及站内活动，均可获得免费的通用限免卡（更多获取方式敬请期待～）"
            }

            "specified_collection_story_free" -> {
                viewBinding.titleView.text = getString(R.string.setting_card_specified_collection_story_free)
                subtitleRes = R.string.setting_card_specified_collection_story_free_subtitle
                dialogTitle = "作品限免卡说明"
                dialogMessage = "<b>1. 使用规则：</b>限免卡是用来解锁站内锁定章节的道具，一张作品限免卡可永久解锁该作品任意一话锁定章节<br /><b>2. 有效期：</b>每张限免卡有效期7天，7天后过期无法使用<br /><b>3. 获得方式：</b>新用户注册赠送2张、任务福利抽奖、站内活动，均可获得免费的作品限免卡（更多获取方式敬请期待～）"
            }

            else -> {
                viewBinding.appbarLayout.isVisible = false
                viewBinding.subtitleView.isInvisible = true
                return
            }
        }

        viewBinding.appbarLayout.isGone = false
        viewBinding.subtitleView.isVisible = true
        viewBinding.subtitleView.text = getString(subtitleRes)
        // The listener captures this call's title and message, and each reset load replaces the
        // previous listener.
        viewBinding.subtitleView.setOnClickListener {
            showRuleDialog(dialogTitle, dialogMessage)
        }
        viewBinding.countView.text = availableCardCount.toString()
    }

    private fun showRuleDialog(dialogTitle: String, dialogMessage: String) {
        // FROM_HTML_MODE_COMPACT turns the <b> and <br /> tags in the messages into bold text and
        // line breaks.
        AppAlertDialog.AlertBuilder(requireContext())
            .setTitle(dialogTitle)
            .setMessage(HtmlCompat.fromHtml(dialogMessage, HtmlCompat.FROM_HTML_MODE_COMPACT))
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    override fun loadPage(cursor: String?) {
        // viewLifecycleOwner's scope cancels the request when the view is destroyed, so the
        // callbacks never touch a binding that no longer exists. The request asks UserApi for
        // cards with the status "available" and the current cardType.
        viewLifecycleOwner.lifecycleScope.launch {
            ApiRequest.request(
                block = {
                    withContext(Dispatchers.IO) {
                        ApiRequestHelper.await(
                            UserApi.cards(cursor, "available", cardType)
                                .map { response -> convertResponse(response) }
                        )
                    }
                },
                onSuccess = {
                    // 仅在重置加载时更新可用卡片个数
                    if (cardAdapter.isRest()) {
                        // it.second is the count and it.first is the page. The header is updated
                        // before the page is handed to the adapter, and onFinish runs after either
                        // outcome.
                        updateAvailableCount(it.second)
                    }
                    cardAdapter.onPagerSuccess(it.first)
                },
                onError = { msg, _ ->
                    cardAdapter.onPagerFailed(msg)
                },
                onFinish = {
                    cardAdapter.onPagerFinished()
                }
            )
        }
    }

    /**
     * page.list holds uuids in display order, and the lookup maps resolve them. Any uuid for which
     * process returns null is dropped, so a page can be shorter than its uuid list while keeping
     * its cursor and hasMore. Example: uuids [a, b, c] with b unresolved gives 2 items. If a uuid
     * appears twice in cards, associateBy keeps the last one.
     */
    private fun convertResponse(response: CardsResponse): Pair<PageResult<List<StoryComposite>>, Long> {
        val cardMap = response.cards.associateBy { it.uuid }
        val collectionMap = response.collections.associateBy { it.uuid }
        val data = response.page.list.mapNotNull { uuid ->
            StoryCompositeProcessor.process(uuid, cardMap, collectionMap)
        }
        val list = PageResult(
            data,
            response.page.cursor,
            response.page.hasMore
        )
        return list to response.availableCardCount
    }

    override fun onResume() {
        super.onResume()
        // Forwards resume so the helper can decide whether to run the load callback given in
        // onCreate.
        lazyDataHelper.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The helper lives past the view, so it is told when the view goes away.
        lazyDataHelper.onDestroyView()
    }
}
