/*
 * Fills the shared scan history by starting the result screen with a text and an optional picture.
 * It then drives the history list, the detail screen and deletion against that history. history()
 * clears the stored records first, so each test sees only its own records, newest first. The last
 * test checks the version comparison and the day numbering.
 */
package com.soldalin.onekey.scan

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldalin.onekey.scan.ui.MainActivity
import com.soldalin.onekey.scan.ui.scan.ScanResultActivity
import com.soldalin.onekey.scan.ui.scan.TxtDetailActivity
import com.soldalin.onekey.scan.ui.scan.TxtHistoryActivity
import com.soldalin.onekey.scan.util.AppSizeUtils
import com.soldalin.onekey.scan.util.DateUtil
import com.soldalin.onekey.scan.util.ScanResultUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.util.GregorianCalendar

/** Scan history: list, detail, edit mode, delete; and the version/day rules. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    /**
     * Advances the fake clock by 100 ms, so posted list updates run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun scan(a: Activity, t: String, url: String? = null) {
        // Type 2 with the given text and picture; building the started result screen stores the
        // record.
        ScanResultActivity.actionStart(a, 2, url, t)
        Robolectric.buildActivity(ScanResultActivity::class.java, shadowOf(a).nextStartedActivity).setup()
    }

    private fun history(vararg r: Pair<String, String?>): TxtHistoryActivity {
        ScanResultUtils.clearHistory()
        val a = open(Activity::class.java)
        r.forEach { scan(a, it.first, it.second) }
        return open(TxtHistoryActivity::class.java).also { idle() }
    }

    private fun <T : View> Activity.v(id: Int) = findViewById<T>(id)
    /**
     * Child i of the list as laid out, where 0 is the newest record.
     */
    private fun TxtHistoryActivity.item(i: Int) = v<RecyclerView>(R.id.rcv_history).getChildAt(i)
    private fun TxtHistoryActivity.cb(i: Int) { item(i).v(R.id.cb_history).performClick(); idle() }
    private fun View.v(id: Int) = findViewById<View>(id)

    @Test
    fun homeTileOpensHistoryGridThatSurvivesRestart() {
        ScanResultUtils.clearHistory()
        val main = open(MainActivity::class.java)
        waitFor { main.v<View>(R.id.ll_home4) != null }
        main.v<View>(R.id.ll_home4).performClick()
        val i = shadowOf(main).nextStartedActivity
        assertEquals(TxtHistoryActivity::class.java.name, i.component!!.className)
        val h = open(TxtHistoryActivity::class.java, i)
        assertTrue(h.v<View>(R.id.ll_no_history).isShown)
        // With no records, only the empty view shows; the edit button and the list stay hidden.
        assertFalse(h.v<View>(R.id.tv_edit).isShown || h.v<View>(R.id.rl_history).isShown)
        scan(main, "first")
        scan(main, "second")
        // Two fresh history screens must list the same records, so the list is read back from
        // storage each time.
        val shown = List(2) {
            val s = open(TxtHistoryActivity::class.java).also { idle() }
            val rv = s.v<RecyclerView>(R.id.rcv_history)
            // The grid has three columns, and item 1 shows its image view.
            assertEquals(3, (rv.layoutManager as GridLayoutManager).spanCount)
            assertFalse(s.v<View>(R.id.ll_no_history).isShown)
            assertTrue(s.item(1).v(R.id.iv_history).isShown)
            visibleTexts(rv)
        }
        assertEquals(shown[0], shown[1])
        // Texts alternate between time and result, so the odd positions give the results, newest
        // first.
        assertEquals(listOf("second", "first"), shown[0].filterIndexed { n, _ -> n % 2 == 1 })
        // Even positions hold the times, in year/month/day hour:minute form.
        assertTrue(shown[0].filterIndexed { n, _ -> n % 2 == 0 }.all { it.matches(Regex("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d")) })
    }

    @Test
    fun tappingRecordOpensDetailWithPictureAndText() {
        val png = File(Robolectric.buildActivity(Activity::class.java).get().filesDir, "p.png")
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Newest first: item 0 is the record with the picture and item 1 is the plain one.
        val h = history("plain" to null, "pic" to png.path)
        fun open(i: Int): TxtDetailActivity {
            h.item(i).performClick()
            return open(TxtDetailActivity::class.java, shadowOf(h).nextStartedActivityForResult.intent)
        }
        val d = open(0)
        assertEquals("pic", d.v<EditText>(R.id.et_scan_content).text.toString())
        // Polls until the picture is shown and drawn.
        waitFor { d.v<ImageView>(R.id.iv_scan_result).run { isShown && drawable != null } }
        val p = open(1)
        assertEquals("plain", p.v<EditText>(R.id.et_scan_content).text.toString())
        // A record without a picture hides the image view.
        assertFalse(p.v<View>(R.id.iv_scan_result).isShown)
    }

    /**
     * Joins into one line the three bar texts, then whether the bottom bar shows, whether delete
     * is enabled and whether the first checkbox shows.
     */
    private fun TxtHistoryActivity.bar() = listOf(R.id.tv_edit, R.id.tv_select_num, R.id.tv_all).map { v<TextView>(it).text }
        .plus(listOf(v<View>(R.id.rl_bottom).isShown, v<View>(R.id.tv_delete).isEnabled, item(0).v(R.id.cb_history).isShown)).joinToString()

    @Test
    fun editModeMarksAndCountsRecords() {
        val h = history("a" to null, "b" to null)
        h.v<View>(R.id.tv_edit).performClick(); idle()
        assertEquals("取消, 已选择(0), 全选, true, false, true", h.bar())
        h.cb(0)
        assertEquals("取消, 已选择(1), 全选, true, true, true", h.bar())
        h.cb(1)
        // Once every record is marked, the select-all label changes.
        assertEquals("取消, 已选择(2), 反选, true, true, true", h.bar())
        h.cb(0); h.cb(1)
        // Unmarking both records brings back the first state, with delete disabled again.
        assertEquals("取消, 已选择(0), 全选, true, false, true", h.bar())
        h.v<View>(R.id.tv_edit).performClick(); idle()
        // Leaving edit mode hides the bottom bar and the checkboxes.
        assertEquals("编辑, 已选择(0), 全选, false, false, false", h.bar())
    }

    @Test
    fun deleteAsksThenRemovesMarkedRecordsAndFiles() {
        val h = history("a" to null, "b" to null, "c" to null)
        val dir = h.filesDir
        // Writes one text file per record, named id-app_name.txt, plus a pic.jpg that no record
        // names.
        val files = ScanResultUtils.getHistoryList().map { "${it.id}-${h.getString(R.string.app_name)}.txt" }.plus("pic.jpg").map { File(dir, it).apply { writeText(it) } }
        fun delete(ok: Boolean) {
            h.v<View>(R.id.tv_delete).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(if (ok) R.id.tv_sure else R.id.tv_cancel).performClick()
            idle()
        }
        fun left() = ScanResultUtils.getHistoryList().map { it.result }
        h.v<View>(R.id.tv_edit).performClick(); idle()
        h.cb(0)
        delete(false)
        // Cancelling the dialog deletes nothing.
        assertEquals(listOf("c", "b", "a"), left())
        assertTrue(files.all { it.exists() })
        delete(true)
        assertEquals(listOf("b", "a"), left())
        // Confirming removes the newest record, c, and only its text file.
        assertEquals(listOf(false, true, true, true), files.map { it.exists() })
        assertEquals(listOf("b", "a"), visibleTexts(h.v(R.id.rcv_history)).filterIndexed { n, _ -> n % 2 == 1 })
        h.v<View>(R.id.tv_all).performClick(); idle()
        delete(true)
        // Deleting every record empties the files directory, pic.jpg included, and shows the empty
        // view.
        assertEquals(0, dir.list()?.size ?: 0)
        assertEquals(listOf<String>(), left())
        assertTrue(h.v<View>(R.id.ll_no_history).isShown)
    }

    @Test
    fun versionAndDayRules() {
        // Version parts compare as numbers, so 1.0.10 is newer than 1.0.9 even though it sorts
        // lower as text.
        assertTrue(AppSizeUtils.isUpdata("1.0.9", "1.0.10"))
        assertFalse(AppSizeUtils.isUpdata("1.0.10", "1.0.10"))
        assertFalse(AppSizeUtils.isUpdata("1.0.10", "1.0.9"))
        // Calendar months are zero-based, so m 0 day 31 and m 1 day 1 are consecutive days.
        val d = { m: Int, day: Int, h: Int -> DateUtil.getDayInt(GregorianCalendar(2024, m, day, h, 30).time) }
        assertEquals(1, d(1, 1, 0) - d(0, 31, 23))
        // The day number changes at midnight and not within a day.
        assertEquals(d(0, 31, 0), d(0, 31, 23))
    }
}
