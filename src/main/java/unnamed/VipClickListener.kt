package unnamed

/**
 * The host of the AIIF create payment VIP component; the component calls none of its members
 * (its click opens the VIP payment dialog on the callback's owner).
 */
interface VipClickListener
