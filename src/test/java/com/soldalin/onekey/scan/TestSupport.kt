package com.soldalin.onekey.scan

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import java.io.File
import org.robolectric.Shadows.shadowOf

/** Idles the main looper until [cond] holds (background work such as HTTP calls or tesseract runs for real). */
fun waitFor(timeoutMs: Long = 20000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Results from background threads reach the main looper as queued messages, which only run
        // when it is idled.
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        // The condition gets one more check after the deadline passes before this throws
        // IllegalStateException.
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        // The short sleep lets background threads progress without a busy loop.
        Thread.sleep(20)
    }
}

/** Creates, starts and resumes the activity [c] with the intent [i]. */
fun <T : Activity> open(c: Class<T>, i: Intent? = null): T = Robolectric.buildActivity(c, i).setup().get()

/** Starts the backend stand-in on the port of the app's base_url; stop it after the test. */
fun startBackend(): BackendServer =
    BackendServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).port)

/** The texts of the visible TextViews under [view], in layout order. */
fun visibleTexts(view: View): List<String> = when {
    // isShown is false if this view or any ancestor is hidden, so a hidden subtree is skipped
    // whole.
    !view.isShown -> emptyList()
    // Buttons are TextViews too and count here; empty or blank texts are dropped.
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    // Depth first in child index order, which gives the layout order of the texts.
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Prints the screen's texts and saves its screenshot as target/screens/<name>.png. */
fun showScreen(activity: Activity, name: String) {
    val root = activity.window.decorView
    println("== $name (${activity.javaClass.simpleName}): ${visibleTexts(root).joinToString(" | ")}")
    // createBitmap throws on a zero width or height, so the window must already be laid out.
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    // The relative path resolves against the working directory of the test run; an existing file
    // is overwritten.
    val file = File("target/screens/$name.png")
    file.parentFile!!.mkdirs()
    // PNG is lossless, so the quality argument of 100 is ignored.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
