/*
 * Wraps a long and a kind byte into a one-argument function. invoke casts its argument to the type
 * that kind needs and uses the long to delete old database rows, write a countdown into a
 * binding's text view, fill a draw scope with a packed color, or pass the long and argument to
 * callLibraryLambda. An argument of the wrong type fails at the cast.
 */
package unnamed

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import com.velvoto.crucio.database.promot_history.AiPromptHistoryDao_Impl
import com.velvoto.crucio.databinding.IncludePayCollectionMonthTicketBinding
import li.etc.unicorn.database.UnicornDao_Impl

// Runs one of several actions on a single long value, chosen by kind.
class BlockAction(
    private val value: Long,
    private val kind: Byte
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        val i = value
        return when (kind.toInt()) {
            0 -> Unit.also {
                val connection = p as SQLiteConnection
                AiPromptHistoryDao_Impl.Companion
                // Removes each prompt history row whose updated_at is strictly below the long; the
                // finally block closes the statement even when binding or stepping throws.
                val stmt = connection.prepare("DELETE FROM ai_prompt_history WHERE updated_at < ?")
                try {
                    stmt.bindLong(1, i)
                    stmt.step()
                } finally {
                    stmt.close()
                }
            }
            1 -> callLibraryLambda("androidx.compose.foundation.text.AndroidCursorHandle_androidKt", "drawCursorHandle_4WTKRHQ\$lambda\$0", i, p as CacheDrawScope)
            2 -> callLibraryLambda("androidx.room.support.AutoClosingRoomOpenHelper\$AutoClosingSupportSQLiteDatabase", "setMaximumSize\$lambda\$2", i, p as SupportSQLiteDatabase)
            3 -> callLibraryLambda("androidx.room.support.AutoClosingRoomOpenHelper\$AutoClosingSupportSQLiteDatabase", "_set_pageSize_\$lambda\$3", i, p as SupportSQLiteDatabase)
            4 -> callLibraryLambda("androidx.compose.foundation.text.CoreTextFieldKt", "TextFieldCursorHandle\$lambda\$3\$0", i, p as SemanticsPropertyReceiver)
            5 -> Unit.also {
                p as IncludePayCollectionMonthTicketBinding
                // Milliseconds left until the long, read as an epoch time; zero or less shows a
                // dash. Example: 90,061,000 ms left gives 1 day, 25 % 24 = 1 hour and 1501 % 60 =
                // 1 minute.
                val timeInMillis = i - System.currentTimeMillis()
                val timeStr = if (timeInMillis <= 0) {
                    "-"
                } else {
                    val days = timeInMillis / 86400000L
                    val hours = (timeInMillis / 3600000L) % 24L
                    val minutes = (timeInMillis / 60000L) % 60L
                    val sb = java.lang.StringBuilder()
                    if (days > 0) sb.append("${days}天")
                    // The hour field appears whenever days are shown, even as 0, so 1 day and 5
                    // minutes still shows 0 hours; minutes are always appended.
                    if (hours > 0 || days > 0) sb.append("${hours}时")
                    sb.append("${minutes}分")
                    sb.toString()
                }
                p.expireTimeView.text = buildString {
                    append("本月月票失效倒计时：")
                    append(timeStr)
                }
            }
            6 -> Unit.also {
                val scope = p as DrawScope
                // The long is read as a packed Compose color; Color.Unspecified draws nothing.
                val color = Color(i.toULong())
                if (color != Color.Unspecified) {
                    scope.drawRect(color)
                }
            }
            7 -> callLibraryLambda("androidx.compose.animation.SkipToLookaheadSizeNode", "measure_3p2s80s\$lambda\$2\$0", i, p as GraphicsLayerScope)
            else -> Unit.also {
                // Reached by any kind not matched above, including negative bytes; deletes event
                // rows whose _id is at most the long.
                val connection = p as SQLiteConnection
                UnicornDao_Impl.Companion
                val stmt = connection.prepare("DELETE FROM event WHERE _id <= ?")
                try {
                    stmt.bindLong(1, i)
                    stmt.step()
                } finally {
                    stmt.close()
                }
            }
        }
    }
}
