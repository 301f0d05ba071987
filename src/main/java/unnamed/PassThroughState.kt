/*
 * Sealed states for one pass-through item, each tagged with a uid string so consumers can tell
 * which item a given state belongs to.
 */
package unnamed

/**
 * Display takes its uid from generatedModel.passThrough.buildStoryKey(), while the other cases
 * receive it as given.
 */
sealed class PassThroughState(open val passThroughUid: String) {
    /**
     * 展示
     */
    data class Display(val generatedModel: OptionsGeneratedModel) : PassThroughState(generatedModel.passThrough.buildStoryKey())

    /**
     * 错误
     */
    data class Error constructor(override val passThroughUid: String, val message: String?) : PassThroughState(passThroughUid)

    /**
     * 正在加载中
     */
    data class Loading constructor(override val passThroughUid: String) : PassThroughState(passThroughUid)

    /**
     * 正在等待处理
     */
    data class Waiting constructor(override val passThroughUid: String) : PassThroughState(passThroughUid)
}
