/*
 * Converts between formatted date strings and epoch-second strings, and builds relative-time
 * labels and half-hour pick lists. Each call uses a new SimpleDateFormat in the device's default
 * time zone. Timestamps pass between methods as decimal strings of seconds: getTime produces them,
 * toDate consumes them, and datetoDate and getdataaddminute chain the two. Several methods catch
 * failures, print the stack trace and return null or a fallback, while toDate lets a bad number
 * throw. FormatTimesec and FormatTime pad their fields through getmitime.
 */
package com.vellalor.client.tools;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeUtils {

    /**
     * 	将时间转化为时间戳
     * @param user_time  时间
     * @param pattern	格式
     * @return
     */
    public static String getTime(String user_time,String pattern) {
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date d;
        try {
            // Parses with the caller's pattern; an unparseable string skips the rest and leaves
            // the result null.
            d = sdf.parse(user_time);
            long l = d.getTime();
            String str = String.valueOf(l);
            // Keeps the first ten digits of the millisecond count, which equals whole seconds only
            // while that count has 13 digits; for example, 1478676120000 becomes "1478676120". A
            // shorter count throws StringIndexOutOfBoundsException, which is not caught.
            re_time = str.substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time;
    }
    /**
     * 将当天的时间转化为时间戳
     * */

    public static String getnowtimedata(){
        String re_time = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String nowdata=df.format(new Date());
        Date d;
        try {
            // Formatting today with a date-only pattern and parsing it back gives local midnight,
            // so the result is the start of the current day in seconds.
            d = df.parse(nowdata);
            long l = d.getTime();
            String str = String.valueOf(l);
            re_time = str.substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time;
    }
    /**
     * 获得当前时间戳
     * @return
     */
    public static String getnowtime(){
        String re_time = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowdata=df.format(new Date());
        Date d;
        try {
            // The format-and-parse round trip drops the milliseconds, and dividing by 1000 then
            // gives whole epoch seconds.
            d = df.parse(nowdata);
            long l = d.getTime()/1000;
            String str = String.valueOf(l);
            re_time=str;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time;
    }

    /**
     * 时间戳转换成字符窜
     * @param timestamp
     * @param style
     * @return
     */
    public static String toDate(String timestamp, String style) {
        // Null or non-numeric input throws NumberFormatException, which is not caught; the seconds
        // are scaled to milliseconds before formatting.
        long temp = new Long(timestamp) * 1000;
        SimpleDateFormat format = new SimpleDateFormat(style);
        String tempTime = format.format(new Date(temp));
        return tempTime;
    }
    public static String toDate(String timestamp) {
        return toDate(timestamp, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 把中国时间2016-11-09 15:22怎么转为format格式
     */
    public static String datetoDate(String timestamp, String beforeformat,String format) {
        // If the parse inside getTime fails, its null reaches toDate, which then throws
        // NumberFormatException.
        String aftertime=toDate(getTime(timestamp,beforeformat),format);
        return aftertime;
    }
    /**
     * 把中国时间2016-11-09怎么转为format格式
     */
    public static String datetoDate(String timeStamp, String pattern2) {
        // Starts from the current time in pattern2 as a fallback, so an unparseable timeStamp
        // returns now rather than null. A successful parse is re-formatted with the same pattern.
        String afttime = getdata(pattern2);
        try {
            DateFormat dateFormat = new SimpleDateFormat(pattern2);
            Date date = dateFormat.parse(timeStamp);
            afttime = dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return afttime;
    }
    /**
     * 获得当前的时间
     */
    public static String getdata(String pattern){
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        String nowdata=df.format(new Date());
        return nowdata;
    }
    //得到给定时间的之后多少分钟
    public static String getdataaddminute(String before,String howminute){
        String time_difference= null;
        try {
            int minute1 = Integer.parseInt(howminute);
            // before must match yyyy-MM-dd HH:mm:ss. A mismatch makes getTime return null,
            // Long.parseLong throw, and the method return null.
            String creatdate = TimeUtils.getTime(before, "yyyy-MM-dd HH:mm:ss");
            long re_time = Long.parseLong(creatdate);
            // Adds the minutes as seconds; for example, 2016-11-09 15:22:00 with "30" adds 1800
            // and gives 2016-11-09 15:52:00.
            re_time=re_time+minute1*60;
            time_difference=toDate(re_time+"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time_difference;
    }
    //得到给定时间的以秒为单位的时间或那是天数
    public static String getdataTimeflag(String before ,String flag){
        String time_difference= null;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = dateFormat.parse(before);
            Date curDate = new Date(System.currentTimeMillis());
            // Positive when before lies in the future, the opposite sign to getTimelag.
            long time = date.getTime() - curDate.getTime();

            // A null flag throws NullPointerException here, which the catch turns into a null
            // result.
            if(flag.equals("days")){
                long seconds_difference = time/1000;// 得到秒
                long minute_difference = time/(60*1000);// 得到分钟
                long hours_difference = time/(60*60*1000);// 得到小时
                long days_difference = time/(24*60*60*1000);//得到几天
                // Less than an hour ahead, or any past time, gives "0"; less than a day gives "1";
                // otherwise whole days, so 50 hours ahead gives "2".
                if(seconds_difference<60){
                    time_difference="0";
                }else if(minute_difference<60){
                    time_difference="0";
                }else if(hours_difference<24){
                    time_difference="1";
                }else{
                    time_difference=days_difference+"";
                }
            }else{
                // Any other flag returns the raw signed difference in seconds.
                time_difference=(time/1000)+"";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time_difference;
    }

    //得到时间差
    public static String getTimelag(String before ){
        String time_difference= null;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = dateFormat.parse(before);
            Date curDate = new Date(System.currentTimeMillis());
            // Time elapsed since before; a future time is negative and falls into the seconds
            // branch.
            long time = curDate.getTime() - date.getTime();
            long seconds_difference = time/1000;// 得到秒
            long minute_difference = time/(60*1000);// 得到分钟
            long hours_difference = time/(60*60*1000);// 得到小时
            long days_difference = time/(24*60*60*1000);//得到几天
            // A month counts as 30 days and a year as 12 such months, so 45 days gives "1月前", and
            // 400 days gives month 13, year 1, "1年前".
            long month_difference = days_difference/30;
            long year_difference = month_difference/12;
            if(seconds_difference<60){
                time_difference=seconds_difference+"秒前";
            }else if(minute_difference<60){
                time_difference=minute_difference+"分钟前";
            }else if(hours_difference<24){
                time_difference=hours_difference+"小时前";
            }else if(days_difference<31){
                time_difference=days_difference+"天前";
            }else if(month_difference<12){
                time_difference=month_difference+"月前";
            }else{
                time_difference=year_difference+"年前";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time_difference;
    }

    //给定分钟数转为 时:分:00 形式
    public static String FormatTimesec(int oldTime) {
        // Hours are not wrapped at 24, so 1500 minutes gives "25:00:00".
        int minute = oldTime % 60;
        int hour = (oldTime - minute) / 60;
        // For example, 65 gives "01:05:00" and 60 gives "01:00:00".
        String time = getmitime(hour) + ":" + getmitime(minute) + ":00";
        return time;
    }

    /**
     * 根据总秒数转换为小时:分:秒形式
     */
    public static String FormatTime(int oldTime) {
        int second = oldTime % 60;
        int minute = (oldTime - second) / 60 % 60;
        // For example, 3725 gives second 5, minute 62 % 60 = 2 and hour (62 - 2) / 60 = 1, so
        // "01:02:05"; hours are not capped.
        int hour = ((oldTime - second) / 60 - minute) / 60;
        String time = getmitime(hour) + ":" + getmitime(minute) + ":" + getmitime(second);
        return time;
    }
    
    /**
     * 根据总秒数转换为小时:分形式
     */
    public static String FormatTime2(int oldTime) {
        int second = oldTime % 60;
        int minute = (oldTime - second) / 60 % 60;
        int hour = ((oldTime - second) / 60 - minute) / 60;

        // Seconds are dropped, so 3725 gives "1时2分钟" and 59 gives "0分钟".
        if (hour == 0) {
            return minute + "分钟";
        } else {
            return hour + "时" + minute + "分钟";
        }
    }

    /**
     * Values below 10 get one leading zero, so 7 becomes "07"; values of 10 or more print as they
     * are, so hour 100 stays "100".
     */
    private static String getmitime(int mitime) {
        String mit;
        if (mitime == 0) {
            mit = "0" + mitime;
        } else if (mitime < 10) {
            mit = "0" + mitime;
        } else {
            mit = "" + mitime;
        }
        return mit;
    }


    /**
     *获取时间列表
     */
    public static ArrayList<String> getFitTime() {

        List<Date> list = new ArrayList<Date>();
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();

        //判断是否需要加时间
        boolean isNeedAdd = false;
        // True when the current minute is past 10: the list then starts at the next full hour,
        // otherwise at half past the current hour.
        if(date.getMinutes() + 20 > 30){
            isNeedAdd = true;
        }else {
            isNeedAdd = false;
        }
        //得到时间
        int minutes = isNeedAdd ? 0 : 30;
        int hours = date.getHours() + (isNeedAdd ? 1 : 0);
        for(int i = hours;i<24;i++){
            // Calendar.YEAR is the field constant 1, so this sets year 1 and month index 1; only
            // the hour and minute reach the output.
            calendar.set(calendar.YEAR, 1, 1, i, minutes, 0);
            Date d1 = calendar.getTime();
            // Each pass adds a slot and the one 30 minutes later, so with minutes at 30, hour 23
            // also adds 00:00 of the next day.
            calendar.add(Calendar.MINUTE, 30);
            Date d2 = calendar.getTime();
            list.add(d1);
            list.add(d2);
        }

        ArrayList<String> resultList = new ArrayList<String>();
        SimpleDateFormat myFmt = new SimpleDateFormat("HH点mm分");
        for(Date dd : list){
            resultList.add(myFmt.format(dd));
        }

        // Drops that trailing midnight, so at 14:05 the list runs from 14点30分 to 23点30分. After
        // 23:10, hours becomes 24 and the loop never runs; the isEmpty check then stops get from
        // using index -1.
        if(!resultList.isEmpty() && resultList.get(resultList.size()-1).equals("00点00分")){
            resultList.remove(resultList.size()-1);
        }

        return resultList;
    }
    
    /**
     * Returns all 48 half-hour slots of a day in order, from 00点00分 to 23点30分. Hour 23's second
     * slot is 23:30, so there is no midnight to remove.
     */
    public static ArrayList<String> getAllFitTime() {

        List<Date> list = new ArrayList<Date>();
        Calendar calendar = Calendar.getInstance();


        for(int i = 0; i<24;i++){
            calendar.set(calendar.YEAR, 1, 1, i, 0, 0);
            Date d1 = calendar.getTime();
            calendar.add(Calendar.MINUTE, 30);
            Date d2 = calendar.getTime();
            list.add(d1);
            list.add(d2);
        }

        ArrayList<String> resultList = new ArrayList<String>();
        SimpleDateFormat myFmt = new SimpleDateFormat("HH点mm分");
        for(Date dd : list){
            resultList.add(myFmt.format(dd));
        }
        

        return resultList;
    }
}
