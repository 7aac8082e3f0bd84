/*
 * Runs the home and feedback screens against a test backend whose JSON answers each test edits
 * before opening a screen. JUnit builds a new instance for each test, so every test gets a fresh
 * backend and a snapshot of three shared ad settings, which reset() stops and restores afterwards.
 * The tests poll until the view model or the backend's records show that the requests are done.
 */
package com.soldalin.onekey.scan

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.lifecycle.viewModelScope
import app.onekey.scan.core.ad.AdConfigManager
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonParser
import com.soldalin.onekey.scan.dialog.NewVersionDialog
import com.soldalin.onekey.scan.ui.MainActivity
import com.soldalin.onekey.scan.ui.home.HomeFragment
import com.soldalin.onekey.scan.ui.mine.ProtectActivity
import com.soldalin.onekey.scan.util.DateUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Date
import kotlinx.coroutines.Job

/** Home's backend jobs: update prompt, channel switch, install report; feedback from settings. */
@RunWith(RobolectricTestRunner::class)
class BackendJobsTest {
    private val acm = AdConfigManager.getInstance()
    private val saved = Triple(acm.isChannelSwitch, acm.isCallbackEnabled, acm.requestUrl)
    private val backend = startBackend()

    @After
    fun reset() {
        backend.stop()
        acm.isChannelSwitch = saved.first
        acm.isCallbackEnabled = saved.second
        acm.requestUrl = saved.third
    }

    private fun home() = Robolectric.buildActivity(MainActivity::class.java).setup()

    /**
     * configValue holds JSON inside a string, so it is parsed, changed and written back as a
     * string. A new home screen then opens and waits for the update answer.
     */
    private fun update(status: Int, version: String, must: Boolean = false): MainActivity {
        val u = backend.data.getAsJsonObject("update").getAsJsonObject("version_message_info")
        val v = JsonParser.parseString(u["configValue"].asString).asJsonObject
        v.addProperty("versionId", version)
        v.addProperty("mustUpdate", must)
        u.addProperty("configValue", v.toString())
        u.addProperty("status", status)
        val main = home().get()
        val vm = (main.supportFragmentManager.fragments[0] as HomeFragment).mViewModel
        waitFor { vm.updateResult.value != null }
        return main
    }

    @Test
    fun newerVersionPromptsAndUpdateOpensTheDownload() {
        val main = update(1, "1.0.1")
        val d = ShadowDialog.getLatestDialog() as NewVersionDialog
        // A plain update can be cancelled; the forced one further down cannot.
        assertTrue(d.isShowing && shadowOf(d).isCancelable)
        val texts = visibleTexts(d.window!!.decorView)
        assertTrue(texts.toString(), texts.any { "1.0.1" in it } && "修复已知问题" in texts)
        d.findViewById<View>(R.id.tv_sure).performClick()
        val i = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, i.action)
        // The update button opens the download address under base_url with ACTION_VIEW.
        assertEquals(main.getString(R.string.base_url) + "download/scan.apk", i.dataString)
        update(1, "2.0.0", true)
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable)
    }

    @Test
    fun noPromptForSameOrOlderVersionOrStatusZero() {
        // Each call opens a new home screen. Neither 1.0.0 nor 0.9.9 prompts, and status 0 hides
        // even 2.0.0.
        update(1, "1.0.0")
        update(1, "0.9.9")
        update(0, "2.0.0")
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun channelAnswerSetsSwitchAndCallbackOnStartAndEachResume() {
        val c = backend.data.getAsJsonObject("channel").getAsJsonObject("default")
        fun answer(s: Int, cb: Int) = c.run { addProperty("channelSwitchStatus", s); addProperty("callbackStatus", cb) }
        val sp = SPUtils.getInstance()
        // Both switches and vip_clear start on, so the first answer has to turn them off.
        sp.put("vip_clear", true)
        acm.isChannelSwitch = true
        acm.isCallbackEnabled = true
        answer(0, -1)
        val home = home()
        val jobs = (home.get().supportFragmentManager.fragments[0] as HomeFragment).mViewModel.viewModelScope.coroutineContext[Job]!!
        // Settled means the view model's scope has no unfinished child job left and the condition
        // holds.
        fun settled(cond: () -> Boolean) = waitFor { jobs.children.none() && cond() }
        // Answers 0 and -1 turn the switch, the callback and vip_clear off.
        settled { !acm.isChannelSwitch && !acm.isCallbackEnabled && !sp.getBoolean("vip_clear") }
        answer(1, 1)
        // Each resume asks again, so a changed answer takes effect.
        home.pause().resume()
        // Answers 1 and 1 turn all three back on.
        settled { acm.isChannelSwitch && acm.isCallbackEnabled && sp.getBoolean("vip_clear") }
        answer(5, 7)
        home.pause().resume()
        settled { !sp.getBoolean("vip_clear") }
        // Answers 5 and 7 clear vip_clear but leave both switches on.
        assertTrue(acm.isChannelSwitch && acm.isCallbackEnabled)
    }

    @Test
    fun installIsReportedOnFirstStartAndOnceOnTheNextDay() {
        val sp = SPUtils.getInstance("app_config")
        sp.clear()
        val first = "/report?t=9"
        backend.data.getAsJsonObject("float").getAsJsonObject("yjsmw/1")["rows"].asJsonArray[0]
            .asJsonObject.addProperty("requestName", "{self}$first")
        // Resets requestUrl, opens home, and waits until requestUrl is set again and n matching
        // reports exist. It then waits one more second so that any extra report would be counted.
        fun start(n: Int): List<String> {
            acm.requestUrl = null
            home()
            waitFor { acm.requestUrl != null && backend.reports.count { first in it } >= n }
            Thread.sleep(1000)
            return backend.reports.filter { first in it }
        }
        assertEquals(listOf(first), start(1))
        // A second start on the same day sends no new report.
        assertEquals(listOf(first), start(1))
        // Marking the first start as yesterday makes the next start add one report with
        // event_type=6.
        sp.put("first_toutiao_time", DateUtil.getDayInt(Date()) - 1)
        val both = listOf(first, "$first&event_type=6")
        assertEquals(both, start(2))
        // Another start on that day repeats neither report.
        assertEquals(both, start(2))
    }

    @Test
    fun settingsSendsFeedbackAndRefusesAnEmptyText() {
        val main = home().get()
        main.findViewById<View>(R.id.iv_setting).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ProtectActivity::class.java.name, next.component!!.className)
        val p = open(ProtectActivity::class.java, next)
        val submit = p.findViewById<View>(R.id.tv_submit)
        submit.performClick()
        // An empty feedback text is refused with a toast.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        val text = p.findViewById<EditText>(R.id.et_feedback)
        text.setText("识别不准")
        p.findViewById<EditText>(R.id.et_contact).setText("qq 123")
        submit.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "提交成功" }
        assertEquals(1, backend.feedback.size)
        val f = backend.feedback[0]
        // The backend received the app source and both fields, and the text box is cleared after
        // success.
        assertEquals(listOf("yjsmw", "识别不准", "qq 123"), listOf("appSource", "content", "contact").map { f[it].asString })
        assertEquals("", text.text.toString())
    }
}
