/*
 * A function object that fits wherever a (MilerexProductBean) -> Boolean predicate is expected,
 * returning true when a candidate's uuid equals the stored model's uuid.
 */
package unnamed

import com.velvoto.crucio.feature.milerex.dialog.MilerexPaymentDialog

// Matches products by uuid; both kinds share the same comparison.
class ModelMatchFilter(val model: MilerexProductBean, val kind: Byte) : (MilerexProductBean) -> Boolean {
    override fun invoke(candidate: MilerexProductBean): Boolean {
        // Kind 0 compares directly, and any other byte value takes the else branch.
        return when (kind) {
            0.toByte() -> candidate.uuid == model.uuid
            else -> {
                MilerexPaymentDialog.Companion
                candidate.uuid == model.uuid
            }
        }
    }
}
