/*
 * Wraps one paged reply made of a page descriptor, read from the collection_uuids key, plus lists
 * of collections and users. Each part defaults to empty when absent. Equality and hashing depend
 * on how PageBean, Collection2Bean and UserBean compare themselves.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.collection.Collection2PageResponse")
class Collection2PageResponse(
    @SerialName("collection_uuids") val page: PageBean = PageBean(),
    val collections: List<Collection2Bean> = emptyList(),
    val users: List<UserBean> = emptyList(),
) {
    /**
     * Lists compare element by element, so the same items in a different order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Collection2PageResponse) return false
        if (page != other.page) return false
        if (collections != other.collections) return false
        if (users != other.users) return false
        return true
    }

    override fun hashCode(): Int {
        var result = page.hashCode()
        result = 31 * result + collections.hashCode()
        result = 31 * result + users.hashCode()
        return result
    }

    override fun toString(): String {
        return "Collection2PageResponse(page=$page, collections=$collections, users=$users)"
    }


}
