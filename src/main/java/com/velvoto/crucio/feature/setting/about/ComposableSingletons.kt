/*
 * Holds composable lambdas built once as singletons, so composition can reuse the same instance
 * instead of making a new lambda each time. Each is wrapped by composableLambdaInstance with its
 * own fixed integer key and with tracking turned off.
 */
package com.velvoto.crucio.feature.setting.about

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import unnamed.ComposableLambdaRouter2
import unnamed.ComposeLambdaHolder

object ComposableSingletons {
    val lambda1: ComposableLambda = composableLambdaInstance(-726604982, false, ComposeLambdaHolder(28))
    val lambda2: ComposableLambda = composableLambdaInstance(-1963317436, false, ComposeLambdaHolder(29))
    val lambda3: ComposableLambda = composableLambdaInstance(1438808042, false, ComposableLambdaRouter2(0))
    val lambda4: ComposableLambda = composableLambdaInstance(-823580852, false, ComposableLambdaRouter2(1))

    // Hosts the check-update click, see CheckUpdateClick
    val checkUpdateButtonLambda: ComposableLambda =
        composableLambdaInstance(-1537712896, false, @Composable { AboutContent() })

    val lambda6: ComposableLambda = composableLambdaInstance(-1520952206, false, ComposableLambdaRouter2(2))
}
