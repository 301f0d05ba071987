/*
 * Performs one of several keyed operations picked by opcode, with the constructor's key as the
 * only input besides the target. Database opcodes treat target as a SQLiteConnection, prepare one
 * fixed statement, bind key to its first parameter, step it and close it in a finally block; they
 * yield a single entity or null, a list, a nullable String, or Unit for deletes. Opcodes 24, 27
 * and 28 treat target as a ModuleRow and yield a Boolean match against key. The remaining opcodes
 * hand key and target to callLibraryLambda together with a class name and member name, returning
 * its result.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class, androidx.compose.material3.ExperimentalMaterial3ExpressiveApi::class)

package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

import com.velvoto.crucio.database.ai_if.AIIFDao_Impl
import com.velvoto.crucio.database.collection.CollectionAutoPaymentEntity
import com.velvoto.crucio.database.collection.CollectionDao_Impl
import com.velvoto.crucio.database.promot_history.AiPromptHistoryDao_Impl
import com.velvoto.crucio.database.tts_key.AiTTSKeyDao_Impl
import com.velvoto.crucio.feature.index2.viewmodel.Index2CategoryViewModel
import unnamed.FeedItem4.StoryModel
import unnamed.ModuleRow.FeedCell

/**
 * Implements (Any) -> Any?, so the caller must know from the opcode both which type to pass as
 * target and what to cast the result to; a target of the wrong type throws ClassCastException at
 * the cast.
 */
class QueryDispatcher(val key: String, val opcode: Byte) : (Any) -> Any? {
    /**
     * Opcodes 0 through 28 have their own branches; any other byte value, including negative ones,
     * reaches the NavigationDrawer lambda in the else branch.
     */
    override fun invoke(target: Any): Any? = when (opcode.toInt()) {
        0 -> {
            val connection = target as SQLiteConnection
            val holder = AIIFDao_Impl.Companion
            // Columns are found by name since SELECT * leaves their positions to the table
            // definition; getColumnIndexOrThrow throws if the table lacks the column. Only the
            // first matching row is read and any further rows are ignored.
            val statement = connection.prepare("SELECT * FROM ai_game_readlog WHERE story_uuid = ?")
            try {
                statement.bindText(1, key)
                val storyUuidCol = getColumnIndexOrThrow(statement, "story_uuid")
                val dialogCol = getColumnIndexOrThrow(statement, "dialog_uuid")
                // step returns false when no row matches, which yields null instead of an entity.
                if (statement.step()) {
                    AiGameReadlogEntity(statement.getText(storyUuidCol), statement.getText(dialogCol))
                } else {
                    null
                }
            } finally {
                // Closing in finally releases the statement even when binding, a column lookup or
                // a read throws.
                statement.close()
            }
        }
        1 -> {
            val connection = target as SQLiteConnection
            val holder = AIIFDao_Impl.Companion
            val statement = connection.prepare("SELECT * FROM ai_if_generated WHERE story_uuid = ?")
            try {
                statement.bindText(1, key)
                val storyUuidCol = getColumnIndexOrThrow(statement, "story_uuid")
                val uidCol = getColumnIndexOrThrow(statement, "uid")
                val jsonCol = getColumnIndexOrThrow(statement, "json")
                if (statement.step()) {
                    AIIFGeneratedEntity(statement.getText(storyUuidCol), statement.getText(uidCol), statement.getText(jsonCol))
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }
        2 -> {
            val connection = target as SQLiteConnection
            val holder = AIIFDao_Impl.Companion
            // Rows are sorted by target_dialog_index first and index second, so rows with (1, 2),
            // (0, 5) and (1, 0) come back as (0, 5), (1, 0), (1, 2). The index column is quoted
            // with backticks because INDEX is an SQL keyword.
            val statement = connection.prepare("SELECT * FROM ai_if_dialog WHERE story_uuid = ? ORDER BY target_dialog_index ASC, `index` ASC")
            try {
                statement.bindText(1, key)
                val storyUuidCol = getColumnIndexOrThrow(statement, "story_uuid")
                val targetDialogCol = getColumnIndexOrThrow(statement, "target_dialog_uuid")
                val targetIndexCol = getColumnIndexOrThrow(statement, "target_dialog_index")
                val charUuidCol = getColumnIndexOrThrow(statement, "character_uuid")
                val indexCol = getColumnIndexOrThrow(statement, "index")
                val textCol = getColumnIndexOrThrow(statement, "text")
                val isReplyCol = getColumnIndexOrThrow(statement, "is_reply")
                val isSessionEndCol = getColumnIndexOrThrow(statement, "is_session_end")
                val isFinishCol = getColumnIndexOrThrow(statement, "is_finish")
                val isEndingCol = getColumnIndexOrThrow(statement, "is_ending")
                val endRoundCol = getColumnIndexOrThrow(statement, "end_round")
                val endChoicesCol = getColumnIndexOrThrow(statement, "end_round_choices")
                val uidCol = getColumnIndexOrThrow(statement, "uid")
                // With no matching rows the loop never runs and an empty list is returned, never
                // null.
                val result = ArrayList<AIIFDialogEntity>()
                while (statement.step()) {
                    val entity = AIIFDialogEntity(
                        statement.getText(storyUuidCol),
                        statement.getText(targetDialogCol),
                        statement.getLong(targetIndexCol).toInt(),
                        statement.getText(charUuidCol),
                        statement.getLong(indexCol).toInt(),
                        statement.getText(textCol),
                        statement.getLong(isReplyCol).toInt() != 0,
                        statement.getLong(isSessionEndCol).toInt() != 0,
                        statement.getLong(isFinishCol).toInt() != 0,
                        statement.getLong(isEndingCol).toInt() != 0,
                        statement.getLong(endRoundCol).toInt(),
                        if (statement.isNull(endChoicesCol)) null else statement.getText(endChoicesCol)
                    )
                    // The uid column is not a constructor argument; it is written to the entity's
                    // key property after construction.
                    entity.key = statement.getText(uidCol)
                    result.add(entity)
                }
                result
            } finally {
                statement.close()
            }
        }
        3 -> {
            val connection = target as SQLiteConnection
            val holder = AIIFDao_Impl.Companion
            val statement = connection.prepare("DELETE FROM ai_if_dialog WHERE story_uuid = ?")
            try {
                statement.bindText(1, key)
                // Stepping once runs the delete for every row with that story_uuid; a key with no
                // rows deletes nothing and raises no error.
                statement.step()
            } finally {
                statement.close()
            }
            // Unit is returned so deletes give the same result whatever step reported.
            Unit
        }
        4 -> {
            val connection = target as SQLiteConnection
            val holder = AIIFDao_Impl.Companion
            val statement = connection.prepare("DELETE FROM ai_game_readlog WHERE story_uuid = ?")
            try {
                statement.bindText(1, key)
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        5 -> {
            val connection = target as SQLiteConnection
            val holder = AIIFDao_Impl.Companion
            val statement = connection.prepare("SELECT * FROM ai_if_readlog WHERE story_uuid = ?")
            try {
                statement.bindText(1, key)
                val storyUuidCol = getColumnIndexOrThrow(statement, "story_uuid")
                val indexCol = getColumnIndexOrThrow(statement, "index")
                val aiInteractiveCol = getColumnIndexOrThrow(statement, "ai_interactive_index")
                if (statement.step()) {
                    // ai_interactive_index may be NULL; the isNull check keeps a NULL there as
                    // null rather than reading it as a number.
                    AiifReadlogEntity(
                        statement.getText(storyUuidCol),
                        statement.getLong(indexCol).toInt(),
                        if (statement.isNull(aiInteractiveCol)) null else statement.getLong(aiInteractiveCol).toInt()
                    )
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }
        6 -> {
            val connection = target as SQLiteConnection
            val holder = AIIFDao_Impl.Companion
            val statement = connection.prepare("DELETE FROM ai_if_generated WHERE story_uuid = ?")
            try {
                statement.bindText(1, key)
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        7 -> {
            val connection = target as SQLiteConnection
            val holder = AiPromptHistoryDao_Impl.Companion
            // Only the prompt column is selected, so it is read at position 0. Null comes back
            // both when no row has this key and when its prompt is NULL, and the caller cannot
            // tell the two apart.
            val statement = connection.prepare("SELECT prompt FROM ai_prompt_history WHERE `key` = ?")
            try {
                statement.bindText(1, key)
                if (statement.step()) {
                    if (!statement.isNull(0)) {
                        statement.getText(0)
                    } else {
                        null
                    }
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }
        8 -> {
            val connection = target as SQLiteConnection
            val holder = AiTTSKeyDao_Impl.Companion
            // Same lookup shape as opcode 7, for tts_uuid: null for a missing key or a NULL value.
            val statement = connection.prepare("SELECT tts_uuid FROM ai_tts_key WHERE `key` = ?")
            try {
                statement.bindText(1, key)
                if (statement.step()) {
                    if (!statement.isNull(0)) {
                        statement.getText(0)
                    } else {
                        null
                    }
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }
        // These branches cast target to SemanticsPropertyReceiver and pass it with key to
        // callLibraryLambda, naming the class and member to run; the result is whatever that call
        // returns.
        9 -> callLibraryLambda("androidx.compose.material3.AlertDialogKt", "BasicAlertDialog\$lambda\$0\$0\$0", key, target as SemanticsPropertyReceiver)
        // Unlike the neighbouring branches, this one needs a SupportSQLiteDatabase as target.
        10 -> callLibraryLambda("androidx.room.support.AutoClosingRoomOpenHelper\$AutoClosingSupportSQLiteDatabase", "execSQL\$lambda\$7", key, target as SupportSQLiteDatabase) // the only (String, SupportSQLiteDatabase) lambda
        11 -> callLibraryLambda("androidx.compose.foundation.BasicTooltipKt", "TooltipPopup\$lambda\$1\$0\$0", key, target as SemanticsPropertyReceiver)
        12 -> callLibraryLambda("androidx.compose.material3.internal.BasicTooltipKt", "TooltipPopup\$lambda\$1\$0\$0", key, target as SemanticsPropertyReceiver) // its only (String, SemanticsPropertyReceiver) lambda
        13 -> callLibraryLambda("androidx.compose.material3.BottomSheetDefaults", "DragHandle_lgZ2HuY\$lambda\$0\$0", key, target as SemanticsPropertyReceiver)
        14 -> callLibraryLambda("androidx.compose.material3.BottomSheetKt", "BottomSheetImpl_l84tTqM\$lambda\$7\$0", key, target as SemanticsPropertyReceiver)
        15 -> callLibraryLambda("androidx.compose.foundation.CanvasKt", "Canvas\$lambda\$1\$0", key, target as SemanticsPropertyReceiver)
        16 -> {
            val connection = target as SQLiteConnection
            val holder = CollectionDao_Impl.Companion
            // LIMIT 1 caps the result at one row; the id is bound as text and the entity is built
            // from column 0.
            val statement = connection.prepare("SELECT id FROM collection_auto_payment WHERE id = ? LIMIT 1 ")
            try {
                statement.bindText(1, key)
                if (statement.step()) {
                    CollectionAutoPaymentEntity(statement.getText(0))
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }
        17 -> {
            val connection = target as SQLiteConnection
            val holder = CollectionDao_Impl.Companion
            // Deletes every collection_auto_payment row whose id equals key, returning Unit either
            // way.
            val statement = connection.prepare("DELETE FROM collection_auto_payment WHERE id = ?")
            try {
                statement.bindText(1, key)
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        18 -> callLibraryLambda("androidx.compose.material3.DateInputKt", "DateInputTextField_xJ3Ic0Y\$lambda\$4\$0", key, target as SemanticsPropertyReceiver)
        19 -> callLibraryLambda("androidx.compose.material3.DatePickerDefaults", "DatePickerHeadline_ISIPfiY\$lambda\$0\$0", key, target as SemanticsPropertyReceiver)
        // Library lambdas R8 merged here under letters the served jar lacks; no code of the tree builds these kinds. Kept as written, bound by name.
        20 -> callLibraryLambda("androidx.compose.material3.DatePickerKt", "o0", key, target as SemanticsPropertyReceiver)
        21 -> callLibraryLambda("androidx.compose.material3.DatePickerKt", "O", key, target as SemanticsPropertyReceiver)
        22 -> callLibraryLambda("androidx.compose.material3.DatePickerKt", "y0", key, target as SemanticsPropertyReceiver)
        23 -> callLibraryLambda("androidx.compose.material3.DatePickerKt", "d0", key, target as SemanticsPropertyReceiver)
        24 -> {
            val model = target as ModuleRow
            // True only when the row is a FeedCell whose feed is a StoryModel with a story uuid
            // equal to key; other row kinds and other feed kinds give false, so this works as a
            // match predicate over a list of rows.
            if (model is FeedCell) {
                val feed = model.feed
                if (feed is StoryModel) {
                    feed.composite.story.uuid == key
                } else {
                    false
                }
            } else {
                false
            }
        }
        25 -> callLibraryLambda("androidx.compose.material3.IconKt", "Icon_ww6aTOc\$lambda\$4\$0", key, target as SemanticsPropertyReceiver)
        26 -> callLibraryLambda("androidx.compose.foundation.ImageKt", "Image\$lambda\$0\$0", key, target as SemanticsPropertyReceiver)
        27 -> {
            val model = target as ModuleRow
            val holder = Index2CategoryViewModel.Companion
            // Same FeedCell and StoryModel uuid test as opcode 24.
            if (model is FeedCell) {
                val feed = model.feed
                if (feed is StoryModel) {
                    feed.composite.story.uuid == key
                } else {
                    false
                }
            } else {
                false
            }
        }
        28 -> {
            val model = target as ModuleRow
            // Matches any row kind by comparing its key() with ==, so equal content counts, not
            // identity.
            model.key() == key
        }
        else -> callLibraryLambda("androidx.compose.material3.NavigationDrawerKt", "PermanentDrawerSheet_afqeVBk\$lambda\$0\$0", key, target as SemanticsPropertyReceiver)
    }
}
