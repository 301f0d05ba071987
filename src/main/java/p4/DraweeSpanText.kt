package p4

/** The drawee span text builder under the name its callers here import. */
typealias DraweeSpanText = com.facebook.drawee.span.DraweeSpanStringBuilder
