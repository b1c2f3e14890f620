/*
 * Static helpers for adjusted time, amount formatting, short hashes, random tokens, package
 * signature digests and reflective environment probes. Each method first hands its arguments and a
 * numeric id to PatchProxy.proxy, and returns the proxied value when isSupported is set. The
 * probes share one cached number from getVersion: isVersionAtLeastLow, isVersionAtLeastHigh and
 * hasVersion compare it with LOW_VERSION, HIGH_VERSION and zero. checkSafeEnvironment and
 * queryUidFlag consult their reflective targets only after such a comparison passes. Reflection
 * and package-lookup failures are caught and turned into "", null or false.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.basetool.SdkPreferences;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

public class SocketTouch
{
public static ChangeQuickRedirect changeQuickRedirect;

  private static final int LOW_VERSION = 4;
  private static final int HIGH_VERSION = 6;
  /**
   * -1 means not yet read; it stays negative after a failed read, so the next call retries.
   */
  private static int cachedVersion = -1;

  public static int randomUpTo(final int upperBound) {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{upperBound}, null, changeQuickRedirect,
        true, 1942, new Class[]{int.class}, int.class);
    if (proxy.isSupported) {
      return (int) proxy.result;
    }

    // The result lies in 1..upperBound inclusive, e.g. randomUpTo(20) gives 1..20. An upperBound
    // of 0 or less makes nextInt throw IllegalArgumentException. A fresh Random is created on each
    // call.
    return new Random().nextInt(upperBound) + 1;
  }

  public static String getAdjustedTime() {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true,
        1939, new Class[]{}, String.class);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }

    // An optional offset stored as a decimal string under a decoded preference key is subtracted
    // from the current epoch milliseconds, e.g. 1000000 with "250" gives "999750". A non-numeric
    // offset throws NumberFormatException to the caller.
    String offset = SdkPreferences.getInstance().getString(HexDecryptUtils.decrypt(new byte[]{}, 77));
    long value = Calendar.getInstance().getTimeInMillis();
    if (!TextUtils.isEmpty(offset)) {
      return String.valueOf(value - Long.valueOf(offset));
    }
    return String.valueOf(value);
  }

  /**
   * format a value given in hundredths
   *
   * @param amount value in hundredths
   * @return formatted value
   */
  public static String formatHundredths(final long amount) {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{amount}, null, changeQuickRedirect, true,
        1943, new Class[]{long.class}, String.class);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    String stringInt = String.valueOf(amount / 100);
    double value = amount;
    // Example: 12345 leaves remainder 45, so 123.45 is formatted with a decoded pattern, while
    // 12300 returns "123". stringInt is used only for exact multiples of 100, so its integer
    // division loses nothing.
    return value % 100.0 != 0.0 ? String.format(HexDecryptUtils.decrypt(new byte[]{}, 28), value / 100.0) : stringInt;
  }

  public static String shortDigest(String plainText) {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{plainText}, null, changeQuickRedirect,
        true, 1952, new Class[]{String.class}, String.class);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    try {
      MessageDigest messageDigest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 134));
      // getBytes uses the platform default charset, not an explicit UTF-8.
      byte[] messageDigestUtf8 = messageDigest.digest(plainText.getBytes());
      // The URL_SAFE alphabet uses '-' and '_' in place of '+' and '/'. Only the first 16
      // characters are kept, and a null input, an unknown algorithm or an encoding shorter than 16
      // characters makes the call return "".
      return Base64.encodeToString(messageDigestUtf8, Base64.URL_SAFE).substring(0, 16);
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * build a token from a random slice of the hash of both values
   *
   * @param string1 first value
   * @param string2 second value
   * @return token string
   */
  public static String generateToken(final String string1, final String string2) {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{string1, string2}, null,
        changeQuickRedirect, true, 1941, new Class[]{String.class, String.class}, String.class);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }

    // Null or empty inputs both become "", so the text "null" never enters the hash.
    String value1 = TextUtils.isEmpty(string1) ? "" : string1;
    String value2 = TextUtils.isEmpty(string2) ? "" : string2;
    String hash = MD5.hexDigest(
        (value1 + HexDecryptUtils.decrypt(new byte[]{}, 128) + value2).getBytes());

    // index1 is a start offset in 1..20, and index2 is a length in 1..(hash length − index1), so
    // index1 + index2 never exceeds the hash length. With a 32-character hash and index1 7, index2
    // is 1..25; choosing 10 takes characters 7..16. A hash of 20 characters or fewer can hand
    // randomUpTo a bound of 0 or less and throw.
    int index1 = randomUpTo(20);
    int index2 = randomUpTo(hash.length() - index1);
    String str = hash.substring(index1, index1 + index2);
    // Both numbers follow the slice so that a holder of the full hash can locate the slice within
    // it.
    String indexStr = index1 + Base64DecryptUtils.decrypt(new byte[]{}, 45) + index2;
    return HexDecryptUtils.decrypt(new byte[]{}, 173) + str + Base64DecryptUtils.decrypt(new byte[]{}, 109) + indexStr;
  }

  private static String signatureDigest(final byte[] bytes) {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect,
        true, 1938, new Class[]{byte[].class}, String.class);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    if (bytes == null) {
      return null;
    }
    // Two rounds: the raw bytes go through HmacSHA1Encryption.encode, that string is encoded in a
    // decoded charset, MD5-digested, and encoded again.
    String digest = HmacSHA1Encryption.encode(bytes).toString();

    try {
      return HmacSHA1Encryption.encode(MD5.digest(digest.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 170)))).toString();
    } catch (UnsupportedEncodingException e) {
    }
    // Reached only when the charset is unsupported; null bytes also yield null.
    return null;
  }

  private static boolean isVersionAtLeastLow(Context context) {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect,
        true, 1945, new Class[]{Context.class}, boolean.class);
    if (proxy.isSupported) {
      return (boolean) proxy.result;
    }

    // The context is not used; the decision rests only on the cached version.
    int version = getVersion();
    if (version < LOW_VERSION) {
      return false;
    }
    return true;
  }

  /**
   * check for s env
   *
   * @param context
   * @return
   */
  public static boolean checkSafeEnvironment(Context context) {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect,
        true, 1944, new Class[]{Context.class}, boolean.class);
    if (proxy.isSupported) {
      return (boolean) proxy.result;
    }

    if (!isVersionAtLeastLow(context)) {
      return false;
    }
      return readStaticFlag();
  }

  public static String[] getPackageSignature(Context context, final String string) {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, string}, null,
        changeQuickRedirect, true, 1937, new Class[]{Context.class, String.class}, String[].class);
    if (proxy.isSupported) {
      return (String[]) proxy.result;
    }

    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(string, PackageManager.GET_SIGNATURES);
      if (packageInfo != null) {
        // Only the first signature is digested; slot 1 holds versionCode as a decimal string. A
        // package that is not installed yields null.
        return new String[]{signatureDigest(packageInfo.signatures[0].toByteArray()), packageInfo.versionCode + ""};
      }
    } catch (PackageManager.NameNotFoundException e) {
    }
    return null;
  }

  public static String generateUuidHash() {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true,
        1940, new Class[]{}, String.class);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }

    // A new random UUID is used each time, so every call returns a different hash.
    return MD5.getMD5(UUID.randomUUID().toString().getBytes());
  }

  private static String invokeStringMethod(final String string) {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect,
        true, 1950, new Class[]{String.class}, String.class);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }

    String result = null;
    try {
      // The class and the static one-String method are named by decoded strings. Any failure
      // yields "", while a successful call may still return null.
      Class targetClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 108));
      Method method = targetClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 212), String.class);
      result = (String) method.invoke(null, string);
    } catch (Exception e) {
      result = "";
    }
    return result;
  }

  /**
   * read a static boolean field by reflection
   *
   * @return field value, false on failure
   */
  public static boolean readStaticFlag() {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true,
        1951, new Class[]{}, boolean.class);
    if (proxy.isSupported) {
      return (boolean) proxy.result;
    }

    boolean typeValue = false;
    try {
      Class classType = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 5));
      // The argument to get is ignored for a static field. A missing class or field, or a
      // non-boolean value, leaves the result false.
      typeValue = (boolean) classType.getField(HexDecryptUtils.decrypt(new byte[]{}, 6)).get(classType);
    } catch (Exception e) {
    }
    return typeValue;
  }

  /**
   * check for uid
   *
   * @param context
   * @return
   */
  public static boolean queryUidFlag(Context context) {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect,
        true, 1947, new Class[]{Context.class}, boolean.class);
    if (proxy.isSupported) {
      return (boolean) proxy.result;
    }

    // The reflective call is skipped unless the cached version is at least HIGH_VERSION (6).
    if (isVersionAtLeastHigh(context)) {
      try {
        int uid = Process.myUid();
        Class classType = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 234));
        Method methodType = classType.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 17), int.class);
        // The process's own uid is passed in. Only a Boolean result counts; any other result or
        // any Throwable gives false.
        Object invokeResult = methodType.invoke(classType, new Integer(uid));
        if (invokeResult instanceof Boolean) {
          return (boolean) invokeResult;
        }
      } catch (Throwable e) {
        return false;
      }
    }
    return false;
  }

  /**
   * version in cache
   *
   * @return
   */
  private static int getVersion() {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1949, new Class[]{}, int.class);
    if (proxy.isSupported) {
      return (int) proxy.result;
    }

    // The value is read only once. A failed read, or a parsed negative value, keeps cachedVersion
    // negative, so later calls retry.
    if (cachedVersion < 0) {
      try {
        Class targetClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 251));
        Method method = targetClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 77), String.class, String.class);
        // A static method taking two decoded String arguments is called, and its String result is
        // parsed as an int. A non-numeric result throws NumberFormatException, which is caught and
        // leaves the cache unchanged.
        cachedVersion = Integer.parseInt(
            (String) method.invoke(targetClass, HexDecryptUtils.decrypt(new byte[]{}, 82),
                Base64DecryptUtils.decrypt(new byte[]{}, 226)));
      } catch (Exception e) {
      }
    }
    return cachedVersion;
  }

  /**
   * check for s version high than 6
   *
   * @param context
   * @return
   */
  public static boolean isVersionAtLeastHigh(Context context) {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect,
        true, 1946, new Class[]{Context.class}, boolean.class);
    if (proxy.isSupported) {
      return (boolean) proxy.result;
    }

    // Example: version 5 passes isVersionAtLeastLow (≥4) but fails here.
    return getVersion() >= HIGH_VERSION;
  }

  public static boolean hasVersion(Context context) {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect,
        true, 1948, new Class[]{Context.class}, boolean.class);
    if (proxy.isSupported) {
      return (boolean) proxy.result;
    }

    int version = getVersion();
    // 0 and the unread sentinel -1 both count as no version.
    if (version <= 0) {
      return false;
    }
    return true;
  }
}
