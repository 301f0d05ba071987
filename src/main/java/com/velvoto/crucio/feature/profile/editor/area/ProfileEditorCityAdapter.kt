/*
 * Lists cities as text rows and gives each row a ClickHandler carrying the adapter and that row's
 * city. The adapter copies the given list once, at construction, so later changes to the caller's
 * list do not show here.
 */
package com.velvoto.crucio.feature.profile.editor.area

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import unnamed.ClickHandler
import unnamed.ProfileEditAreaCity

internal class ProfileEditorCityAdapter(data: List<ProfileEditAreaCity>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val cities = mutableListOf<ProfileEditAreaCity>()

    init {
        // A null or empty list leaves the adapter with no rows.
        data?.let {
            if (data.isNotEmpty()) {
                cities.addAll(it)
            }
        }
    }

    var itemClickListener: ProfileEditorCityCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProfileEditCityViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_profile_area_editor, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val city = cities[position]
        (holder as ProfileEditCityViewHolder).apply {
            textView.text = city.name
            // A new handler is made on each bind, so a recycled row carries the city it now shows.
            itemView.setOnClickListener(ClickHandler(this@ProfileEditorCityAdapter, city, 5.toByte()))
        }
    }

    /**
     * Both branches give the list size; an empty list gives 0.
     */
    override fun getItemCount(): Int = if (cities.isEmpty()) 0 else cities.size

    class ProfileEditCityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.text_view)

        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
