/*
 * Groups device checks that each return a boolean and write log lines through LogUtil.logError.
 * checkTamperedRuntime and the check*Flag methods delegate to BuildInspector, NativeChecker,
 * RootDetector, HookDetector or DebugChecker. Each of them logs one of two messages depending on
 * the result, so every call produces a log line. hasSuspiciousDeviceAdmin scans the active device
 * admins by package name. checkBuildPropertyTags queries two values through
 * BuildInspector.queryProviderValue and matches keywords only when the first value equals an
 * expected string. The methods share no state and can be called in any order.
 */
package app.check;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.List;
import java.util.Objects;

/**
 * 集中管理安全检测逻辑集。
 */
public class SecurityChecks {

    // 检查是否有包名含特定关键字的设备管理员
    public static boolean hasSuspiciousDeviceAdmin(Context context) {
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 189));
        // 获取已激活的设备管理员列表
        List<ComponentName> activeAdmins = dpm.getActiveAdmins();
        // getActiveAdmins returns null when no admin is active, and that case is treated as no
        // match.
        if (activeAdmins != null) {
            for (ComponentName admin : activeAdmins) {
                String packageName = admin.getPackageName();
                // A substring match is enough: the first package name that contains the keyword is
                // logged and returns true, and the remaining admins are not checked.
                if (packageName.contains(HexDecryptUtils.decrypt(new byte[]{}, 219))) {
                    LogUtil.logError(Base64DecryptUtils.decrypt(new byte[]{}, 73));
                    return true;
                }
            }
        }
        return false;
    }

    // 执行检测并记录结果
    public static boolean checkTamperedRuntime() {
        boolean isEmulator = BuildInspector.isEmulatorBuild();
        // Both outcomes are logged at error level, so a line is written even when nothing is
        // detected.
        LogUtil.logError(isEmulator ? HexDecryptUtils.decrypt(new byte[]{}, 64) : HexDecryptUtils.decrypt(new byte[]{}, 112));
        return isEmulator;
    }

    // 执行检测并记录结果
    public static boolean checkDebuggerFlag() {
        boolean isDebuggerFlag = NativeChecker.checkNative();
        LogUtil.logError(isDebuggerFlag ? HexDecryptUtils.decrypt(new byte[]{}, 248) : HexDecryptUtils.decrypt(new byte[]{}, 170));
        return isDebuggerFlag;
    }

    // 检查 Root 权限
    public static boolean checkRootedFlag() {
        // RootDetector.isRooted may already have logged the specific evidence before this summary
        // line is written.
        boolean isRooted = RootDetector.isRooted();
        LogUtil.logError(isRooted ? Base64DecryptUtils.decrypt(new byte[]{}, 28) : Base64DecryptUtils.decrypt(new byte[]{}, 34));
        return isRooted;
    }

    // 执行检测并记录结果
    public static boolean checkVirtualEnvFlag() {
        boolean isVirtualEnv = HookDetector.isHooked();
        LogUtil.logError(isVirtualEnv ? HexDecryptUtils.decrypt(new byte[]{}, 10) : Base64DecryptUtils.decrypt(new byte[]{}, 65));
        return isVirtualEnv;
    }

    // 执行检测并记录结果
    public static boolean checkUnknownSourcesFlag(Context context) {
        boolean isUnknownSources = DebugChecker.isDebuggable(context);
        LogUtil.logError(isUnknownSources ? HexDecryptUtils.decrypt(new byte[]{}, 17) : Base64DecryptUtils.decrypt(new byte[]{}, 188));
        return isUnknownSources;
    }

    /**
     * 第一个属性值等于指定值时，检查第二个属性值是否包含任一关键字，包含则记录并返回 true。
     *
     * @param context Context对象，用于查询属性值。
     * @return 布尔值，true表示找到关键字，否则为false。
     */
    public static boolean checkBuildPropertyTags(Context context) {
        // 检索特定属性值
        String expectedValue = BuildInspector.queryProviderValue(context, HexDecryptUtils.decrypt(new byte[]{}, 0));
        // With Objects.equals, a null provider value fails the comparison instead of throwing, and
        // the second query runs only when the values match.
        if (Objects.equals(expectedValue, HexDecryptUtils.decrypt(new byte[]{}, 221))) {
            String detectedTag = BuildInspector.queryProviderValue(context, Base64DecryptUtils.decrypt(new byte[]{}, 225));
            // A missing second value counts as negative.
            if (detectedTag == null) {
                return false;
            }
            // The three keyword tests are OR-ed together, and the third keyword comes from the
            // same decrypt call that produced the first property key.
            if (detectedTag.contains(Base64DecryptUtils.decrypt(new byte[]{}, 238)) ||
                    detectedTag.contains(Base64DecryptUtils.decrypt(new byte[]{}, 16)) || detectedTag.contains(HexDecryptUtils.decrypt(new byte[]{}, 0))) {
                LogUtil.logError(HexDecryptUtils.decrypt(new byte[]{}, 148));
                return true;
            }
        }
        return false;
    }

}
