/*
 * Lists cities as RecyclerView rows from a list copied once at construction. A click on a row
 * passes that city's id, city and name to the callback, if one is set.
 */
package com.velvoto.crucio.ui.profile.editor.area

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import location.CityLocation

class ProfileEditorCityAdapter(data: List<CityLocation>?) : RecyclerView.Adapter<ProfileEditorCityAdapter.ProfileEditCityViewHolder>() {

    private val cities = mutableListOf<CityLocation>()
    /**
     * The callback is read when a click happens, not when the row is bound, so one assigned after
     * binding still receives clicks. While it is null, clicks do nothing.
     */
    var callback: ((id: String, city: String, name: String) -> Unit)? = null

    init {
        // A null or empty list gives zero rows. Because the items are copied with addAll, later
        // changes to the caller's list do not show here.
        if (!data.isNullOrEmpty()) {
            cities.addAll(data)
        }
    }

    override fun getItemCount(): Int {
        return if (cities.isEmpty()) 0 else cities.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ProfileEditCityViewHolder {
        return ProfileEditCityViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_profile_editor_city, viewGroup, false)
        )
    }

    override fun onBindViewHolder(viewHolder: ProfileEditCityViewHolder, position: Int) {
        viewHolder.bind(cities[position])
    }

    inner class ProfileEditCityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cityText = itemView.findViewById<TextView>(R.id.text)

        fun bind(city: CityLocation) {
            cityText.text = city.name

            // The listener is replaced on each bind, so a recycled row reports the city it
            // currently shows.
            itemView.setOnClickListener {
                callback?.invoke(city.id, city.city, city.name)
            }
        }
    }
}
