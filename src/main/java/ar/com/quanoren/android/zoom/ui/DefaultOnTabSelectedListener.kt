package ar.com.quanoren.android.zoom.ui

import android.support.design.widget.TabLayout

/**
 * Tab listener whose callbacks do nothing; override only the ones needed.
 */
open class DefaultOnTabSelectedListener : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
