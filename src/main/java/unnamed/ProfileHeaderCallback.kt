package unnamed

/**
 * What a profile header binder (ProfileUserMilerexBinder, the fan-club strip on another user's
 * profile) hands its clicks to; the profile page supplies it.
 */
interface ProfileHeaderCallback
