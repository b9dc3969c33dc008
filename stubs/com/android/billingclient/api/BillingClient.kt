// Stand-in for Google Play Billing (not served here), with only what BillingManager calls. It answers
// unpaid: nothing is owned and a launched flow ends with no purchase. A purchase reaches the app only
// when a test hands one to the PurchasesUpdatedListener itself.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import org.json.JSONObject

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object BillingResponse {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    class Builder {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun build() = BillingClient(listener!!)
    }

    fun startConnection(listener: BillingClientStateListener) {
        // Reports setup as finished at once on the caller's thread, whereas the real client binds
        // to Play and reports later.
        listener.onBillingSetupFinished(BillingResponse.OK)
    }

    fun queryPurchases(skuType: String) = Purchase.PurchasesResult(BillingResponse.OK, emptyList())

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int {
        // Always reports a cancelled flow with no purchases before returning, whereas Play first
        // shows its purchase screen.
        listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null)
        return BillingResponse.OK
    }

    fun consumeAsync(purchaseToken: String, listener: ConsumeResponseListener) {
        listener.onConsumeResponse(BillingResponse.OK, purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(responseCode: Int)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase>?)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(responseCode: Int, purchaseToken: String)
}

class BillingFlowParams private constructor() {
    class Builder {
        fun setSku(sku: String) = this

        fun setType(skuType: String) = this

        fun build() = BillingFlowParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/** A purchase as Play reports it: JSON with the product's id and the purchase token. */
class Purchase(originalJson: String) {
    private val json = JSONObject(originalJson)
    val sku: String get() = json.getString("productId")
    val purchaseToken: String get() = json.getString("purchaseToken")

    class PurchasesResult(val responseCode: Int, val purchasesList: List<Purchase>)
}
