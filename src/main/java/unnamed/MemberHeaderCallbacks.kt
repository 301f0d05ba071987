package unnamed

import me.relex.largeimage.LargeImageInfo

/**
 * The host of the self profile's member header (ProfileMeFragment.MemberHeaderCallback, passed to
 * ProfileMeMemberHeaderBinder): header, cover, avatar, badge and follow taps. The header binders
 * report the avatar's large image as a LargeImageListener result; here it opens as
 * onLargeImageClick, and the header emits no load-progress events.
 */
interface MemberHeaderCallbacks : ReaderBinderContract {
    fun onHeaderClick()

    fun onCoverClick()

    fun onLargeImageClick(info: LargeImageInfo)

    fun onActionClick(action: String)

    fun onFollowTabClick()

    fun onBadgeClick(badge: String?)

    fun onFollowUserClick()

    override fun onImageInfo(largeImageInfo: LargeImageInfo) = onLargeImageClick(largeImageInfo)

    override fun onError(str: String) {}

    override fun onImageUrl(str: String) {}

    override fun onLoadCancel() {}

    override fun onLoadStart() {}

    override fun onReset() {}

    override fun onRetry() {}
}
