/*
 * Loads a provider class by name, creates an instance of it, finds a method on it that takes one
 * Context, and calls that method once to get a device id, which getDeviceId then returns. The
 * constructor runs these steps in order, because loadDeviceId reads providerInstance and idMethod
 * and they must already be set. getInstance builds the object lazily with double-checked locking
 * over a volatile field. The Context of the first caller is therefore the one used to load the id.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.SharedPrefsHelper;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.lang.reflect.Method;

/**
 * Singleton that obtains the device id once, reflectively, from a provider class.
 */
public class DeviceIdReflector {

    /**
     * Volatile so that a thread which sees a non-null instance also sees the fields of the fully
     * built object.
     */
    private static volatile DeviceIdReflector instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    private String deviceId;
    /**
     * Created on the first getIdCache call and reused after that.
     */
    private SharedPrefsHelper idCache;
    private Class<?> providerClass;
    private Object providerInstance;
    private Method idMethod;

    private DeviceIdReflector(Context ctx) {
        // Any failure to load or instantiate is swallowed, which leaves providerClass,
        // providerInstance or both null.
        try {
            providerClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 9));
            providerInstance = providerClass.newInstance();
        } catch (Exception ignored) {
        }

        // If providerClass is null, getMethod throws a NullPointerException that findMethod
        // catches, so idMethod becomes null instead of the constructor failing.
        idMethod = findMethod(providerClass, HexDecryptUtils.decrypt(new byte[]{}, 132), Context.class);
        deviceId = loadDeviceId(ctx);
    }

    public static DeviceIdReflector getInstance(Context ctx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 4,
                new Class[]{Context.class}, DeviceIdReflector.class);
        if (result.isSupported) {
            return (DeviceIdReflector) result.result;
        }
        // The outer check skips the lock once the object is built; the inner check, under the
        // lock, keeps two racing threads from both constructing one.
        if (instance == null) {
            synchronized (DeviceIdReflector.class) {
                if (instance == null) {
                    instance = new DeviceIdReflector(ctx);
                }
            }
        }
        return instance;
    }

    private String loadDeviceId(Context ctx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 6,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Depends on the constructor having set idMethod before this call.
        return invokeIdMethod(ctx, idMethod);
    }

    private SharedPrefsHelper getIdCache(Context ctx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 8,
                new Class[]{Context.class}, SharedPrefsHelper.class);
        if (result.isSupported) {
            return (SharedPrefsHelper) result.result;
        }
        // Built once, from the application context; later calls return the same helper even when
        // given a different ctx.
        if (idCache == null) {
            idCache = new SharedPrefsHelper(ctx.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 30));
        }
        return idCache;
    }

    private Method findMethod(Class<?> clazz, String method, Class<?>... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, method, args}, this, changeQuickRedirect, false, 5,
                new Class[]{Class.class, String.class, Class[].class}, Method.class);
        if (result.isSupported) {
            return (Method) result.result;
        }
        Method m = null;
        try {
            // getMethod finds only public methods, inherited ones included; a missing method or a
            // null class leaves m null.
            m = clazz.getMethod(method, args);
        } catch (Exception ignored) {
        }
        return m;
    }

    private String invokeIdMethod(Context ctx, Method method) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, method}, this, changeQuickRedirect, false, 7,
                new Class[]{Context.class, Method.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Three outcomes: a String result is returned as is; a non-String result or a thrown
        // exception falls through to one decoded default; a null instance or method returns a
        // different decoded default.
        if (providerInstance != null && method != null) {
            try {
                Object res = method.invoke(providerInstance, ctx);
                if (res instanceof String) {
                    return (String) res;
                }
            } catch (Exception e) {
                MLog.e(HexDecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 175), e);
            }
            return Base64DecryptUtils.decrypt(new byte[]{}, 12);
        }
        return Base64DecryptUtils.decrypt(new byte[]{}, 231);
    }

    public String getDeviceId() {
        return deviceId;
    }
}
