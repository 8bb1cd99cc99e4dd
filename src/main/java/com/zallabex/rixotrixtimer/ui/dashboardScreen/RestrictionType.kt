/*
 * Enum of two restriction kinds, chosen by name and carrying no data.
 */
package com.zallabex.rixotrixtimer.ui.dashboardScreen

enum class RestrictionType {
    None,
    NoFutureDates
}
