/*
 * Builds the payment section, which shows a horizontal list of products and a title styled by
 * highlight state. The lazily built pay adapter reports each selected product to the callback.
 * PriceUpdater reacts to selection changes by rewriting the tips and the done-button label. It
 * takes the product from cachedProduct when set, otherwise from the adapter's current selection.
 */
package com.velvoto.crucio.feature.milerex.detail.component

import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvoto.crucio.databinding.IncludeMilerexDetailPaymentBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.milerex.detail.adapter.MilerexDetailPayAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.R
import java.text.DecimalFormat
import unnamed.CommonHelpers
import unnamed.MilerexProductBean
import unnamed.IntPairCallback
import unnamed.PaymentCallback

class MilerexDetailPaymentComponent(
    val callback: PaymentCallback,
) : BaseContract.ComponentBinding<IncludeMilerexDetailPaymentBinding>() {

    /**
     * Two-stop vertical gradient over a unit range from 0 to 1. It is only usable after
     * setHighlighted scales it to the title's size.
     */
    private val gradient = LinearGradient(
        0f, 0f, 0f, 1f,
        intArrayOf(
            0xFF81E867.toInt(),
            0xFF4891FE.toInt()
        ),
        floatArrayOf(0f, 1f),
        Shader.TileMode.CLAMP
    )

    /**
     * Reused on each setHighlighted call instead of allocating a new matrix.
     */
    private val gradientMatrix = Matrix()

    /**
     * Built on first access without synchronization, so it must only be touched from one thread.
     */
    val payAdapter: MilerexDetailPayAdapter by lazy(LazyThreadSafetyMode.NONE) {
        MilerexDetailPayAdapter().apply {
            selectedCallback = { item -> callback.onPaymentClick(this@MilerexDetailPaymentComponent, item) }
        }
    }

    /**
     * When non-null this takes precedence over the adapter's selected item in PriceUpdater.
     */
    var cachedProduct: MilerexProductBean? = null

    /** The products list shows [payAdapter], side by side as the payment dialog's list. */
    override fun bindView(viewBinding: IncludeMilerexDetailPaymentBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)
        // Horizontal, non-reversed layout, set before the adapter is attached.
        viewBinding.recyclerView.layoutManager = LinearLayoutManagerFixed(viewBinding.root.context, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.recyclerView.adapter = payAdapter
    }

    fun setHighlighted(isHighLighted: Boolean) {
        if (isHighLighted) {
            binding.titleView.paint.shader = null
            binding.titleView.invalidate()
        } else {
            binding.titleView.paint.shader = gradient
            // Stretch the unit gradient over the title's bounds
            gradient.getLocalMatrix(gradientMatrix)
            // setScale replaces the matrix contents with a pure scale. If the title has not been
            // laid out yet, width and height are 0 and the gradient collapses.
            gradientMatrix.setScale(binding.titleView.width.toFloat(), binding.titleView.height.toFloat())
            gradient.setLocalMatrix(gradientMatrix)
            binding.titleView.invalidate()
        }
        // The two colors come from different R classes, app and theme. The highlighted state uses
        // white and faded white, the other uses theme text colors.
        val textColor = if (isHighLighted) com.velvoto.crucio.R.color.white else R.color.theme_text_100
        val textSecondColor = if (isHighLighted) li.etc.skycommons.R.color.fade_white_40 else R.color.theme_text_40

        binding.recommendProductView.setBackgroundResource(
            if (isHighLighted) {
                R.drawable.v5_bg_gradient_green_blue
            } else {
                R.color.fade_white_100_daynight_20
            }
        )

        binding.titleView.setTextColor(ContextCompat.getColor(binding.titleView.context, textColor))
        binding.dealPriceView.setTextColor(ContextCompat.getColor(binding.dealPriceView.context, textColor))
        binding.displayPriceView.setTextColor(ContextCompat.getColor(binding.displayPriceView.context, textSecondColor))
    }

    /**
     * Ignores both positions and recomputes from current state. It does nothing while the
     * component has no binding, or when no product is cached or selected.
     */
    class PriceUpdater(private val milerexDetailPaymentComponent: MilerexDetailPaymentComponent) : IntPairCallback {
        override fun onChanged(position: Int, oldPosition: Int) {
            if (milerexDetailPaymentComponent.hasBinding()) {
                val product = milerexDetailPaymentComponent.cachedProduct ?: milerexDetailPaymentComponent.payAdapter.findSelectedItem()
                product?.let {
                    // Only auto-renewable subscriptions show a renewal description; any other type
                    // clears the tips text.
                    milerexDetailPaymentComponent.binding.tipsView.text = if (it.type == "milerex_auto_renewable_subscription") {
                        it.renewalDesc
                    } else {
                        ""
                    }
                    // Null or zero durationDays gives the plain label and avoids dividing by zero.
                    // Example: finalPrice 1000 over 30 days gives 10 / 30 = 0.333…, formatted
                    // "#.##" as "0.33", so "仅0.33元/天 立即承包".
                    milerexDetailPaymentComponent.binding.doneView.text = it.durationDays?.takeIf { price -> price != 0 }?.let { price ->
                        val p = it.finalPrice / 100f
                        CommonHelpers.concat3("仅", DecimalFormat("#.##").format(p / price), "元/天 立即承包")
                    } ?: "立即承包"
                }
            }
        }
    }
}
