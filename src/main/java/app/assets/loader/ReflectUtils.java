/*
 * Reads and writes fields, and calls static methods, by name through reflection, forcing access
 * with setAccessible. Every failure is caught and logged through AppLog2.logError; the getters
 * then return null, and setField simply returns. Fields are looked up with getDeclaredField on the
 * object's runtime class only, so a field declared in a superclass is not found.
 */
package app.assets.loader;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {
    /**
     * obj must not be null: a null obj makes obj.getClass() throw again inside the catch block, so
     * the exception escapes.
     */
    public static void setField(Object obj, String fieldName, Object value) {
        try {
            Field declaredField = obj.getClass().getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            declaredField.set(obj, value);
        } catch (Exception e) {
            AppLog2.logError(HexDecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 80) + obj.getClass().getName() + Base64DecryptUtils.decrypt(new byte[]{}, 225) + fieldName + HexDecryptUtils.decrypt(new byte[]{}, 87), e);
        }
    }

    public static Object getField(Object obj, String fieldName) {
        try {
            Field declaredField = obj.getClass().getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            // Primitive field values come back boxed, so an int field holding 5 returns Integer 5.
            return declaredField.get(obj);
        } catch (Exception e) {
            AppLog2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 49) + obj.getClass().getName() + Base64DecryptUtils.decrypt(new byte[]{}, 50) + fieldName + Base64DecryptUtils.decrypt(new byte[]{}, 229), e);
            return null;
        }
    }

    public static Object invokeStatic(String className, String methodName, Object... args) {
        try {
            Class<?> cls = Class.forName(className);
            Class<?>[] argTypes = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                // Parameter types are taken from each argument's runtime class, so a method
                // declared with a primitive, interface or superclass parameter does not match. A
                // null argument throws here, and the exception is logged.
                argTypes[i] = args[i].getClass();
            }
            Method declaredMethod = cls.getDeclaredMethod(methodName, argTypes);
            declaredMethod.setAccessible(true);
            // The Class object is passed as the receiver, and Method.invoke ignores the receiver
            // for a static method.
            return declaredMethod.invoke(cls, args);
        } catch (Exception e) {
            AppLog2.logError(HexDecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 181) + className + Base64DecryptUtils.decrypt(new byte[]{}, 135) + methodName + HexDecryptUtils.decrypt(new byte[]{}, 15), e);
            return null;
        }
    }
}
