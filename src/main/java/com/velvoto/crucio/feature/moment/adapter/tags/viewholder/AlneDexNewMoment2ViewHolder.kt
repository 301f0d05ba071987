/*
 * Holds a moment list item's binding and builds, once per holder, a header binder over
 * momentHeader and a moment binder over moment that uses the given config.
 */
package com.velvoto.crucio.feature.moment.adapter.tags.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAlneDexNewMomentBinding
import unnamed.MomentConfig
import unnamed.NewMomentBinder
import unnamed.AlneDexHeaderHolder

class AlneDexNewMoment2ViewHolder(val binding: ItemAlneDexNewMomentBinding, config: MomentConfig) : RecyclerView.ViewHolder(binding.rootView) {
    val bodyBinder = AlneDexHeaderHolder(binding.momentHeader)

    val actionBinder = NewMomentBinder(binding.moment, config)

    companion object
}
