/*
 * Gives BaseHelper implementers four nullable, publicly writable references, all null until a
 * caller assigns them.
 */
package unnamed

import android.content.Context

/**
 * 联动基类，包括数据源/导航/回调监听
 */
abstract class AbstractBaseHelper(context: Context? = null) : BaseHelper {
    var dataSource: ContentHolder? = null
    var navigator: PlaybackListener? = null
    var listener: ErrorListener2? = null
    var viewModel: ItemDelegate? = null
}
