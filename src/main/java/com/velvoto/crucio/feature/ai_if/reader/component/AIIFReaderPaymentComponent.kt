/*
 * Renders the reader's lock and payment card from the repository's config and routes purchase
 * choices to the PaymentCallback. display fills the title and description and reports the lock as
 * shown; only for a locked story does it then bind the auto payment toggle, the VIP, free card and
 * reward video entries and the purchase option list. Taps in the list reach PaymentItemListener,
 * which sends logged-out users to the landing screen and keeps their choice in pendingItem. The
 * next display call after login resumes that purchase if the option is still offered. Auto payment
 * state lives in the collection DAO, keyed by collection uuid and user uuid.
 */
package com.velvoto.crucio.feature.ai_if.reader.component

import androidx.core.view.isVisible
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.database.AppDatabase
import com.velvoto.crucio.databinding.IncludeAiifReaderPaymentBinding
import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment.PaymentCallback
import com.velvoto.crucio.feature.ai_if.reader.repository.AIIFDataRepository
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.story.story.block.adapter.StoryUnlockAdapter
import unnamed.AIIFPaymentClickListener
import unnamed.ClickDispatcher
import unnamed.DataCallback2
import unnamed.PurchaseOption
import unnamed.StoryAnalytics

class AIIFReaderPaymentComponent(
    val callback: PaymentCallback
) : BaseContract.ComponentBinding<IncludeAiifReaderPaymentBinding>() {

    /**
     * Created on first access without synchronization, so it must only be touched from one thread;
     * its listener is wired once here.
     */
    val unlockAdapter by lazy(LazyThreadSafetyMode.NONE) {
        StoryUnlockAdapter().apply { listener = PaymentItemListener() }
    }

    /**
     * Set when a list tap happens while logged out, then read once and cleared by the next display
     * call.
     */
    var pendingItem: PurchaseOption? = null
    /**
     * Written on every Batch tap, whether or not the user is logged in.
     */
    var pendingUuid: String? = null

    suspend fun display(repository: AIIFDataRepository) {
        val cardInfo = repository.uiState.config
        binding.root.isVisible = true

        // title/desc
        binding.titleView.isVisible = !cardInfo.title.isNullOrEmpty()
        binding.titleView.text = cardInfo.title

        binding.descView.isVisible = !cardInfo.desc.isNullOrEmpty()
        binding.descView.text = cardInfo.desc

        StoryAnalytics.reportLockShown(cardInfo.track)

        // lock state
        if (!repository.story.story.isLocked) {
            binding.purchaseLayout.isVisible = false
            binding.autoPaymentView.isVisible = false
            binding.balanceView.isVisible = false
            return
        }

        binding.purchaseLayout.isVisible = true
        binding.balanceView.isVisible = true

        // auto payment
        bindAutoPayment(repository)

        // vip
        val vipData = repository.uiState.config.vipData
        binding.vipLayout.isVisible = vipData != null
        if (vipData != null) {
            binding.buyVipDescView.text = vipData.text
            binding.vipLayout.setOnClickListener(AIIFPaymentClickListener(this, 1))
        }

        // free card
        val freeCardData = repository.uiState.config.freeCardData
        binding.freeCardView.isVisible = freeCardData != null
        if (freeCardData != null) {
            binding.freeCardView.text = freeCardData.text
            binding.freeCardView.setOnClickListener(AIIFPaymentClickListener(this, 0))
        }

        // reward video
        val rewardData = repository.uiState.config.rewardData
        binding.rewardVideoView.isVisible = rewardData != null
        if (rewardData != null) {
            binding.rewardVideoView.text = rewardData.text
            binding.rewardVideoView.setOnClickListener(
                ClickDispatcher(rewardData, this, repository, 3)
            )
        }

        // purchase options (Single + Batch)
        if (binding.recyclerView.adapter != unlockAdapter) {
            binding.recyclerView.adapter = unlockAdapter
        }
        val purchaseOptions = repository.fetchPaymentProducts()
        unlockAdapter.reset(purchaseOptions)

        // handle pending payment after login redirect
        val pendingItem = pendingItem
        // Cleared before the login check, so a pending choice is tried at most once; if the user
        // is still logged out it is dropped.
        this.pendingItem = null

        if (AuthStore.getInstance().isLoggedIn && pendingItem != null) {
            when (pendingItem) {
                is PurchaseOption.Single -> {
                    // A Single is matched by xyg only; if the refreshed options no longer hold
                    // that xyg, nothing is paid.
                    val found = purchaseOptions.any {
                        it is PurchaseOption.Single && it.xyg == pendingItem.xyg
                    }
                    if (found) {
                        callback.payChapterXyg()
                    }
                }

                is PurchaseOption.Batch -> {
                    // A Batch is matched by uuid, and the uuid of the freshly fetched option is
                    // the one passed on.
                    val found = purchaseOptions.find {
                        it is PurchaseOption.Batch && it.uuid == pendingItem.uuid
                    } as? PurchaseOption.Batch
                    if (found != null) {
                        callback.payBatchXyg(found.uuid)
                    }
                }
            }
        }
    }

    inner class PaymentItemListener : DataCallback2 {
        override fun onSuccess(data: PurchaseOption.Batch) {
            val uuid = data.uuid
            pendingUuid = uuid

            // When logged out, the choice is saved and the landing screen opens instead of paying.
            if (!AuthStore.getInstance().isLoggedIn) {
                pendingItem = data
                LandingActivity.landingLauncher.launch(callback.fragment.requireContext())
                return
            }
            callback.payBatchXyg(uuid)
        }

        /**
         * Single taps arrive through onError and pass the same login gate as onSuccess before
         * paying for the chapter.
         */
        override fun onError(data: PurchaseOption.Single) {
            if (!AuthStore.getInstance().isLoggedIn) {
                pendingItem = data
                LandingActivity.landingLauncher.launch(callback.fragment.requireContext())
                return
            }
            callback.payChapterXyg()
        }
    }

    suspend fun bindAutoPayment(repository: AIIFDataRepository) {
        // A missing xygData becomes -1 and hides the toggle; an xyg of 0 or more shows it.
        val xyg = repository.uiState.config.xygData?.xyg ?: -1L
        if (xyg < 0) {
            binding.autoPaymentView.isVisible = false
            return
        }

        binding.autoPaymentView.isVisible = true
        val useAutoPayment: suspend (String?) -> Boolean = { userUuid ->
            if (userUuid.isNullOrEmpty()) false else {
                AppDatabase.getInstance().collectionDao().enableAutoPayment(
                    repository.story.collection.uuid, userUuid
                )
            }
        }
        binding.autoPaymentView.isSelected = useAutoPayment.invoke(AuthStore.getInstance().getUserUuid())
        binding.autoPaymentView.setOnClickListener(
            AIIFReaderPaymentClickListener(this, useAutoPayment, repository)
        )
    }

    // Toggles the stored auto payment state and updates the button selection
    suspend fun syncAutoPayment(
        useAutoPayment: suspend (String?) -> Boolean,
        currentUserUuid: String,
        repository: AIIFDataRepository,
    ) {
        val enable = useAutoPayment.invoke(currentUserUuid)
        // The button flips from the stored value before the write. Off leads to upsertAutoPayment
        // and on leads to removeAutoPayment.
        binding.autoPaymentView.isSelected = !enable
        val collectionDao = AppDatabase.getInstance().collectionDao()
        val storyUuid = repository.story.collection.uuid
        if (!enable) {
            collectionDao.upsertAutoPayment(storyUuid, currentUserUuid)
        } else {
            collectionDao.removeAutoPayment(storyUuid, currentUserUuid)
        }
    }
}
