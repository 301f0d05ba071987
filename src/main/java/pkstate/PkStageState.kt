package pkstate

/** The PK stage ("prepare", "pk", ...) and the milliseconds left in it. */
data class PkStageState(val stage: String, val restTime: Long)
