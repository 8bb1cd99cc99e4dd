/*
 * Draws one row of a lazy project list, invoked by the list with its item scope and an index. It
 * looks up the Work at that index in items. When that Work's id equals selectedId, the row gets a
 * green background and a bold name. Tapping the row hands the Work to onProjectClick. The name
 * fills the spare width and the tracked text sits at the end, with a divider below depending on
 * the size of projectTimes.
 */
package com.zallabex.rixotrixtimer.ui.dashboardScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zallabex.rixotrixtimer.models.getAssinedProject.Work

class ProjectListItem(private val items: List<Work>,private val selectedId: String?,private val onProjectClick: (Work) -> Unit,private val projectTimes: List<Work>):@Composable (LazyItemScope, Int)->Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val isSelected = item.id == selectedId
        val backgroundColor = if (isSelected) Color(0xFFC8E6C9) else Color.White

        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(backgroundColor)
                    .clickable { onProjectClick(item) }
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = item.name,
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF1B1B3A),
                    fontSize = 14.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium
                )
                Text(
                    text = item.tracked,
                    modifier = Modifier.padding(start = 16.dp),
                    color = Color(0xFF1B1B3A),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
            }

            // The check uses projectTimes, not items: with 3 entries (lastIndex 2) only rows 0 and
            // 1 get a divider, and an empty projectTimes (lastIndex -1) gives none.
            if (index < projectTimes.lastIndex) {
                Divider(color = Color(0xFFBDBDBD), thickness = 1.dp)
            }
        }

    }
}
