/*
 * Builds a plain activity with three 100 by 50 targets, registers them in order with
 * GuideViewHelper, and checks the mask on the decor view. show() attaches the mask only once
 * posted work runs. Clicks step through the targets only after listenter() has been called.
 */
package com.soldalin.onekey.scan

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import com.soldalin.onekey.scan.ui.guide.GuideViewHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The guide mask: shown after layout, steps over hidden targets, dismissed by the last click. */
@RunWith(RobolectricTestRunner::class)
class GuideViewTest {

    private fun helper(hideSecond: Boolean): Pair<Activity, GuideViewHelper> {
        val activity = open(Activity::class.java)
        val root = LinearLayout(activity)
        // Each target gets index i; with hideSecond, the target at index 1 is GONE.
        val targets = List(3) { View(activity).also { v -> root.addView(v, 100, 50) } }
        if (hideSecond) targets[1].visibility = View.GONE
        activity.setContentView(root)
        val helper = GuideViewHelper(activity)
        targets.forEachIndexed { i, v -> helper.addView(v, i) }
        return activity to helper
    }

    @Test
    fun showAddsTheMaskAfterLayoutAndClicksStepToTheEnd() {
        val (activity, helper) = helper(hideSecond = true)
        var dismissed = false
        helper.dismiss { dismissed = true }.listenter().show()
        val mask = helper.guideView
        // The mask is not attached until the main looper runs the posted work.
        assertNull(mask.parent)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(activity.window.decorView, mask.parent)
        assertNotNull(mask.mBitmap11)
        assertNotNull(mask.mBitmap32)
        val drawn = mutableListOf<RectF>()
        // A Canvas that only records the destination rect of each bitmap drawn.
        mask.onDraw(object : Canvas() {
            override fun drawBitmap(b: Bitmap, src: Rect?, dst: RectF, p: Paint?) { drawn += RectF(dst) }
        })
        assertEquals(111f, drawn[0].width())
        mask.performClick()
        // The first click skips the GONE target at index 1 and lands on 2.
        assertEquals(2, mask.next)
        assertFalse(dismissed)
        mask.performClick()
        // Clicking past the last target removes the mask and runs the dismiss callback.
        assertNull(mask.parent)
        assertTrue(dismissed)
    }

    @Test
    fun withoutListenterAClickChangesNothing() {
        val (_, helper) = helper(hideSecond = false)
        helper.show()
        shadowOf(Looper.getMainLooper()).idle()
        helper.guideView.performClick()
        // Without listenter(), a click leaves the step at 0 and the mask attached.
        assertEquals(0, helper.guideView.next)
        assertNotNull(helper.guideView.parent)
    }
}
