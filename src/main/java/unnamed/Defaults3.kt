package unnamed

/**
 * Holds a fixed set of display settings. Width, height, a placeholder timer and a false boolean
 * supplier are set directly, and the rest are copied from a Builder whose fields are all
 * constants. The Builder ignores its ImageRequestPipelineBuilder argument, so every instance gets
 * the same values. The one exception is listener, which wraps the new instance itself.
 */
class Defaults3 private constructor(
    builder: Builder
) {
    val width: Short
    val height: Short
    val frameTimer: Placeholder
    val config: Supplier2
    val startState: ConstantSupplier
    val endState: ConstantSupplier
    val speed: Byte
    val loop: Boolean
    val autoPlay: Boolean
    val minLevel: Byte
    val maxLevel: Byte
    val listener: SingletonProvider2
    val options: bt2
    val enabled: Boolean

    init {
        // Width and height are the constants 1000 and 2048, not builder values.
        width = 1000
        height = 2048
        frameTimer = Placeholder()
        config = BooleanSuppliers.FALSE_SUPPLIER
        startState = builder.startState
        endState = builder.endState
        speed = builder.speed
        loop = builder.loop
        autoPlay = builder.autoPlay
        minLevel = builder.minLevel
        maxLevel = builder.maxLevel
        // Options and enabled are still unassigned when this instance is passed to
        // SingletonProvider2, so moving those assignments changes what it sees.
        listener = SingletonProvider2(this)
        options = builder.options
        enabled = builder.enabled
    }

    // All values are fixed defaults; the source builder is not read
    class Builder(
        builder: ImageRequestPipelineBuilder
    ) {
        val startState: ConstantSupplier = ConstantSupplier(false)
        val endState: ConstantSupplier = ConstantSupplier(false)
        val speed: Byte = 5
        val loop: Boolean = true
        val autoPlay: Boolean = true
        val minLevel: Byte = 20
        val maxLevel: Byte = 30
        val options: bt2 = bt2()
        val enabled: Boolean = true
    }

    class Placeholder

    companion object {
        const val DEFAULT_INT: Int = 0
    }
}
