/*
 * A vertical layout that keeps one inflated row per entrance and reuses existing rows between
 * calls instead of rebuilding them. setEntrances first grows or trims the children to match the
 * list, then fills each row's title and subtitle and sets its click handler. A tap reports that
 * bean's action string through specialItemClickListener.
 */
package com.velvoto.crucio.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.kwad.sdk.R
import model.SpecialEntranceBean
import li.etc.skywidget.button.SkyStateButton

internal class SpecialEntrancesLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var specialItemClickListener: ((action: String) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    private fun bindEntranceView(view: View, bean: SpecialEntranceBean) {
        val titleView = view.findViewById<TextView>(R.id.title)
        val subtitleView = view.findViewById<SkyStateButton>(R.id.subtitle)
        titleView.text = bean.title
        subtitleView.text = bean.subtitle
    }

    fun setEntrances(list: List<SpecialEntranceBean>?) {
        if (list.isNullOrEmpty()) {
            isGone = true
        } else {
            isVisible = true
            ensureChildCount(list.size)

            list.forEachIndexed { index, bean ->
                val view = getChildAt(index)
                bindEntranceView(view, bean)

                // Each call replaces the row's previous handler. The listener property is read
                // when the row is clicked, so a listener assigned later still takes effect.
                view.setOnClickListener {
                    specialItemClickListener?.invoke(bean.action)
                }
            }
        }
    }

    private fun ensureChildCount(listSize: Int) {
        val childCount = childCount

        if (childCount < listSize) {
            repeat(listSize - childCount) {
                addView(createEntranceView())
            }
        } else if (childCount > listSize) {
            // Collect the surplus leading children first, then remove them
            val surplusViews = ArrayList<View>()
            // Surplus is taken from the front. With 5 children and 3 beans, children 0 and 1 are
            // removed and the last three are reused as indices 0 to 2.
            repeat(childCount - listSize) {
                surplusViews.add(getChildAt(it))
            }
            // Removing inside the index loop would shift later children down and remove the wrong
            // ones.
            surplusViews.forEach { removeView(it) }
        }
    }

    private fun createEntranceView(): View {
        return LayoutInflater.from(context)
            .inflate(2131559939, this, false)
    }
}
