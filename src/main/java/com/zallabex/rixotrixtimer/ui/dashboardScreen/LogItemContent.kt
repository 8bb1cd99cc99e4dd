/*
 * Renders one row of the timer log list as a function object that takes the lazy item scope and an
 * index, then looks the index up in the captured list. Rows alternate a light blue and a white
 * background. The worked seconds are shown on the left and, when both start and stop times exist,
 * their AM/PM range on the right.
 */
package com.zallabex.rixotrixtimer.ui.dashboardScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zallabex.rixotrixtimer.models.logsTimerModel.Data
import com.zallabex.rixotrixtimer.utils.formatToAmPm

internal class LogItemContent(private val items: List<Data>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, itemIndex: Int) {

        // The index must fall within items, or this lookup throws.
        val item = items[itemIndex]

        // Zebra-striping effect:

        val backgroundColor = if (itemIndex % 2 == 0) {

            Color(0xFFD6ECF8)

        }
           else{
            Color.White

        }




        Row(modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(horizontal = 4.dp, vertical = 8.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween

        ) {



            // A row with a null worked time draws no text, even if its start and stop times are
            // set.
            item.workedTime?.let { workedSeconds ->
                Text(text = "${workedSeconds}s",
                    fontWeight = FontWeight.W500,
                )
                // Both ends are required, so a missing stop time leaves only the seconds shown.
                item.startTime?.let { timeStart ->
                    item.stopTime?.let { timeStop ->

                        Text(text = "${formatToAmPm(timeStart)} - ${formatToAmPm(timeStop)}",
                            textAlign = TextAlign.End,
                            fontWeight = FontWeight.W500,
                        )
                    }
                }
            }
        }
    }

}
