/*
 * A parcelable pair of flags, both true by default, kept in saved state by LazyCachedDataHelper.
 */
package li.etc.paging.common

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LazyStateData(var isLazyFetch: Boolean = true, var noResult: Boolean = true) :
    Parcelable
