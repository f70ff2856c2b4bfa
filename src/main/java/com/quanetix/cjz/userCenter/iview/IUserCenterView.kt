/*
 * Screen callbacks for loaded user center data and for a finished logout.
 */
package com.quanetix.cjz.userCenter.iview

interface IUserCenterView {
    fun <T> getDataSuccessView(t: T)
    fun <T> logoutSuccess(t: T)
}
