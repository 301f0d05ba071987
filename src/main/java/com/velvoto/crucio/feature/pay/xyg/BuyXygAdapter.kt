/*
 * Lists the XygProductBean packs held in the base adapter's items. Each row shows the amount, a
 * styled " +N" bonus when additionalXyg is positive, the rmb text and an optional corner badge. A
 * click passes this adapter and the row's item to ClickActionListener. Each holder builds its
 * badge background once, rounding only the bottom-left corner.
 */
package com.velvoto.crucio.feature.pay.xyg

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.ItemBuyXygBinding
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import unnamed.ClickActionListener
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.TextSpan
import unnamed.XygProductBean

class BuyXygAdapter(
    var itemClickListener: ((XygProductBean) -> Any?)? = null
) : BaseRecyclerAdapter<XygProductBean, RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BuyXygViewHolder(
            ItemBuyXygBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BuyXygViewHolder
        val item = items[position]

        viewHolder.binding.run {
            // 设置数量+赠送显示
            val xygConfig = SpannableStringBuilder().append(item.xyg.toString())

            // 判断是否有赠送的XYG
            val additionalAmount = item.additionalXyg
            // A zero or negative bonus leaves just the plain amount.
            if (additionalAmount > 0) {
                val xygTextSpan = TextSpan(
                    TextSpan.TextConfig(
                        textColor = -1073090,
                        textSize = viewHolder.cornerRadius
                    )
                )
                // start is read before the append, so the span covers exactly the bonus text.
                val start = xygConfig.length
                xygConfig.append(" +$additionalAmount")
                xygConfig.setSpan(xygTextSpan, start, xygConfig.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            titleView.text = xygConfig
            // rmb is shown as given, with no number formatting.
            subtitleView.text = item.rmb

            val cornerName = item.cornerText
            if (!cornerName.isNullOrEmpty()) {
                // labelView (the corner badge) is shown only when cornerText is non-empty and is GONE otherwise, so
                // it takes no space.
                CommonUtils2.setVisibleText(labelView, View.VISIBLE, cornerName)
            } else {
                labelView.visibility = View.GONE
            }

            // Each bind makes a new listener, so the click carries this row's item, not a
            // position.
            viewHolder.itemView.setOnClickListener(ClickActionListener(this@BuyXygAdapter, item, 5))
        }
    }

    class BuyXygViewHolder(val binding: ItemBuyXygBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Computed once per holder and used in onBindViewHolder only as the bonus text size.
         */
        val cornerRadius = DimenUtils.dpToPx(12)

        init {
            // Only the bottom-left corner is rounded, by 6dp; the other three stay square.
            val appearanceModel = ShapeAppearanceModel.builder().setTopLeftCornerSize(0F)
                .setTopRightCornerSize(0F)
                .setBottomRightCornerSize(0F)
                .setBottomLeftCornerSize(DimenUtils.dpToPxFloat(6F))
                .build()

            binding.labelView.background = MaterialShapeDrawable(appearanceModel).apply {
                setTint(-1682359)
            }
        }
    }
}
