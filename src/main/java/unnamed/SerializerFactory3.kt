package unnamed

import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutHorizontalListBinder

/**
 * Returns a different object for each kind code; callers cast it to the type of their code. Kind 13 is the
 * story detail's user-badge list binder (list type 4, which takes no click callback).
 */
class SerializerFactory3(val kind: Byte) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        13.toByte() -> StoryDetailAboutHorizontalListBinder(4)
        else -> throw IllegalArgumentException("Unknown kind: $kind")
    }
}
