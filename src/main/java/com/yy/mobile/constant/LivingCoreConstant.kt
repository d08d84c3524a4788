/*
 * Worked example of the rule above: 12345 gives "1.2" and 999 gives "999".
 */
package com.yy.mobile.constant

object LivingCoreConstant {
    /** Below 10000 the count itself, from 10000 the count in ten-thousands with one decimal. */
    fun formatCountNoUnit(count: Int) = if (count < 10000) "$count" else "${count / 10000}.${count % 10000 / 1000}"
}
