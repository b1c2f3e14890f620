/*
 * Millisecond time helpers. They define duration constants, test whether a timestamp falls in the
 * current local day, format a timestamp with a fixed SimpleDateFormat pattern, and test whether a
 * timestamp lies further from now than a given duration. Calendar.getInstance and SimpleDateFormat
 * both use the default time zone.
 */
package com.xiaomi.ad.common.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeUtils {
	/**
	 * These constants are mutable statics, so reassigning dayMillis changes the window used by
	 * isToday. The largest, weekMillis at 604,800,000, fits in an int.
	 */
	public static int secondMillis = 1000;
	public static ChangeQuickRedirect changeQuickRedirect;
	public static int minuteMillis = 1000 * 60;
	public static int hourMillis = minuteMillis * 60;
	public static int halfDayMillis = hourMillis * 12;
	public static int dayMillis = hourMillis * 24;
	public static int weekMillis = dayMillis * 7;


	private TimeUtils() {
	}

	public static boolean isToday(long time) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 250, new Class[]{long.class}, boolean.class);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// Zeroing the time fields of the current instant gives local midnight at the start of
		// today.
		Calendar bottomTime = Calendar.getInstance();
		bottomTime.set(Calendar.HOUR_OF_DAY, 0);
		bottomTime.set(Calendar.MINUTE, 0);
		bottomTime.set(Calendar.SECOND, 0);
		bottomTime.set(Calendar.MILLISECOND, 0);
		long bottom = bottomTime.getTimeInMillis();
		// The window is a fixed 86,400,000 ms, so on a day with a clock shift it does not match
		// the local calendar day exactly.
		long top = bottom + dayMillis;
		// The window is half-open: midnight today itself is inside, but bottom + 86,400,000 is
		// outside.
		return bottom <= time && time < top;
	}

	public static String formatDate(long time) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 252, new Class[]{long.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		try {
			// Any exception while formatting, such as an invalid pattern, returns "" instead of
			// propagating.
			return new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 56)).format(new Date(time));
		}
		catch (Exception e) {
			return "";
		}
	}

	public static String currentDate() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 251, new Class[0], String.class);
		String str;
		if (result.isSupported) {
			str = (String) result.result;
		}
		else {
			str = formatDate(System.currentTimeMillis());
		}
		return str;
	}

	public static boolean isOlderThan(long time, long duration) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time), new Long(duration)}, null, changeQuickRedirect, true, 253, new Class[]{long.class, long.class}, boolean.class);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// The absolute value means future timestamps count as well. A time 300,000 ms ahead with a
		// duration of 60,000 gives 300,000 > 60,000, so the result is true. A gap exactly equal to
		// duration gives false.
		return Math.abs(System.currentTimeMillis() - time) > duration;
	}
}
