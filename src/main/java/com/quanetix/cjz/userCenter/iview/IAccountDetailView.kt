/*
 * Screen callbacks for the outcome of an account detail update, success or failure.
 */
package com.quanetix.cjz.userCenter.iview

import com.quanetix.cjz.baseMVP.BaseIView

interface IAccountDetailView :BaseIView{

    fun <T> updateAccountDetailSuccessView(t:T)
    fun <T> updateAccountDetailFailView(t:T)
}
