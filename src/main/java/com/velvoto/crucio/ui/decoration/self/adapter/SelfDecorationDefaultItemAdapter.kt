/*
 * Shows one DefaultDecoration as a single-row list whose layout is chosen from the decoration's
 * type string. The layout id serves as the view type, so getItemViewType and onCreateViewHolder
 * must list the same layouts. The model is bound in the payload overload of onBindViewHolder. A
 * click selects the row once and reports it through listener; clearUsing deselects it and
 * updateUsing sets the applied badge, each rebinding position 0.
 */
package com.velvoto.crucio.ui.decoration.self.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.decoration.self.SelfDecoration.DefaultDecoration

class SelfDecorationDefaultItemAdapter(val model: DefaultDecoration) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: ((DefaultDecoration) -> Unit)? = null

    /**
     * Returns early when the row is already unselected, so no needless rebind is posted.
     */
    fun clearUsing() {
        if (!model.using) {
            return
        }
        model.using = false
        notifyItemChanged(0)
    }

    /**
     * Sets applied, the in-effect badge, and leaves using untouched; it rebinds the row even when
     * the value has not changed.
     */
    fun updateUsing(isUsing: Boolean) {
        model.applied = isUsing
        notifyItemChanged(0)
    }

    /**
     * Any type other than the three listed falls back to the unsupported placeholder layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (model.type) {
            "app_theme" -> R.layout.item_self_decoration_app_theme_default
            "avatar_widget" -> R.layout.item_self_decoration_avatar_default
            "info_card_widget" -> R.layout.item_self_decoration_info_card_default
            else -> R.layout.item_unsupported_placeholder
        }
    }

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_self_decoration_app_theme_default -> SelfDecorationAppThemeDefaultViewHolder.create(parent)
            R.layout.item_self_decoration_avatar_default -> SelfDecorationAvatarDefaultViewHolder.create(parent)
            R.layout.item_self_decoration_info_card_default -> SelfDecorationInfoCardDefaultViewHolder.create(parent)
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    /**
     * Left empty because binding happens in the payload overload, which RecyclerView calls for
     * each bind; the super call there lands here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // A placeholder holder matches no branch, so nothing is bound to it, though the click
        // listener below is still attached.
        when (holder.itemViewType) {
            R.layout.item_self_decoration_app_theme_default -> {
                (holder as SelfDecorationAppThemeDefaultViewHolder).bind(model)
            }

            R.layout.item_self_decoration_avatar_default -> {
                (holder as SelfDecorationAvatarDefaultViewHolder).bind(model)
            }

            R.layout.item_self_decoration_info_card_default -> {
                (holder as SelfDecorationInfoCardDefaultViewHolder).bind(model)
            }
        }

        // A click on an already selected row does nothing. Otherwise the flag is set before the
        // rebind and the listener call, so the listener sees using as true.
        holder.itemView.setOnClickListener {
            if (!model.using) {
                model.using = true
                notifyItemChanged(0)
                listener?.invoke(model)
            }
        }
    }

}
