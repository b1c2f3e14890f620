/*
 * Detects a notch and its height by loading a class through the app's class loader and calling its
 * static methods by reflection. hasNotch hands off to checkClassFlag, which returns the reflected
 * Boolean, or false when the class or method is missing. getStatusBarInsets calls a second pair of
 * static methods and reads the height from element 1 of the returned IntArray when the flag is
 * set. It passes that height, or 0, to createRotatedInsets from ScreenInsets.
 */
package app.display.insets

import android.content.Context
import android.graphics.Rect
import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils

/**
 * 通过应用类加载器加载指定类并反射调用其静态方法实现刘海屏检测
 */
class ClassLoaderCutoutStrategy : ScreenInsets() {


    /**
     * ClassNotFoundException and NoSuchMethodException are printed and become false through
     * getOrDefault. Every other failure is rethrown from onFailure, including the
     * NullPointerException for a null result. A non-Boolean result fails the final cast.
     */
    fun checkClassFlag(context: Context): Boolean {
        return kotlin.runCatching {
            val clazz = with(context.classLoader) {
                loadClass(
                    HexDecryptUtils.decrypt(
                        byteArrayOf(), 73
                    )
                )
            }
            val methodFlag = clazz.getMethod(
                Base64DecryptUtils.decrypt(
                    byteArrayOf(), 114
                )
            )
            // The Class object is passed as the receiver; Java reflection ignores the receiver
            // when the method is static.
            return@runCatching methodFlag.invoke(clazz) ?: throw NullPointerException(
                Base64DecryptUtils.decrypt(
                    byteArrayOf(), 2
                )
            )
        }.onFailure { e ->
            when (e) {
                is ClassNotFoundException, is NoSuchMethodException -> {
                    //1, 类不存在异常 2，类中找不到该方法的异常
                    e.printStackTrace()
                }

                else -> throw e
            }
        }.getOrDefault(false) as Boolean
    }


    /**
     * result stays 0 unless every reflective step succeeds and the flag is true. Any Exception is
     * printed and swallowed, so createRotatedInsets then gets 0; non-Exception throwables are
     * rethrown.
     */
    override fun getStatusBarInsets(mContext: Context): Rect {
        var result = 0
        runCatching {
            val clazz = with(mContext.classLoader) {
                loadClass(
                    Base64DecryptUtils.decrypt(
                        byteArrayOf(), 59
                    )
                )
            }
            val methodInCutout = clazz.getMethod(
                Base64DecryptUtils.decrypt(
                    byteArrayOf(), 108
                )
            )
            val hasCutout = methodInCutout.invoke(clazz) ?: throw NullPointerException(
                Base64DecryptUtils.decrypt(
                    byteArrayOf(), 29
                )
            )
            // The cast smart-casts hasCutout for the check below; a non-Boolean value throws
            // ClassCastException, which the onFailure block catches.
            hasCutout as Boolean
            val methodHeight = clazz.getMethod(
                HexDecryptUtils.decrypt(
                    byteArrayOf(), 209
                )
            )
            val list = methodHeight.invoke(clazz) ?: throw NullPointerException(
                HexDecryptUtils.decrypt(
                    byteArrayOf(), 135
                )
            )
            // The height method is called even when there is no notch. Index 1 needs at least two
            // elements, otherwise the exception is caught and result stays 0. For example, [120,
            // 80] with the flag true gives 80.
            list as IntArray
            if (hasCutout) {
                result = list[1]
            }
        }.onFailure { e ->
            if (e !is Exception) throw e
            e.printStackTrace()
        }
        return createRotatedInsets(mContext, result)
    }

    override fun hasNotch(mContext: Context): Boolean {
        return checkClassFlag(mContext)
    }
}
