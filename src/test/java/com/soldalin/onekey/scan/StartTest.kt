package com.soldalin.onekey.scan

import android.view.View
import app.onekey.scan.core.ad.AdConfigManager
import app.onekey.scan.core.ad.AdPosition
import com.soldalin.onekey.scan.ui.MainActivity
import com.soldalin.onekey.scan.ui.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start: the launcher opens home. Also the README's start command, which prints and saves each screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    @After
    fun resetAds() {
        AdConfigManager.getInstance().setAdResources(emptyMap())
        AdConfigManager.getInstance().isChannelSwitch = false
    }

    private fun openHome(): MainActivity {
        val splash = open(SplashActivity::class.java)
        showScreen(splash, "splash")
        waitFor { splash.isFinishing }
        // Robolectric records an activity that is started instead of launching it, so the test
        // checks the recorded intent and then builds MainActivity from it itself.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = open(MainActivity::class.java, next)
        waitFor { main.findViewById<View>(R.id.ll_home1) != null }
        return main
    }

    @Test
    fun launcherOpensHomeWithItsTilesAndThePlacementsFromTheBackend() {
        val backend = startBackend()
        try {
            val main = openHome()
            for (id in listOf(R.id.ll_home1, R.id.ll_home2, R.id.ll_home3, R.id.ll_home4, R.id.ll_home5, R.id.iv_setting)) {
                assertTrue(main.findViewById<View>(id).isShown)
            }
            showScreen(main, "home")
            assertEquals("banner_scan_bottom", AdConfigManager.getInstance().getAdResource(AdPosition.SCAN_BOTTOM_BANNER).adId)
            assertTrue(AdConfigManager.getInstance().isChannelSwitch)
        } finally {
            // Stopped in finally so the listening port is released even when an assertion above
            // fails.
            backend.stop()
        }
    }

    @Test
    fun withoutTheBackendTheAppStillOpensHome() {
        val main = openHome()
        assertTrue(main.findViewById<View>(R.id.ll_home1).isShown)
        assertNull(AdConfigManager.getInstance().getAdResource(AdPosition.SCAN_BOTTOM_BANNER))
    }
}
