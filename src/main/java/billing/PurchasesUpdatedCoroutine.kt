/*
 * Handles a purchase update from the billing client. A failed result, or a null or empty purchase
 * list, is emitted without purchases. Otherwise the purchases go through handlePurchases, the
 * returned list is stored as active and then emitted with the result. When that list is non-empty,
 * registration is scheduled and a unique network-bound acknowledgement job is queued before the
 * emission.
 */
package billing

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.zipoapps.teldeza.AcknowledgePurchaseWorker
import teldeza.TeldeZa

internal class PurchasesUpdatedCoroutine(
    private val result: BillingResult,
    private val purchases: List<Purchase>?,
    private val billing: Billing
) {
    suspend operator fun invoke() {
        // Response code 0 is the billing client's OK code, so any other code, or no purchases,
        // takes this early path.
        if (result.responseCode != 0 || purchases.isNullOrEmpty()) {
            // Failed or empty update: report it without purchases.
            billing.purchaseUpdates.emit(UpdatePurchasesCoroutine(result, null))
            return
        }
        val activePurchases = billing.handlePurchases(purchases)
        billing.updateActivePurchases(activePurchases)
        if (activePurchases.isNotEmpty()) {
            TeldeZa.getInstance().totoFeature.scheduleRegister(true)
            val context = billing.context
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val request = OneTimeWorkRequest.Builder(AcknowledgePurchaseWorker::class.java)
                .setConstraints(constraints)
                .build()
            // KEEP leaves an already queued acknowledgement job in place
            WorkManager.getInstance(context)
                .enqueueUniqueWork("AcknowledgePurchaseWorker", ExistingWorkPolicy.KEEP, request)
        }
        billing.purchaseUpdates.emit(UpdatePurchasesCoroutine(result, activePurchases))
    }
}
