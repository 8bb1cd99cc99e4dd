/*
 * Binds one project's id to a click callback, so invoking it passes that id on.
 */
package com.zallabex.rixotrixtimer.ui.dashboardScreen

import com.zallabex.rixotrixtimer.models.getAssinedProject.Work

internal class ProjectClickAction(private val onProjectClick: (String) -> Unit, private val item: Work) : () -> Unit {
    override fun invoke() {
        onProjectClick(item.id)
    }
}
