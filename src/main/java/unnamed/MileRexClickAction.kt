package unnamed

/**
 * The milerex badge in a feed row's header (ApiUrl.Image.bindImage hands it the user's uuid): kind
 * 18, the AlneDex feed's header, shows that user's badge dialog, as ViewBinderDispatcher kind 10
 * does for the moment header.
 */
class MileRexClickAction(
    private val target: DiscussTarget,
    private val holder: AlneDexHeaderHolder,
    private val kind: Int
) : (String) -> Unit {
    override fun invoke(userUuid: String) {
        when (kind) {
            18 -> UserNavigator.showUserBadgeDialog(holder.binding.root.context, userUuid)
        }
    }
}
