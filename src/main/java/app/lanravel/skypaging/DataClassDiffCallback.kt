package app.lanravel.skypaging

import androidx.recyclerview.widget.DiffUtil

/**
 * Key-based diff for Kotlin data classes.
 * Items are [areItemsTheSame] by key, [areContentsTheSame] by equals.
 */
class DataClassDiffCallback<V : Any>(private val key: (V) -> String) :
    DiffUtil.ItemCallback<V>() {
    override fun areItemsTheSame(oldItem: V, newItem: V) =
        key(oldItem) == key(newItem)

    /**
     * Data class equals compares constructor properties, so only changed items are rebound.
     */
    override fun areContentsTheSame(oldItem: V, newItem: V) = oldItem == newItem
}
