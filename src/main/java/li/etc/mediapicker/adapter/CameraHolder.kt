/*
 * Holds a row view for RecyclerView, adding no fields or binding.
 */
package li.etc.mediapicker.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CameraHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

}
