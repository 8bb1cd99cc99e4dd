/*
 * Builds a lazy-list key for an index by passing the index and items[index] to the key function.
 */
package com.zallabex.rixotrixtimer.ui.dashboardScreen

import com.zallabex.rixotrixtimer.models.getAssinedProject.Work

class ProjectListKey(private val key: (Int, Work) -> Any, private val items: List<Work>): (Int) -> Any {
    override fun invoke(index: Int) = key.invoke(index, items[index])

}
