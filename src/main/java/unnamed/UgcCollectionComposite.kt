/*
 * Joins a UGC collection with its author and writers, found by uuid in caller-supplied maps.
 * createFromMaps returns null when the collection uuid is not in the map. It uses an empty User
 * when the author is unknown and skips writer uuids that have no user entry.
 */
package unnamed

import kotlin.math.min
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.internal.UgcCollectionComposite")
data class UgcCollectionComposite(
    val ugcCollection: UgcCollection = UgcCollection(),
    val author: User = User(),
    val writers: List<User> = emptyList()
) {
    companion object {
        fun createFromMaps(
            collectionUuid: String,
            ugcCollectionMap: LinkedHashMap<String, UgcCollection>,
            userMap: LinkedHashMap<String, User>
        ): UgcCollectionComposite? {
            val ugcCollection = ugcCollectionMap[collectionUuid] ?: return null
            val writerUuids = ugcCollection.writerUuids
            // An author uuid with no matching entry still yields a composite, holding a default
            // User.
            val author: User = userMap[ugcCollection.authorUuid] ?: User()
            val writers = mutableListOf<User>()
            if (writerUuids.isNotEmpty()) {
                // At most the first five writers are resolved.
                val range = min(writerUuids.size, 5)
                for (index in 0 until range) {
                    // For example, with seven writer uuids where the second has no user entry,
                    // indices 0 to 4 are checked and four writers are kept in their original
                    // order.
                    userMap[writerUuids[index]]?.also(writers::add)
                }
            }
            return UgcCollectionComposite(ugcCollection, author, writers)
        }
    }
}
