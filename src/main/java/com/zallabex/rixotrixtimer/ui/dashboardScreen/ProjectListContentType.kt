/*
 * Reports a null content type for every index, reading items[index] first, so an out-of-range
 * index throws.
 */
package com.zallabex.rixotrixtimer.ui.dashboardScreen

import com.zallabex.rixotrixtimer.models.getAssinedProject.Work

class ProjectListContentType(private val items: List<Work>): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
