/*
 * Checks MainActivity's three pages, which are held in mFragmentHelper. Clicking a tab must select
 * it and leave exactly one page visible, and destroying the activity must unregister it from the
 * default EventBus. A recreated activity must take up the fragments that were restored rather than
 * add more, and the business page shows the session's name as its title.
 */
package com.quanetix.cjz

import android.view.View
import android.widget.TextView
import com.quanetix.cjz.main.MainActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

class MainTabsTest : AppTest() {
    @Test
    fun tabsSwitchPagesThroughEventBus() {
        signIn("station04", "Cjz@2024")
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = c.get()
        val h = main.mFragmentHelper
        assertTrue(h.mBussinessFragment!!.isVisible)
        // Each page is read through a lambda after its tab is clicked, so the comparison uses the
        // helper's field as it stands at that moment.
        for ((tab, page) in listOf(R.id.Tab_wallet to { h.mWalletFragment }, R.id.Tab_userCenter to { h.mUserCenterFragment },
                R.id.Tab_bussiness to { h.mBussinessFragment })) {
            main.findViewById<View>(tab).performClick()
            // Idling runs the work posted by the click before the checks.
            ShadowLooper.idleMainLooper()
            assertTrue(main.findViewById<View>(tab).isSelected)
            // Keeping only the visible fields and comparing the result to a one-element list
            // asserts that exactly one page is visible and that it is the tab's own.
            assertEquals(listOf(page()), listOf(h.mBussinessFragment, h.mWalletFragment, h.mUserCenterFragment).filter { it?.isVisible == true })
        }
        c.destroy()
        assertFalse(EventBus.getDefault().isRegistered(main))
    }

    @Test
    fun recreatedMainTakesUpItsRestoredPages() {
        signIn("station04", "Cjz@2024")
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        c.get().findViewById<View>(R.id.Tab_wallet).performClick()
        ShadowLooper.idleMainLooper()
        c.recreate() // e.g. a rotation: the manager restores both pages, then onCreate shows page 1
        val fragments = c.get().supportFragmentManager.fragments
        // There are two fragments, the business page and the wallet page opened before the
        // recreate; if the restored pages were not taken up, this count would grow.
        assertEquals(2, fragments.size)
        assertEquals(listOf(c.get().mFragmentHelper.mBussinessFragment), fragments.filter { it.isVisible })
    }

    @Test
    fun businessTitleIsSessionNameAndEntriesAreComing() {
        signIn("station04", "Cjz@2024")
        val v = Robolectric.buildActivity(MainActivity::class.java).setup().get().mFragmentHelper.mBussinessFragment!!.view!!
        assertEquals("天河车检站", v.findViewById<TextView>(R.id.TextV_title).text.toString())
        for (id in listOf(R.id.LL_order, R.id.LL_order_stats)) {
            // Both entries answer with the same toast, so the toast is cleared before each click
            // to tie it to that click.
            ShadowToast.reset()
            v.findViewById<View>(id).performClick()
            assertEquals("功能马上推出，敬请期待", toast())
        }
    }
}
