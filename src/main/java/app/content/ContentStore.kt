/*
 * Keeps the entities from one content response in maps keyed by uuid, so feed items can be rebuilt
 * from the ids that refer to them. applyResponse must run first. It replaces every map with the
 * new response's data rather than merging. getComment and getMoment then hand the current maps to
 * FeedItemAssembler.
 */
package app.content

import app.comment.AdSlot2
import app.feed.assembly.FeedItemAssembler
import app.feed2.MomentComposite
import app.model.CharacterInfo
import app.user.UserProfile

import role.AccountProfile
import unnamed.CollectionRole

import feed3.Comment

import app.story.Collection2
import story.Story
import story.XStory

import unnamed.Moment

import unnamed.NotifyPageResponse as ContentResponse
import notify.Notify as NotifyEntry

import discuss.Discuss
import unnamed.Notify

/**
 * 内容存储类
 * 管理接口返回内容按 uuid 建立的映射
 */
abstract class ContentStore {
    /**
     * Each map holds only the latest response's entries. If a uuid appears twice, the last object
     * wins, because associateBy overwrites earlier keys.
     */
    var comments: Map<String, Comment> = emptyMap()
    var notifies: Map<String, Notify> = emptyMap()
    var collections: Map<String, Collection2> = emptyMap()
    var stories: Map<String, Story> = emptyMap()
    var xStories: Map<String, XStory> = emptyMap()
    var moments: Map<String, Moment> = emptyMap()
    var discusses: Map<String, Discuss> = emptyMap()
    var users: Map<String, UserProfile> = emptyMap()
    var collectionRoleTags: Map<String, AccountProfile> = emptyMap()
    var collectionRoles: Map<String, CollectionRole> = emptyMap()
    var aiCharacters: Map<String, CharacterInfo> = emptyMap()

    /** 获取评论内容 */
    fun getComment(commentUuid: String): AdSlot2?{
        // The lookup uses comments and users as set by the latest applyResponse call; before any
        // call both maps are empty.
        return FeedItemAssembler.buildComment(commentUuid, comments, users)
    }

    /** 获取动态内容 */
    fun getMoment(momentUuid: String): MomentComposite?{
        return FeedItemAssembler.buildMoment(momentUuid, moments, users)
    }

    /** 应用新的接口返回内容 */
    fun applyResponse(response: ContentResponse) {
        // 转为Map：{uuid, 对象}
        notifies = response.notifies.associateBy { it.uuid }
        comments = response.comments.associateBy { it.uuid }
        // Follow stats are merged into each user before the users map is built. A user with no
        // matching xuser gets null.
        val xusersMap = response.xusers.associateBy { it.uuid }
        response.users.forEach { user ->
            user.updateFollowStats(xusersMap[user.uuid])
        }
        users = response.users.associateBy { it.uuid }
        collections = response.collections.associateBy { it.uuid }
        stories = response.stories.associateBy { it.uuid }
        xStories = response.xstories.associateBy { it.uuid }
        moments = response.moments.associateBy { it.uuid }
        discusses = response.discusses.associateBy {it.uuid}
        collectionRoleTags = response.collectionRoleTags.associateBy { it.uuid }
        collectionRoles = response.collectionRoles.associateBy { it.uuid }
        aiCharacters = response.aiCharacters.associateBy { it.uuid }
    }
}
