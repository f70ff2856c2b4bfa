/*
 * Callbacks that report the result of a vendor application request to a screen.
 */
package com.quanetix.cjz.vendor.iview

interface IVendorApplyView {
    fun<T> applySuccessView(t:T)
    fun<T> applyFailView(t:T)
}
