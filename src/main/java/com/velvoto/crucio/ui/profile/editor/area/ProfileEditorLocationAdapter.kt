/*
 * Lists provinces in a RecyclerView, with an optional header row built from one shared vertical
 * LinearLayout. Position 0 is the header whenever that layout has a child, and every province
 * index then shifts by one. setProvinces replaces the whole list and redraws it. A click on a
 * province row passes its id and name to the callback.
 */
package com.velvoto.crucio.ui.profile.editor.area

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import unnamed.ProfileEditorAreaProvince as ProvinceLocation

class ProfileEditorLocationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val provinces = mutableListOf<ProvinceLocation>()
    /**
     * Created on first use and reused for every header view holder, so a single View instance
     * backs the header. LazyThreadSafetyMode.NONE means it must only be touched from one thread.
     */
    private val headerLayout by lazy(LazyThreadSafetyMode.NONE) { createHeaderLayout() }

    companion object {
        private const val HEADER_TYPE = 0
        private const val PROVINCE_TYPE = 1

        private fun createHeaderLayout(): LinearLayout {
            return LinearLayout(App.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    var callback: ((id: String, name: String) -> Unit)? = null

    override fun getItemCount(): Int {
        return when {
            // An empty province list shows no rows at all, not even a header that has been set.
            // Example: a header plus 5 provinces gives 6 items.
            provinces.isEmpty() -> 0
            hasHeader() -> 1 + provinces.size
            else -> provinces.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && hasHeader()) HEADER_TYPE else PROVINCE_TYPE
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HEADER_TYPE) {
            BaseViewHolder(headerLayout)
        } else {
            ProfileEditAreaViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.item_profile_editor_city, viewGroup, false)
            )
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == PROVINCE_TYPE) {
            // Example: with a header, position 3 binds provinces[2]; without one, it binds
            // provinces[3].
            if (hasHeader()) {
                (viewHolder as ProfileEditAreaViewHolder).bind(provinces[position - 1])
            } else {
                (viewHolder as ProfileEditAreaViewHolder).bind(provinces[position])
            }
        }
    }

    fun hasHeader() = headerLayout.childCount > 0

    fun setHeader(header: View) {
        // At most one header view is kept, and a new header replaces the old one. setHeader does
        // not notify the adapter, so a header set after data is shown appears only after the next
        // setProvinces.
        if (headerLayout.childCount > 0) {
            headerLayout.removeAllViews()
        }
        headerLayout.addView(header)
    }

    inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ProfileEditAreaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameText = itemView.findViewById<TextView>(R.id.text)
        private val selectedView = itemView.findViewById<View>(R.id.selected)

        fun bind(province: ProvinceLocation) {
            nameText.text = province.name
            itemView.setOnClickListener {
                callback?.invoke(province.id, province.name)
            }
            // The selected view is shown only for provinces that have sub-cities.
            selectedView.isVisible = province.hasSubCity
        }
    }

    /**
     * The lock covers only the list swap. notifyDataSetChanged still has to run on the main
     * thread.
     */
    @Synchronized
    fun setProvinces(data: List<ProvinceLocation>?) {
        provinces.clear()
        if (!data.isNullOrEmpty()) {
            provinces.addAll(data)
        }
        notifyDataSetChanged()
    }
}
