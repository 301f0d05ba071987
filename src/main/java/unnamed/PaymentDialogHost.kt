package unnamed

import android.content.Intent

/**
 * A payment sheet that launches screens (login, op-slot pages, reward videos) for a result;
 * IntentHandler starts them through it, and the sheet decides what a result does.
 */
interface PaymentDialogHost {
    fun launchForResult(intent: Intent)
}
