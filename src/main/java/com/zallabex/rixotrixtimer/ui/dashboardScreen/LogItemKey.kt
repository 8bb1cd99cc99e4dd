/*
 * Turns a key function over index and item into a lookup by index alone, taking the item from the
 * list.
 */
package com.zallabex.rixotrixtimer.ui.dashboardScreen

import com.zallabex.rixotrixtimer.models.logsTimerModel.Data

internal class LogItemKey(private val key: (index: Int, item: Data) -> Any, private val items: List<Data>) : (Int) -> Any {
        override fun invoke(index: Int): Any {
            return key(index, items[index])
        }
    }
