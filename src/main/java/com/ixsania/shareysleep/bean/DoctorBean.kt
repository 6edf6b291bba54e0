/*
 * Plain mutable holder for one doctor entry, compared by all seven fields.
 */
package com.ixsania.shareysleep.bean

data class DoctorBean(
    var img: Int,
    var name: String,
    var type: String,
    var hospital: String,
    var specialty: String,
    var integral: Int,
    var serviceCount: Int
)
