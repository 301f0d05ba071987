package unnamed

/**
 * What the role detail page hands its info block (RoleDetail2Fragment.RoleDetailInfoCallback).
 */
interface InfoListener
