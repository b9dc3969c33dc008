/*
 * Date and time helpers built on Calendar and SimpleDateFormat, all using the default time zone
 * and, unless a locale is passed, the default locale. Some methods format the current moment, some
 * convert between date strings and Unix timestamps in seconds, and some build lists of day or
 * month labels by stepping a Calendar backwards or forwards. The three methods that take a
 * Calendar move that caller-owned instance in place, so it is left earlier than it was passed in.
 * The countdown path formats "now" to a string, parses it back and hands both Dates to one of the
 * two private difference helpers.
 */
package com.lornelia.app.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.TimeZone

/**
 * No field holds state: each call makes its own Calendar and SimpleDateFormat, so no formatter is
 * shared between calls.
 */
object DateUtils {

    fun getTodayAndTime(): String {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
        val date = Calendar.getInstance().time
        return dateFormat.format(date)
    }

    fun getTodayAndTimeChangeFormat(): String {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
        val cal = Calendar.getInstance()
        // Both formats use the same cal.time instant, so the printed line matches the returned
        // string.
        println("time => ${dateFormat.format(cal.time)}")
        return dateFormat.format(cal.time)
    }

    fun getHour(): String {
        // The current time goes through the getTodayAndTime string and back into a Date, and only
        // its time of day is kept. The 12-hour pattern turns 14:07 into 02:07 PM, with the marker
        // text taken from the default locale.
        val d = Date(getTodayAndTime())
        val sdf = SimpleDateFormat("hh:mm a")
        return sdf.format(d)
    }

    fun getHours(): String {
        val d = Date(getTodayAndTime())
        // Locale.US keeps the marker as AM or PM whatever the device locale is.
        val df = SimpleDateFormat("hh:mm a", Locale.US)

        df.format(d);

        val cal = Calendar.getInstance();
        cal.setTime(d);
        // nextInt(11) adds 0 to 10 minutes, and the hour can roll over, so 11:55 PM plus 10 gives
        // 12:05 AM.
        cal.add(Calendar.MINUTE, Random().nextInt(11));

        return df.format(cal.time);
    }

    fun getToday(): String {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        val date = Calendar.getInstance().time
        return dateFormat.format(date)
    }

    fun getTodayInt(): Int {
        // Day of month for the current date, from 1 to 31.
        return Calendar.getInstance().get(Calendar.DATE)
    }

    fun getYesterdayInt(): Int {
        val dateFormat = SimpleDateFormat("dd")
        val cal = Calendar.getInstance()
        // Calendar.add carries across month ends, so on the 1st this gives the last day of the
        // previous month. Formatting "dd" and parsing it drops the leading zero.
        cal.add(Calendar.DAY_OF_MONTH, -1)
        return Integer.parseInt(dateFormat.format(cal.time))
    }

    fun getYesterday(): String {
        val cal = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        // Subtracting from DAY_OF_YEAR also carries across the year boundary.
        cal.add(Calendar.DAY_OF_YEAR, -1)
        return dateFormat.format(cal.time)
    }

    fun getMonthMaxDays(): Int {
        // Gives 28 to 31, depending on the current month and year.
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    fun getDateToTimestamp(dates: String): String {
        var timestamp = ""
        try {
            // The string is read in the default time zone. Integer division by 1000 gives whole
            // seconds, and unparseable input returns the empty string.
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val parsedDate = formatter.parse(dates)
            timestamp = (parsedDate.time / 1000).toString()
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return timestamp
    }

    fun getTimestampToDate(timeStamp: Long): String {
        // The input is in seconds and Date needs milliseconds. The "xx" result only appears if
        // formatting throws.
        val mTimestamp = timeStamp * 1000
        try {
            val dateFormat = SimpleDateFormat("dd/MM/yyyy")
            val netDate = Date(mTimestamp)
            return dateFormat.format(netDate)
        } catch (e: Exception) {
            return "xx"
        }

    }

    fun getTimestampToDateV2(timeStamp: Long): String {
        val mTimestamp = timeStamp * 1000
        try {
            // Same as getTimestampToDate, but with a two-digit year.
            val dateFormat = SimpleDateFormat("dd/MM/yy")
            val netDate = Date(mTimestamp)
            return dateFormat.format(netDate)
        } catch (e: Exception) {
            return "xx"
        }

    }

    fun lastDayAmount(amount: Int): List<Int> {
        val cal = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("dd")
        val list = ArrayList<Int>()
        // The loop runs for i = 1 until amount, so it yields amount - 1 entries, and an amount of
        // 1 or less gives an empty list.
        for (i in 1 until amount) {
            when (i) {
                2 -> {
                    // Today comes from a separate Calendar and cal is not moved here, so i = 3
                    // yields yesterday. On the 15th with amount 5 the result is [0, 15, 14, 13].
                    list.add(getTodayInt())
                    println(dateFormat.format(cal.time))
                }
                // Indices 1 and 9 add a placeholder 0 without moving the calendar, so i = 10 is
                // only one day before i = 8.
                1, 9 -> list.add(0)
                else -> {
                    cal.add(Calendar.DAY_OF_YEAR, -1)
                    list.add(Integer.parseInt(dateFormat.format(cal.time)))
                    println(dateFormat.format(cal.time))
                }
            }

        }
        return list
    }

    fun lastMonthsAmount(amount: Int): List<String> {
        val cal = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("MM/yyyy")
        val arrayMonths = ArrayList<String>()
        for (i in 1 until amount) {
            when (i) {
                2 -> {
                    // Adding zero months leaves the current month in place. For amount 5 the list
                    // is ["", current, one back, two back].
                    cal.add(Calendar.MONTH, 0)
                    arrayMonths.add(dateFormat.format(cal.time))
                }
                1, 9 -> arrayMonths.add("")
                else -> {
                    // Stepping back from the 31st clamps the day to the shorter month. Only
                    // MM/yyyy is shown, so each label is still one month apart.
                    cal.add(Calendar.MONTH, -1)
                    arrayMonths.add(dateFormat.format(cal.time))
                    MyLog.log(dateFormat.format(cal.time))
                }
            }

        }
        for (x in arrayMonths) {
            MyLog.log("aylar->$x")
        }
        return arrayMonths
    }


    fun lastMonthsAmountSimple(amount: Int): List<String> {
        val cal = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("MM/yyyy")
        val arrayMonths = ArrayList<String>()
        // Yields amount - 1 months with no placeholders: the first entry is the current month and
        // each later entry is one month earlier.
        for (i in 1 until amount) {
            when (i) {
                1 -> {
                    cal.add(Calendar.MONTH, 0)
                    arrayMonths.add(dateFormat.format(cal.time))
                }
                else -> {
                    cal.add(Calendar.MONTH, -1)
                    arrayMonths.add(dateFormat.format(cal.time))
                    MyLog.log(dateFormat.format(cal.time))
                }
            }

        }

        // The reversal puts the oldest month first, so amount 4 gives [two back, one back,
        // current].
        Collections.reverse(arrayMonths)
        return arrayMonths
    }

    // Returns `amount` days ending at the given date (moving the calendar backwards), formatted as dd/MMM
    fun lastMonthsAndDayEndDateAmountSimpleMonthName(calendar: Calendar, amount: Int, isReverse: Boolean): List<String> {
        // MMM gives the month abbreviation in the default locale. After the loop the passed
        // calendar sits amount - 1 days before its starting date.
        val dateFormat = SimpleDateFormat("dd/MMM")
        val arrayMonths = ArrayList<String>()
        for (i in 0 until amount) {
            when (i) {
                0 -> {
                    calendar.add(Calendar.DAY_OF_YEAR, 0)
                    arrayMonths.add(dateFormat.format(calendar.time))
                }
                else -> {
                    calendar.add(Calendar.DAY_OF_YEAR, -1)
                    arrayMonths.add(dateFormat.format(calendar.time))
                    MyLog.log(dateFormat.format(calendar.time))
                }
            }
        }

        for (x in arrayMonths) {
            MyLog.log("Verilen tarihten önceki 7 gün->$x")
        }

        // With isReverse the oldest day comes first and the given date comes last.
        if (isReverse) {
            Collections.reverse(arrayMonths)
        }
        return arrayMonths
    }

    // Appends the current year to a dd/MM date and formats it as "dd MMM"
    fun dateToSimpleNameDate(strDate: String): String {
        // The input is expected as dd/MM, and the current year is appended before parsing. Because
        // stringDateToCalendar falls back to the current time, an unparseable input yields today's
        // date in "dd MMM" form.
        return SimpleDateFormat("dd MMM").format(stringDateToCalendar(strDate + "/" + Calendar.getInstance(TimeZone.getDefault()).get(Calendar.YEAR)).time)
    }

    // Returns `amount` days ending at the given date (moving the calendar backwards), formatted as dd/MM
    fun lastMonthsAndDayEndDateAmount(calendar: Calendar, amount: Int, isReverse: Boolean): List<String> {
        // Numeric dd/MM version of the previous method, which moves the passed calendar in the
        // same way.
        val dateFormat = SimpleDateFormat("dd/MM")
        val arrayMonths = ArrayList<String>()
        for (i in 0 until amount) {
            when (i) {
                0 -> {
                    calendar.add(Calendar.DAY_OF_YEAR, 0)
                    arrayMonths.add(dateFormat.format(calendar.time))
                }
                else -> {
                    calendar.add(Calendar.DAY_OF_YEAR, -1)
                    arrayMonths.add(dateFormat.format(calendar.time))
                    MyLog.log(dateFormat.format(calendar.time))
                }
            }
        }

        for (x in arrayMonths) {
            MyLog.log("Verilen tarihten önceki 7 gün->$x")
        }

        if (isReverse) {
            Collections.reverse(arrayMonths)
        }
        return arrayMonths
    }

    // Day-of-month numbers going backwards from the given date; positions 1 and 9 hold 0 placeholders
    fun lastMonthsTodayYesterday(calendar: Calendar, amount: Int, isReverse: Boolean): List<Int> {
        val dateFormat = SimpleDateFormat("dd")
        val arrayMonths = ArrayList<Int>()
        // This version yields amount entries, and unlike lastDayAmount even index 0 moves the
        // passed calendar back a day.
        for (i in 0 until amount) {
            when (i) {
                // Index 0 already stepped back one day, so index 2 steps back one more. With the
                // calendar on the 15th and amount 5, the list is [14, 0, 13, 12, 11] before any
                // reversal.
                2 -> {
                    calendar.add(Calendar.DAY_OF_YEAR, -1)
                    arrayMonths.add(Integer.parseInt(dateFormat.format(calendar.time)))
                }
                // These placeholders do not move the calendar, so the day after index 9 continues
                // straight on from index 8.
                1, 9 -> arrayMonths.add(0)
                else -> {
                    calendar.add(Calendar.DAY_OF_YEAR, -1)
                    arrayMonths.add(Integer.parseInt(dateFormat.format(calendar.time)))
                    MyLog.log(dateFormat.format(calendar.time))
                }
            }

        }
        for (x in arrayMonths) {
            MyLog.log("YESTERDAY ________> $x")
        }

        if (isReverse) {
            Collections.reverse(arrayMonths)
        }

        return arrayMonths
    }

    fun lastDateAmount(amount: Int): List<String> {
        val cal = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        val arrayMonths = ArrayList<String>()
        for (i in 1 until amount) {
            when (i) {
                2 -> {
                    // Unlike lastDayAmount, today comes from cal itself, and the entry after it is
                    // yesterday. Indices 1 and 9 hold empty strings, and there are amount - 1
                    // entries.
                    cal.add(Calendar.DAY_OF_YEAR, 0)
                    arrayMonths.add(dateFormat.format(cal.time))
                    println(dateFormat.format(cal.time))
                }
                1, 9 -> arrayMonths.add("")
                else -> {
                    cal.add(Calendar.DAY_OF_YEAR, -1)
                    arrayMonths.add(dateFormat.format(cal.time))
                    println(dateFormat.format(cal.time))
                }
            }

        }
        return arrayMonths
    }

    fun stringDateToCalendar(strDate: String): Calendar {
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        val mCal = Calendar.getInstance()
        try {
            val date = sdf.parse(strDate)
            // A successful parse sets the time to midnight. The formatter is lenient by default,
            // so an out-of-range day such as 31 in a 30-day month rolls into the next month.
            mCal.time = date
        } catch (e: ParseException) {
            // On failure the method returns a Calendar still holding the current moment rather
            // than throwing.
            e.printStackTrace()
        }

        return mCal
    }

    fun nextDayAmount(amount: Int): List<Int> {
        val cal = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("dd")
        val list = ArrayList<Int>()
        for (i in 1 until amount) {
            // Each entry starts one day past today: on the 29th of a 30-day month, amount 4 gives
            // [30, 1, 2].
            cal.add(Calendar.DAY_OF_YEAR, 1)
            list.add(Integer.parseInt(dateFormat.format(cal.time)))
            println(dateFormat.format(cal.time))
        }
        return list
    }

    fun remainingTime(finishDate: String): String? {

        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {

            // Formatting and re-parsing the current moment drops its milliseconds, so both ends of
            // the difference are whole seconds.
            val nowDate = dateFormat.format(Calendar.getInstance().time)


            val now = dateFormat.parse(nowDate)
            val finish = dateFormat.parse(finishDate)
            return printDifference(now, finish)

        } catch (e: ParseException) {
            e.printStackTrace()
            // An unparseable finishDate gives null, while a past one gives "00:00:00" from
            // printDifference.
            return null
        }

    }

    fun remainingDate(finishDate: String): String? {

        // Both values are read as midnight, so a finish date two days ahead gives "48:0:00".
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        try {

            val nowDate = dateFormat.format(Calendar.getInstance().time)


            val now = dateFormat.parse(nowDate)
            val finish = dateFormat.parse(finishDate)
            return printDifference(now, finish)

        } catch (e: ParseException) {
            e.printStackTrace()
            return null
        }

    }

    fun remainingDayAndTime(finishDate: String): List<String> {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {

            val nowDate = dateFormat.format(Calendar.getInstance().time)


            val now = dateFormat.parse(nowDate)
            val finish = dateFormat.parse(finishDate)
            return printDifferenceDayAndDate(now, finish)

        } catch (e: ParseException) {
            e.printStackTrace()
            // A parse failure gives an empty list, whereas a success always gives exactly four
            // entries.
            return ArrayList<String>()
        }

    }


    private fun printDifferenceDayAndDate(startDate: Date, endDate: Date): List<String> {
        //milliseconds
        val different = endDate.time - startDate.time

        println("startDate : $startDate")
        println("endDate : $endDate")
        println("different : $different")

        val secondsInMilli: Long = 1000
        val minutesInMilli = secondsInMilli * 60
        val hoursInMilli = minutesInMilli * 60
        val daysInMilli = hoursInMilli * 24

        // Each unit is peeled off in turn with division and remainder: 93784000 ms gives 1 day, 2
        // hours, 3 minutes and 4 seconds.
        val elapsedDays = different / daysInMilli
        var differenceTemp = different % daysInMilli

        val elapsedHours = differenceTemp / hoursInMilli
        differenceTemp = differenceTemp % hoursInMilli

        val elapsedMinutes = differenceTemp / minutesInMilli
        differenceTemp = differenceTemp % minutesInMilli

        val elapsedSeconds = differenceTemp / secondsInMilli

        System.out.printf(
                "%d days, %d hours, %d minutes, %d seconds%n",
                elapsedDays,
                elapsedHours, elapsedMinutes, elapsedSeconds)


        val list = ArrayList<String>()

        // Long division truncates toward zero, so a finish time in the past gives negative parts.
        // Any minus sign turns the result into four zeros.
        if (elapsedHours.toString().contains("-") || elapsedDays.toString().contains("-") || elapsedMinutes.toString().contains("-") || elapsedSeconds.toString().contains("-")) {
            list.add(0.toString())
            list.add(0.toString())
            list.add(0.toString())
            list.add(0.toString())

            return list
        }

        // The result is ordered days, hours, minutes, seconds, with no zero padding.
        list.add(elapsedDays.toString())
        list.add(elapsedHours.toString())
        list.add(elapsedMinutes.toString())
        list.add(elapsedSeconds.toString())

        return list
    }

    private fun printDifference(startDate: Date, endDate: Date): String {
        //milliseconds
        val different = endDate.time - startDate.time

        println("startDate : $startDate")
        println("endDate : $endDate")
        println("different : $different")

        val secondsInMilli: Long = 1000
        val minutesInMilli = secondsInMilli * 60
        val hoursInMilli = minutesInMilli * 60

        // total hours, not limited to a single day
        val elapsedHours = different / hoursInMilli
        val differenceTemp = different % hoursInMilli

        // Seconds are dropped and shown as ":00", and minutes are not padded, so 93784000 ms gives
        // "26:3:00".
        val elapsedMinutes = differenceTemp / minutesInMilli

        // A negative difference, meaning the finish time has passed, is shown as "00:00:00".
        return if (elapsedHours.toString().contains("-") || elapsedMinutes.toString().contains("-")) {
            "00:00:00"
        } else {
            elapsedHours.toString() + ":" + elapsedMinutes + ":00"
        }
    }
}
