/*
 * Shows what creating content from the items selected in the activity-scoped AugcCreateViewModel
 * will cost, and can show a VIP purchase prompt above that bill. onCreate builds the
 * PaymentBillLoader from the fragment arguments. onViewCreated then binds and styles the VIP and
 * bill components and subscribes to account changes and two dialog results, all of which call
 * fetchData, as does the lazy-load controller. fetchData hides both panels, collects the loader's
 * bill flow on IO, and either shows the error with a retry button or fills both panels from
 * repository.bill. A tap on submit reaches billSubmit through AugcCreatePaymentBillClickListener.
 */
package com.velvoto.crucio.feature.ugc_aiif.create.payment

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.databinding.FragmentAugcCreatePaymentBinding
import com.velvoto.crucio.feature.base.BaseLazyFetchFragment
import com.velvoto.crucio.feature.ugc_aiif.create.AugcCreateViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import unnamed.LazyLoadController
import unnamed.PaymentComponentFactory
import unnamed.VipClickListener
import unnamed.WindowInsetsUtils
import unnamed.autoLightStyle
import unnamed.createViewBinding
import unnamed.dpToPx
import unnamed.runWorkerTask

class AugcCreatePaymentFragment : BaseLazyFetchFragment(R.layout.fragment_augc_create_payment) {
    val binding: FragmentAugcCreatePaymentBinding by createViewBinding(FragmentAugcCreatePaymentBinding::bind)
    internal val viewModel: AugcCreateViewModel by activityViewModels()
    /**
     * Set in onCreate, so any use before onCreate throws UninitializedPropertyAccessException;
     * fetchData and billSubmit both read it.
     */
    internal lateinit var repository: PaymentBillLoader
    /**
     * Built on first access, which is the bind call in onViewCreated; no synchronization, so it
     * must be touched from the main thread only. The cast throws if the factory returns another
     * type for kind 1.
     */
    val billComponent: AugcCreatePaymentBillComponent by lazy(LazyThreadSafetyMode.NONE) {
        PaymentComponentFactory(this, 1).invoke() as AugcCreatePaymentBillComponent
    }
    private val vipComponent: AugcCreatePaymentVipComponent by lazy(LazyThreadSafetyMode.NONE) {
        PaymentComponentFactory(this, 2).invoke() as AugcCreatePaymentVipComponent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = PaymentBillLoader(requireArguments())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning true consumes every touch that reaches the root, including taps on its empty
        // areas.
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            // Swallow touches so they don't reach the views underneath
            setOnTouchListener { _, _ -> true }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.autoLightStyle()
        )
        // Edge-to-edge lets content draw under the system bars, so the root is padded by the bars'
        // top and bottom insets to keep the toolbar and the bottom panels clear of them.
        WindowInsetsUtils.setInsetsListener(binding.root) { insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        }

        binding.toolbar.setNavigationOnClickListener { PaymentComponentFactory(this, 0).invoke() }
        binding.retryView.setOnClickListener { fetchData() }

        vipComponent.bind(viewLifecycleOwner, binding.vipLayout)
        binding.vipLayout.root.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(24f.dpToPx())
                .setTopRightCornerSize(24f.dpToPx())
                .setBottomRightCornerSize(0f)
                .setBottomLeftCornerSize(0f)
                .build()
        ).apply {
            setTint(-14546)
            setPaintStyle(Paint.Style.FILL)
        }
        binding.vipLayout.buyView.setOnClickListener { vipComponent.onBuyClick() }
        // Stays hidden until a fetched bill carries svipPurchaseTips.
        vipComponent.hide()

        billComponent.bind(viewLifecycleOwner, binding.billLayout)
        // ORs in the strike-through flag so the text view's existing paint flags are kept.
        binding.billLayout.totalXygView.paintFlags = binding.billLayout.totalXygView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.billLayout.root.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(24f.dpToPx())
                .setTopRightCornerSize(24f.dpToPx())
                .setBottomRightCornerSize(0f)
                .setBottomLeftCornerSize(0f)
                .build()
        ).apply {
            setTint(-465484)
            setPaintStyle(Paint.Style.FILL)
        }
        // Only the top-right and bottom-left corners are rounded, giving the offer badge a tab
        // shape.
        binding.billLayout.offerDescView.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(0f)
                .setTopRightCornerSize(20f.dpToPx())
                .setBottomRightCornerSize(0f)
                .setBottomLeftCornerSize(24f.dpToPx())
                .build()
        ).apply {
            setTint(-145340)
            setPaintStyle(Paint.Style.FILL)
        }
        binding.billLayout.submitView.setOnClickListener(AugcCreatePaymentBillClickListener(billComponent))

        val accountFlow = AuthStore.getAccount().userFlow
        // Each emission from the account's user flow refetches the bill, for as long as the view
        // lifecycle is active.
        accountFlow.collectWithLifecycle(viewLifecycleOwner) { fetchData() }
        // The bill's balance label follows the account's xyg balance.
        AuthStore.account.balanceFlow.collectWithLifecycle(viewLifecycleOwner, collector = unnamed.AugcPaymentBillCollector(this))

        // Results from dialogs shown on childFragmentManager, such as the BuyXygFragmentDialog
        // opened by billSubmit, refetch the bill; the result bundle is ignored.
        childFragmentManager.setFragmentResultListener("VipPaymentDialog.Key", viewLifecycleOwner) { _, _ -> fetchData() }
        childFragmentManager.setFragmentResultListener("BuyXygFragmentDialog.Key", viewLifecycleOwner) { _, _ -> fetchData() }
        WorkerManager.runWorkerTask()
    }

    /**
     * The base class decides when this controller runs its callback; the callback only calls
     * fetchData.
     */
    override fun createDataHelper(): LazyLoadController {
        return LazyLoadController({ fetchData() })
    }

    /**
     * Resets the UI before the request, so a stale bill or message is never visible while loading.
     * isInvisible keeps the bill panel's space in the layout, whereas hide() is left to the VIP
     * component.
     */
    fun fetchData() {
        binding.messageView.text = ""
        vipComponent.hide()
        billComponent.binding.root.isInvisible = true

        viewLifecycleOwner.lifecycleScope.launch {
            // Non-String items are dropped, and the LinkedHashSet removes duplicates while keeping
            // first-seen order, e.g. [a, 3, b, a] becomes {a, b}.
            val flow = repository.fetchBill(LinkedHashSet(viewModel.uniqueItems.filterIsInstance<String>()))
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    dataHelper.disablePendingData()
                    binding.messageView.text = message
                    binding.retryView.isVisible = true
                    vipComponent.hide()
                    billComponent.binding.root.isInvisible = true
                }

            // Reaching collect means the bill loaded, so the retry button is hidden and the fixed
            // heading replaces any earlier error message.
            flow.collect {
                dataHelper.disablePendingData()
                binding.messageView.text = "本次制作消耗算力"
                binding.retryView.isVisible = false

                // Set by the flow's map just before this collect.
                val svipPurchaseTips = checkNotNull(repository.bill).svipPurchaseTips
                // A null value hides the VIP panel; otherwise its title and description are filled
                // from the tips.
                if (svipPurchaseTips == null) {
                    vipComponent.hide()
                } else {
                    vipComponent.binding.root.isVisible = true
                    vipComponent.binding.titleView.text = svipPurchaseTips.title
                    vipComponent.binding.descView.text = svipPurchaseTips.desc
                }

                val bill = checkNotNull(repository.bill)
                billComponent.binding.root.isVisible = true
                // Without the VIP panel, the bill panel is the top of the stack and gets its own
                // rounded top corners. With the VIP panel above it, it gets a flat fill in the
                // same color so it joins the VIP panel's rounded top.
                if (bill.svipPurchaseTips == null) {
                    billComponent.binding.root.background = MaterialShapeDrawable(
                        ShapeAppearanceModel.builder()
                            .setTopLeftCornerSize(24f.dpToPx())
                            .setTopRightCornerSize(24f.dpToPx())
                            .setBottomRightCornerSize(0f)
                            .setBottomLeftCornerSize(0f)
                            .build()
                    ).apply {
                        setTint(-465484)
                        setPaintStyle(Paint.Style.FILL)
                    }
                } else {
                    billComponent.binding.root.setBackgroundColor(-465484)
                }
                billComponent.binding.characterCountView.text = bill.characterCount.toString()
                billComponent.binding.xygPerCharacterView.text = bill.xygPerCharacter.toString()
                billComponent.binding.characterXygView.text = bill.characterXyg.toString()
                billComponent.binding.wordsCountView.text = bill.wordsCount.toString()
                billComponent.binding.xygPerHundredWordsView.text = bill.xygPerHundredWords.toString()
                billComponent.binding.wordsXygView.text = bill.wordsXyg.toString()
                // The badge is shown only for a non-null, non-empty offerDesc; both null and ""
                // hide it.
                billComponent.binding.offerDescView.isVisible = bill.offerDesc?.isNotEmpty() == true
                billComponent.binding.offerDescView.text = bill.offerDesc
                billComponent.binding.discountedXygView.text = bill.discountedXyg.toString()
                billComponent.binding.totalXygView.text = bill.totalXyg.toString()
            }
        }
    }

    /** Closes the page as the toolbar's back does (PaymentComponentFactory kind 0). */
    fun closePage() {
        // Going through the dispatcher lets any registered back callbacks run before the
        // activity's default back handling.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /** The bill component's callback: submits the bill (AugcCreatePaymentBillClickListener reads its fragment). */
    inner class BillCallback : () -> Unit {
        /**
         * Exposes the outer fragment so code holding only the callback can reach it.
         */
        val fragment: AugcCreatePaymentFragment get() = this@AugcCreatePaymentFragment

        override fun invoke() {
            billSubmit()
        }
    }

    /** The VIP component's callback; its buy click opens the VIP payment dialog on this fragment. */
    inner class VipCallback : VipClickListener {
        val fragment: AugcCreatePaymentFragment get() = this@AugcCreatePaymentFragment
    }

}
