/*
 * Packs the arguments of two different composable bodies into one Function2 object, chosen by
 * kind, so each instance can be invoked with a Composer and change flags. The search-bar
 * constructor stores its shape, state, dp and colors in the generic fields, and invoke casts them
 * back and forwards them to t. The dialog constructor stores nullable slot lambdas and colors, and
 * invoke then runs DialogBody, which stacks a padded title, message and actions column with an
 * optional corner button. Each cast in invoke relies on kind matching the constructor that filled
 * the fields.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.t
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shared body of two composable lambdas: kind 0 renders the search bar content,
 * kind 1 renders the alert dialog content (title, message, actions and top-end button).
 */
class ThemeDialogLambda private constructor(
    val kind: Byte,
    val topEndContent: Any?,
    val titleContent: Any?,
    val titleColor: Color,
    val messageContent: Any?,
    val messageColor: Color,
    val actionsContent: Function3<*, *, *, *>,
) : Function2<Any?, Any?, Any?> {
    /**
     * Dialog form: sets kind 1 and keeps the nullable slots as they are, so DialogBody can skip
     * absent ones; only actions is required.
     */
    constructor(
        topEndContent: ComposableLambda?,
        titleContent: ComposableLambda?,
        titleColor: Color,
        messageContent: ComposableLambda?,
        messageColor: Color,
        actionsContent: ComposableLambda,
    ) : this(1, topEndContent, titleContent, titleColor, messageContent, messageColor, actionsContent)

    /**
     * Search-bar form: sets kind 0 and spreads its arguments over the generic fields, e.g. dp
     * lands in messageContent and color in titleColor; invoke reads them back in this parameter
     * order.
     */
    constructor(
        shape: Shape,
        state: SearchBarState,
        dp: Dp,
        color: Color,
        content: Function3<*, *, *, *>,
        secondColor: Color,
    ) : this(0, shape, state, color, dp, secondColor, content)

    // The dialog body, called through its compiled (Composer, Int) form
    private val dialogBody: @Composable () -> Unit = { DialogBody() }

    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        // The two parameters are the composer and the changed bit flags; a caller passing anything
        // else fails here with a ClassCastException.
        val composer = p1 as Composer
        val changed = p2 as Int
        return when (kind.toInt()) {
            // Kind 0 passes the stored values to t in the same order as the search-bar
            // constructor's parameters, followed by the composer and flags.
            0 -> t(
                topEndContent as Shape,
                titleContent as SearchBarState,
                messageContent as Dp,
                titleColor,
                actionsContent,
                messageColor,
                composer,
                changed,
            )
            else -> {
                (dialogBody as (Composer, Int) -> Unit).invoke(composer, changed)
                // Both branches yield a value so invoke can return Any?; any kind other than 0
                // takes the dialog path.
                Unit
            }
        }
    }

    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    @Composable
    private fun DialogBody() {
        // Slots are cast back to their scoped composable types; title and message need ColumnScope
        // and actions RowScope because they are placed inside the Column and Row below.
        val closeButton = topEndContent as (@Composable () -> Unit)?
        val title = titleContent as (@Composable ColumnScope.() -> Unit)?
        val message = messageContent as (@Composable ColumnScope.() -> Unit)?
        val actions = actionsContent as (@Composable RowScope.() -> Unit)
        Box {
            // The content column is centred at the top with 30dp side and 24dp vertical padding.
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(horizontal = 30.dp, vertical = 24.dp),
            ) {
                if (title != null) {
                    // The title gets its own content color and a text style merged from the dialog
                    // title style, with the size then fixed at 18sp.
                    CompositionLocalProvider(
                        LocalContentColor provides titleColor,
                        LocalTextStyle provides LocalTextStyle.current.merge(AppTextStyles.dialogTitle)
                            .copy(fontSize = 18.sp),
                    ) {
                        title()
                    }
                }
                if (message != null) {
                    // Here 16sp is set on the message style before merging; since merge takes the
                    // argument's specified values, the message still renders at 16sp.
                    CompositionLocalProvider(
                        LocalContentColor provides messageColor,
                        LocalTextStyle provides LocalTextStyle.current.merge(
                            AppTextStyles.dialogMessage.copy(fontSize = 16.sp)
                        ),
                    ) {
                        message()
                    }
                }
                // Actions are always shown, centred horizontally with 20dp between items.
                Row(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                    content = actions,
                )
            }
            // Drawn after the column so it sits above it in the Box, as a 30dp centred square
            // inset 10dp from the top-end corner.
            if (closeButton != null) {
                Box(
                    modifier = Modifier
                        .padding(10.dp)
                        .align(Alignment.TopEnd)
                        .size(30.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    closeButton()
                }
            }
        }
    }
}
