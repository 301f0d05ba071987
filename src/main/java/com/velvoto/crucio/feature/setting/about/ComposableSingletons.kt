package com.velvoto.crucio.feature.setting.about

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each lambda wraps one composable in a fixed-key instance so that every recomposition reuses the
 * same object.
 */
object ComposableSingletons {
    val lambda1: ComposableLambda = composableLambdaInstance(-726604982, false) { composer: Composer, changed: Int ->
        ArchivedChannel(composer, changed)
    }
    val lambda2: ComposableLambda = composableLambdaInstance(-1963317436, false) { composer: Composer, changed: Int ->
        OfficialQQChannel(composer, changed)
    }
    val lambda3: ComposableLambda = composableLambdaInstance(1438808042, false) { composer: Composer, changed: Int ->
        PrivacyClick(composer, changed)
    }
    val lambda4: ComposableLambda = composableLambdaInstance(-823580852, false) { composer: Composer, changed: Int ->
        AgreementClick(composer, changed)
    }

    // Hosts the check-update click, see CheckUpdateClick
    val checkUpdateButtonLambda: ComposableLambda =
        composableLambdaInstance(-1537712896, false) { composer: Composer, changed: Int ->
            AboutContent(composer, changed)
        }

    /**
     * The number passed to each instance is its key, and the keys must stay unique across these
     * fields.
     */
    val lambda6: ComposableLambda = composableLambdaInstance(-1520952206, false) { composer: Composer, changed: Int ->
        CheckUpdateButton(composer, changed)
    }
}
