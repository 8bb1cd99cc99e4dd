/*
 * Serializable response holding nullable messages and status, plus a Work list that defaults to
 * empty.
 */
package com.zallabex.rixotrixtimer.models.getAssinedProject

import kotlinx.serialization.Serializable

@Serializable
data class GetAssignedProject(
    val messages: String? = null,
    val status: String? = null,
    val works: List<Work>?=emptyList()
)
