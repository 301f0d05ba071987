/*
 * Applies a map of updates, keyed by uuid, to a mutable list in place, and the type byte chooses
 * how elements are cast and rebuilt. Each branch casts every element it reads to one item type and
 * throws ClassCastException on any other. Entries that no update touches keep their objects, and
 * only matched or changed items are replaced by rebuilt copies.
 */
package unnamed

import android.util.Pair

class ListUpdateFunction(private val updates: Map<String, Any?>, private val type: Byte) :
    (MutableList<Any?>) -> Unit {
    override fun invoke(list: MutableList<Any?>) {
        // The byte is widened to Int, so any value other than 0 to 3, negatives included, takes
        // the else branch, which behaves like type 2.
        when (this.type.toInt()) {
            0 -> {
                for ((key, value) in this.updates) {
                    // Each value must be an android.util.Pair, and its second element is read as a
                    // nullable Boolean.
                    val pair = value as Pair<*, *>
                    // Keys with no matching uuid are skipped, and only the first match is
                    // replaced.
                    val index = list.indexOfFirst { (it as FollowAiCharacterItem).uuid == key }
                    if (index != -1) {
                        val item = list[index] as FollowAiCharacterItem
                        list[index] = FollowAiCharacterItem.withCharacter(
                            AiCharacterBean.copyOf(item.character, null, 0L, 0, pair.second as Boolean?, -1, 991),
                            item
                        )
                    }
                }
            }

            1 -> {
                for (i in 0 until list.size) {
                    val item = list[i] as MessageDetailItem
                    if (this.updates.containsKey(item.message.uuid)) {
                        // A key mapped to null still counts as present but leaves the item
                        // unchanged.
                        val update = this.updates[item.message.uuid] as MessageUpdate?
                        if (update != null) {
                            list[i] = when (item) {
                                is MessageDetailItem.Sent -> MessageDetailItem.Sent.copyWith(item, update, false, 5)
                                is MessageDetailItem.Received -> MessageDetailItem.Received.copyWith(item, update, false, 5)
                                is MessageDetailItem.Shared -> MessageDetailItem.Shared.copyWith(item, update, false, null, 13)
                                is MessageDetailItem.Character -> MessageDetailItem.Character.copyWith(item, update, false, 5)
                                is MessageDetailItem.Notice -> MessageDetailItem.Notice.copyWith(item, update, false, 13)
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    }
                }
            }

            2 -> {
                for (i in 0 until list.size) {
                    val moment = list[i] as MomentBean
                    val updated = moment.applyUpdates(this.updates)
                    // Comparing references writes the slot only when applyUpdates returned a
                    // different instance.
                    if (moment !== updated) {
                        list[i] = updated
                    }
                }
            }

            3 -> {
                for (i in 0 until list.size) {
                    val item = list[i] as ProfileMomentItem
                    val updated = item.moment.applyUpdates(this.updates)
                    if (updated !== item.moment) {
                        // The updated moment is wrapped in a copy of the profile item.
                        list[i] = ProfileMomentItem.copyWith(item, updated, false, false, 62)
                    }
                }
            }

            else -> {
                for (i in 0 until list.size) {
                    val moment = list[i] as MomentBean
                    val updated = moment.applyUpdates(this.updates)
                    if (moment !== updated) {
                        list[i] = updated
                    }
                }
            }
        }
    }
}
