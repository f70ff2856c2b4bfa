/*
 * Callbacks a wallet view receives for withdrawal SMS, success and failure results.
 */
package com.quanetix.cjz.wallet.view

import com.quanetix.cjz.baseMVP.BaseIView

interface IWalletView : BaseIView {
    fun <T> withdrawSMSSuccessView(t: T)
    fun <T> withdrawSuccessView(t: T)
    fun <T> withdrawFailView(t: T)

}
