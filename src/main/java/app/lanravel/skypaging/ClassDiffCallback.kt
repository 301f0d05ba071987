package app.lanravel.skypaging

import androidx.recyclerview.widget.DiffUtil

/**
 * Key-based diff for arbitrary classes.
 * Items with the same key are rebound; use for POJOs that don't implement equals/hashCode.
 */
class ClassDiffCallback<V : Any>(private val key: (V) -> String) :
    DiffUtil.ItemCallback<V>() {
    override fun areItemsTheSame(oldItem: V, newItem: V) =
        key(oldItem) == key(newItem)

    /**
     * Always false, so every item with a matching key is rebound on each submitted list.
     */
    override fun areContentsTheSame(oldItem: V, newItem: V) = false
}
