/*
 * Mutable data class holding an integer image and a title.
 */
package com.ixsania.shareysleep.bean

data class MineBean(var img : Int, var title: String ) {

}
