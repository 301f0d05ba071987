package unnamed

/** [DimenUtils] under the shorter name some screens import (dp, dpToPx, dp2px, getDimensionPixelSize). */
typealias DimenUtil = DimenUtils
