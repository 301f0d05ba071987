package span

/** The drawee span text builder under the name its callers here import. */
typealias SpanStringBuilder = com.facebook.drawee.span.DraweeSpanStringBuilder
