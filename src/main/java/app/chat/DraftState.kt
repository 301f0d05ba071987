/*
 * Models a chat draft as either Empty or a Draft keyed by a uuid and an optional image uuid. Draft
 * equality and hashing use both values, and comparing a Draft with a non-Draft falls back to
 * identity.
 */
package app.chat

/**
 * 草稿箱状态
 */
sealed class DraftState {
    data object Empty : DraftState()

    /**
     * @param imageUuid 图片uuid
     */
    class Draft(val uuid: String, val imageUuid: String?) : DraftState() {
        override fun toString(): String {
            return "Draft(uuid=$uuid, imageUuid=$imageUuid)"
        }

        override fun hashCode(): Int {
            return "draft_${uuid}_$imageUuid".hashCode()
        }

        override fun equals(other: Any?): Boolean {
            return if (other is Draft) other.imageUuid == imageUuid && other.uuid == uuid else super.equals(other)
        }
    }
}
