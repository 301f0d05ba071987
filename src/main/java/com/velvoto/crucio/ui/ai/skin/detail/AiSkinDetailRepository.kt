/*
 * Keeps the data for one skin's detail screen and loads and changes it through the skin APIs. The
 * skin uuid and a "from create" flag come from the launch bundle made by createBundle. fetchSkin
 * fills skin, video, user, liked and hasPurchased, and fetchUsedSkinFlow fills the used story,
 * skin and video, which depend on skin. Each action calls its API, then reloads the affected data
 * before emitting a single Unit. Only skin survives process death, as JSON stored through the
 * SavedStateRegistry.
 */
package com.velvoto.crucio.ui.ai.skin.detail

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import unnamed.VideoBean as AiSkinDetail
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.AiSkinApi
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import unnamed.CacheManager
import unnamed.CacheManagerHolder
import unnamed.Skin
import r8.SkinData
import unnamed.UgcStoryBean
import unnamed.User

class AiSkinDetailRepository(bundle: Bundle) : SavedStateRegistry.SavedStateProvider {
    /**
     * Falls back to an empty uuid when the bundle lacks one, so every API call would then use "".
     */
    val uuid = bundle.getString(BUNDLE_UUID) ?: ""
    private val create = bundle.getBoolean(BUNDLE_CREATE, false)

    /**
     * Set only by fetchSkin or restoreState, and reading it earlier throws, so callers check
     * hasSkin first.
     */
    lateinit var skin: Skin
    /**
     * The JVM name avoids a clash with the explicit getUser() method, which would otherwise
     * compile to the same signature.
     */
    @get:JvmName("userOrNull")
    var user: User? = null
    var aiSkin: Skin? = null
        private set
    var aiVideo: AiSkinDetail? = null
        private set
    var ugcStory: UgcStoryBean? = null
        private set
    var video: AiSkinDetail? = null
    var liked = false
        private set
    /** Whether the current user owns (has bought) this skin: the detail response's is_owned. */
    var hasPurchased = false
    var price: String = ""
        private set

    /**
     * One draft key per skin, for example "ai_skin_price_abc" for uuid "abc".
     */
    val priceKey: String
        get() = "ai_skin_price_$uuid"

    /** The sale price typed and not sent yet: the draft kept under [priceKey]; null when there is none. */
    val draft: CacheManager.Draft?
        get() = CacheManagerHolder.getDraft(priceKey)

    fun hasSkin(): Boolean {
        return ::skin.isInitialized
    }

    fun isCreate(): Boolean {
        return create
    }

    fun isLiked(): Boolean {
        return liked
    }

    fun applyData(data: SkinData) {
        aiSkin = data.aiSkin
        aiVideo = data.aiVideo
    }

    fun getUser(): User? {
        return user
    }

    /**
     * Reads skin, so it needs fetchSkin to have run; a missing or empty current user uuid never
     * counts as the author.
     */
    fun isOwnSkin(): Boolean {
        val userUuid = AuthStore.get().currentUserUuid
        return !userUuid.isNullOrEmpty() && userUuid == skin.authorUuid
    }

    /**
     * ensureActive stops a cancelled collector from starting the reload; the reload makes skin
     * reflect the server after the sale starts.
     */
    suspend fun startSale(price: Int) = flow {
        AiSkinApi.startSale(uuid, price).single()
        currentCoroutineContext().ensureActive()
        fetchSkin().single()
        emit(Unit)
    }

    suspend fun stopSale() = flow {
        AiSkinApi.stopSale(uuid).single()
        currentCoroutineContext().ensureActive()
        fetchSkin().single()
        emit(Unit)
    }

    suspend fun toggleLike(targetLike: Boolean) = flow {
        if (targetLike) {
            AiSkinApi.skinLike(uuid).single()
        } else {
            AiSkinApi.skinUnlike(uuid).single()
        }
        currentCoroutineContext().ensureActive()
        fetchSkin().single()
        emit(Unit)
    }

    suspend fun useCurrentSkin() = useSkin(uuid)

    suspend fun useDefaultSkin() = useSkin(null)

    /**
     * A null uuid selects the default skin. The story uuid comes from fetchUsedSkinFlow, and
     * requireNotNull throws if that has not set ugcStory.
     */
    suspend fun useSkin(uuid: String?) = flow {
        AiSkinApi.useSkin(requireNotNull(ugcStory?.uuid), uuid).single()
        currentCoroutineContext().ensureActive()
        fetchUsedSkinFlow().single()
        emit(Unit)
    }

    suspend fun buySkin() = flow {
        // Pays the price held by the last loaded skin, so a stale skin sends a stale price.
        com.velvoto.crucio.api.AiSkinApi.purchase(uuid, skin.xygPrice).single()
        currentCoroutineContext().ensureActive()
        fetchSkin().single()
        emit(Unit)
    }

    suspend fun fetchAllData() = flow {
        // Runs first because both later steps read skin: characterUuid for the used-skin query and
        // authorUuid for isOwnSkin.
        fetchSkin().single()
        currentCoroutineContext().ensureActive()

        // Runs the two loads concurrently; awaitAll still rethrows the first child failure, which
        // fails the whole flow.
        supervisorScope {
            val deferredList = mutableListOf<Deferred<Unit>>()

            deferredList.add(async {
                fetchUsedSkinFlow().single()
            })

            if (isOwnSkin()) {
                deferredList.add(async {
                    // The sale preflight price is fetched only for the author's own skin,
                    // otherwise price keeps its last value.
                    price = AiSkinApi.salePreflight().single()
                })
            }

            deferredList.awaitAll()
        }

        emit(Unit)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchSkin() = (com.velvoto.crucio.api.AiSkinApi.getSkin(uuid) as kotlinx.coroutines.flow.Flow<unnamed.AiSkinResponse>).map {
        // Picks the skin whose uuid equals the response's skinUuid and throws if none matches.
        skin = requireNotNull(it.skins.firstOrNull { skin -> skin.uuid == it.skinUuid })
        video = if (skin.videoUuid.isNullOrEmpty()) null else it.videos.firstOrNull { v -> v.uuid == skin.videoUuid }
        user = if (skin.authorUuid.isNullOrEmpty()) null else it.users.firstOrNull { u -> u.uuid == skin.authorUuid }
        // A null isLiked counts as not liked.
        liked = skin.isLiked == true
        hasPurchased = it.isOwned
    }

    private suspend fun fetchUsedSkinFlow() = flow {
        try {
            val result = AiSkinApi.getUsedSkinData(skin.characterUuid).single()
            // A missing matching story throws here and lands in the catch, clearing all three
            // fields.
            ugcStory = requireNotNull(result.ugcStories.firstOrNull { it.uuid == result.storyUuid })
            aiSkin = if (result.aiSkinUuid.isNullOrEmpty()) null else result.aiSkins.firstOrNull { it.uuid == result.aiSkinUuid }
            // Uses the aiSkin set just above, so this line must stay after it.
            aiVideo = if (aiSkin?.videoUuid.isNullOrEmpty()) null else result.videos.firstOrNull { it.uuid == aiSkin?.videoUuid }
        } catch (e: Exception) {
            // Any failure leaves no used skin, story or video selected
            e.printStackTrace()
            aiSkin = null
            ugcStory = null
            aiVideo = null
        }

        emit(Unit)
    }

    /**
     * Only skin is saved, so the other fields start empty after restore until the data is fetched
     * again.
     */
    override fun saveState(): Bundle {
        val bundle = Bundle()
        if (hasSkin()) {
            bundle.putString(BUNDLE_JSON, JSON.toJSONString(skin))
        }
        return bundle
    }

    fun restoreState(registry: SavedStateRegistry) {
        // Registers before reading, and consumeRestoredStateForKey returns null on a first launch,
        // so skin stays unset then.
        registry.registerSavedStateProvider(PROVIDER_SAVED, this)
        registry.consumeRestoredStateForKey(PROVIDER_SAVED)?.let { bundle ->
            val skinJson = bundle.getString(BUNDLE_JSON)
            if (!skinJson.isNullOrEmpty()) {
                skin = JSON.parseObject(skinJson, Skin::class.java)
            }
        }
    }

    companion object BundleFactory {
        private const val BUNDLE_UUID = "bundle_uuid"
        private const val BUNDLE_CREATE = "bundle_create"
        private const val BUNDLE_JSON = "bundle_json"
        private const val PROVIDER_SAVED = "AiSkinDetailRepository.provider_saved"

        fun createBundle(skinUuid: String, fromCreate: Boolean): Bundle {
            return Bundle().apply {
                putString(BUNDLE_UUID, skinUuid)
                putBoolean(BUNDLE_CREATE, fromCreate)
            }
        }
    }
}
