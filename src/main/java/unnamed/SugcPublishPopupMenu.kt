package unnamed

import android.app.Activity

/**
 * The short-UGC publish page's "more" menu (preview, add/replace/delete background). Its entries
 * and click handling are set by ToolbarClickListener3.
 */
class SugcPublishPopupMenu(context: Activity) : PopupMenu3(context)
