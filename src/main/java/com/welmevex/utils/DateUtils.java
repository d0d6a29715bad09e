/*
 * Formats the current time, or a past timestamp, as strings in the default time zone. Each call
 * builds a new SimpleDateFormat, so no formatter instance is shared between calls.
 */
package com.welmevex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public static String getCurrentDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 评论显示的时间：刚刚、几分钟前、几小时前，再早显示日期时间
	 */
	public static String getShowTime(long timestamp) {
		// Integer division floors to whole minutes. For example, 7,500,000 ms ago gives 125
		// minutes, and 125/60 shows 2 hours. A future timestamp gives a negative count and shows
		// the just-now label.
		long minutes = (System.currentTimeMillis() - timestamp) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timestamp));
	}
}
