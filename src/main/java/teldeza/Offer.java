/*
 * Value holder for a store sku with its type and SkuDetails, with equality, hashing and toString
 * over all three fields.
 */
package teldeza;

import com.android.billingclient.api.SkuDetails;

import kotlin.jvm.internal.Intrinsics;

/**
 * 스토어 상품(sku)과 그 유형, 세부 정보를 담습니다.
 */
public final class Offer {
    public final String sku;
    public final String skuType;
    public final SkuDetails skuDetails;

    public Offer(String sku, String skuType, SkuDetails skuDetails) {
        this.sku = sku;
        this.skuType = skuType;
        this.skuDetails = skuDetails;
    }

    @Override
    public final String toString() {
        return "Offer(sku=" + sku + ", skuType=" + skuType + ", skuDetails=" + skuDetails + ')';
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Offer)) {
            return false;
        }
        Offer offer = (Offer) obj;
        // Intrinsics.areEqual compares null-safely, so two offers whose skuType or skuDetails are
        // both null count as equal on that field.
        if (!Intrinsics.areEqual(sku, offer.sku)) {
            return false;
        }
        if (!Intrinsics.areEqual(skuType, offer.skuType)) {
            return false;
        }
        if (!Intrinsics.areEqual(skuDetails, offer.skuDetails)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is ((sku.hashCode() * 31) + skuType hash) * 31 + skuDetails hash, where a null
        // skuType or skuDetails contributes 0.
        int hashCode = sku.hashCode() * 31;
        String str = skuType;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        SkuDetails skuDetails2 = skuDetails;
        return hashCode2 + (skuDetails2 != null ? skuDetails2.hashCode() : 0);
    }
}
