package unnamed

import androidx.sqlite.SQLiteConnection

/**
 * One Function1 serving several callers; kind picks the action. Its companion is the writing
 * list's diff key (a UgcDialogModel's dialog id).
 * Throws ClassCastException when p does not match the type the kind expects.
 */
class ItemComparator3(private val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        return when (kind.toInt()) {
            // The writing screen's error message: shown as a toast, as the other ugc screens do.
            25 -> Unit.also {
                ToastUtils.showToast(p as String)
            }

            // UnicornDao.clearAll: removes every queued event row.
            else -> Unit.also {
                val connection = p as SQLiteConnection
                val stmt = connection.prepare("DELETE FROM event")
                try {
                    stmt.step()
                } finally {
                    stmt.close()
                }
            }
        }
    }

    companion object : (UgcDialogModel) -> String {
        override fun invoke(model: UgcDialogModel): String = model.dialogId
    }
}
