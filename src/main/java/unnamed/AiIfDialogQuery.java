/*
 * Room-style query function over the ai_if_dialog table, run with a SQLiteConnection. The variant
 * byte, fixed at construction, picks one of three queries. Each binds the story uuid and target
 * dialog index, reads columns by name, and maps rows to AIIFDialogEntity objects with uid applied
 * as the key. Variant 0 returns a list of rows up to and including the target index, 1 returns
 * rows strictly before it, and any other value returns the single last row at exactly that index,
 * or null. Every statement is closed in a finally block, so a failed column lookup or read still
 * releases it.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class AiIfDialogQuery implements Function1 {
    /**
     * Bound as parameter 1 in all three queries, so results never mix stories.
     */
    public final String $storyUuid;

    /**
     * The variant must match what the caller expects back: 0 and 1 yield a List, any other value
     * yields one entity or null.
     */
    public AiIfDialogQuery(String storyUuid, int targetDialogIndex, byte variant) {
        this.variant = variant;
        this.$storyUuid = storyUuid;
        this.$privateTargetDialogIndex = targetDialogIndex;
    }

    /**
     * Inclusive query: with target index 3 it returns rows whose target_dialog_index is 0 to 3,
     * ordered by target index and then by `index` within each target. An empty list comes back
     * when nothing matches.
     */
    private final Object invoke$lambda$1(SQLiteConnection connection) {
        int targetIndex = this.$privateTargetDialogIndex;
        // `index` is backquoted because INDEX is an SQL keyword; the column lookup below uses the
        // plain name.
        String sql = "SELECT * FROM ai_if_dialog WHERE story_uuid = ? And target_dialog_index <= ? ORDER BY target_dialog_index ASC, `index` ASC";
        // The prepared statement has to be closed after use; the try/finally does it on both the
        // normal and the exception path.
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindText(1, this.$storyUuid);
            statement.bindLong(2, targetIndex);
            // Positions are resolved once before stepping; a missing column fails here, before any
            // row is read.
            int storyUuidColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "story_uuid");
            int targetDialogUuidColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "target_dialog_uuid");
            int targetDialogIndexColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "target_dialog_index");
            int characterUuidColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "character_uuid");
            int indexColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "index");
            int textColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "text");
            int isReplyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_reply");
            int isSessionEndColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_session_end");
            int isFinishColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_finish");
            int isEndingColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_ending");
            int endRoundColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "end_round");
            int endRoundChoicesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "end_round_choices");
            int uidColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uid");
            // Rows are appended in the SQL order, so list order follows target index, then
            // `index`.
            ArrayList list = new ArrayList();
            while (statement.step()) {
                String storyUuid = statement.getText(storyUuidColumn);
                String targetDialogUuid = statement.getText(targetDialogUuidColumn);
                // The SQLite integer is read as a long and narrowed to int; a value beyond int
                // range would wrap.
                int targetDialogIndex = (int) statement.getLong(targetDialogIndexColumn);
                String characterUuid = statement.getText(characterUuidColumn);
                int index = (int) statement.getLong(indexColumn);
                String text = statement.getText(textColumn);
                // Booleans are stored as integers; any nonzero value reads as true and 0 as false.
                boolean isReply = ((int) statement.getLong(isReplyColumn)) != 0;
                boolean isSessionEnd = ((int) statement.getLong(isSessionEndColumn)) != 0;
                boolean isFinish = ((int) statement.getLong(isFinishColumn)) != 0;
                boolean isEnding = ((int) statement.getLong(isEndingColumn)) != 0;
                int endRound = (int) statement.getLong(endRoundColumn);
                // end_round_choices is the only column checked for NULL here, so it alone can come
                // back as null; the other text columns are read directly.
                String endRoundChoices = statement.isNull(endRoundChoicesColumn) ? null : statement.getText(endRoundChoicesColumn);
                AIIFDialogEntity entity = new AIIFDialogEntity(storyUuid, targetDialogUuid, targetDialogIndex, characterUuid, index, text, isReply, isSessionEnd, isFinish, isEnding, endRound, endRoundChoices);
                // uid is not a constructor argument, so it is set on the entity after
                // construction.
                String uid = statement.getText(uidColumn);
                entity.setKey(uid);
                list.add(entity);
            }
            return list;
        } finally {
            statement.close();
        }
    }

    /**
     * Strict version of the inclusive query: with target index 3 it returns rows for 0 to 2,
     * excluding the target's own rows; the mapping is identical.
     */
    private final Object invoke$lambda$0(SQLiteConnection connection) {
        int targetIndex = this.$privateTargetDialogIndex;
        String sql = "SELECT * FROM ai_if_dialog WHERE story_uuid = ? And target_dialog_index < ? ORDER BY target_dialog_index ASC, `index` ASC";
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindText(1, this.$storyUuid);
            statement.bindLong(2, targetIndex);
            int storyUuidColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "story_uuid");
            int targetDialogUuidColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "target_dialog_uuid");
            int targetDialogIndexColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "target_dialog_index");
            int characterUuidColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "character_uuid");
            int indexColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "index");
            int textColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "text");
            int isReplyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_reply");
            int isSessionEndColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_session_end");
            int isFinishColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_finish");
            int isEndingColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_ending");
            int endRoundColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "end_round");
            int endRoundChoicesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "end_round_choices");
            int uidColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uid");
            ArrayList list = new ArrayList();
            while (statement.step()) {
                String storyUuid = statement.getText(storyUuidColumn);
                String targetDialogUuid = statement.getText(targetDialogUuidColumn);
                int targetDialogIndex = (int) statement.getLong(targetDialogIndexColumn);
                String characterUuid = statement.getText(characterUuidColumn);
                int index = (int) statement.getLong(indexColumn);
                String text = statement.getText(textColumn);
                boolean isReply = ((int) statement.getLong(isReplyColumn)) != 0;
                boolean isSessionEnd = ((int) statement.getLong(isSessionEndColumn)) != 0;
                boolean isFinish = ((int) statement.getLong(isFinishColumn)) != 0;
                boolean isEnding = ((int) statement.getLong(isEndingColumn)) != 0;
                int endRound = (int) statement.getLong(endRoundColumn);
                String endRoundChoices = statement.isNull(endRoundChoicesColumn) ? null : statement.getText(endRoundChoicesColumn);
                AIIFDialogEntity entity = new AIIFDialogEntity(storyUuid, targetDialogUuid, targetDialogIndex, characterUuid, index, text, isReply, isSessionEnd, isFinish, isEnding, endRound, endRoundChoices);
                String uid = statement.getText(uidColumn);
                entity.setKey(uid);
                list.add(entity);
            }
            return list;
        } finally {
            statement.close();
        }
    }

    /**
     * Returns the row with the highest `index` for exactly the target index, which is the last
     * dialog entry recorded for that target.
     */
    private final Object invoke$lambda$2(SQLiteConnection connection) {
        int targetIndex = this.$privateTargetDialogIndex;
        String sql = "SELECT * FROM ai_if_dialog WHERE story_uuid = ? And target_dialog_index = ? ORDER BY `index` DESC LIMIT 1";
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindText(1, this.$storyUuid);
            statement.bindLong(2, targetIndex);
            int storyUuidColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "story_uuid");
            int targetDialogUuidColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "target_dialog_uuid");
            int targetDialogIndexColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "target_dialog_index");
            int characterUuidColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "character_uuid");
            int indexColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "index");
            int textColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "text");
            int isReplyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_reply");
            int isSessionEndColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_session_end");
            int isFinishColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_finish");
            int isEndingColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_ending");
            int endRoundColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "end_round");
            int endRoundChoicesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "end_round_choices");
            int uidColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uid");
            // Stays null when no row matches, and that null is what invoke returns.
            AIIFDialogEntity entity = null;
            // A single step is enough because LIMIT 1 allows at most one row.
            if (statement.step()) {
                String storyUuid = statement.getText(storyUuidColumn);
                String targetDialogUuid = statement.getText(targetDialogUuidColumn);
                int targetDialogIndex = (int) statement.getLong(targetDialogIndexColumn);
                String characterUuid = statement.getText(characterUuidColumn);
                int index = (int) statement.getLong(indexColumn);
                String text = statement.getText(textColumn);
                boolean isReply = ((int) statement.getLong(isReplyColumn)) != 0;
                boolean isSessionEnd = ((int) statement.getLong(isSessionEndColumn)) != 0;
                boolean isFinish = ((int) statement.getLong(isFinishColumn)) != 0;
                boolean isEnding = ((int) statement.getLong(isEndingColumn)) != 0;
                int endRound = (int) statement.getLong(endRoundColumn);
                String endRoundChoices = statement.isNull(endRoundChoicesColumn) ? null : statement.getText(endRoundChoicesColumn);
                AIIFDialogEntity row = new AIIFDialogEntity(storyUuid, targetDialogUuid, targetDialogIndex, characterUuid, index, text, isReply, isSessionEnd, isFinish, isEnding, endRound, endRoundChoices);
                String uid = statement.getText(uidColumn);
                row.setKey(uid);
                entity = row;
            }
            return entity;
        } finally {
            statement.close();
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        // Variant 0 maps to the inclusive list, 1 to the strict list, and any other byte to the
        // single-row query.
        switch (this.variant) {
            case 0:
                return invoke$lambda$1((SQLiteConnection) connection);
            case 1:
                return invoke$lambda$0((SQLiteConnection) connection);
            default:
                return invoke$lambda$2((SQLiteConnection) connection);
        }
    }

    /**
     * Bound as parameter 2; it is compared with <= , < or = depending on the variant.
     */
    public final int $privateTargetDialogIndex;
    public final byte variant;
}
