/*
 * Loads a story's reading data from StoryApi and turns it into the objects the reader screen uses.
 * loadStoryBasis first builds a StoryBasis and may silently unlock the story for the current user.
 * loadDialogs then fetches a page of dialogs, places inline ads between them when the footer
 * config allows, and can gather previous/next, recommended and author-note extras in parallel.
 * fetchPaymentProducts lists the purchase options for a locked story. The sessionTracker instance
 * is shared by basis building and dialog building, so both read from the same tracker.
 */
package com.velvoto.crucio.feature.story2.reader.data

import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.base.tools.ad.AdViewHelper
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.database.AppDatabase
import com.velvoto.crucio.feature.story.story.block.StoryBlock
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.supervisorScope
import unnamed.AdSlot
import unnamed.AdsFooter
import unnamed.AuthorSay
import unnamed.AuthorSayNoticeStore
import unnamed.BackgroundComposite
import unnamed.Dialog
import com.velvoto.crucio.ui.story.story.tools.DialogAdLoader
import unnamed.DialogCache
import unnamed.DialogEntry
import unnamed.StoryComposite
import unnamed.DialogsResult
import unnamed.ExtraDialogs
import unnamed.RoleEntry
import unnamed.SessionTracker
import unnamed.StoryBasis
import unnamed.StoryDialog
import unnamed.PurchaseOption
import com.lorradex.image.CacheStore

/**
 * adRepository is optional; when it is null, dialog pages are returned without ads.
 */
class Story2Repository(
    val storyUuid: String,
    private val adRepository: DialogAdLoader? = null
) {
    private val sessionTracker = SessionTracker()
    private val dialogCache = DialogCache()
    private val cacheStore = CacheStore()

    suspend fun loadStoryBasis(): StoryBasis {
        // single() takes the one response the API flow emits; a network or API error propagates to
        // the caller here.
        val entry = StoryApi.fetchStoryBasis(storyUuid, null).single()
        return toStoryBasis(entry).let {
            // The automatic unlock is attempted before the basis is returned, and its result is
            // stored on a copy of the basis.
            val autoPayment = checkAutoPayment(it)
            it.copy(
                autoPayment = autoPayment
            )
        }
    }

    private fun toStoryBasis(entry: DialogEntry): StoryBasis {
        // A response the tracker cannot resolve into a story composite aborts loading with an
        // exception rather than returning a partial basis.
        val storyComposite = sessionTracker.check(entry)
            ?: throw NullPointerException("storyComposite Null")
        val roleComposite = sessionTracker.findRole(storyComposite.getAuthor().uuid)
        val rawPermission = entry.getPermission()
        val permission = if (rawPermission != null) {
            StoryBlock(rawPermission)
        } else {
            null
        }
        // Free dialogs only count when a permission string is present and non-empty; otherwise
        // freeNumber is 0, which checkAutoPayment treats as a story that needs paying for.
        val freeNumber = if (!rawPermission.isNullOrEmpty() && entry.getPermissionFreeNumber() > 0) {
            entry.getPermissionFreeNumber()
        } else {
            0
        }
        val adsFooter = entry.getExtraDialogs()["story_dialog_inline"]
        val readingState = entry.getReadingState()
        val bindRoleUuid = entry.getBindRoleUuid()
        val lastDialog = entry.getLastDialog()
        val showImportAlert = entry.getShowImportAlert()
        // -1 marks a story that has no latest dialog.
        val latestDialogId = storyComposite.getLatestDialog()?.getDialogIndex() ?: -1

        val storyBasis = StoryBasis(
            storyComposite = storyComposite,
            roleComposite = roleComposite,
            permission = permission,
            freeNumber = freeNumber,
            readingState = readingState,
            bindRoleUuid = bindRoleUuid,
            lastDialog = lastDialog,
            showImportAlert = showImportAlert,
            adsFooter = adsFooter,
            lastDialogId = latestDialogId
        )
        return storyBasis
    }

    /**
     * Returns true only when a logged-in user with no free dialogs left is on a priced story whose
     * collection is recorded in the local exclusive table, and the unlock call either succeeds or
     * fails with API code 105.
     */
    private suspend fun checkAutoPayment(storyBasis: StoryBasis): Boolean {
        val myUuid = AuthStore.getInstance().userId
        val unlockPrice = storyBasis.permission?.purchaseXygData?.xyg ?: 0L
        if (myUuid.isNullOrEmpty() || storyBasis.freeNumber > 0 || unlockPrice <= 0) {
            return false
        }
        val inExclusive = AppDatabase.getInstance().storyExclusiveDao().exist(
            storyBasis.storyComposite.getCollection().uuid,
            myUuid
        )
        if (!inExclusive) return false

        try {
            StoryApi.unlockStory(storyUuid, "purchase_with_xyg", storyBasis.permission?.getPermissionSource()).single()
            return true
        } catch (e: ApiResponseException) {
            // Only code 105 leaves the catch without returning, so it falls through to the final
            // return true; any other API code reports no unlock.
            if (e.code != 105) return false
        } catch (exception: Exception) {
            exception.printStackTrace()
            return false
        }
        return true
    }

    suspend fun loadDialogs(
        storyComposite: StoryComposite,
        adsFooter: AdsFooter?,
        fromDialogId: Int,
        fillDirection: Int,
        loadAll: Boolean
    ): DialogsResult {
        // fillDirection is passed to the API unchanged, and fromDialogId is the anchor the page is
        // read from.
        val entry = StoryApi.fetchDialogs(storyUuid, fromDialogId, fillDirection).single()

        val dialogItems = insertAdsFromResponse(storyComposite, adsFooter, entry)

        val extraDialogs = if (loadAll) {
            // supervisorScope keeps one failing fetch from cancelling the other two. The three
            // requests run at the same time, and the result is built only after all of them
            // finish.
            supervisorScope {
                val nextStoryDeferred = async { internalFetchRelativeStory() }
                val authorSaysDeferred = async { internalFetchAuthorSays() }
                val recommendStoriesDeferred = async { internalFetchRecommendStories() }

                val relative = nextStoryDeferred.await()
                val authorSays = authorSaysDeferred.await()
                val recommend = recommendStoriesDeferred.await()

                ExtraDialogs(
                    prevStory = relative.first,
                    nextStory = relative.second,
                    recommendStories = recommend,
                    authorSay = authorSays
                )
            }
        } else null

        return DialogsResult(
            dialogs = dialogItems,
            extraDialogs = extraDialogs
        )
    }

    /**
     * Works on a copy of the given list, so the caller's list is never changed by the composition
     * step.
     */
    fun buildDialogList(
        storyComposite: StoryComposite,
        mutableDialogs: List<Dialog>,
        inlineStoryComposite: FeedAdComposite.GMComposite?,
        colorTheme: ColorTheme
    ): List<Dialog> {
        val storyType = storyComposite.getStory().getStoryType()
        val dialogs = mutableDialogs.toMutableList()

        return cacheStore.composeDialogs(
            dialogs, emptyList(), storyComposite, colorTheme,
            0, storyType, true, inlineStoryComposite, null, null
        )
    }

    private suspend fun insertAdsFromResponse(
        storyComposite: StoryComposite,
        adsFooter: AdsFooter?,
        entry: StoryDialog
    ): List<Dialog> {
        val result =
            sessionTracker.buildDialogs(storyComposite, entry)
        return insertDialogAds(storyComposite, adsFooter, result.toMutableList())
    }

    /**
     * Returns the list unchanged when there is no footer or ad loader, the page is empty, the
     * story type is not one of the four text/audio types, or the config allows no ads.
     */
    private suspend fun insertDialogAds(
        storyComposite: StoryComposite,
        adsFooter: AdsFooter?,
        dialogs: MutableList<Dialog>
    ): List<Dialog> {
        if (adsFooter == null) return dialogs
        val adRepo = adRepository ?: return dialogs
        if (dialogs.isEmpty()) return dialogs
        val type = storyComposite.getStory().getStoryType()
        if (type !in listOf("text", "audio", "long_text", "short_text")) {
            return dialogs
        }

        val adConfig = adsFooter.getAdsConfig() ?: return dialogs
        if (adConfig.getMaxCount() <= 0) return dialogs
        if (adConfig.getIntervalCount() == 0) return dialogs

        val firstId = dialogs.first().getDialogId()
        val lastId = dialogs.last().getDialogId()
        // The first ad follows the dialog at firstId plus startCount, or plus intervalCount when
        // no start count is set. For example, with firstId 10, startCount 0 and interval 5, minId
        // is 15, and ads follow dialogs 15, 20 and 25.
        val minId = if (adConfig.getStartCount() > 0) {
            adConfig.getStartCount()
        } else {
            adConfig.getIntervalCount()
        } + firstId

        val maxNum = adConfig.getMaxCount()
        val totalDialogNum = storyComposite.getStory().getTotalDialogNum()

        // Keys are (insert position in the list, dialog id the ad follows)
        val insertList = mutableMapOf<Pair<Int, Int>, List<AdSlot>>()
        var remain = maxNum
        var offset = 0
        for (index in firstId..lastId) {
            if (index < minId) {
                continue
            }
            val equalStart = index == minId
            // The interval count is non-zero here, since a zero interval returns earlier.
            val moduleEqual = (index - minId) % adConfig.getIntervalCount() == 0
            // Ids between slots are skipped, and the loop stops once it reaches the last id of the
            // page.
            if (!equalStart && !moduleEqual) {
                if (index == lastId) {
                    break
                }
                continue
            }
            // No ad is placed within dropCount dialogs of the story's end. With 100 total dialogs
            // and dropCount 3, index 97 stops the loop.
            val dropNum = totalDialogNum - index
            if (dropNum <= adConfig.getDropCount()) {
                break
            }
            offset++

            val position = index - firstId + offset
            insertList[position to index] = adsFooter.getAdsComposite()

            // remain caps the ads on this page at maxCount.
            remain--
            if (remain <= 0) {
                break
            }
            if (index == lastId) {
                break
            }
        }
        if (insertList.isEmpty()) return dialogs

        // The ads are loaded through the optional loader for every planned slot. The resulting map
        // is then walked in the order it is returned in.
        val asyncLoadAds = AdViewHelper.asyncLoadAds(insertList) {
            adRepo.loadAds(it)
        }

        // Positions count only the ads inserted so far, so the entries must be added in ascending
        // position order for each index to stay correct.
        var inserted = 0
        asyncLoadAds.forEach {
            inserted++
            val position = it.key.second - firstId + inserted
            val item = Dialog.loadInline(it.key.second, it.value)
            dialogs.add(position, item)
        }
        return dialogs
    }

    /**
     * Picks the author note whose uuid matches the latest one in the response. The notice store is
     * cleared even when nothing matches or the entry is null. Any failure yields null, so the
     * extras can still be built.
     */
    private suspend fun internalFetchAuthorSays(): AuthorSay? {
        val authorSay = try {
            val entry = StoryApi.fetchAuthorSays(storyUuid).single()
            entry?.getAuthorSays()?.firstOrNull {
                it.uuid == entry.getLatestAuthorSayUuid()
            }.also {
                AuthorSayNoticeStore.clear(storyUuid)
            }
        } catch (ignore: Exception) {
            null
        }
        return authorSay
    }

    private suspend fun internalFetchRecommendStories(): List<StoryComposite>? {
        try {
            // Asks for 10 recommended stories. Stories, authors and roles are indexed by uuid so
            // each recommendation can be assembled from the lookups. Entries that cannot be
            // assembled are dropped by mapNotNull.
            val entry = StoryApi.fetchRecommendStories(storyUuid, 10).single()
            val storyMap = entry.getStories().associateBy { it.uuid }
            val authorMap = entry.getAuthors().associateBy { it.uuid }
            val roleMap = entry.getRoles().associateBy { it.uuid }
            return entry.getRecommendStories().stories
                .mapNotNull { dialog ->
                    StoryComposite.from(dialog, authorMap, null, storyMap, roleMap)
                }
        } catch (ignore: Exception) {
            // A failed request yields null rather than an empty list.
            ignore.printStackTrace()
            return null
        }
    }

    private suspend fun internalFetchRelativeStory(): Pair<StoryComposite?, StoryComposite?> {
        try {
            val entry = StoryApi.fetchRelativeStory(storyUuid).single()
            val authorMap = entry.getAuthors().associateBy { it.uuid }
            val audioMap = entry.getAudios().associateBy { it.uuid }
            val storyMap = entry.getStories().associateBy { it.uuid }
            val backgroundMap = entry.getBackgrounds().associateBy { it.uuid }
            // Each role is given the background found under its own uuid before the roles are
            // indexed.
            val roleMap = entry.getRoles().map {
                it.bindEntry(backgroundMap)
            }.associateBy { it.uuid }
            // An empty previous or next entry is treated as absent and becomes null.
            val prevStory = entry.getPrevOrNull()?.takeIf { it.isNotEmpty() }
                ?.let { dialog ->
                    StoryComposite.from(dialog, authorMap, audioMap, storyMap, roleMap)
                }
            val nextStory = entry.getNextOrNull()?.takeIf { it.isNotEmpty() }
                ?.let { dialog ->
                    StoryComposite.from(dialog, authorMap, audioMap, storyMap, roleMap)
                }

            return Pair(prevStory, nextStory)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
            // Any failure gives both neighbours as null, so loadDialogs still completes.
            return Pair(null, null)
        }
    }

    suspend fun fetchPaymentProducts(
        storyComposite: StoryComposite,
        permission: StoryBlock?
    ): List<PurchaseOption> {
        // Returns no options when there is no permission or the price is not positive. Otherwise
        // the single-story purchase is always the first option.
        if (permission == null) return emptyList()
        val unlockPrice = permission.purchaseXygData?.xyg ?: 0L

        if (unlockPrice <= 0) return emptyList()
        val unlockEvents = mutableListOf<PurchaseOption>()
        unlockEvents.add(PurchaseOption.Single(unlockPrice))

        // The read dialog id is 0-based, so adding 1 gives a count. For example, read id 4 and a
        // collection count of 5 gives 5 >= 5, so only the single purchase is offered and the batch
        // request is skipped.
        val dialogNumber = storyComposite.getStory().getReadDialogId().plus(1)
        val storyCount = storyComposite.getCollection().getStoryCount()
        if (dialogNumber >= storyCount) return unlockEvents

        // A failed batch request is logged and treated as having no batch products, leaving just
        // the single option.
        val unlockResponse = try {
            StoryApi.batchUnlockingProduct(storyUuid).single()
        } catch (ignore: Throwable) {
            ignore.printStackTrace()
            null
        }
        val emotionsList = mutableListOf<PurchaseOption>()
        unlockResponse?.products
            ?.forEach {
                val item = PurchaseOption.Batch(it.uuid, it.price, it.storyCount, it.discount)
                emotionsList.add(item)
            }
        if (emotionsList.isNotEmpty()) {
            unlockEvents.addAll(emotionsList)
        }
        return unlockEvents
    }

    companion object {
        // Union of the flags of the helpers this repository is built from
        @JvmField
        val COMBINED_FLAGS = CacheStore.FLAG or DialogCache.FLAG or SessionTracker.FLAG or DialogAdLoader.FLAG

        /**
         * Returns a role carrying the background looked up by the role's uuid, which is null when
         * no entry exists.
         */
        private fun RoleEntry.bindEntry(backgroundMap: Map<String, BackgroundComposite>): RoleEntry {
            val backgroundComposite = backgroundMap[this.uuid]
            return this.withBackgroundComposite(backgroundComposite)
        }
    }
}
