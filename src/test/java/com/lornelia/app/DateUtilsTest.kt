/*
 * Pins down DateUtils' outputs: the day lists and their zero placeholders, month-boundary labels,
 * second-based timestamps and their two date formats, and the remaining-time results for future,
 * past and unparsable dates.
 */
package com.lornelia.app

import com.lornelia.app.utils.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Calendar

class DateUtilsTest : AppTest() {

    /**
     * Formats now plus millis (negative values give the past) as yyyy-MM-dd HH:mm:ss, which drops
     * the milliseconds.
     */
    private fun inFuture(millis: Long) =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + millis)

    @Test
    fun listsHavePlaceholdersAtPositionsOneAndNineAndGoBackInTime() {
        // For 11 the list has 10 entries: a 0, then today, yesterday and earlier days, with
        // another 0 at index 8. An argument of 1 gives none.
        val days = DateUtils.lastDayAmount(11)
        assertEquals(10, days.size)
        assertEquals(listOf(0, DateUtils.getTodayInt(), DateUtils.getYesterdayInt()), days.subList(0, 3))
        assertEquals(0, days[8])
        assertTrue(DateUtils.lastDayAmount(1).isEmpty())

        val fifteenth = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 15) }
        assertEquals(listOf(14, 0, 13, 12, 11), DateUtils.lastMonthsTodayYesterday(fifteenth, 5, false))
        val days2 = DateUtils.lastMonthsAndDayEndDateAmount(Calendar.getInstance().apply { set(2026, Calendar.MARCH, 2) }, 3, true)
        assertEquals(listOf("28/02", "01/03", "02/03"), days2)
        assertEquals("", DateUtils.lastMonthsAmount(3)[0])
    }

    @Test
    fun timestampsAreInSecondsAndAnUnparsableDateGivesEmpty() {
        val start = DateUtils.getDateToTimestamp("2026-03-05 10:00:00").toLong()
        assertEquals(90L, DateUtils.getDateToTimestamp("2026-03-05 10:01:30").toLong() - start)
        assertEquals("05/03/2026", DateUtils.getTimestampToDate(start))
        assertEquals("05/03/26", DateUtils.getTimestampToDateV2(start))
        // A day-first string does not match the expected form and gives an empty string, not an
        // exception.
        assertEquals("", DateUtils.getDateToTimestamp("05/03/2026"))
    }

    @Test
    fun remainingTimeCountsWholeHoursAndMinutesAndStopsAtZero() {
        // 26 h 5 min 30 s ahead reads 26:5:00, so hours are not split into days and minutes are
        // not padded. The extra 30 s keeps the minute count at 5 while time passes.
        assertEquals("26:5:00", DateUtils.remainingTime(inFuture(((26 * 60 + 5) * 60 + 30) * 1000L)))
        assertEquals("00:00:00", DateUtils.remainingTime(inFuture(-3_600_000L)))
        assertNull(DateUtils.remainingTime("tomorrow"))
        // 90,090,500 ms is 1 day, 1 h, 1 min and 30.5 s, so days, hours and minutes each read 1.
        assertEquals(listOf("1", "1", "1"), DateUtils.remainingDayAndTime(inFuture(90_090_500L)).subList(0, 3))
        assertEquals(listOf("0", "0", "0", "0"), DateUtils.remainingDayAndTime(inFuture(-3_600_000L)))
        assertEquals(listOf("0", "0", "0", "0"), DateUtils.remainingDayAndTime(inFuture(-30_000L)))
        assertTrue(DateUtils.remainingDayAndTime("tomorrow").isEmpty())
    }
}
