/*
 * Decodes a gallery's launch Bundle into the data one of three gallery kinds needs, chosen by
 * bundle_type: story reads a collection and a composite card list, profile only the composite
 * list, and role a role plus a plain card list, each from JSON text. Fields for the other kinds
 * stay null. The two inner adapters read the repository's lists on every call, and the list
 * accessors throw IllegalStateException when the type doesn't match or the list was absent.
 * createProfileArgs writes the profile form of this Bundle.
 */
package com.velvoto.crucio.feature.role.gallery

import android.os.Bundle
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import unnamed.CollectionBean
import unnamed.JsonHolder
import unnamed.RoleBean
import unnamed.RoleCardBean
import unnamed.RoleCardComposite

class GalleryRepository(options: Bundle) {
    val type: String? = options.getString("bundle_type")
    /**
     * Index of the card to centre first; 0 when absent.
     */
    val position: Int = options.getInt("bundle_position")

    var collection: CollectionBean? = null
        private set
    var role: RoleBean? = null
        private set
    var list: List<RoleCardComposite>? = null
        private set
    /**
     * Renamed on the JVM so the property getter does not clash with the getRoleList() function
     * below.
     */
    @get:JvmName("roleListOrNull")
    var roleList: List<RoleCardBean>? = null
        private set

    init {
        // An unknown or missing type decodes nothing, leaving every field null.
        when (type) {
            TYPE_STORY -> {
                collection = options.getString("collection")?.let { JsonHolder.json.decodeFromString<CollectionBean>(it) }
                list = options.getString("bundle_list")?.let { JsonHolder.json.decodeFromString<List<RoleCardComposite>>(it) }
            }
            TYPE_PROFILE -> {
                list = options.getString("bundle_list")?.let { JsonHolder.json.decodeFromString<List<RoleCardComposite>>(it) }
            }
            TYPE_ROLE -> {
                role = options.getString("role")?.let { JsonHolder.json.decodeFromString<RoleBean>(it) }
                roleList = options.getString("bundle_list")?.let { JsonHolder.json.decodeFromString<List<RoleCardBean>>(it) }
            }
        }
    }

    fun getProfileOrStoryList(): List<RoleCardComposite> {
        // Throws for a role or unknown type, and checkNotNull throws when bundle_list was missing.
        check(type == TYPE_PROFILE || type == TYPE_STORY)
        return checkNotNull(list)
    }

    /** The type under the name the gallery's title binding (ViewBindingAction 11) reads it. */
    val source: String? get() = type

    /** The profile or story cards, which the title binding indexes by the centred position. */
    val cardList: List<RoleCardComposite> get() = getProfileOrStoryList()

    /** The story collection whose name the story gallery's title shows. */
    val storyInfo: CollectionBean? get() = collection

    fun getRoleList(): List<RoleCardBean> {
        check(type == TYPE_ROLE)
        return checkNotNull(roleList)
    }

    inner class RoleItemAdapter : RoleCardGalleryFragment.CardAdapter() {
        override fun getTitle(position: Int): String {
            // getOrNull and orEmpty turn an out-of-range position or missing name into an empty
            // title instead of an exception.
            return getRoleList().getOrNull(position)?.name.orEmpty()
        }

        override fun count(): Int {
            return getRoleList().size
        }

        override fun getImageUrl(position: Int): String {
            return getRoleList().getOrNull(position)?.imageUuid.orEmpty()
        }
    }

    inner class ProfileStoryItemAdapter : RoleCardGalleryFragment.CardAdapter() {
        override fun getTitle(position: Int): String {
            // Both a missing card and a missing name give an empty title.
            return getProfileOrStoryList().getOrNull(position)?.roleCard?.name.orEmpty()
        }

        override fun count(): Int {
            return getProfileOrStoryList().size
        }

        override fun getImageUrl(position: Int): String {
            return getProfileOrStoryList().getOrNull(position)?.roleCard?.imageUuid.orEmpty()
        }
    }

    companion object {
        const val TYPE_PROFILE = "profile"
        const val TYPE_ROLE = "role"
        const val TYPE_STORY = "story"

        /**
         * Builds arguments the init block above decodes for the profile kind, with the list stored
         * as JSON text.
         */
        fun createProfileArgs(position: Int, list: List<RoleCardComposite>): Bundle {
            return Bundle().apply {
                putString("bundle_type", TYPE_PROFILE)
                putString("bundle_list", JsonHolder.json.encodeToString(list))
                putInt("bundle_position", position)
            }
        }
    }
}
