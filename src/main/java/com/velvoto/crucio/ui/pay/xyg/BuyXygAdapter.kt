/*
 * Displays a list of ColorStateLists items in a RecyclerView, inflating one item_buy_xyg row per
 * item and reporting row taps through itemClickListener. Each row's title is the item's amount,
 * followed by a smaller, fixed-color " +bonus" suffix when bonus is positive. The subtitle is
 * copied as is, and the remark area is hidden when the remark is null or empty.
 */
package com.velvoto.crucio.ui.pay.xyg

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import model.ColorStateLists

import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import span.TextStyleSpan

class BuyXygAdapter : BaseRecyclerAdapter<ColorStateLists, BuyXygAdapter.BuyXygViewHolder>() {
    /**
     * This is read when a tap happens, so replacing it also affects rows that are already bound;
     * null means taps do nothing.
     */
    var itemClickListener: ((ColorStateLists) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BuyXygViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_buy_xyg, parent, false)
        return BuyXygViewHolder(view)
    }

    override fun onBindViewHolder(holder: BuyXygViewHolder, position: Int) {
        val item = items[position]

        holder.bind(item)
        // Holders are recycled, so the listener is set again on every bind and captures the item
        // bound at this position.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(item)
        }
    }

    class BuyXygViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Converts 12sp to pixels with the system display metrics, so it follows the system font
         * scale, and toInt drops any fraction; for example, a scaled density of 2.0 gives 24 px.
         */
        private val bonusTextSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            12F,
            Resources.getSystem().displayMetrics
        ).toInt()

        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
        private val remarkContainer: View = itemView.findViewById(R.id.remark_container)
        private val remarkView: TextView = itemView.findViewById(R.id.message)

        fun bind(product: ColorStateLists) {
            val title = SpannableStringBuilder(product.amount.toString())

            // Appends the bonus amount in a smaller, colored style
            if (product.bonus > 0) {
                val textStyle = TextStyleSpan.TextStyle.Builder()
                    .color(0xFFEFA03E.toInt())
                    .size(bonusTextSize)
                    .build()

                // The leading space separates the bonus from the amount, so amount 100 and bonus
                // 20 give "100 +20", with the span covering only " +20".
                val bonus = SpannableString(" +" + product.bonus).apply {
                    setSpan(
                        TextStyleSpan(textStyle),
                        0,
                        length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

                title.append(bonus)
            }

            titleView.text = title
            subtitleView.text = product.subtitle

            // Visibility is set in both branches because a recycled holder may still be hidden or
            // shown from its previous item.
            if (product.remark.isNullOrEmpty()){
                remarkContainer.isVisible = false
            } else {
                remarkContainer.isVisible = true
                remarkView.text = product.remark
            }
        }
    }
}
