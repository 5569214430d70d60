/*
 * Static helpers that turn raw values into display text and track how often a prompt is shown each
 * day. The count formatters scale large numbers to one decimal with half-up rounding. The time
 * helpers parse "yyyy-MM-dd HH:mm:ss" strings and fall back to 刚刚, true or the current year on
 * empty or unparsable input. recordDailyView writes preference values of the form "millis,count",
 * and needsDailyPrompt reads them back under the same key. Both use isSameDay to compare calendar
 * dates in the default time zone.
 */
package com.fenlano.bumblebee.video.utils;

import android.text.TextUtils;

import com.norvarel.framework.core.utils.DateUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.norvarel.qukan.lib.QukanLibProvider;
import com.fenlano.bumblebee.common.utils.DateTimeUtils;
import com.fenlano.bumblebee.common.utils.PreferenceHelper;
import com.fenlano.bumblebee.video.app.CommunityApplication;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * @description 格式化工具类
 */
public class FormatUtils {
    /**
     * 将点赞数／评论数／阅读数／关注数格式化
     * <p>
     * r < 1w => 原值
     * 1w <= r < 1亿 => xx.x万
     * r >= 1亿 => xx.x亿
     */
    public static String formatCountCn(long counts) {
        // Each return path calls MethodBeat.o with the same id given to MethodBeat.i, so any new
        // early return needs a matching call.
        MethodBeat.i(485);

        String countStr = counts+"";
        // Zero and negative counts both display as "0".
        if(counts <=0) {
            countStr = "0"  ;
            MethodBeat.o(485);
            return countStr;
        }
        if(counts < 10000 ) {
            MethodBeat.o(485);
            return countStr;
        }
        if(counts >= 10000 && counts < 100000000) {
            // For example, 15350 becomes 1.535 and then 1.5万. The double is concatenated as is, so
            // 20000 shows as 2.0万, and 99999999 rounds up to 10000.0万 rather than moving to 亿.
            double result = new java.math.BigDecimal(counts / 10000.0 * 1.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            countStr = result + "万";
            MethodBeat.o(485);
            return countStr;
        }

        if(counts >= 100000000) {
            // For example, 123456789 becomes 1.23456789 and then 1.2亿. There is no larger unit, so
            // bigger counts only grow the number before 亿.
            double result = new java.math.BigDecimal(counts / 100000000.0 * 1.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            countStr = result + "亿";
            MethodBeat.o(485);
            return countStr;
        }
        MethodBeat.o(485);
        return countStr;
    }

    /**
     * 数量格式化, 1w <= r < 1亿 => xx.xw, 其余为原值
     */
    public static String formatCountWan(long number) {
        MethodBeat.i(486);

        String nstr = number+"";
        // A non-positive value becomes "0" here and is returned by the next branch, since it is
        // below 10000.
        if(number <=0) {
            nstr = "0"  ;
        }
        if(number < 10000){
            MethodBeat.o(486);
            return nstr;
        }
        else if (number < 100000000) {
            // For example, 25600 becomes 2.56 and then 2.6w. Values from 100000000 up skip both
            // branches and come back as the plain digits.
            nstr = new java.math.BigDecimal(number / 10000.0 * 1.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "w";
        }
        MethodBeat.o(486);
        return nstr;
    }

    /**
     * 格式化发布时间
     *
     * @param timeStr 2017-05-19 13:24:11
     * @return 刚刚／今天／昨天／dd日MM月
     */
    public static String formatPublishTime(String timeStr) {
        MethodBeat.i(487);
        if (TextUtils.isEmpty(timeStr)) {
            MethodBeat.o(487);
            return "刚刚";
        }
        String time = "刚刚";
        // A fresh formatter per call means no SimpleDateFormat instance is shared between calls.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date pubdate;
        try {
            pubdate = format.parse(timeStr);
            Calendar pubdateCal = Calendar.getInstance();
            pubdateCal.setTime(pubdate);

            // A publish time in the future gives a negative distance, which also passes the
            // one-minute check and shows 刚刚.
            long distance = (System.currentTimeMillis() - pubdate.getTime());
            if (distance <= 1000L * 60L) {//"刚刚"
                MethodBeat.o(487);
                return time;
            }
            // More than a minute old but on today's calendar date gives 今天.
            if (DateTimeUtils.isSameDay(System.currentTimeMillis(), pubdate.getTime())) {
                time = "今天";
                MethodBeat.o(487);
                return time;
            }
            // Both dates are formatted back to the same pattern for getDayDistance. Only a result
            // of exactly 1 gives 昨天; any other result falls through to the day-month form, where
            // the day comes first, as in 19日05月.
            int dayDis = DateTimeUtils.getDayDistance(format.format(pubdate), format.format(new Date()));
            if (dayDis == 1) {//昨天
                time = "昨天";
                MethodBeat.o(487);
                return time;
            }
            SimpleDateFormat dateformat = new SimpleDateFormat("dd日MM月", Locale.getDefault());
            time = dateformat.format(pubdate);
        } catch (ParseException e) {
            // On a parse failure time still holds 刚刚, so bad input is shown like a fresh post.
            e.printStackTrace();
        }
        MethodBeat.o(487);
        return time;
    }

    /**
     * 格式化时间  几分钟之前
     *
     * @param publishTime 发布时间
     */
    public static String formatTimeAgo(String publishTime) {
        MethodBeat.i(488);
        if (TextUtils.isEmpty(publishTime)) {
            MethodBeat.o(488);
            return "刚刚";
        }
        String time = "刚刚";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date pubdate;
        try {
            pubdate = format.parse(publishTime);
            Date currDate = new Date();
            // The wording comes entirely from DateUtils.getTimeAgo, comparing the current date
            // with the parsed one. A parse failure leaves 刚刚.
            time = DateUtils.getTimeAgo(currDate, pubdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        MethodBeat.o(488);
        return time;
    }

    /*是否发布与今年*/
    public static boolean isPublishedThisYear(String timeStr) {
        MethodBeat.i(489);

        if (TextUtils.isEmpty(timeStr)) {
            MethodBeat.o(489);
            // Empty input counts as this year, and unparsable input also ends with true at the
            // bottom.
            return true;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date pubdate;
        try {
            pubdate = format.parse(timeStr);
            Calendar pubdateCal = Calendar.getInstance();
            pubdateCal.setTime(pubdate);

            Calendar currDateCal = Calendar.getInstance();
            currDateCal.setTime(new Date());

            int pubyear = pubdateCal.get(Calendar.YEAR);
            int currentyear = currDateCal.get(Calendar.YEAR);
            // Both calendars come from Calendar.getInstance, so the year is read in the default
            // time zone.
            boolean result = pubyear == currentyear;
            MethodBeat.o(489);
            return result;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        MethodBeat.o(489);
        return true;
    }

    /**
     * 是否为同一用户,和登陆用户比较
     */
    public static boolean isLoginUser(String userId) {
        MethodBeat.i(490);
        if (TextUtils.isEmpty(userId)) {
            MethodBeat.o(490);
            return false;
        }
        // Compares against the member id from QukanLibProvider's user info. userId is non-empty
        // here, so a null member id gives false.
        boolean result = TextUtils.equals(QukanLibProvider.getInstance().getUserInfo(CommunityApplication.getInstance()).getMemberId(), userId);
        MethodBeat.o(490);
        return result;
    }

    //发布时间对应的年 yyyy年
    public static String formatPublishYear(String timeStr) {
        MethodBeat.i(491);

        // Empty input and unparsable input both fall back to the current year with the 年 suffix.
        if (TextUtils.isEmpty(timeStr)) {
            Calendar cldr = Calendar.getInstance();
            cldr.setTime(new Date());
            String currentyear = cldr.get(Calendar.YEAR) + "年";
            MethodBeat.o(491);
            return currentyear;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date pubdate;
        try {
            pubdate = format.parse(timeStr);
            Calendar pubdateCal = Calendar.getInstance();
            pubdateCal.setTime(pubdate);
            String pubyearstr = pubdateCal.get(Calendar.YEAR) + "年";
            MethodBeat.o(491);
            return pubyearstr;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cldr = Calendar.getInstance();
        cldr.setTime(new Date());
        String currentyear = cldr.get(Calendar.YEAR) + "年";
        MethodBeat.o(491);
        return currentyear;
    }

    /**
     * NameValuePair 列表 转成 json格式
     * for example: {  "token" : "<token>",
     * "action" : 1,
     * "typ" : 1,
     * "flag" : 1,
     * "item_id" : 1062601
     * }
     *
     * @param params   POST时,url格式化成param带参数的数组
     * @return json格式
     */
    public static String toJsonParams(List<NameValueUtils.NameValuePair> params) {
        MethodBeat.i(492);

        // A null list is swapped for a freshly built one, and the size check below turns an empty
        // list into an empty string.
        if(params == null)
            params = NameValueUtils.create().build();
        if (params == null || params.size() <= 0) {
            MethodBeat.o(492);
            return "";
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            for (NameValueUtils.NameValuePair nameValuePair : params) {
                // Null entries are skipped. A repeated name keeps its last value because
                // JSONObject.put overwrites, and a null value removes the name instead of storing
                // null.
                if (nameValuePair != null)
                    jsonObject.put(nameValuePair.getName(), nameValuePair.getValue());
            }
            String json = jsonObject.toString();

            MethodBeat.o(492);
            return json;

        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(492);
        return "";
    }

    /**
     * Maps 1 to image, 2 to album and 3 to video; any other code gives an empty string.
     */
    public static String getMediaTypeName(int type) {
        String media ="";
        if (1 == type) {
            media = "image";
        } else if (2 == type) {
            media = "album";
        } else if (3 == type) {
            media = "video";
        }
        return media;
    }

    /**
     * 今天是否需要弹框提示
     */
    public static boolean needsDailyPrompt(String sharedKey, int num) {
        MethodBeat.i(493);
        // Reads the "millis,count" value that recordDailyView stores under the same key; with no
        // stored value, the prompt is due.
        String promptInfo = PreferenceHelper.getInstance().getString(sharedKey, "");

        //if no prompt saved
        if (TextUtils.isEmpty(promptInfo)) {
            MethodBeat.o(493);
            return true;
        }

        //check is the same day as lased prompt
        long date = 0;
        int promptNum = 0;
        String[] prompts = promptInfo.split(",");
        // If the stamp fails to parse, date stays 0, which is a past day, so the method returns
        // true. If only the count fails, it stays 0 and is below any positive num.
        try {
            date = Long.parseLong(prompts[0]);
            promptNum = Integer.parseInt(prompts[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (!isSameDay(date)) {
            MethodBeat.o(493);
            return true;
        }

        // For example, with num 2 a stored count of 1 for today still prompts, while a count of 2
        // gives false. A num of 0 or less never prompts again on a day that already has a record.
        if (promptNum < num) {
            MethodBeat.o(493);
            return true;
        } else {
            MethodBeat.o(493);
            return false;
        }
    }

    private static boolean isSameDay(long time) {
        MethodBeat.i(494);
        // Compares only the yyyy-MM-dd text of the given millis and of now, both in the default
        // time zone, so times differing by seconds across midnight count as different days.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date curDate = new Date(time);
        String current = ft.format(curDate);
        String today = ft.format(new Date());
        boolean result = TextUtils.equals(current, today);
        MethodBeat.o(494);
        return result;
    }

    public static void recordDailyView(String key) {
        MethodBeat.i(495);
        // The new record starts at count 1, stamped with now.
        int promptNum = 1;
        String promptInfotoday = PreferenceHelper.getInstance().getString(key, "");
        long date = new Date().getTime();
        if (!TextUtils.isEmpty(promptInfotoday)) {
            String[] prompts = promptInfotoday.split(",");
            // A stored value without exactly two comma-separated parts is overwritten with a fresh
            // count of 1.
            if (prompts != null && prompts.length == 2) {
                try {
                    date = Long.parseLong(prompts[0]);
                    if (!isSameDay(date)) {
                        date = new Date().getTime();
                    } else {
                        // The stamp is reset to now in both branches, so only the count decides
                        // what carries over. For example, a stored value from today with count 2
                        // becomes now,3, while an entry from an earlier day resets to now,1.
                        date = new Date().getTime();
                        promptNum += Integer.parseInt(prompts[1]);
                    }
                } catch (NumberFormatException e) {
                    // A parse failure still leaves the stamp at now and the count at 1, so the
                    // stored value is replaced.
                    e.printStackTrace();
                }
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(date).append(",").append(promptNum);
        PreferenceHelper.getInstance().putString(key, stringBuilder.toString());
        MethodBeat.o(495);
    }
}
