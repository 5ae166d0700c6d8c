/*
 * Reports whether any in-app or subscription purchase history exists. It runs both checks
 * concurrently on the caller's scope, combines them with OR and returns the answer as a success.
 */
package billing

import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class HasHistoryPurchasesCoroutine(private val billing: Billing, private val client: BillingClient) {
    suspend operator fun invoke(scope: CoroutineScope): Resource<Boolean> {
        val inApps = scope.async {
            billing.hasHistoryOfType(client, "inapp")
        }
        val subscriptions = scope.async {
            billing.hasHistoryOfType(client, "subs")
        }
        return Resource.Success(inApps.await() || subscriptions.await())
    }
}
