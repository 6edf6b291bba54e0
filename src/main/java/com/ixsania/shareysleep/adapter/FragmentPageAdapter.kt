/*
 * Pages a fixed list of fragments by index, and the page count is the list size.
 */
package com.ixsania.shareysleep.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class FragmentPageAdapter(
    var fmList: List<Fragment>,
    var fm: FragmentManager
) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment =fmList[position]


    override fun getCount(): Int = fmList.size

}
