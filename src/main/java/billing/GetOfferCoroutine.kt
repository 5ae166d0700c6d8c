/*
 * Exposes a single offer lookup for one sku as a suspendable call.
 */
package billing

internal class GetOfferCoroutine(private val billing: Billing, private val sku: String) {
    suspend operator fun invoke() = billing.fetchOffer(sku)
}
