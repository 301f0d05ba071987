package unnamed

/** The ai_tts_key DAO that AppDatabase hands out; its Room implementation extends [SuspendDataSource]. */
typealias AiTTSKeyDao = SuspendDataSource
