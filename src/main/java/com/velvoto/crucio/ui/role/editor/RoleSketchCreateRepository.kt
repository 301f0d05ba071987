/*
 * Keeps the character UUID from the argument bundle and forwards sketch config and generation
 * calls to AiCharacterApi. It also survives process recreation by saving an optional uri as a
 * saved state provider, so bindSavedState must run before uri is read after a restore.
 */
package com.velvoto.crucio.ui.role.editor

import android.net.Uri
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.savedstate.SavedStateRegistry
import com.velvoto.crucio.api.AiCharacterApi

class RoleSketchCreateRepository(bundle: Bundle) : SavedStateRegistry.SavedStateProvider {
    /**
     * Falls back to an empty string when the key is absent.
     */
    private val characterUuid: String = bundle.getString("bundle_character_uuid") ?: ""
    var uri: Uri? = null

    // 加载绘画配置
    suspend fun loadFlow() = AiCharacterApi.sketchPreflight()

    // 生成角色立绘
    suspend fun generateSketch(prompt: String, style: String) = AiCharacterApi.sketchGenerate(characterUuid, prompt, style)

    /**
     * The restored bundle is null on a first launch, and consuming it clears it, so only the first
     * call after a restore sets uri.
     */
    fun bindSavedState(savedStateRegistry: SavedStateRegistry) {
        savedStateRegistry.registerSavedStateProvider(KEY, this)
        savedStateRegistry.consumeRestoredStateForKey(KEY)?.run {
            uri = BundleCompat.getParcelable(this, BUNDLE_URI, Uri::class.java)
        }
    }

    override fun saveState(): Bundle {
        return Bundle().apply {
            // A null uri leaves the bundle empty, so restoring it later gives null.
            uri?.let { putParcelable(BUNDLE_URI, it) }
        }
    }

    companion object BundleFactory {
        private const val KEY = "RoleSketchCreateRepository.provider_saved"
        private const val BUNDLE_URI = "BUNDLE_URI"

        /**
         * Writes the same key the constructor reads.
         */
        fun createBundle(aiCharacterUuid: String) = Bundle().apply {
            putString("bundle_character_uuid", aiCharacterUuid)
        }
    }

}
