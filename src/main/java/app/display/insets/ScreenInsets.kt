/*
 * Computes a status-bar inset from a system dimension resource and places it on one screen edge
 * according to the default display's rotation. getStatusBarInsets resolves the size, 0 if the
 * resource is missing, and passes it to createRotatedInsets, which picks the edge. The open
 * methods let subclasses supply other sizes or notch checks.
 */
package app.display.insets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Display
import android.view.Surface
import android.view.WindowManager

import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils

import java.lang.reflect.InvocationTargetException

open class ScreenInsets {

    /**
     * 根据系统内部尺寸资源获取插图
     *
     * @param context 上下文
     *
     * @return 按屏幕旋转方向放置的插图, 资源不存在时尺寸为 0
     */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    open fun getStatusBarInsets(context: Context): Rect {
        // getIdentifier returns 0 when no resource matches, which is why only a positive id is
        // read.
        val id = context.resources.getIdentifier(
            Base64DecryptUtils.decrypt(byteArrayOf(), 22),
            HexDecryptUtils.decrypt(byteArrayOf(), 50),
            Base64DecryptUtils.decrypt(byteArrayOf(), 82)
        )
        // getDimensionPixelOffset truncates the scaled dimension to whole pixels.
        val insetSize: Int = if (id > 0) context.resources.getDimensionPixelOffset(id) else 0
        return createRotatedInsets(context, insetSize)
    }

    /**
     * 创建一个旋转的插图
     *
     * @param context 上下文
     * @param insetSize 插图大小
     *
     * @return 按默认显示器的旋转方向放置的插图
     */
    fun createRotatedInsets(context: Context, insetSize: Int): Rect {
        val windowManager =
            context.getSystemService(Base64DecryptUtils.decrypt(byteArrayOf(), 118)) as WindowManager
        val defaultDisplay: Display = windowManager.defaultDisplay
        // For example, insetSize 63 at ROTATION_90 gives Rect(63, 0, 0, 0), a left inset;
        // ROTATION_180 falls to else and yields an all-zero Rect.
        return when (defaultDisplay.rotation) {
            Surface.ROTATION_90 -> Rect(insetSize, 0, 0, 0)
            Surface.ROTATION_270 -> Rect(0, 0, insetSize, 0)
            Surface.ROTATION_0 -> Rect(0, insetSize, 0, 0)
            else -> Rect(0, 0, 0, 0)
        }
    }

    /**
     * 检查是否有刘海屏幕, 此实现始终返回 false
     *
     * @param context 上下文
     *
     * @return 是否存在刘海屏幕
     */
    @Throws(
        IllegalAccessException::class,
        InvocationTargetException::class
    )
    /**
     * Subclasses can override this; the base version reads nothing from context.
     */
    open fun hasNotch(context: Context): Boolean {
        return false
    }
}
