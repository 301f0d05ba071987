/*
 * Shows provinces in a RecyclerView with an optional header row in front, and forwards row clicks
 * to listener. Item count, view type and bind position all read headerLayout.childCount at call
 * time. So every position shifts by one as soon as the header gains or loses children.
 */
package com.velvoto.crucio.feature.profile.editor.area

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.App
import com.velvoto.crucio.R

import kotlin.LazyThreadSafetyMode

import unnamed.ProfileEditorAreaProvince
import unnamed.ProfileEditorLocationListener

class ProfileEditorLocationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Nothing here notifies the adapter, so callers that change this list must notify it
     * themselves.
     */
    val items: ArrayList<ProfileEditorAreaProvince> = ArrayList()
    var listener: ProfileEditorLocationListener? = null

    // Header row container; the header is only shown while it has children
    val headerLayout: LinearLayout by lazy(LazyThreadSafetyMode.NONE) {
        // Built once on first access with the application context. NONE skips locking, so it is
        // meant for single-thread access.
        LinearLayout(App.context)
    }

    override fun getItemCount(): Int {
        // With no provinces the header is hidden too; 3 provinces plus a header child give a count
        // of 4.
        if (items.isEmpty()) {
            return 0
        }
        return if (headerLayout.childCount > 0) {
            items.size + 1
        } else {
            items.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0 && headerLayout.childCount > 0) {
            return TYPE_HEADER
        }
        return TYPE_ITEM
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_ITEM) {
            // Position 0 is the header when present, so row positions map to items one index
            // lower.
            if (headerLayout.childCount > 0) {
                (holder as ProfileEditAreaViewHolder).bind(items[position - 1])
            } else {
                (holder as ProfileEditAreaViewHolder).bind(items[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER) {
            // Every header holder wraps the same headerLayout instance.
            return BaseViewHolder(headerLayout)
        }

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_profile_area_editor, parent, false)
        return ProfileEditAreaViewHolder(view)
    }

    inner class ProfileEditAreaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.text_view)
        val moreView: View = itemView.findViewById(R.id.more)

        fun bind(province: ProfileEditorAreaProvince) {
            textView.text = province.name

            // The listener is read when the click happens, so a later assignment still applies;
            // while it is null, clicks do nothing.
            itemView.setOnClickListener {
                listener?.onClickProvince(province)
            }

            // Set on every bind so a recycled row never keeps the arrow from an earlier province.
            moreView.visibility = if (province.hasSubCity) View.VISIBLE else View.GONE
        }
    }

    class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }
}
