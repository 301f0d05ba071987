package com.velvoto.crucio.ui.story.story.data

import app.collection.CollectionDetail
import discussbean.Discuss
import java.util.Collections
import unnamed.RoleBean as Role
import app.user.UserProfile
import unnamed.AdaptationComposite
import unnamed.StoryComposite

class StoryResponseMapper : StoryDataCache() {
    val cache: MutableMap<String, Any> = Collections.synchronizedMap(HashMap<String, Any>(40))
    val adaptations: MutableMap<String, Discuss> = Collections.synchronizedMap(HashMap<String, Discuss>(40))
    val roles: MutableMap<String, Role> = Collections.synchronizedMap(HashMap<String, Role>(40))

    fun parseAdaptations(response: CollectionDetail): List<AdaptationComposite> {
        val list = mutableListOf<AdaptationComposite>()
        // Adaptations whose story composite can't be built from the cached maps are dropped, so
        // the result may be shorter than the response.
        response.adaptations.forEach { adaptationBean ->
            val storyComposite = StoryComposite.create(
                adaptationBean.storyUuid,
                getStories(),
                getXstories(),
                getCollections(),
                getUsers()
            )
            if (storyComposite != null) {
                list.add(AdaptationComposite(adaptationBean, storyComposite))
            }
        }
        return list
    }

    fun parseUsers(response: CollectionDetail): List<UserProfile> {
        val users = getUsers()
        // Fan uuids with no cached user are skipped.
        return response.fansValueUserUuids.list.mapNotNull {
            users[it]
        }
    }

    fun parseRoles(response: CollectionDetail): List<Role> {
        // Roles are merged into the shared map first; a repeated uuid replaces the older role, and
        // unknown top uuids are skipped.
        roles.putAll(response.roles.associateBy { it.uuid })
        return response.topCollectionRoleUuids.list.mapNotNull {
            roles[it]
        }
    }
}
