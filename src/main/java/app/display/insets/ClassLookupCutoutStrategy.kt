/*
 * Detects a notch by calling a static two-String method on a class looked up by name and comparing
 * its answer with an expected string. Status bar height comes from a dimension resource found by
 * name, type and package. A missing id or zero size falls back to the ScreenInsets implementation;
 * otherwise createRotatedInsets is used.
 */
package app.display.insets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils

/**
 * 通过反射调用指定类的静态方法读取属性值，判断是否为刘海屏
 */
class ClassLookupCutoutStrategy : ScreenInsets() {


    @JvmField
    val targetClassName = HexDecryptUtils.decrypt(
        byteArrayOf(), 180
    )

    /**
     * Passes key and default to the reflected method. Any throwable, including a null or
     * non-String result, makes getOrDefault return default, and only Exceptions are printed.
     */
    @SuppressLint("PrivateApi")
    fun invokeStringMethod(key: String, default: String): String {
        return kotlin.runCatching {
            val targetClass = Class.forName(targetClassName)
            val methodName = HexDecryptUtils.decrypt(
                byteArrayOf(), 234
            )
            return@runCatching (targetClass.getMethod(methodName, String::class.java, String::class.java).invoke(targetClass, key, default) ?: throw NullPointerException(
                HexDecryptUtils.decrypt(
                    byteArrayOf(), 45
                )
            )) as String
        }.onFailure { e ->
            // 仅打印普通异常，其余错误静默返回默认值
            if (e is Exception) {
                e.printStackTrace()
            }
        }.getOrDefault(default)
    }


    override fun getStatusBarInsets(mContext: Context): Rect {
        val identifier = mContext.resources.getIdentifier(
            Base64DecryptUtils.decrypt(
                byteArrayOf(), 169
            ), Base64DecryptUtils.decrypt(
                byteArrayOf(), 28
            ), HexDecryptUtils.decrypt(
                byteArrayOf(), 146
            )
        )
        //读取资源尺寸
        val result = if (identifier > 0) {
            // getIdentifier returns 0 when nothing matches, so the check above avoids asking
            // Resources for a missing id.
            mContext.resources.getDimensionPixelSize(identifier)
        } else 0
        //尺寸为0时使用默认实现
        return if (result == 0) {
            super.getStatusBarInsets(mContext)
        } else createRotatedInsets(mContext, result)
    }

    /**
     * True only when the returned string equals the decoded expected value; the second decoded
     * argument is what comes back on failure.
     */
    override fun hasNotch(mContext: Context): Boolean {
        return invokeStringMethod(
            Base64DecryptUtils.decrypt(
                byteArrayOf(), 146
            ), Base64DecryptUtils.decrypt(
                byteArrayOf(), 171
            )
        ) == HexDecryptUtils.decrypt(
            byteArrayOf(), 151
        )
    }
}
