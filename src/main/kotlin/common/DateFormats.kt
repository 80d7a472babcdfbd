/*
 * DateTimeFormatter is immutable, so one shared instance serves every caller.
 */
package common

import java.time.format.DateTimeFormatter

/** Date formats of the recordings list. */
object DateFormats {

    /**
     * Day.month.year, then 24-hour time with seconds.
     */
    private val dateTime = DateTimeFormatter.ofPattern("dd.MM.yyyy, HH:mm:ss")

    /** Day and time, as the list shows a recording's start. */
    @JvmStatic
    fun dateTimeFormatter(): DateTimeFormatter = dateTime
}
