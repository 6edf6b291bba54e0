/*
 * Mutable data class holding an integer image, nullable title, number and color string.
 */
package com.ixsania.shareysleep.bean

data class SleepPlanBean(var img : Int, var title: String?, var number : Int, var bgColor : String) {

}
