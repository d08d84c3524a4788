// Stand-in for the home page's annotation that names a card's line types, layout and data class.
package com.duowan.mobile.plugin.homepage.multiline

import kotlin.reflect.KClass

annotation class MultiLineType(val type: IntArray, val xml: Int, val contentClass: KClass<*>)
