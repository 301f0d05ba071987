package com.velvoto.crucio.ui.role.detail.component

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ViewstubRoleDetailCardBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.role.detail.adapter.RoleDetailCardAdapter
import com.velvoto.crucio.ui.role.detail.adapter.RoleDetailCardBarrageAdapter
import com.velvoto.crucio.ui.role.detail.dialog.RoleCardAnimationPopup
import unnamed.RoleCard

/**
 * The card header of a role that has cards: a snapping carousel of the role's cards (the settled
 * card's image is reported through onImageChanged, a tap opens the gallery), its title, and two
 * barrage rows of the role's tags that the caller nudges on a timer.
 */
class RoleDetailCardComponent(private val callback: Callback) : BaseContract.ComponentBinding<ViewstubRoleDetailCardBinding>() {

    interface Callback {
        fun onImageChanged(): (String) -> Unit
        fun onCardClick(): (List<RoleCard>, Int) -> Unit
    }

    private val cardAdapter = RoleDetailCardAdapter()
    private val firstBarrageAdapter = RoleDetailCardBarrageAdapter()
    private val secondBarrageAdapter = RoleDetailCardBarrageAdapter()
    private val snapHelper = PagerSnapHelper()
    private var headerHeight = 0
    private var currentPosition = RecyclerView.NO_POSITION

    override fun bindView(binding: ViewstubRoleDetailCardBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        cardAdapter.setItemClickListener { cards, index -> callback.onCardClick().invoke(cards, index) }
        binding.cardRecyclerView.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        binding.cardRecyclerView.adapter = cardAdapter
        binding.cardRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        snapHelper.attachToRecyclerView(binding.cardRecyclerView)
        binding.cardRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager ?: return
                    val snapView = snapHelper.findSnapView(layoutManager) ?: return
                    selectCard(layoutManager.getPosition(snapView))
                }
            }
        })

        // The barrage rows only move through scrollBarrage; touches are consumed.
        setupBarrage(binding.firstList, firstBarrageAdapter)
        setupBarrage(binding.secondList, secondBarrageAdapter)
    }

    private fun setupBarrage(recyclerView: RecyclerView, adapter: RoleDetailCardBarrageAdapter) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.setOnTouchListener { _, _ -> true }
        recyclerView.adapter = adapter
    }

    /**
     * The card image is 2:3, so the header is the card height: half of the screen height left
     * between the system bars.
     */
    fun calculateHeaderHeight(screenHeight: Int, statusBarHeight: Int, navigationBarHeight: Int): Int {
        return (screenHeight - statusBarHeight - navigationBarHeight) / 2
    }

    /** Height of the card title under the carousel. */
    fun headerExtraHeight(): Int = if (hasBinding()) requireBinding().titleText.height else 0

    /** Height of the card position indicator (the percent scroll bar). */
    fun indicatorHeight(): Int = if (hasBinding()) requireBinding().root.findViewById<View>(R.id.viewstub_role_detail_card_scroll_bar)?.height ?: 0 else 0

    /** Height of the two barrage rows under the cards. */
    fun bottomExtraHeight(): Int = if (hasBinding()) requireBinding().firstList.height + requireBinding().secondList.height else 0

    /** Must be set before the cards are bound: the holders take the image height when created. */
    fun setHeaderHeight(height: Int) {
        headerHeight = height
        cardAdapter.setImageHeight(height)
    }

    fun bindCards(cards: List<RoleCard>, selectCardUuid: String?) {
        cardAdapter.replaceItems(cards)
        if (cards.isEmpty() || !hasBinding()) {
            return
        }
        val index = cards.indexOfFirst { it.uuid == selectCardUuid }.coerceAtLeast(0)
        requireBinding().cardRecyclerView.scrollToPosition(index)
        currentPosition = RecyclerView.NO_POSITION
        selectCard(index)
    }

    private fun selectCard(position: Int) {
        val card = cardAdapter.items.getOrNull(position) ?: return
        if (position == currentPosition) {
            return
        }
        currentPosition = position
        if (hasBinding()) {
            requireBinding().titleText.text = card.name
        }
        callback.onImageChanged().invoke(card.imageUuid)
    }

    fun currentCardUuid(): String? = cardAdapter.items.getOrNull(currentPosition)?.uuid

    /** GUESS: the tags are dealt alternately to the two rows. */
    fun bindBarrages(tags: List<String>) {
        firstBarrageAdapter.replaceItems(tags.filterIndexed { index, _ -> index % 2 == 0 })
        secondBarrageAdapter.replaceItems(tags.filterIndexed { index, _ -> index % 2 == 1 })
    }

    fun scrollBarrage() {
        if (hasBinding()) {
            requireBinding().firstList.smoothScrollBy(10, 0)
            requireBinding().secondList.smoothScrollBy(10, 0)
        }
    }

    /**
     * Plays the light-up reveal of the current card over the window; onEnd runs when the popup
     * closes (at once when there is no card to show).
     */
    fun showLightUpAnimation(activity: Activity, anchor: View, onEnd: () -> Unit) {
        val card = cardAdapter.items.getOrNull(currentPosition)
        if (card == null || !hasBinding()) {
            onEnd()
            return
        }
        val cardView = requireBinding().cardRecyclerView
        val location = IntArray(2)
        cardView.getLocationOnScreen(location)
        RoleCardAnimationPopup(activity).apply {
            dismissCallback = onEnd
        }.show(anchor, card.imageUuid, location[1], cardView.height)
    }
}
