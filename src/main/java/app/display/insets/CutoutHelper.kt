/*
 * Computes the window's visible area shrunk by the display cutout's safe insets, and reports
 * whether a cutout exists, choosing the source by API level. Above P (API 29 and up) it reads
 * DisplayCutout from the decor view's root window insets. On O through P (26–28) it picks a
 * ScreenInsets strategy from the uppercased Build.BRAND and asks it. Below O no cutout is
 * reported, and each strategy-based call builds a new strategy object.
 */
package app.display.insets

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout
import androidx.annotation.RequiresApi
import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils
import java.util.Locale

/**
 *  刘海屏安全区域工具类
 *
 */
internal object CutoutHelper {

    /**
     * 获取安全的显示区域，即除去状态栏、导航栏、刘海区域后的可见区域。
     * 此版本兼容 Android 9.0 以下的系统，确保在没有刘海屏或刘海屏检测不可用时也能正常工作。
     *
     * @param activity - 目标 Activity
     * @return Rect - 返回安全显示区域的矩形
     */
    @JvmStatic
    fun getSafeDisplayRect(activity: Activity): Rect {
        // 获取可见显示框架矩形
        val frameRect = getVisibleDisplayFrame(activity)

        // 根据系统版本选择合适的方法获取刘海屏矩形
        val cutoutRect = when {
            Build.VERSION.SDK_INT > Build.VERSION_CODES.P -> getCutoutRect(activity) // Android 10 及以上
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> getStrategyCutoutRect(activity) // Android 8.0 - 9.0
            else -> Rect(0, 0, 0, 0) // Android 8.0 以下不支持刘海屏，返回空 Rect
        }

        // 应用刘海屏安全区域偏移
        frameRect.left += cutoutRect.left
        // Each inset moves its edge inward. For example, frame (0, 0, 1080, 2340) with a top inset
        // of 80 becomes (0, 80, 1080, 2340).
        frameRect.top += cutoutRect.top
        frameRect.right -= cutoutRect.right
        frameRect.bottom -= cutoutRect.bottom

        return frameRect
    }


    /**
     * 检查设备是否支持系统刘海屏。
     *
     * @param activity - 目标 Activity
     * @return Boolean - 是否存在刘海屏
     */
    @JvmStatic
    fun hasDisplayCutout(activity: Activity): Boolean {
        return when {
            // getDisplayCutout is null both when root insets are not yet available and when the
            // display has no cutout.
            Build.VERSION.SDK_INT > Build.VERSION_CODES.P -> getDisplayCutout(activity) != null
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> createStrategy().hasNotch(activity)

            else -> false
        }
    }


    /**
     * 返回当前设备的品牌标识
     */
    val brand: String
        get() = Build.BRAND


    /**
     * 根据设备品牌选择刘海屏检测策略
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createStrategy(): ScreenInsets {
        // Locale.ROOT keeps uppercasing independent of the device locale. The first matching
        // decoded brand wins, and any unmatched brand gets the base ScreenInsets.
        return when (brand.uppercase(Locale.ROOT)) {
            HexDecryptUtils.decrypt(byteArrayOf(), 0) -> {
                ClassLoaderCutoutStrategy()
            }

            HexDecryptUtils.decrypt(byteArrayOf(), 25) -> {
                SystemClassCutoutStrategy()
            }

            HexDecryptUtils.decrypt(byteArrayOf(), 182) -> {
                ClassLookupCutoutStrategy()
            }

            Base64DecryptUtils.decrypt(byteArrayOf(), 246) -> {
                FeatureCutoutStrategy()
            }

            else -> {
                ScreenInsets()
            }
        }
    }

    /**
     * 返回当前应用用户可视显示Rect
     */
    fun getVisibleDisplayFrame(activity: Activity): Rect {
        val rect = Rect()
        val window = activity.window
        // Fills rect with the window's visible area in screen coordinates.
        window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect
    }


    /**
     * 获取刘海屏安全区域的Rect
     */
    @RequiresApi(Build.VERSION_CODES.P)
    fun getCutoutRect(activity: Activity): Rect {
        val cutout = getDisplayCutout(activity)
        // 如果存在刘海屏，设置 Rect 的四个边
        return cutout?.let {
            // With no cutout, an empty Rect is returned, so getSafeDisplayRect leaves the frame
            // unchanged.
            Rect(
                it.safeInsetLeft,
                it.safeInsetTop,
                it.safeInsetRight,
                it.safeInsetBottom
            )
        } ?: Rect()
    }


    /**
     * 取决于厂商的API
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun getStrategyCutoutRect(activity: Activity): Rect {
        val strategy = createStrategy()
        // Insets are only asked for when hasNotch is true; otherwise an empty Rect means no
        // offset.
        if (strategy.hasNotch(activity)) return strategy.getStatusBarInsets(activity)
        return Rect()
    }


    /**
     * 获得手机刘海矩形
     */
    @RequiresApi(Build.VERSION_CODES.P)
    fun getDisplayCutout(activity: Activity): DisplayCutout? {
        val window = activity.window
        val decorView = window.decorView
        val rootWindowInsets = decorView.rootWindowInsets
        // Returns null when the decor view has no root insets, for example before it is attached.
        with(rootWindowInsets ?: return null) {
            return displayCutout
        }
    }


}
