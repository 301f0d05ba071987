/*
 * Adapts the backend to the n2.d_2 interface by forwarding each call; g and k hand out the
 * backend's height and width, and i passes its frame number straight through to d.
 */
package animation2

class AnimatedDrawableDelegate(private val animatedDrawableBackend: h3.a_2) : n2.d_2 {
    override fun a(): Int {
        return animatedDrawableBackend.a()
    }

    override fun b(): Int {
        return animatedDrawableBackend.b()
    }

    override fun g(): Int {
        return animatedDrawableBackend.height
    }

    override fun h(): Int {
        return animatedDrawableBackend.g()
    }

    override fun i(frameNumber: Int): Int {
        return animatedDrawableBackend.d(frameNumber)
    }

    override fun k(): Int {
        return animatedDrawableBackend.width
    }
}
