/*
 * Sealed set of rows for a comment list: two title markers, a wrapped comment entry, and an ad row
 * paired with a CommentBean.
 */
package unnamed

sealed class CommentListItem32 {
    data object LatestTitle : CommentListItem32()

    data object HotTitle : CommentListItem32()

    data class Comment(val entry: CommentEntryModel) : CommentListItem32()

    /**
     * Hand-written equals and hashCode make two Ad rows match only when both ad and comment are
     * equal, as a data class would.
     */
    class Ad(val ad: GmComposite, val comment: CommentBean) : CommentListItem32() {
        override fun hashCode(): Int {
            var result = ad.hashCode()
            result = 31 * result + comment.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Ad) return false
            if (ad != other.ad) return false
            return comment == other.comment
        }

        override fun toString(): String {
            return "Ad(ad=$ad, comment=$comment)"
        }
    }
}
