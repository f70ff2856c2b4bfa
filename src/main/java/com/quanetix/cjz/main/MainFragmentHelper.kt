/*
 * Switches between three page fragments in one container by hiding every known page and then
 * adding or showing the requested one in a single transaction. Each page is cached in a field and
 * tagged with its page name, so pages the fragment manager restored are found again instead of
 * being added a second time. Pages are created on their first visit, and an existing page gets
 * onMyResume each time it is shown again.
 */
package com.quanetix.cjz.main

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction

import com.quanetix.cjz.R
import com.quanetix.cjz.main.bussiness.view.BussinessFragment
import com.quanetix.cjz.main.userCenter.view.UserCenterFragment
import com.quanetix.cjz.main.wallet.view.WalletFragment
import com.quanetix.lowbase.util.MLog

class MainFragmentHelper(fragmentManager: FragmentManager) {

    val TAG = "***### MainFragmentHelper"
    val mFragmentManager = fragmentManager
    var mBussinessFragment: BussinessFragment? = null
    var mWalletFragment: WalletFragment? = null
    var mUserCenterFragment: UserCenterFragment? = null


    /**
     * Returns true after committing; an index other than 1 to 3 leaves every page hidden and
     * nothing shown. Example: the first gotoPage(2) after page 1 hides the business page, creates
     * a WalletFragment and adds it tagged page:2; a later gotoPage(1) hides the wallet page and
     * shows the cached business page.
     */
    fun gotoPage(pageIndex: Int): Boolean {
        MLog.d(TAG, "gotIndexFragment==" + pageIndex)
        if (mFragmentManager == null) {
            MLog.d(TAG, "mFragmentManager == null")
            return false
        }
        val transaction = mFragmentManager.beginTransaction()
        // Pages the manager restored after the activity was recreated are taken up again by tag.
        mBussinessFragment = mBussinessFragment ?: mFragmentManager.findFragmentByTag(getFragmentName(1)) as BussinessFragment?
        mWalletFragment = mWalletFragment ?: mFragmentManager.findFragmentByTag(getFragmentName(2)) as WalletFragment?
        mUserCenterFragment = mUserCenterFragment ?: mFragmentManager.findFragmentByTag(getFragmentName(3)) as UserCenterFragment?
        hideFragments(transaction)
        when (pageIndex) {
            1 -> {
                if (mBussinessFragment == null) {
                    mBussinessFragment = getNewFragment(1) as BussinessFragment
                    transaction.add(R.id.Container_content, mBussinessFragment!!, getFragmentName(1))
                } else {
                    transaction.show(mBussinessFragment!!)
                    mBussinessFragment!!.onMyResume()
                }
            }
            2 -> {
                if (mWalletFragment == null) {
                    mWalletFragment = getNewFragment(2) as WalletFragment
                    transaction.add(R.id.Container_content, mWalletFragment!!, getFragmentName(2))
                } else {
                    transaction.show(mWalletFragment!!)
                    mWalletFragment!!.onMyResume()
                }
            }
            3 -> {
                if (mUserCenterFragment == null) {
                    mUserCenterFragment = getNewFragment(3) as UserCenterFragment
                    transaction.add(R.id.Container_content, mUserCenterFragment!!, getFragmentName(3))
                } else {
                    transaction.show(mUserCenterFragment!!)
                    mUserCenterFragment!!.onMyResume()
                }
            }
        }
        // commitAllowingStateLoss lets the switch run even after the activity state was saved, at
        // the cost that this change may be lost on restore.
        transaction.commitAllowingStateLoss()
        return true
    }

    /**
     * Returns null for any index but 1, 2 or 3; gotoPage only calls it with those values.
     */
    fun getNewFragment(pageIndex: Int): Fragment? {
        when (pageIndex) {
            1 -> return BussinessFragment()
            2 -> return WalletFragment()
            3 -> return UserCenterFragment()
        }
        return null
    }

    /**
     * Hiding every cached page first means only the page chosen afterwards stays visible.
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        mBussinessFragment?.apply { transaction.hide(this) }
        mWalletFragment?.apply { transaction.hide(this) }
        mUserCenterFragment?.apply { transaction.hide(this) }
    }

    /**
     * The same tag is used when adding a page and when looking it up, so a change to this format
     * affects how restored pages are found.
     */
    private fun getFragmentName(pageIndex: Int): String {
        return "page:" + pageIndex
    }


}
