/*
 * Decides whether the device may be rooted by combining filesystem checks and shell property
 * queries, and logs each piece of evidence it finds through LogUtil. isRooted chains
 * hasRootIndicators (a shell query, then a directory listing), hasRootBinaryPath (an existence
 * test for each entry from getRootPaths) and checkSecureProperty with short-circuit OR. Every
 * target string comes from Base64DecryptUtils or HexDecryptUtils at call time, and nothing is
 * cached between calls.
 */
package app.check;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 检测设备是否有 Root 权限。
 */
public class RootDetector {

    /**
     * 返回 true 表示设备可能已被 root。
     */
    public static boolean isRooted() {
        // Once a check returns true, the later checks are skipped, along with their shell commands
        // and log lines.
        return hasRootIndicators() || hasRootBinaryPath() || checkSecureProperty();
    }

    public static List<String> getRootPaths() {
        // A new list is built on each call, holding nine path strings in a fixed order that
        // hasRootBinaryPath tests in turn.
        List<String> rootPaths = new ArrayList<>();
        rootPaths.add(Base64DecryptUtils.decrypt(new byte[]{}, 124));
        rootPaths.add(Base64DecryptUtils.decrypt(new byte[]{}, 95));
        rootPaths.add(HexDecryptUtils.decrypt(new byte[]{}, 204));
        rootPaths.add(HexDecryptUtils.decrypt(new byte[]{}, 56));
        rootPaths.add(HexDecryptUtils.decrypt(new byte[]{}, 191));
        rootPaths.add(HexDecryptUtils.decrypt(new byte[]{}, 39));
        rootPaths.add(Base64DecryptUtils.decrypt(new byte[]{}, 230));
        rootPaths.add(Base64DecryptUtils.decrypt(new byte[]{}, 36));
        rootPaths.add(Base64DecryptUtils.decrypt(new byte[]{}, 154));
        return rootPaths;
    }

    public static boolean hasRootDirectoryFile() {
        File rootDir = new File(HexDecryptUtils.decrypt(new byte[]{}, 100));
        if (rootDir.exists() && rootDir.isDirectory()) {
            // listFiles returns null when the directory cannot be read, and that case is treated
            // the same as no match.
            File[] files = rootDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // The name only has to contain the keyword; the first matching entry is
                    // logged, and the loop stops there.
                    if (file.getName().contains(HexDecryptUtils.decrypt(new byte[]{}, 95))) {
                        LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 197) + file.getName());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean checkDebugProperty() {
        try {
            String result = ShellExecutor.runShell(HexDecryptUtils.decrypt(new byte[]{}, 22));
            // Any non-empty output counts as a positive without its content being inspected, and
            // TextUtils.isEmpty also treats a null result as negative.
            if (TextUtils.isEmpty(result)) {
                return false;
            } else {
                LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 5) + result);
                return true;
            }
        } catch (Exception e) {
            // Any failure while running the command is reported as negative instead of being
            // propagated to the caller.
            return false;
        }
    }

    public static boolean checkSecureProperty() {
        try {
            String result = ShellExecutor.runShell(Base64DecryptUtils.decrypt(new byte[]{}, 61));
            if (TextUtils.isEmpty(result)) {
                return false;
            } else {
                LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 138) + result);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasRootBinaryPath() {
        for (String path : getRootPaths()) {
            // The first path that exists wins, and the remaining paths are not tested.
            if (new File(path).exists()) {
                LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 243) + path);
                return true;
            }
        }
        return false;
    }

    public static boolean hasRootIndicators() {
        return checkDebugProperty() || hasRootDirectoryFile();
    }
}
