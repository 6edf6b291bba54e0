package com.ixsania.shareysleep.bean

/**
 * Title and image may be null; price is a Double, score a Float.
 */
data class HotelInfoBean(
    //酒店名字
    var title: String?,
    //封面图片
    var img: String?,
    //价格
    var price: Double,
    //评分
    var score: Float
)
