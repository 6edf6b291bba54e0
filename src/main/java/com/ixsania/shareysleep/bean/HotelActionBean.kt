/*
 * Plain mutable holder for one hotel action; equality and copy use both fields.
 */
package com.ixsania.shareysleep.bean

data class HotelActionBean(
    //图标资源id
    var icon: Int,
    //标题
    var title: String
)
