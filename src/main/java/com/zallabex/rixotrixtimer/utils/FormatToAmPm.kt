package com.zallabex.rixotrixtimer.utils

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Turns the server's "yyyy-MM-dd HH:mm:ss" time text into a 12-hour time such as "02:05 PM".
 */
fun formatToAmPm(time: String): String = LocalDateTime
    .parse(time, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
    .format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH))
