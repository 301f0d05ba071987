/*
 * Models send-bar entries as either a character item or a settings entry, both exposing a name and
 * a mini-style flag.
 */
package unnamed

sealed class UgcSendbarItem {
    abstract fun getName(): String
    abstract fun isMiniStyle(): Boolean

    data class Item(
        val character: UgcCharacterBean,
        val miniStyle: Boolean,
        val isSelected: Boolean
    ) : UgcSendbarItem() {
        /**
         * The name is the character's uuid, so items for one character share a name whatever their
         * selection state.
         */
        private val name = character.uuid
        override fun getName(): String = name
        override fun isMiniStyle(): Boolean = miniStyle
    }

    data class Setting(
        val uuid: String = "internal_setting",
        val miniStyle: Boolean
    ) : UgcSendbarItem() {
        override fun getName(): String = uuid
        override fun isMiniStyle(): Boolean = miniStyle
    }
}
