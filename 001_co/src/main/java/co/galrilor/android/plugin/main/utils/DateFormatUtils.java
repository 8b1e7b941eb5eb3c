/*
 * Static helpers that turn epoch timestamps into display strings and test elapsed intervals
 * against fixed limits. timedate expects milliseconds, and movableTimeDate expects seconds.
 * isExceedTime compares a millisecond time with the current clock. isOverstep and
 * isOverstepMovableSort compare two millisecond times.
 */
package co.galrilor.android.plugin.main.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/********************
 * 时间戳格式化
 *******************/
public class DateFormatUtils {

    public static String timedate(Long time){
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Truncates to whole seconds through an int, so the millisecond part is dropped; e.g. 1500
        // becomes 1 and is formatted as 1000 ms. A seconds value beyond the int range makes
        // parseInt throw.
        int i = Integer.parseInt(String.valueOf(time/1000));
        String date = sdr.format(new Date(i * 1000L));
        return date;
    }

    /********************
     * 时间戳格式化
     *******************/
    public static String movableTimeDate(Long time){
        // The input is in seconds; multiplying by 1000 converts it to the milliseconds Date
        // expects.
        Date data=new Date(time*1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年-MM月-dd日 HH:mm", Locale.getDefault());
        String timedate = simpleDateFormat.format(data);
        return timedate;

    }
    /********************
     *
     * isExceedTime:(判断是否超过规定时间). <br/>
     *******************/
    public static boolean isExceedTime(Long time) {
        boolean exceedTimeFlag = false;
        long nowDate = System.currentTimeMillis();
        long interval = nowDate - time;


        // True only when more than 12000 ms have passed; a time in the future gives a negative
        // interval and false.
        if (interval > 12000l) {//超过12秒了
            exceedTimeFlag = true;
        }
        return exceedTimeFlag;
    }
    /********************
      * @param beginDate  开始时间时间戳(毫秒)
     * @param endDate    结束时间时间戳(毫秒
      * @return boolean
     *******************/
    public static  boolean isOverstep(long beginDate,long endDate){
        // Zero on either side or a non-positive span gives false; spans of 7200000 ms (two hours)
        // or more give true.
        if(beginDate == 0 || endDate==0){
            return false;
        }
        long boo = endDate - beginDate;
        if (boo <= 0){
            return false;
        }else if (boo >= 7200000) {
            return true;
        }
        return false;
    }
    public static  boolean isOverstepMovableSort(long beginDate,long endDate){
        // Same rules as isOverstep, with a 1800000 ms (30 minute) threshold.
        if(beginDate == 0 || endDate==0){
            return false;
        }
        long boo = endDate - beginDate;
        if (boo <= 0){
            return false;
        }else if (boo >= 1800000) {
            return true;
        }
        return false;

    }
}
