/*
 * Drives the screens that carry ads under Robolectric and checks what they leave behind: the ad
 * container, dialogs, started intents and analytics events. Posted main-looper work runs only as
 * idle(ms) moves the fake clock, so each test steps time by hand. Placements and the channel
 * switch live on the shared AdConfigManager; ads() sets them and reset() turns them back off
 * around every test.
 */
package com.soldalin.onekey.scan

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.onekey.scan.core.ad.AdConfigManager
import app.onekey.scan.core.ad.AdPosition
import com.blankj.utilcode.util.SPUtils
import com.soldalin.onekey.scan.app.MyApplication
import com.soldalin.onekey.scan.bean.AdBean
import com.soldalin.onekey.scan.ui.MainActivity
import com.soldalin.onekey.scan.ui.home.*
import org.junit.After
import org.junit.Before
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Banners, deep clear, the finish screen, the full-screen video screen, the settings shortcut and the toast. */
@RunWith(RobolectricTestRunner::class)
class AdScreensTest {
    private val cfg = AdConfigManager.getInstance()

    /**
     * Replaces every placement with one AdBean per pair, keyed by the position's name; with no
     * pairs, no placement is left.
     */
    private fun ads(on: Boolean, vararg p: Pair<AdPosition, String>) {
        cfg.setAdResources(p.associate { it.first.name to AdBean().apply { adId = it.second } })
        cfg.isChannelSwitch = on
    }

    /**
     * Runs before and after each test, so a failed test cannot leak placements, the switch or the
     * stored deepscan_time into the next test.
     */
    @Before
    @After
    fun reset() {
        ads(false)
        SPUtils.getInstance().remove("deepscan_time")
    }

    /**
     * Keeps the first word of each line logged under the analytics tag, which is the event name.
     * Lines pile up over a whole test.
     */
    private fun events() = ShadowLog.getLogsForTag("MobclickAgent").map { it.msg.substringBefore(" ") }
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun box(a: Activity) = a.findViewById<FrameLayout>(R.id.fl_a_container)
    private fun home() = open(MainActivity::class.java).also { idle() }
    private fun dialogTexts() = visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)
    /**
     * Walks the view tree depth first and clicks every TextView with exactly this text, not just
     * the first match.
     */
    private fun clickText(v: View, t: String): Unit = when {
        v is TextView && v.text == t -> { v.performClick(); Unit }
        v is ViewGroup -> (0 until v.childCount).forEach { clickText(v.getChildAt(it), t) }
        else -> Unit
    }
    private fun dislike() {
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(0)
        idle()
    }
    /**
     * Sends a key-down and then a key-up, making one full back press.
     */
    private fun back(a: Activity) =
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { a.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
    /**
     * Takes one started intent per call and returns it for further checks.
     */
    private fun assertStarted(a: Activity, c: Class<*>) =
        shadowOf(a).nextStartedActivity.also { assertEquals(c.name, it.component!!.className) }

    @Test
    fun homeBannerShowsTheLargeImageAdReportsItAndGoesOnDislike() {
        ads(true, AdPosition.SCAN_BOTTOM_BANNER to "banner_home")
        val ad = box(home()).getChildAt(0)
        // The title carries the placement id and index 0, followed by the close mark and the
        // action text.
        assertEquals(listOf("banner_home #0", "×", "立即下载"), visibleTexts(ad))
        assertNotNull(ad.findViewById<View>(R.id.image))
        ad.findViewById<View>(R.id.textViewAction).performClick()
        // Load, show, eCPM and the click on textViewAction must all have been reported.
        assertTrue(events().containsAll(listOf("ad_load_start", "ad_show", "ad_ecpm", "ad_click")))
        ad.findViewById<View>(R.id.mDislike).performClick()
        dislike()
        // Picking the first dislike item removes the ad and leaves the main activity's container
        // empty.
        assertEquals(0, box(ad.context as Activity).childCount)
    }

    @Test
    fun expressBannerRendersAndGoesOnDislike() {
        ads(true, AdPosition.SCAN_BOTTOM_BANNER to "banner_express")
        val c = box(home())
        assertEquals(listOf("banner_express #0", "不感兴趣"), visibleTexts(c))
        assertTrue(events().containsAll(listOf("ad_show", "ad_ecpm")))
        clickText(c, "不感兴趣")
        dislike()
        assertEquals(0, c.childCount)
    }

    @Test
    fun bannerLoadsNothingWithoutPlacementOrWithAdsOffAndReportsAFailedLoad() {
        // Three cases in turn: switch on with no placement, a placement with the switch off, then
        // switch on with an empty id.
        ads(true)
        assertEquals(0, box(home()).childCount)
        ads(false, AdPosition.SCAN_BOTTOM_BANNER to "banner_home")
        assertEquals(0, box(home()).childCount)
        // Neither of the first two cases started a load.
        assertFalse(events().contains("ad_load_start"))
        ads(true, AdPosition.SCAN_BOTTOM_BANNER to "")
        assertEquals(0, box(home()).childCount)
        // An empty id still starts a load, which fails, is reported and shows nothing.
        assertTrue(events().containsAll(listOf("ad_load_start", "ad_load_failed")))
    }

    @Test
    fun finishScreenShowsTitleAndDirectionalBannerAndBackFinishesIt() {
        ads(true, AdPosition.ONE_KEY_CLEAR_BANNER to "clear_video")
        val f = open(FinishActivity::class.java)
        idle()
        assertEquals("一键清理", f.findViewById<TextView>(R.id.tv_common_title).text)
        val ad = box(f).getChildAt(0)
        assertNotNull(ad.findViewById<View>(R.id.logoViewContainer))
        assertEquals(listOf("clear_video #0", "×", "查看详情"), visibleTexts(ad))
        f.findViewById<View>(R.id.iv_com_back).performClick()
        assertTrue(f.isFinishing)
        val g = open(FinishActivity::class.java)
        // A new instance checks the back key separately from the back icon.
        back(g)
        assertTrue(g.isFinishing)
    }

    @Test
    fun deepClearCountsDownThenPlaysTheVideoThenOpensFinish() {
        ads(true, AdPosition.ONE_KEY_CLEAR_VIDEO to "clear_video_full")
        // Makes animation frames follow the fake clock, so idle(ms) steps the count-down.
        ShadowChoreographer.setPaused(true)
        val main = home()
        main.findViewById<View>(R.id.ll_home5).performClick()
        val d = open(DeepClearActivity::class.java, assertStarted(main, DeepClearActivity::class.java))
        val n = d.findViewById<TextView>(R.id.natv)
        idle(100)
        // At 100 ms the counter still reads about deepSize, within 0.2, with the GB suffix.
        assertEquals(cfg.deepSize, n.text.removeSuffix("GB").toString().toDouble(), 0.2)
        back(d)
        // Back is ignored while the count runs.
        assertFalse(d.isFinishing)
        idle(2800)
        // There is no video at 2900 ms. By 3100 ms the count shows 0.0GB and the placement's video
        // dialog is up.
        assertNull(ShadowDialog.getLatestDialog())
        idle(200)
        assertEquals("0.0GB", n.text)
        assertTrue(dialogTexts().contains("clear_video_full 视频广告播放中"))
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "关闭")
        // Closing the video opens the finish screen with from_statu 1 and finishes this screen.
        assertEquals(1, assertStarted(d, FinishActivity::class.java).getIntExtra("from_statu", 0))
        assertTrue(d.isFinishing)
    }

    @Test
    fun deepClearWithAdsOffOpensFinishAfterTheCountAndARepeatGoesStraightThere() {
        val d = open(DeepClearActivity::class.java)
        idle(3000)
        assertEquals(1, assertStarted(d, FinishActivity::class.java).getIntExtra("from_statu", 0))
        assertTrue(d.isFinishing)
        // A second deep clear in the same test skips the count: it finishes at once and opens the
        // finish screen.
        val e = open(DeepClearActivity::class.java)
        assertTrue(e.isFinishing)
        assertEquals(1, assertStarted(e, FinishActivity::class.java).getIntExtra("from_statu", 0))
    }

    @Test
    fun videoScreenFinishesHomePlaysTheVideoAndClosesAfter800ms() {
        ads(true, AdPosition.MAIN_VIDEO to "main_video")
        val main = home()
        val app = RuntimeEnvironment.getApplication()
        ViActivity.Companion().start(main)
        val i = shadowOf(app).nextStartedActivity
        assertEquals(ViActivity::class.java.name, i.component!!.className)
        // The start goes through the application with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue(i.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val v = open(ViActivity::class.java, i)
        assertTrue(main.isFinishing)
        idle()
        assertTrue(dialogTexts().contains("main_video 视频广告播放中"))
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "关闭")
        // Closing the video sends the task to the back, and the screen itself finishes exactly 800
        // ms later.
        assertTrue(shadowOf(v).isTaskMovedToBack)
        idle(799)
        assertFalse(v.isFinishing)
        idle(1)
        assertTrue(v.isFinishing)
    }

    @Test
    fun emptyScreenOpensSystemSettingsAndFinishes() {
        val e = open(EmptyActivity::class.java)
        assertEquals("android.settings.SETTINGS", shadowOf(e).nextStartedActivity.action)
        assertTrue(e.isFinishing)
    }

    @Test
    fun showShortToastShowsTheToast() {
        (RuntimeEnvironment.getApplication() as MyApplication).showShortToast("正在运行中")
        idle()
        assertEquals("正在运行中", ShadowToast.getTextOfLatestToast())
    }
}
