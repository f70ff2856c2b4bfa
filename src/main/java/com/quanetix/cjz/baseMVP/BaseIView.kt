/*
 * Callbacks through which a presenter reports a request's success or failure.
 */
package com.quanetix.cjz.baseMVP

interface BaseIView {
    fun <T:Any?> getDataSuccessView(data: T)
    fun <T:Any?> getDataFailView(data: T)
}
