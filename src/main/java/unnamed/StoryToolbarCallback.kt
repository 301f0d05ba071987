package unnamed

/**
 * The story reader's toolbar host (StoryActivity's ToolbarComponentCallback): the actions the
 * toolbar component hands back to the screen.
 */
interface StoryToolbarCallback : ToolbarCallback {
    val onDetailClick: () -> Unit
    val onAnnotationChange: () -> Unit
    val onVip2Change: () -> Unit
    val onMembershipClick: () -> Unit
    val onStoryVipChange: () -> Unit
}
