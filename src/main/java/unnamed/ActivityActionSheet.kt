package unnamed

import android.app.Activity

/** The option popup a screen's "more" button opens over its activity (the highlight detail's menu). */
class ActivityActionSheet(activity: Activity) : ActionSheet(activity)
