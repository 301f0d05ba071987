/*
 * Supplies DAO instances for the given generated database implementation, with the kind chosen by
 * the type byte fixed at construction.
 */
package unnamed;

import com.velvoto.crucio.database.AppDatabase_Impl;
import com.velvoto.crucio.database.collection.CollectionDao_Impl;
import com.velvoto.crucio.database.promot_history.AiPromptHistoryDao_Impl;
import com.velvoto.crucio.database.tts_key.AiTTSKeyDao_Impl;

import kotlin.jvm.functions.Function0;

public final class DaoFactory implements Function0 {
    public final byte type;
    public final AppDatabase_Impl database;

    public DaoFactory(AppDatabase_Impl appDatabase_Impl, byte b) {
        this.type = b;
        this.database = appDatabase_Impl;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte i = this.type;
        AppDatabase_Impl appDatabase_Impl = this.database;
        // Each call builds a new DAO around the same database: 0 gives the collection DAO, 1 the
        // prompt history DAO, and any other value the TTS key DAO.
        switch (i) {
            case 0:
                return new CollectionDao_Impl(appDatabase_Impl);
            case 1:
                return new AiPromptHistoryDao_Impl(appDatabase_Impl);
            default:
                return new AiTTSKeyDao_Impl(appDatabase_Impl);
        }
    }
}
