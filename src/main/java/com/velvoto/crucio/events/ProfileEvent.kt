package com.velvoto.crucio.events

/**
 * Posted on the event bus to open the profile of the user [uuid]; a null uuid opens nothing.
 */
data class ProfileEvent(@JvmField val uuid: String?)
