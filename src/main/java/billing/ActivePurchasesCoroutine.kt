/*
 * Queries in-app and subscription purchases concurrently, merges them, and sets the shared
 * purchase status and its live data before returning the list as a success. Storing the active
 * purchases, queuing an acknowledgement job and scheduling registration run in a separately
 * launched coroutine. The acknowledgement job and registration are only started when the list is
 * non-empty, and the returned result does not wait for any of this work.
 */
package billing

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.android.billingclient.api.BillingClient
import com.zipoapps.teldeza.AcknowledgePurchaseWorker
import configuration.Configuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import teldeza.TeldeZa

internal class ActivePurchasesCoroutine(private val billing: Billing, private val client: BillingClient) {
    suspend operator fun invoke(scope: CoroutineScope): Resource<List<ActivePurchase>> {
        val inApps = scope.async {
            billing.queryPurchases(client, "inapp")
        }
        val subscriptions = scope.async {
            billing.queryPurchases(client, "subs")
        }
        // In-app purchases come first in the merged list, followed by subscriptions.
        val purchases = (inApps.await() + subscriptions.await())
        PurchaseChecks.check(billing.context, billing.config[Configuration.RESTORE_FOREIGN_PURCHASES]).let {
            // This is true when the purchases are non-empty or the check returns true, so the flag
            // is false only when the list is empty and the check is false.
            billing.purchaseStatus.hasPurchases = !(purchases.isEmpty() && !it)
            billing.purchasesLiveData.value = billing.purchaseStatus.current()
        }
        // This coroutine is not joined, so the purchases are logged and returned while this work
        // may still be running.
        scope.launch(Dispatchers.Default) {
            billing.updateActivePurchases(purchases)
            if (purchases.isNotEmpty()) {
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
                TeldeZa.getInstance().totoFeature.scheduleRegister()
            }
        }
        billing.logger.log("Purchases: $purchases")
        return Resource.Success(purchases)
    }
}
