/*
 * Gives each index a content type by reading that item, then always returns null.
 */
package com.zallabex.rixotrixtimer.ui.dashboardScreen

import com.zallabex.rixotrixtimer.models.logsTimerModel.Data

internal class LogItemContentType(private val items: List<Data>) : (Int) -> Any? {
        override fun invoke(index: Int): Any? = items[index].let { null }
    }
