package unnamed

/**
 * Story3 分页配置
 *
 * @property batchSize 每次加载的批次大小
 * @property prefetchDistance 预取距离
 */
data class Story3PagerConfig(
    val batchSize: Int = 20,
    val prefetchDistance: Int = 10,
)
