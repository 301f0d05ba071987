package unnamed

/**
 * An entry of a reader's event list, as ActionDispatcher3 case 8 reads it: dialogue entries, and
 * action entries inserted after the dialogue whose answer they belong to.
 */
sealed class ReaderEvent {
    /** A dialogue; its [model]'s dialogue bean names the answer ([DialogueBean.answerUuid]) it shows. */
    class Dialogue(val model: DialogueModel) : ReaderEvent()

    /** An action attached to the dialogue before it (inserted in pairs by case 8). */
    class ReaderEventAction : ReaderEvent()

    interface DialogueModel {
        fun dialogBean(): DialogueBean
    }

    interface DialogueBean {
        val answerUuid: String?
    }
}
