/*
 * Turns the gallery's argument Bundle back into typed data and serves it to the fragment and its
 * adapters. The bundle_type string picks which JSON strings are parsed in init: a collection and a
 * Binding list for story, a role and a RoleCardBean list for role, and a Binding list alone for
 * profile. Each getter checks the type first and then checks that the parsed value exists, so
 * asking with the wrong type or after a missing key throws instead of returning null.
 * BundleFactory writes the same keys for profile and role.
 */
package com.velvoto.crucio.ui.role.gallery

import android.os.Bundle
import app.story.Collection2
import com.alibaba.fastjson.JSON
import boost.Binding
import unnamed.CollectionRole
import unnamed.RoleCardBean

class RoleCardGalleryRepository(bundle: Bundle) {
    val type: String? = bundle.getString("bundle_type")
    /**
     * Bundle.getInt returns 0 when the key is absent.
     */
    val position = bundle.getInt("bundle_position")

    private var collection: Collection2? = null
    private var role: CollectionRole? = null
    private var items: List<Binding>? = null
    private var roleItems: List<RoleCardBean>? = null

    init {
        // A null or unknown type parses nothing and leaves all four fields null.
        when (type) {
            "story" -> {
                collection = bundle.getString("collection")?.let { JSON.parseObject(it, Collection2::class.java) }
                items = bundle.getString("bundle_list")?.let { JSON.parseArray(it, Binding::class.java) }
            }

            "role" -> {
                role = bundle.getString("role")?.let { JSON.parseObject(it, CollectionRole::class.java) }
                roleItems = bundle.getString("bundle_list")?.let { JSON.parseArray(it, RoleCardBean::class.java) }
            }

            "profile" -> {
                items = bundle.getString("bundle_list")?.let { JSON.parseArray(it, Binding::class.java) }
            }
        }
    }

    fun createAdapter(): RoleCardGalleryFragment.CardGalleryAdapter {
        // profile and story share one adapter because both hold Binding lists; any other type,
        // null included, throws.
        return when (type) {
            "profile", "story" -> StoryListAdapter()
            "role" -> RoleListAdapter()
            else -> throw IllegalArgumentException()
        }
    }

    fun getCollection(): Collection2 {
        // check throws IllegalStateException for a wrong type, and requireNotNull throws
        // IllegalArgumentException when the collection key was absent.
        check(type == "story")
        return requireNotNull(collection)
    }

    fun getRole(): CollectionRole {
        check(type == "role")
        return requireNotNull(role)
    }

    fun getItems(): List<Binding> {
        check(type == "profile" || type == "story")
        return requireNotNull(items)
    }

    private fun getRoleItems(): List<RoleCardBean> {
        check(type == "role")
        return requireNotNull(roleItems)
    }

    inner class StoryListAdapter : RoleCardGalleryFragment.CardGalleryAdapter() {
        override fun getTitle(position: Int): String? {
            // An out-of-range position or a null session gives an empty title rather than an
            // error.
            return getItems().getOrNull(position)?.session?.roleTitle.orEmpty()
        }

        override fun getImageUrl(position: Int): String? {
            return getItems().getOrNull(position)?.session?.imageUuid.orEmpty()
        }

        override fun count(): Int {
            // Reads the list on every call, so it throws if the type is wrong or the list is
            // missing.
            return getItems().size
        }
    }

    inner class RoleListAdapter : RoleCardGalleryFragment.CardGalleryAdapter() {
        override fun getTitle(position: Int): String? {
            return getRoleItems().getOrNull(position)?.name.orEmpty()
        }

        override fun getImageUrl(position: Int): String? {
            return getRoleItems().getOrNull(position)?.imageUuid.orEmpty()
        }

        override fun count(): Int {
            return getRoleItems().size
        }
    }

    companion object BundleFactory {
        /**
         * position is the card the gallery opens centred on.
         */
        fun createProfileArgs(items: List<Binding>, position: Int): Bundle {
            return Bundle().apply {
                putString("bundle_type", "profile")
                putString("bundle_list", JSON.toJSONString(items))
                putInt("bundle_position", position)
            }
        }

        fun createRoleArgs(role: CollectionRole, items: List<RoleCardBean>, position: Int): Bundle {
            return Bundle().apply {
                putString("bundle_type", "role")
                putString("role", JSON.toJSONString(role))
                putString("bundle_list", JSON.toJSONString(items))
                putInt("bundle_position", position)
            }
        }
    }
}
