/*
 * Plain mutable holder for one goods entry, compared by all four fields.
 */
package com.ixsania.shareysleep.bean

data class GoodsBean(
    var img: Int,
    var goodsName: String,
    var integral: Int,
    var price: Int
)
