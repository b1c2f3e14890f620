/*
 * Reports a notch when PackageManager declares a system feature whose name Base64DecryptUtils
 * decodes; insets come unchanged from ScreenInsets.
 */
package app.display.insets

import android.content.Context
import com.android.lib.string.decrypt.Base64DecryptUtils

/**
 * 基于系统 Feature 判断是否存在刘海屏
 */
class FeatureCutoutStrategy : ScreenInsets() {

    override fun hasNotch(mContext: Context): Boolean {
        return with(mContext.packageManager) {
            hasSystemFeature(
                Base64DecryptUtils.decrypt(
                    byteArrayOf(), 103
                )
            )
        }
    }
}
