/*
 * Callbacks a presenter uses to hand inspection-type load and delete results to a screen.
 */
package com.quanetix.cjz.vendor.iview

interface IBussinessInspectionTypeView {
    fun<T> getInspectionTypeSuccessView(t:T)
    fun<T> deleteInspectionSuccessView(t:T)
    fun<T> deleteInspectionCompleteView(t:T)
}
