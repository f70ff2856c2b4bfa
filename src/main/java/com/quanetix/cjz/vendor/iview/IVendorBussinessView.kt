/*
 * Screen callbacks for business edit results; detail data arrives through BaseIView's
 * getDataSuccessView.
 */
package com.quanetix.cjz.vendor.iview

import com.quanetix.cjz.baseMVP.BaseIView

interface IVendorBussinessView  :BaseIView{
    fun<T> editSuccessView(t:T)
    fun<T> editFailView(t:T)
}
