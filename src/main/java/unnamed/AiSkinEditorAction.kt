/*
 * Evicts one cached skin-editor entry through the shared cache manager, then either reloads the
 * fragment or resets its title, depending on the type byte fixed at construction.
 */
package unnamed

import android.widget.TextView

import com.velvoto.crucio.feature.ai.skin.editor.AiSkinEditorFragment

/**
 * Type 0 reloads the fragment; any other byte only writes the repository's skin name into the
 * title view.
 */
class AiSkinEditorAction(
    private val fragment: AiSkinEditorFragment,
    private val key: String,
    private val type: Byte,
) : Function0<Unit> {

    override fun invoke() {
        when (type) {
            0.toByte() -> {
                // drop the cached entry and reload
                CacheManagerHolder.getInstance().cache.remove(fragment.repository.toCacheKey(key))
                fragment.reload()
            }

            else -> {
                // drop the cached entry and refresh the title
                CacheManagerHolder.getInstance().cache.remove(fragment.repository.toCacheKey(key))
                val titleView: TextView = fragment.binding.titleView
                titleView.text = fragment.repository.skinInfo.name
            }
        }
        return
    }
}
