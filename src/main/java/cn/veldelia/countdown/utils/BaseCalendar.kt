/*
 * Converts lunar calendar dates to Gregorian dates and counts the days between today's midnight
 * and a given solar or lunar date. getBirthday parses today's date, builds the target date
 * (through lunar2Solar for lunar input), and when isThisYear is set moves a date already passed to
 * the next year. lunar2Solar reads packed bit fields from the LunarCalendar tables and adds a day
 * offset using a day-number scheme: solar2Int turns a Gregorian date into a day count and
 * solarFromInt reverses it.
 */
package cn.veldelia.countdown.utils

import com.bigkoo.pickerview.utils.LunarCalendar
import java.text.SimpleDateFormat
import kotlin.math.abs

open class BaseCalendar {
    companion object {
        /**
         * 阴历转阳历
         *
         * @param lunar 阴历日期
         * @return 对应的阳历日期
         */
        @JvmStatic
        fun lunar2Solar(lunar: Lunar): Solar {
            // Entry 0 of the table serves as its base year, so the index is the year minus that
            // value.
            val lunar_month_day = LunarCalendar.lunar_month_days[lunar.year - LunarCalendar.lunar_month_days[0]]
            // 闰月时为闰月月份，否则为该月之前已经过完的月数（跨越闰月时多算一个月）
            var leap = getBitInt(lunar_month_day, 4, 13)
            if (!lunar.isLeap) {
                // Example: with leap month 4, ordinary month 6 gives leap = 6, counting five
                // ordinary months plus the leap one, while month 3 gives 2.
                leap = if (lunar.month > leap && leap != 0) lunar.month else lunar.month - 1
            }
            // 累加之前各月的天数，大月30天，小月29天
            var dayOffset = 0
            for (i in 0 until leap) {
                // Bit 12 - i holds the size of the i-th month of the year, 1 meaning a 30-day
                // month.
                dayOffset += if (getBitInt(lunar_month_day, 1, 12 - i) == 1) 30 else 29
            }
            dayOffset += lunar.day

            val solar_day = LunarCalendar.solar_1_1[lunar.year - LunarCalendar.solar_1_1[0]]
            // solar_day packs the Gregorian start of the lunar year as year in bits 9-20, month in
            // bits 5-8 and day in bits 0-4; the -1 makes lunar day 1 of month 1 land on that date
            // itself.
            return solarFromInt(solar2Int(
                getBitInt(solar_day, 12, 9),
                getBitInt(solar_day, 4, 5),
                getBitInt(solar_day, 5, 0)
            ) + dayOffset - 1L)
        }

        private fun solar2Int(iYear: Int, iMonth: Int, iDay: Int): Long {
            // 以3月为一年的开始，1、2月算作上一年
            val m = (iMonth + 9) % 12
            val y = iYear - m / 10
            // (m * 306 + 5) / 10 is the number of days before month m in a March-based year, e.g.
            // m = 1 (April) gives 31.
            return (y * 365 + y / 4 - y / 100 + y / 400 + (m * 306 + 5) / 10 + (iDay - 1)).toLong()
        }

        private fun getBitInt(data: Int, length: Int, shift: Int): Int {
            // Takes length bits starting at bit shift, e.g. length 4 and shift 13 read bits 13-16.
            return (data and (((1 shl length) - 1) shl shift)) shr shift
        }

        private fun solarFromInt(g: Long): Solar {
            // Estimates the year from the 365.2425-day average; this may be one too high, which is
            // corrected below.
            var y = ((10000 * g + 14780) / 3652425).toInt()
            var ddd = (g - (365 * y + y / 4 - y / 100 + y / 400)).toInt()
            //如果ddd<0，那么表明上面的预测的年份偏大了，需要重新使用剩余的天数计算一遍
            if (ddd < 0) {
                y--
                ddd = (g - (365 * y + y / 4 - y / 100 + y / 400)).toInt()
            }
            // mi is the month counted from March; mi 10 and 11 map to January and February of the
            // next year.
            val mi = (100 * ddd + 52) / 3060
            val mm = (mi + 2) % 12 + 1
            y += (mi + 2) / 12
            val dd = ddd - (mi * 306 + 5) / 10 + 1
            var solar = Solar()
            solar.year = y
            solar.month = mm
            solar.day = dd
            return solar
        }

        /**
         * 距离今日 0：0：0 的天数
         * @param calendarType 1 阳历，2 阴历
         * @param year
         * @param month
         * @param day
         * @param isThisYear
         * @return 相差的天数
         */
        @JvmStatic
        fun getBirthday(calendarType: Int, year: Int, month: Int, day: Int, isThisYear: Boolean): Int {
            var birthday = 0L
            var now = 0L
            try {
                var tempYear = Integer.parseInt(TimeUtil.getYear())
                if (!isThisYear) {
                    tempYear = year
                }
                val nowString = TimeUtil.getDate() + " 00:00:00"
                var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                now = sdf.parse(nowString).time

                if (calendarType == 1) { // 阳历
                    var tempDate: String = tempYear.toString() + "-" + month + "-" + day + " 00:00:00"
                    birthday = sdf.parse(tempDate).time
                    if (isThisYear && birthday < now) {
                        tempDate = (tempYear + 1).toString() + "-" + month + "-" + day + " 00:00:00"
                        birthday = sdf.parse(tempDate).time
                    }
                } else if (calendarType == 2) { // 阴历
                    var lunarBean = Lunar()
                    lunarBean.year = tempYear
                    lunarBean.month = month
                    lunarBean.day = day
                    var solarBean = lunar2Solar(lunarBean)
                    birthday = sdf.parse(solarBean.year.toString() + "-" + solarBean.month + "-" + solarBean.day + " 00:00:00").time
                    // A lunar date already past this year moves to next lunar year's date.
                    if (isThisYear && birthday < now) {
                        lunarBean = Lunar()
                        lunarBean.year = tempYear + 1
                        lunarBean.month = month
                        lunarBean.day = day
                        solarBean = lunar2Solar(lunarBean)
                        birthday = sdf.parse(solarBean.year.toString() + "-" + solarBean.month + "-" + solarBean.day + " 00:00:00").time
                    }
                }
            } catch (e: Exception) {
                // A parse failure is only printed, and whatever values were set before it are
                // still used below.
                e.printStackTrace()
            }

            // Integer division truncates, and abs makes past and future dates both give a positive
            // count.
            return abs(((birthday - now) / (24L * 3600L * 1000L)).toInt())
        }
    }
}
