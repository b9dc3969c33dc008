// Stand-in for Google Mobile Ads' initialisation types (not served here).
package com.google.android.gms.ads.initialization

/**
 * Has no members here, unlike the SDK's, which reports adapter statuses.
 */
interface InitializationStatus

interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus?)
}
