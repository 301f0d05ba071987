/*
 * Assembles the story-reader screen's models from several network APIs. Most methods take the
 * single value of an API flow, index the returned lists by uuid, and join them on uuids, usually
 * in the order of a response page's uuid list. The current user comes from AuthStore, and a
 * per-collection auto-payment flag lives in the AppDatabase collection DAO. writeAutoPayment sets
 * that flag and checkBasisAutoUnlock reads it before unlocking a story. Some fetches turn failures
 * into empty, null or false results, while others let exceptions reach the caller.
 */
package com.velvoto.crucio.feature.story3.data

import android.net.Uri
import com.velvoto.crucio.api.CollectionApi
import com.velvoto.crucio.api.CollectionRoleApi
import com.velvoto.crucio.api.MilerexApi
import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.database.AppDatabase
import com.velvoto.crucio.feature.story.story.block.StoryBlock
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.ChatMessage
import unnamed.CollectionBean
import unnamed.CommentBean
import unnamed.DialogBean
import unnamed.PurchaseItem
import unnamed.Story3BasisModel
import unnamed.CollectionUserBadgeItemBean
import unnamed.MilerexUserResponse
import unnamed.NextStoryContext
import unnamed.RoleCardComposite
import unnamed.StoryAdaptationModel
import unnamed.StoryBean
import unnamed.Story3ChapterModel
import unnamed.Story3CollectionModel
import unnamed.UserBean
import unnamed.XStoryBean
import unnamed.XUser
import unnamed.DecorationItemBean as DecorationItem

/**
 * Holds no fields of its own, so all shared state is in AuthStore and AppDatabase.
 */
object Story3ContentRepository {

    /**
     * The three decoration types are fetched in parallel inside one scope. A failure of the app
     * theme or avatar widget fetch propagates and fails the whole call, while an info card failure
     * only yields an empty list.
     */
    suspend fun fetchDecorations(collectionUuid: String): List<DecorationItem> = coroutineScope {
        val appThemeDeferred = async { fetchAppThemeDecorations(collectionUuid) }
        val avatarWidgetDeferred = async { fetchAvatarWidgetDecorations(collectionUuid) }
        val infoCardDeferred = async {
            kotlin.runCatching { fetchDecorationItems(collectionUuid, "info_card_widget") }
                .getOrDefault(emptyList())
        }

        val appThemeItems = appThemeDeferred.await()
        val avatarWidgetItems = avatarWidgetDeferred.await()
        val infoCardWidgetItems = infoCardDeferred.await()

        // Alternate avatar widgets and info card widgets
        val widgetList = mutableListOf<DecorationItem>()
        // Interleaving runs to the longer list. For example, avatars [A1, A2, A3] and info cards
        // [I1] give A1, I1, A2, A3.
        val maxWidgetSize = maxOf(avatarWidgetItems.size, infoCardWidgetItems.size)
        repeat(maxWidgetSize) { i ->
            avatarWidgetItems.getOrNull(i)?.let(widgetList::add)
            infoCardWidgetItems.getOrNull(i)?.let(widgetList::add)
        }

        when {
            appThemeItems.isEmpty() -> widgetList

            // With no theme items the widgets are returned alone. With fewer than two widgets, all
            // themes come first and the single widget, if any, is placed last.
            widgetList.size < 2 -> appThemeItems + widgetList

            // Two widgets follow each theme item; the last theme item takes all remaining widgets
            else -> buildList {
                // Theme item k gets widgets 2k and 2k+1. For example, themes [T1, T2] with widgets
                // W0..W4 give T1 W0 W1 T2 W2 W3 W4. With three themes and three widgets the result
                // is T1 W0 W1 T2 W2 T3.
                appThemeItems.forEachIndexed { index, themeItem ->
                    add(themeItem)

                    val w1 = index * 2
                    val w2 = w1 + 1
                    when (index) {
                        appThemeItems.lastIndex -> {
                            // The minOf clamp keeps subList's start within bounds when there are
                            // fewer widgets than earlier pairs consumed, such as start 4 with size
                            // 3, so the last theme then gets an empty tail.
                            addAll(widgetList.subList(minOf(w1, widgetList.size), widgetList.size))
                        }

                        else -> {
                            // A non-last theme item gets whichever widgets of its pair exist.
                            if (w1 < widgetList.size) {
                                add(widgetList[w1])
                            }
                            if (w2 < widgetList.size) {
                                add(widgetList[w2])
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A cold flow, so the DAO is touched only when it is collected. Without a signed-in user it
     * completes without emitting, and collectors waiting for Unit get nothing. The flag is keyed
     * by collection and user.
     */
    fun writeAutoPayment(enable: Boolean, collectionUuid: String) = flow {
        val userUuid = AuthStore.account.userId
        if (userUuid.isNullOrEmpty()) {
            return@flow
        }
        val collectionDao = AppDatabase.getInstance().getCollectionDao()
        if (enable) {
            collectionDao.upsertAutoPayment(collectionUuid, userUuid)
        } else {
            collectionDao.removeAutoPayment(collectionUuid, userUuid)
        }

        emit(Unit)
    }

    fun changeVipBackgroundImage(uri: Uri) = flow {
        // single() makes the result flow fail if the API flow emits nothing or more than one
        // value.
        emit(StoryApi.changeVipBackgroundImage(uri).single())
    }

    /**
     * Throws if the API flow does not yield exactly one response. requireNotNull also throws when
     * the response lacks the story or xStory whose uuid matches storyUuid, or the story's
     * collection.
     */
    suspend fun fetchBasis(storyUuid: String, sourceUuid: String?): Story3BasisModel {
        val response = StoryApi.basis(storyUuid, sourceUuid).single()

        val story = requireNotNull(response.stories.find { it.uuid == response.storyUuid })
        val xStory = requireNotNull(response.xStories.find { it.uuid == response.storyUuid })
        val collection = requireNotNull(response.collections.find { it.uuid == story.collectionUuid })
        val relations = combineRoles(response.users, response.xusers)
        return Story3BasisModel(story, xStory, collection, relations, response.permissionLock, response.freeDialogCount, response.multipleLuckyBoards, response.welcomeTips)
    }

    suspend fun checkBasisAutoUnlock(basis: Story3BasisModel, sourceUuid: String?, warning: suspend (message: String) -> Unit): Story3BasisModel {
        val userUuid = AuthStore.getInstance().getUserUuid()
        val price = basis.blockModel?.purchaseXygData?.xyg ?: 0L

        // Unlocking is attempted only for a signed-in user, a free dialog count of exactly zero
        // and a positive price. Otherwise the given basis is returned unchanged.
        if (userUuid.isNullOrEmpty() || basis.freeDialogCount != 0 || price <= 0L) {
            return basis
        }

        // Reads the auto-payment flag that writeAutoPayment stores for this collection and user.
        val enabled = AppDatabase.getInstance().getCollectionDao().enableAutoPayment(basis.story.collectionUuid, userUuid)
        if (!enabled) {
            return basis
        }

        // Any exception other than cancellation from the unlock or the re-fetch is caught here,
        // so this method never throws for network or API errors.
        return try {
            StoryApi.unlock(basis.story.uuid, "purchase_with_xyg", basis.blockModel?.track).single()
            // The basis is re-fetched after unlocking so the caller gets the post-purchase state
            // rather than the stale one.
            fetchBasis(basis.story.uuid, sourceUuid)
        } catch (e: ApiResponseException) {
            // Only API error code 105 triggers the warning callback. Every API error still falls
            // back to the old basis.
            if (e.code == 105) {
                warning("小鱼干余额不足")
            }
            basis
        } catch (e: CancellationException) {
            // This catch sits before the Throwable catch so that coroutine cancellation is
            // rethrown instead of being swallowed as an ordinary failure.
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            basis
        }
    }

    /**
     * Returns null when the response is null or when no comment's uuid equals authorSaysUuid.
     */
    suspend fun fetchAuthorSays(storyUuid: String): CommentBean? {
        val response = StoryApi.fetchAuthorSays(storyUuid).single()

        return response?.comments?.find {
            it.uuid == response.authorSaysUuid
        }
    }

    suspend fun fetchFirstDialogs(storyUuid: String, basis: Story3BasisModel, limit: Int): ArrayList<ChatMessage> {
        // Requests the first page by range 0 until limit, with no child story.
        val response = StoryApi.internalDialogsAtFirst(storyUuid = storyUuid, childStoryUuid = null, start = 0, end = limit).single()

        return toContentItems(response.dialogs, basis)
    }

    suspend fun fetchFirstDialogs(storyUuid: String, basis: Story3BasisModel, from: String): ArrayList<ChatMessage> {
        // Passes the given uuid as childStoryUuid and -1 for both range bounds, and converts the
        // dialogs like the other loaders.
        val response = StoryApi.internalDialogsAtFirst(storyUuid = storyUuid, childStoryUuid = from, start = -1, end = -1).single()

        return toContentItems(response.dialogs, basis)
    }

    suspend fun fetchDialogs(storyUuid: String, basis: Story3BasisModel, offset: Int, limit: Int): ArrayList<ChatMessage> {
        // Paged by offset and limit. The result can hold fewer items than limit because
        // toContentItems drops dialogs.
        val response = StoryApi.dialogs(storyUuid, offset, limit).single()

        return toContentItems(response.dialogs, basis)
    }

    /**
     * Keeps dialog order. A dialog is dropped when its character uuid is not in basis.itemsByUuid,
     * when its type is unknown, or when the payload its type needs is null.
     */
    fun toContentItems(dialogs: List<DialogBean>, basis: Story3BasisModel): ArrayList<ChatMessage> {
        val items = arrayListOf<ChatMessage>()

        dialogs.forEach { dialog ->
            val role = basis.itemsByUuid[dialog.characterUuid] ?: return@forEach

            val item = when (dialog.type) {
                "text" -> ChatMessage.Text(dialog, role)
                "image" -> dialog.image?.let { ChatMessage.Image(dialog, role, it) }
                "audio" -> dialog.audio?.let { ChatMessage.Audio(dialog, role, it) }
                "red_packet" -> dialog.redPacket?.let { ChatMessage.RedPacket(dialog, role, it) }
                "audio_clip" -> {
                    // An audio clip needs both the story-level content audio URL, which must be
                    // non-empty, and the dialog's own clip data.
                    val url = basis.xstory.contentAudio?.url
                    val audioClip = dialog.audioClip
                    if (!url.isNullOrEmpty() && audioClip != null) {
                        ChatMessage.AudioClip(dialog, role, url, audioClip)
                    } else {
                        null
                    }
                }

                else -> null
            }

            if (item != null) {
                items.add(item)
            }
        }

        return items
    }

    suspend fun fetchPaymentProducts(storyUuid: String, blockModel: StoryBlock?, block: Int, blockTotal: Int): List<PurchaseItem> {
        val price = blockModel?.purchaseXygData?.xyg ?: 0L
        // A missing block or a price of zero or less means nothing is sold, so the list is empty.
        if (price <= 0L) {
            return emptyList()
        }

        val products = arrayListOf<PurchaseItem>()
        products.add(PurchaseItem.Single(storyUuid, price))

        // last block不需要后续内容
        if (block + 1 >= blockTotal) {
            return products
        }

        // A failed batch lookup leaves only the single purchase in the list instead of failing the
        // whole call.
        val batchResponse = runCatching {
            StoryApi.batchUnlockingProduct(storyUuid).single()
        }.getOrNull()

        batchResponse?.products?.map {
            PurchaseItem.Batch(it.uuid, it.price, it.storyCount, it.discount)
        }?.let {
            products.addAll(it)
        }

        return products
    }

    suspend fun fetchRelativeNextStory(storyUuid: String): NextStoryContext? {
        // Unlike fetchRecommendStories, API failures here propagate. Null is returned only when
        // the next story or its collection or author is missing.
        val response = StoryApi.relativeStory(storyUuid).single()

        val users = combineRoles(response.users, response.xusers)
        val stories = response.stories.associateBy { it.uuid }
        val xStories = response.xStories.associateBy { it.uuid }
        val collections = response.collections.associateBy { it.uuid }

        val story = stories[response.nextStoryUuid] ?: return null

        return buildSegment(story, collections, users, xStories)
    }

    suspend fun fetchRecommendStories(storyUuid: String, count: Int): List<NextStoryContext> {
        // Any failure yields an empty list. Users carry no xUser stats, and xStories are not
        // looked up, so each xStory is null.
        return runCatching {
            val response = StoryApi.recommendStories(storyUuid, count).single()

            val users = combineRoles(response.users, emptyList())
            val stories = response.stories.associateBy { it.uuid }
            val collections = response.collections.associateBy { it.uuid }

            // Results follow the page uuid order. Uuids with no matching story, or whose segment
            // cannot be built, are skipped.
            response.pageBean.uuids.mapNotNull {
                val story = stories[it] ?: return@mapNotNull null

                buildSegment(story, collections, users, null)
            }
        }.getOrDefault(emptyList())
    }

    suspend fun fetchDecorationItems(collectionUuid: String, type: String): List<DecorationItem> {
        val response = CollectionApi.collectionDecorationItems(collectionUuid, type).single()

        // If several items share a uuid, associateBy keeps the last one.
        val decorationItemMap = response.items.associateBy { it.uuid }

        // Output follows the page uuid order, and uuids without an item are skipped.
        return response.page.uuids.mapNotNull {
            decorationItemMap[it]
        }
    }

    /** The collection's app theme decorations, fetched like the info card widgets under their own type. */
    private suspend fun fetchAppThemeDecorations(collectionUuid: String): List<DecorationItem> =
        fetchDecorationItems(collectionUuid, "app_theme")

    /** The collection's avatar widget decorations, fetched like the info card widgets under their own type. */
    private suspend fun fetchAvatarWidgetDecorations(collectionUuid: String): List<DecorationItem> =
        fetchDecorationItems(collectionUuid, "avatar_widget")

    suspend fun fetchMilerex(userUuid: String?): MilerexUserResponse? {
        // Returns null without any request for a missing or empty user uuid, and also when the
        // request fails.
        if (userUuid.isNullOrEmpty()) {
            return null
        }
        return runCatching {
            MilerexApi.fetchUserMilerex(userUuid).single().data
        }.getOrNull()
    }

    suspend fun fetchHasNewDiscussion(collectionUuid: String): Boolean {
        val userUuid = AuthStore.getInstance().getUserUuid()

        // A signed-out user is reported as having no new discussion, and no request is made.
        if (userUuid.isNullOrEmpty()) {
            return false
        }

        return runCatching {
            CollectionApi.hasNewDiscussion(collectionUuid).single()
        }.getOrDefault(false)
    }

    suspend fun fetchUserBadges(collectionUuid: String): List<CollectionUserBadgeItemBean> {
        return runCatching {
            // Badges follow the page uuid order. Any failure yields an empty list.
            val response = CollectionApi.collectionUserBadges(collectionUuid).single()

            val userBadgeMap = response.userBadges.associateBy { it.uuid }

            response.page.uuids.mapNotNull {
                userBadgeMap[it]
            }
        }.getOrDefault(emptyList())
    }

    suspend fun fetchRoleCards(collectionUuid: String): List<RoleCardComposite> {
        return runCatching {
            val response = CollectionRoleApi.collectionRoleCards(collectionUuid).single()

            val roleMap = response.roles.associateBy { it.uuid }
            val roleCardMap = response.roleCards.associateBy { it.uuid }

            // A card is listed only if both the card and its role are found. Any failure yields an
            // empty list.
            response.page.uuids.mapNotNull {
                val roleCard = roleCardMap[it] ?: return@mapNotNull null
                val role = roleMap[roleCard.roleUuid] ?: return@mapNotNull null

                RoleCardComposite(role, roleCard)
            }
        }.getOrDefault(emptyList())
    }

    /**
     * Returns null when the story's collection or author is missing. Writers are taken in
     * writerUuids order, unknown ones are skipped, and at most five are kept.
     */
    fun buildSegment(story: StoryBean, collections: Map<String, CollectionBean>, users: Map<String, UserBean>, xStories: Map<String, XStoryBean>?): NextStoryContext? {
        val collection = collections[story.collectionUuid] ?: return null
        val author = users[story.authorUuid] ?: return null
        val xStory = xStories?.get(story.uuid)
        val writers = story.writerUuids.mapNotNull { users[it] }.take(5)

        return NextStoryContext(story, collection, xStory, author, writers)
    }

    suspend fun fetchCollection(collectionUuid: String): Story3CollectionModel {
        val response = CollectionApi.collection(collectionUuid).single()

        val storyMap = response.stories.associateBy { it.uuid }
        val xStoryMap = response.xstories.associateBy { it.uuid }
        val collectionMap = response.collections.associateBy { it.uuid }
        val relations = combineRoles(response.users, response.xusers)

        // The requested collection is looked up among the response collections and throws if absent.
        val collection = requireNotNull(collectionMap[response.currentCollectionUuid])

        val chapters = arrayListOf<Story3ChapterModel>()

        // Chapters follow the page uuid order.
        response.page.uuids.forEach {
            val story = storyMap[it]
            val xStory = xStoryMap[it]
            // A chapter is listed only when both the story and its xStory exist, in page uuid
            // order.
            if (story != null && xStory != null) {
                chapters.add(Story3ChapterModel(story, xStory))
            }
        }

        val roleMap = response.roles.associateBy { it.uuid }
        // Top roles follow the top-role page order, skipping uuids with no role.
        val topRoles = response.topRolePageBean.uuids.mapNotNull {
            roleMap[it]
        }

        val adaptations = arrayListOf<StoryAdaptationModel>()

        // Adaptations whose story is missing, or whose segment has no collection or author, are
        // left out.
        response.adaptations.forEach {
            val story = storyMap[it.storyUuid]

            val segment = story?.let {
                buildSegment(story, collectionMap, relations, xStoryMap)
            }

            if (segment != null) {
                adaptations.add(StoryAdaptationModel(it, segment))
            }
        }

        // 已读完的章节数
        val finished = chapters.count {
            // A chapter counts as finished when readIndex + 1 equals its dialog count. For
            // example, readIndex 9 with dialogCount 10 counts, and a null readIndex (treated as 0)
            // counts only when dialogCount is 0.
            val readIndex = (it.xstory.readIndex ?: -1) + 1
            readIndex == it.story.dialogCount
        }

        // Supporters follow the fans-value page order. Uuids not among the response users are
        // skipped.
        val supportRoles = response.fansValueUserPageBean.uuids.mapNotNull {
            relations[it]
        }

        return Story3CollectionModel(collection, chapters, supportRoles, response.fansValueTotalUserCount, response.storyHighlightCount, finished, topRoles, adaptations, response.discussionCount, response.roleImageDiscussionCount, response.collectionBadgeUrl)
    }

    /**
     * Each user is passed to withStats together with the xUser of the same uuid, or null if there
     * is none. When uuids repeat, the last entry wins.
     */
    fun combineRoles(users: List<UserBean>, xUsers: List<XUser>): Map<String, UserBean> {
        val xUserMap = xUsers.associateBy { it.uuid }

        return users.map {
            it.withStats(xUserMap[it.uuid])
        }.associateBy { it.uuid }
    }
}
