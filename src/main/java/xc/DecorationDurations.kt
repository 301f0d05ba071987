package xc

import cb.Decoration
import pb.DecorationProduct
import textformat.TimeFormatter

/**
 * Time left on [decoration] (its own expire time, else its owned record's), as the gift-task
 * overload gives it, e.g. "2小时"; empty when it is not owned or has expired.
 */
fun DurationFormatter.formatRemainingTime(decoration: Decoration): String {
    val expireTime = decoration.expireTime ?: decoration.ownedRecord?.expireTime ?: return ""
    return TimeFormatter.formatDurationCn(expireTime - System.currentTimeMillis()) ?: ""
}

/** How long a purchase of [product] lasts, e.g. "30天"; "永久" for a permanent one. */
fun DurationFormatter.formatValidity(product: DecorationProduct): String =
    if (product.durationDays >= 0) "${product.durationDays}天" else "永久"
