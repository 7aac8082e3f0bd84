/*
 * Rounds half up on the number's decimal text: 2.675 at scale 2 gives 2.68.
 */
package com.soldalin.onekey.scan.util

import java.math.BigDecimal
import java.math.RoundingMode

object ArithUtil {
    fun round(v: Double, scale: Int): Double = BigDecimal(v.toString()).setScale(scale, RoundingMode.HALF_UP).toDouble()
}
