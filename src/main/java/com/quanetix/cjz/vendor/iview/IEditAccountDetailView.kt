/*
 * Callbacks that report the result of an account edit request to a screen.
 */
package com.quanetix.cjz.vendor.iview

interface IEditAccountDetailView {
    fun<T> editAccountSuccessView(t:T)
    fun<T> editAccountFailView(t:T)
}
