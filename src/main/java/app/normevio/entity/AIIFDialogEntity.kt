/*
 * Defines the Room row for table ai_if_dialog, holding one line of an AI interactive dialog, with
 * its primary key derived from the story uuid, target dialog index and line index. The companion
 * factories build rows from three sources: a generated model, a chosen option, or a reply
 * positioned by a DialogPosition. Each factory fixes the isReply flag, while session-end, finish
 * and ending flags are fixed or passed in, depending on the factory. isChoiceRound classifies a
 * stored row, and toDialogRecord converts it to a plain DialogRecord.
 */
package app.normevio.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import character.Character
import record.DialogRecord
import app.story2.AIIFGeneratedModel
import passthrough.DialogPosition

@Entity(tableName = "ai_if_dialog")
data class AIIFDialogEntity(
    @ColumnInfo(name = "story_uuid") val storyUuid: String,
    @ColumnInfo(name = "target_dialog_uuid") val targetDialogUuid: String,
    @ColumnInfo(name = "target_dialog_index") val targetDialogIndex: Int,
    @ColumnInfo(name = "character_uuid") val characterUuid: String,
    @ColumnInfo(name = "index") val index: Int,
    @ColumnInfo(name = "text") val text: String = "",
    @ColumnInfo(name = "is_reply") val isReply: Boolean,
    @ColumnInfo(name = "is_session_end") val isSessionEnd: Boolean,
    @ColumnInfo(name = "is_finish") val isFinish: Boolean,
    @ColumnInfo(name = "is_ending") val isEnding: Boolean,
    @ColumnInfo(name = "end_round") val endRound: Int = -1,
    @ColumnInfo(name = "end_round_choices") val endRoundChoices: String? = null
) {
    /**
     * Declared in the body, so it is outside the data class equals, hashCode and copy; copy()
     * recomputes it from the new values, and it is var so Room can assign the stored key when
     * reading.
     */
    @PrimaryKey
    @ColumnInfo(name = "uid")
    var uid: String = buildUid(storyUuid, targetDialogIndex, index)

    companion object {
        @JvmStatic
        fun buildUid(storyUuid: String, targetDialogIndex: Int, index: Int): String {
            // Example: storyUuid "s1", targetDialogIndex 3, index 0 gives "s1_3_0"; two rows with
            // the same three values share one key.
            return "${storyUuid}_${targetDialogIndex}_${index}"
        }

        // Builds a non-reply row that always ends the session; isFinish mirrors isCorrect, text
        // comes from content rather than the model, and endRound stays -1.
        fun createFromModel(
            character: Character,
            model: AIIFGeneratedModel,
            isCorrect: Boolean,
            content: String,
            index: Int
        ): AIIFDialogEntity {
            return AIIFDialogEntity(
                storyUuid = model.position.storyUuid,
                targetDialogUuid = model.dialog.uuid,
                targetDialogIndex = model.position.targetDialogIndex,
                characterUuid = character.uuid,
                index = index,
                text = content,
                isReply = false,
                isSessionEnd = true,
                isFinish = isCorrect,
                isEnding = false
            )
        }

        // Index and endRound come from the choice's dialog, while endRoundChoices stays null, so
        // isChoiceRound is false for these rows.
        fun createFromChoice(
            choiceDialog: AIIFDialogModel.ChoiceDialog,
            content: String,
        ): AIIFDialogEntity {
            return AIIFDialogEntity(
                storyUuid = choiceDialog.dialog.storyUuid,
                targetDialogUuid = choiceDialog.dialog.targetDialogUuid,
                targetDialogIndex = choiceDialog.dialog.targetDialogIndex,
                characterUuid = choiceDialog.character.uuid,
                index = choiceDialog.dialog.index,
                text = content,
                isReply = true,
                isSessionEnd = true,
                isFinish = false,
                isEnding = false,
                endRound = choiceDialog.dialog.endRound
            )
        }

        // Only this factory sets endRoundChoices, so only its rows can pass isChoiceRound;
        // position fields come from passThrough.
        fun createReply(
            character: Character,
            text: String,
            index: Int,
            passThrough: DialogPosition,
            isSessionEnd: Boolean,
            isFinish: Boolean,
            isEnding: Boolean,
            endRound: Int,
            endRoundChoicesJson: String?
        ): AIIFDialogEntity {
            return AIIFDialogEntity(
                storyUuid = passThrough.storyUuid,
                targetDialogUuid = passThrough.targetDialogUuid,
                targetDialogIndex = passThrough.targetDialogIndex,
                characterUuid = character.uuid,
                index = index,
                text = text,
                isReply = true,
                isSessionEnd = isSessionEnd,
                isFinish = isFinish,
                isEnding = isEnding,
                endRound = endRound,
                endRoundChoices = endRoundChoicesJson
            )
        }
    }

    /**
     * 选择回合：end_round >= 0、会话结束、不是结局且 end_round_choices 非空
     */
    fun isChoiceRound(): Boolean {
        // Example: endRound 2, session end, not ending, choices "[a]" gives true; the default
        // endRound -1 or null choices gives false.
        return endRound >= 0 && isSessionEnd && !isEnding && !endRoundChoices.isNullOrEmpty()
    }

    /**
     * Carries only identity and text; the flags, endRound and choices are dropped.
     */
    fun toDialogRecord(): DialogRecord {
        return DialogRecord(
            storyUuid,
            targetDialogUuid,
            targetDialogIndex,
            characterUuid,
            index,
            text
        )
    }
}
