/*
 * Static helpers that format amounts kept in hundredths, whole-number amounts, millisecond time
 * spans, timestamp strings and rates for display.
 */
package com.syroro.hxh.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

    /**
     * 数字转金额
     *
     * @param number
     * @return
     */
    public static String number2money(double number) {
        DecimalFormat df = new DecimalFormat(",##0.00");
        // Input is in hundredths: 123456 becomes 1234.56 and formats as "1,234.56", grouped by
        // three.
        number = number / 100;
        return df.format(number);

    }

    /**
     * 金额转数字
     *
     * @param money
     * @return
     */
    public static int money2number(String money) {
        // Inverse of number2money for whole numbers: "50" gives 5000; decimal text makes parseInt
        // throw, and large values overflow int.
        return Integer.parseInt(money) * 100;
    }

    /**
     * 金额截取
     */
    public static String moneyFormat(double money) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(money);
    }

    /**
     * 把大于1W的数字转成xW
     *
     * @param money
     * @return
     */
    public static String money2wan(int money) {
        if (money < 10000) {
            return String.valueOf(money);
        } else {
            // Integer division drops the remainder: 25000 gives "2万", while 9999 is returned
            // unchanged.
            money = money / 10000;
            return money + "万";
        }
    }

    /**
     * 获取时间差
     *
     * @param time
     * @return
     */
    public static String diffTime(long time) {

        // time is in milliseconds: 3723000 gives 1小时2分3秒.
        long hour;
        long min;
        long s;

        /*
         * 小时
		 */
        hour = time / (60 * 60 * 1000);
		/*
		 * 分钟
		 */
        min = (time / (60 * 1000) - hour * 60);
		/*
		 *秒
		 */
        s = (time / 1000 - hour * 60 * 60 - min * 60);

        return hour + "小时" + min + "分" + s + "秒";

    }

    /**
     * 时间转换
     *
     * @param time
     * @return
     */
    public static String timeFormat(String time) {
        // Keeps the first 10 characters; input shorter than that throws.
        return time.substring(0, 10);
    }

    /**
     * 时间转换
     *
     * @param time
     * @return
     */
    public static String timeFormat2(String time) {
        return time.substring(0, 19);
    }

    /**
     * 时间转换
     *
     * @param stopTime
     * @return
     */
    public static long timeFormat3(String stopTime) throws ParseException {
        // Parses the first 19 characters in the default time zone and returns the milliseconds
        // until that moment, negative once it has passed.
        stopTime = stopTime.substring(0, 19);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date stopDate = df.parse(stopTime);

        return stopDate.getTime() - new Date().getTime();

    }

    /**
     * /年利率
     *
     * @return
     */
    public static String rateFormat(double rate) {
        // rate is divided by 1000, so 8500 gives "8.5" and 12000 gives "12.0".
        rate = rate / 1000;
        DecimalFormat df = new DecimalFormat("0.0#");
        return df.format(rate);
    }
}
