package app.crash.report;

import android.content.Context;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.analytics.event.EventReporter;
import app.assets.loader.AppLog2;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashReportClient implements ICrashClient {

    @Override
    public void onLogGenerated(File dir, String filePath) {
        AppLog2.logWithCaller(
                HexDecryptUtils.decrypt(new byte[]{}, 3),
                Base64DecryptUtils.decrypt(new byte[]{},136)+filePath+Base64DecryptUtils.decrypt(new byte[]{},181)+dir.toString()
        );
        EventReporter.reportPageEvent(filePath);
    }

    @Override
    public void onAddCrashStats(String identifier, int count, int type) {
        AppLog2.logWithCaller(
                Base64DecryptUtils.decrypt(new byte[]{}, 196),
                Base64DecryptUtils.decrypt(new byte[]{},251)+identifier+Base64DecryptUtils.decrypt(new byte[]{},43)+count+Base64DecryptUtils.decrypt(new byte[]{},91)+type
        );
    }

    @Override
    public File onBeforeUploadLog(File dir) {
        return dir;
    }

    @Override
    public void onCrashRestarting(boolean restarting) {
        AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{},59), Base64DecryptUtils.decrypt(new byte[]{},233)+restarting);
    }

    @Override
    public void onClientProcessLogGenerated(String processName, File dir, String filePath) {

    }

    @Override
    public String onGetCallbackInfo(String type, boolean isJavaCrash) {
        try {
            // Reads the crash SDK's private static state via reflection
            Class<?> originalClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{},174));

            Field infosField = originalClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{},134));
            infosField.setAccessible(true);
            ArrayList<String> mCallbackInfos = (ArrayList<String>) infosField.get(null);

            Field callbackField = originalClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{},52));
            callbackField.setAccessible(true);
            UMCrashCallback mCallback = (UMCrashCallback) callbackField.get(null);

            Field contextField = originalClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{},75));
            contextField.setAccessible(true);
            Context mContext = (Context) contextField.get(null);

            AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{},224),HexDecryptUtils.decrypt(new byte[]{},87)+(mCallbackInfos == null ? null : mCallbackInfos.size())+HexDecryptUtils.decrypt(new byte[]{},66)+mCallback+Base64DecryptUtils.decrypt(new byte[]{},104)+mContext);

            if (HexDecryptUtils.decrypt(new byte[]{},134).equals(type)) {
                String result;
                try {
                    if (mCallbackInfos != null && mCallbackInfos.size() > 0) {
                        JSONObject dataPackage = new JSONObject();
                        dataPackage.put(HexDecryptUtils.decrypt(new byte[]{},254), 0);
                        dataPackage.put(Base64DecryptUtils.decrypt(new byte[]{},124), Base64DecryptUtils.decrypt(new byte[]{},58));
                        JSONArray contentArray = new JSONArray();

                        for (int i = 0; i < mCallbackInfos.size(); i++) {
                            String contentString = mCallbackInfos.get(i);
                            if (contentString != null) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put(HexDecryptUtils.decrypt(new byte[]{},39), contentString);
                                contentArray.put(jsonObject);
                            }
                        }

                        dataPackage.put(HexDecryptUtils.decrypt(new byte[]{},34), contentArray);

                        result = dataPackage.toString();
                    } else {
                        return null;
                    }
                } catch (Throwable t) {
                    return null;
                }
                try {
                    Log.i(Base64DecryptUtils.decrypt(new byte[]{},204), HexDecryptUtils.decrypt(new byte[]{},227)+result);
                } catch (Throwable t) {
                }
                return result;
            } else if (Base64DecryptUtils.decrypt(new byte[]{},237).equals(type)) {
                Method contextInfoMethod = originalClass.getDeclaredMethod(Base64DecryptUtils.decrypt(new byte[]{},10), Context.class);
                contextInfoMethod.setAccessible(true);
                String contextInfo = (String) contextInfoMethod.invoke(null, mContext);

                AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{},160),Base64DecryptUtils.decrypt(new byte[]{},191)+contextInfo);
                return contextInfo;
            } else if (Base64DecryptUtils.decrypt(new byte[]{},70).equals(type)) {
                if (mCallback != null) {
                    String inString = mCallback.onCallback();
                    if (inString == null) {
                        return null;
                    }
                    if (inString.trim().getBytes().length > 256) {
                        inString = UMCrashUtils.splitByByte(inString, 256);
                    }
                    return inString;
                }
                return null;
            } else {
                return null;
            }

        } catch (Throwable t) {
            t.printStackTrace();
            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{},201),Base64DecryptUtils.decrypt(new byte[]{},51)+t);
            return null;
        }
    }
}
