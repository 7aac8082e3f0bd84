/*
 * Exercises the scan tiles and the result screen under Robolectric, using real pictures from the
 * test resources. scan() sets a picture path, clicks a tile and feeds the opened camera screen's
 * result back to home; home's next started intent then leads to recognition or to the result
 * screen. result() skips the camera and starts the result screen straight from home with one
 * recognized line. History counts taken before and after show whether a scan was stored.
 */
package com.soldalin.onekey.scan

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.baidu.ocr.ui.camera.CameraActivity
import com.baidu.ocr.ui.util.PermissionWarningDialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.king.zxing.CaptureActivity
import com.soldalin.onekey.scan.bean.ScanBean
import com.soldalin.onekey.scan.ui.MainActivity
import com.soldalin.onekey.scan.ui.scan.CheckResultActivity
import com.soldalin.onekey.scan.ui.scan.RecognizeActivity
import com.soldalin.onekey.scan.ui.scan.ScanResultActivity
import com.soldalin.onekey.scan.util.MmkvUtil
import com.soldalin.onekey.scan.util.ScanResultUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Text, document and QR scans from the home tiles, and the result screen's copy, export, share and proofread. */
@RunWith(RobolectricTestRunner::class)
class ScanTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Both storage permissions, granted wherever a test needs the export to succeed.
     */
    private val storage = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")

    private fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        // A full second of fake time lets the posted and delayed work from the click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
    private fun home() = open(MainActivity::class.java)
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun text(a: Activity) = a.findViewById<TextView>(R.id.tv_scan_content).text.toString()

    private fun scan(tile: Int, pic: String, camera: Class<out Activity>): Intent? {
        val home = home()
        // The picture path goes through the camera.picture system property, which is set before
        // the tile opens the camera.
        System.setProperty("camera.picture", pic)
        click(home, tile)
        var sent: Intent? = null
        // Polls until home starts something and keeps that intent.
        waitFor { shadowOf(home).nextStartedActivity?.also { sent = it } != null }
        assertEquals(camera.name, sent!!.component!!.className)
        val cam = open(camera, sent!!)
        // Delivers the camera screen's result code and data to home as its activity result.
        shadowOf(home).receiveResult(sent, shadowOf(cam).resultCode, shadowOf(cam).resultIntent)
        // Returns what home started from that result, or null if it started nothing.
        return shadowOf(home).nextStartedActivity
    }

    private fun recognize(tile: Int, pic: String): RecognizeActivity {
        val rec = open(RecognizeActivity::class.java, scan(tile, File("src/test/resources/$pic").absolutePath, CameraActivity::class.java)!!)
        // Steps the clock 100 ms per poll until recognition finishes its screen.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); rec.isFinishing }
        return rec
    }

    private fun result(): ScanResultActivity {
        val home = home()
        val w = ScanBean.WordsResultBean().apply { words = "some text" }
        // Type 1 with text.png and one recognized line, without going through the camera.
        ScanResultActivity.actionStart(home, 1, File("src/test/resources/text.png").absolutePath, null, listOf(w))
        return open(ScanResultActivity::class.java, shadowOf(home).nextStartedActivity)
    }

    private fun export(res: Activity) {
        click(res, R.id.ll_scan_2)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
    }

    private fun proofread(res: Activity, edit: String?): CheckResultActivity {
        click(res, R.id.tv_jd)
        val i = shadowOf(res).nextStartedActivityForResult.intent
        val chk = open(CheckResultActivity::class.java, i)
        waitFor { chk.findViewById<ImageView>(R.id.iv_scan_result).drawable != null }
        val et = chk.findViewById<EditText>(R.id.et_scan_content)
        // The check screen starts with the result screen's current text.
        assertEquals(text(res), et.text.toString())
        edit?.let { et.setText(it) }
        click(chk, R.id.tv_complete)
        // Hands the check screen's result back to the result screen.
        shadowOf(res).receiveResult(i, shadowOf(chk).resultCode, shadowOf(chk).resultIntent)
        return chk
    }

    @Test
    fun textTileReadsPrintedLinesIntoResultScreenAndHistory() {
        // Starts false, so the test can see the scan set it.
        MmkvUtil.set("hasGotToken", false)
        val before = ScanResultUtils.getHistoryList().size
        val rec = recognize(R.id.ll_home1, "text.png")
        val res = open(ScanResultActivity::class.java, shadowOf(rec).nextStartedActivity)
        // Each recognized line is followed by a newline.
        assertEquals("HELLO SCANNER\nSECOND LINE\n", text(res))
        assertTrue(res.findViewById<View>(R.id.tv_jd).isShown)
        val list = ScanResultUtils.getHistoryList()
        assertEquals(before + 1, list.size)
        assertEquals(text(res), list[0].result)
        // The newest history record holds the text and a saved picture that is not empty.
        assertTrue(File(list[0].imageUrl!!).length() > 0)
        assertTrue(MmkvUtil.getBoolean("hasGotToken"))
    }

    @Test
    fun scanTilesNeedNetworkAndABlankPictureGivesNoResult() {
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val net = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // With no active network, the tile refuses with a toast and opens nothing.
        cm.setActiveNetworkInfo(null)
        val home = home()
        click(home, R.id.ll_home1)
        assertEquals("请检查网络是否连接!", toast())
        assertNull(shadowOf(home).nextStartedActivity)
        cm.setActiveNetworkInfo(net)
        val rec = recognize(R.id.ll_home3, "blank.png")
        // A blank picture gives the empty-result toast and no result screen.
        assertEquals("识别结果为空，请重新扫描！", toast())
        assertNull(shadowOf(rec).nextStartedActivity)
    }

    @Test
    fun copyPutsTheTextOnTheClipboard() {
        val res = result()
        click(res, R.id.ll_scan_1)
        // The copied text keeps the line's trailing newline.
        assertEquals("some text\n", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", toast())
    }

    @Test
    fun exportWarnsWithoutStorageAndWithItWritesTheTextFile() {
        val res = result()
        click(res, R.id.ll_scan_2)
        // Without storage permission, export shows the warning dialog instead.
        assertTrue(ShadowDialog.getLatestDialog() is PermissionWarningDialog)
        shadowOf(app).grantPermissions(*storage)
        export(res)
        assertEquals("导出成功!", toast())
        val id = ScanResultUtils.getHistoryList()[0].id
        // The export file is named after the newest record's id and the app name.
        assertEquals("some text\n", File(app.filesDir, "$id-${app.getString(R.string.app_name)}.txt").readText())
    }

    @Test
    fun shareNeedsAnExportThenOffersTheFileThroughAChooser() {
        val res = result()
        click(res, R.id.iv_share)
        // Share refuses until an export exists and starts nothing.
        assertEquals("请先导出指定格式，再分享!", toast())
        assertNull(shadowOf(res).nextStartedActivity)
        shadowOf(app).grantPermissions(*storage)
        export(res)
        click(res, R.id.iv_share)
        val chooser = shadowOf(res).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps an intent whose EXTRA_STREAM URI reads back the exported text.
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("some text\n", app.contentResolver.openInputStream(uri)!!.reader().readText())
    }

    @Test
    fun proofreadKeepsOnlyAnEditedText() {
        val res = result()
        // Completing without edits finishes the check screen and keeps the text.
        assertTrue(proofread(res, null).isFinishing)
        assertEquals("some text\n", text(res))
        proofread(res, "fixed text")
        assertEquals("fixed text", text(res))
        // An edited text replaces the shown text and the stored record.
        assertEquals("fixed text", ScanResultUtils.getHistoryList()[0].result)
    }

    @Test
    fun qrTileDecodesTheCodeIntoAResultWithoutProofread() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val m = QRCodeWriter().encode("qr says hi", BarcodeFormat.QR_CODE, 300, 300)
        // 90000 is 300 times 300 pixels, filled row by row. Pixel number "it" sits at x = it % 300
        // and y = it / 300, and its value depends on whether that matrix module is set.
        val bmp = Bitmap.createBitmap(IntArray(90000) { if (m[it % 300, it / 300]) -16777216 else -1 }, 300, 300, Bitmap.Config.ARGB_8888)
        val f = File(app.cacheDir, "qr.png")
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val before = ScanResultUtils.getHistoryList().size
        val res = open(ScanResultActivity::class.java, scan(R.id.ll_home2, f.path, CaptureActivity::class.java)!!)
        assertEquals("qr says hi", text(res))
        // QR results show no proofread button.
        assertFalse(res.findViewById<View>(R.id.tv_jd).isShown)
        assertEquals(before + 1, ScanResultUtils.getHistoryList().size)
    }

    @Test
    fun qrTileWithoutCameraPermissionWarnsAndOpensNoScanner() {
        val home = home()
        click(home, R.id.ll_home2)
        assertTrue(ShadowDialog.getLatestDialog().let { it is PermissionWarningDialog && it.isShowing })
        // The warning dialog shows, and no scanner is started for a result.
        assertNull(shadowOf(home).nextStartedActivityForResult)
    }
}
