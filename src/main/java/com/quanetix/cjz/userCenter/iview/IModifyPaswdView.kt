/*
 * Screen contract for password changes, adding nothing beyond BaseIView.
 */
package com.quanetix.cjz.userCenter.iview

import com.quanetix.cjz.baseMVP.BaseIView

interface IModifyPaswdView :BaseIView{
}
