/*
 * Holds picked items in insertion order up to capacity, and indexOf reports an item's selection
 * position.
 */
package app.selection

import li.etc.mediapicker.entity.Item
import java.util.LinkedList

class SelectionLimiter(val capacity: Int) {
  val items = LinkedList<Item>()

  fun contains(item: Item) = items.contains(item)

  fun selectedItems(): List<Item> = items

  fun indexOf(item: Item) = items.indexOf(item)

  fun add(item: Item) {
    // With capacity 0 or below nothing is added; a full list drops the item silently.
    if (items.size >= capacity) return
    items.add(item)
  }

  fun remove(item: Item) {
    items.remove(item)
  }

  fun size() = items.size
}
