/*
 * Reports a notch when either bit mask, 32 or 8, makes a reflected static int-taking method return
 * true. checkPropertyFlag gives false when the class or method is missing and rethrows any other
 * failure.
 */
package app.display.insets

import android.annotation.SuppressLint
import android.content.Context
import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils

/**
 * 通过反射按两种标志位判断是否为刘海屏，任一满足即为刘海屏
 * */
class SystemClassCutoutStrategy : ScreenInsets() {

    @SuppressLint("PrivateApi")
    fun checkPropertyFlag(mask: Int): Boolean {
        return kotlin.runCatching {
            val propertyClass = Class.forName(
                HexDecryptUtils.decrypt(
                    byteArrayOf(), 43
                )
            )
            // javaPrimitiveType matches a parameter declared as primitive int; the boxed mask is
            // unboxed by invoke.
            val invokeMethod = propertyClass.getMethod(
                Base64DecryptUtils.decrypt(
                    byteArrayOf(), 94
                ), Int::class.javaPrimitiveType
            )
            return@runCatching invokeMethod.invoke(propertyClass, mask) ?: throw NullPointerException(
                HexDecryptUtils.decrypt(
                    byteArrayOf(), 170
                )
            )
        }.onFailure { e ->
            when (e) {
                is ClassNotFoundException, is NoSuchMethodException -> {
                    //1，类不存在异常，2，调用的方法不存在异常
                    e.printStackTrace()
                }

                else -> throw e
            }
        }.getOrDefault(false) as Boolean
    }


    override fun hasNotch(mContext: Context): Boolean {
        // The infix or does not short-circuit, so both masks are always checked even when the
        // first is true.
        return checkPropertyFlag(32) or checkPropertyFlag(8)
    }
}
