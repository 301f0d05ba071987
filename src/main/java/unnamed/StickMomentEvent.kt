/*
 * Carries a moment's uuid and whether it is now marked sticky.
 */
package unnamed

data class StickMomentEvent(val isSticky: Boolean, val momentUuid: String)
