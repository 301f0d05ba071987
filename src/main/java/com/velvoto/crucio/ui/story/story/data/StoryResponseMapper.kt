/*
 * Turns collection page responses into display lists by resolving uuids against lookup maps such
 * as users; ids with no cached match, and adaptations whose story composite cannot be built, are
 * left out.
 */
package com.velvoto.crucio.ui.story.story.data

import unnamed.StoryCollectionPageResponse as CollectionDetail
import unnamed.DiscussBean as Discuss
import java.util.Collections
import unnamed.RoleBean as Role
import unnamed.UserBean
import unnamed.AdaptationComposite
import unnamed.StoryComposite

class StoryResponseMapper : StoryDataCache() {
    /**
     * Synchronized wrappers let several threads read and write these maps.
     */
    val cache: MutableMap<String, Any> = Collections.synchronizedMap(HashMap<String, Any>(40))
    val adaptations: MutableMap<String, Discuss> = Collections.synchronizedMap(HashMap<String, Discuss>(40))
    val roles: MutableMap<String, Role> = Collections.synchronizedMap(HashMap<String, Role>(40))

    fun parseAdaptations(response: CollectionDetail): List<AdaptationComposite> {
        val list = mutableListOf<AdaptationComposite>()
        response.adaptations.forEach { adaptationBean ->
            val storyComposite = StoryComposite.create(
                adaptationBean.storyUuid,
                stories,
                xstories,
                collections,
                users
            )
            if (storyComposite != null) {
                list.add(AdaptationComposite(adaptationBean, storyComposite))
            }
        }
        return list
    }

    fun parseUsers(response: CollectionDetail): List<UserBean> {
        // Ids missing from users are dropped, so the list can be shorter than the page.
        return response.fansValueUserPageBean.list.mapNotNull {
            users[it]
        }
    }

    fun parseRoles(response: CollectionDetail): List<Role> {
        // Roles are stored by uuid before the lookup so top-role ids resolve against this
        // response; a duplicate uuid keeps the last role.
        roles.putAll(response.roles.associateBy { it.uuid })
        return response.topRolePageBean.list.mapNotNull {
            roles[it]
        }
    }
}
