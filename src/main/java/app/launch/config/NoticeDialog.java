/*
 * Shows a queue of startup notices read from a server response, one dialog at a time.
 * processResponse parses the response once into items and a largest-first id list. It takes the
 * head id, finds the item whose mode equals it, and uses the item's count rule and stored
 * preferences to decide whether to show it after a 1000 ms delay or skip to the next id. Each
 * shown dialog's button either ends the process through exitApp or calls processResponse again.
 * The queue is walked by these repeated calls, which share the items, idList, sortedIds and
 * currentItem fields of one instance.
 */
package app.launch.config;

import android.content.pm.ActivityInfo;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.app.mi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.config.settings.SdkCore;
import app.events.locator.ServiceLocator;
import app.http.listener.AnalyticsTracker;
import app.assets.loader.PrefsHelper;
import app.assets.loader.MainThreadRunner;
import app.assets.loader.AppLog2;
import app.assets.loader.HandlerUtils;
import app.remote.config.SplashConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All notice state sits on the one instance returned by getInstance, so parse results and the
 * remaining queue carry over between dialog clicks.
 */
public class NoticeDialog {
    /**
     * Created on the first getInstance call; the fields below live as long as this instance.
     */
    public static NoticeDialog instance;
    public static String tag = HexDecryptUtils.decrypt(new byte[]{}, 234);
    public Dialog dialog;
    /**
     * Item chosen by the latest processResponse call; the delayed show runnables and the rule
     * switch read this field.
     */
    public LaunchConfig currentItem;
    public Button confirmButton;
    public TextView tipView;
    public TextView titleView;
    /**
     * Parsed notices keyed by one string field of each JSON entry; processResponse removes the
     * chosen item using its title.
     */
    public HashMap<String, LaunchConfig> items = new HashMap<>();
    /**
     * Gets one id per entry during parsing, and is later replaced by the queue of ids not yet
     * handled.
     */
    public List<Integer> idList = new ArrayList<Integer>();
    public Object[] rawIds;
    /**
     * Ids still to handle, largest first; index 0 is the next one taken.
     */
    public Integer[] sortedIds;
    /**
     * Set after the first parseResponse call, even when the data was empty or failed to parse, so
     * later calls keep the first result.
     */
    public boolean parsed;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static NoticeDialog getInstance() {
        if (instance == null) {
            instance = new NoticeDialog();
        }
        return instance;
    }

    /**
     * Sends the given key-value pairs to the tracker held by ServiceLocator, and does nothing when
     * that tracker is null.
     */
    public static void reportEvent(Context context, HashMap<String, String> data) {

        AnalyticsTracker tracker = ServiceLocator.eventBus;
        if (tracker != null) {
            tracker.trackScreen(context, HexDecryptUtils.decrypt(new byte[]{}, 63), data);
        }
    }

    /**
     * 解析接口返回数据(只解析一次)
     */
    public final void parseResponse(String loginData) {
        // Returns at once after the first call, so a later response is never merged in.
        if (parsed) return;
        if (!TextUtils.isEmpty(loginData)) {
            try {
                JSONObject jsonObject = new JSONObject(loginData);
                // Entries are read only when the serialized object contains a fixed marker string;
                // otherwise items stays empty and hasValidItems reports false.
                if (jsonObject.toString().contains(HexDecryptUtils.decrypt(new byte[]{127, 16, 119, 30, 112, 62, 81, 37, 76, 47, 74}, 19))) {
                    JSONArray notices = jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 86)).optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 211));
                    AppLog2.logDebug(tag, HexDecryptUtils.decrypt(new byte[]{}, 145) + notices.length());
                    for (int i = 0; i < notices.length(); i++) {
                        LaunchConfig launchConfig = new LaunchConfig();
                        JSONObject cur = notices.optJSONObject(i);
                        launchConfig.setTitle(cur.optString(HexDecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 28)));
                        launchConfig.setName(cur.optString(HexDecryptUtils.decrypt(new byte[]{}, 75), ""));
                        launchConfig.setPath(cur.optString(HexDecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 142)));
                        // Numeric fields are read as strings and then parsed; a non-numeric value
                        // throws, and the catch below then empties items.
                        launchConfig.setMode(Integer.parseInt(cur.optString(Base64DecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 73))));
                        int count = Integer.parseInt(cur.optString(Base64DecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 173)));
                        launchConfig.setCount(count);
                        // Only count 1003 reads a level, which is the cap used by the show-at-most
                        // rule in processResponse; other counts keep whatever level LaunchConfig
                        // starts with.
                        if (count == 1003) {
                            launchConfig.setLevel(Integer.parseInt(cur.optString(HexDecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 243))));
                        }
                        launchConfig.setTimeout(Integer.parseInt(cur.optString(HexDecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 132))));
                        // A later entry with the same key replaces the earlier one in items, while
                        // its id is still appended to idList.
                        items.put(cur.optString(Base64DecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 16)), launchConfig);
                        idList.add(Integer.parseInt(cur.optString(HexDecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 129))));
                    }
                    // The id list is copied to Object[] and cast back to Integer[] so it can be
                    // reordered in place.
                    rawIds = idList.toArray();
                    sortedIds = toIntegerArray(rawIds);
                    AppLog2.logDebug(tag, HexDecryptUtils.decrypt(new byte[]{}, 105) + rawIds.length + Base64DecryptUtils.decrypt(new byte[]{}, 253) + sortedIds.length);
                    //冒泡排序
                    for (int i = 0; i < sortedIds.length; i++) {
                        // Each pair i<j is swapped when the earlier value is smaller, which leaves
                        // the array largest first; e.g. [2,5,3] becomes [5,2,3], then [5,3,2].
                        for (int j = i + 1; j < sortedIds.length; j++) {
                            //前一个数小于后一个元素,交换两个元素的位置
                            if (sortedIds[i] < sortedIds[j]) {
                                // The value is unboxed into temp and boxed again when stored into
                                // slot j.
                                int temp = sortedIds[i].intValue();
                                sortedIds[i] = sortedIds[j];
                                sortedIds[j] = temp;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure empties items, so hasValidItems reports false afterwards; ids
                // already added to idList remain.
                items.clear();
            }


        }
        this.parsed = true;

    }

    /**
     * Finishes every task of this app on API 21 and above, finishes the current activity if it is
     * still running, then ends the process with System.exit(0), so nothing after this call runs.
     */
    public final void exitApp() {
        Activity currentActivity = SdkCore.getDefault().getCurrentActivity();
        ActivityManager am = (ActivityManager) currentActivity.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 164));
        // getAppTasks exists only from API 21; on older versions only the current activity is
        // finished before the process exits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask appTask : appTasks) {
                    AppLog2.logDebug(tag, Base64DecryptUtils.decrypt(new byte[]{}, 131) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.finish();
        }
        System.exit(0);
    }

    /**
     * 将Object数组转为Integer数组
     */
    public Integer[] toIntegerArray(Object[] array) {
        // Each element is cast, so a non-Integer element throws ClassCastException; an empty input
        // gives an empty array.
        Integer[] result = new Integer[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = (Integer) array[i];
        }
        return result;
    }

    /**
     * True only when the data is non-empty, parses as JSON, contains the marker string and at
     * least one parsed item remains. It does not reparse, so the result reflects items as earlier
     * calls left it.
     */
    public boolean hasValidItems(String loginData) {
        if (!TextUtils.isEmpty(loginData)) {
            try {
                JSONObject jsonObject = new JSONObject(loginData);
                if (jsonObject.toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 197))) {
                    return !this.items.isEmpty();
                } else {
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Empty data is logged with caller information and falls through to false.
            AppLog2.logWithCaller(tag, HexDecryptUtils.decrypt(new byte[]{}, 22));
        }
        return false;
    }

    /**
     * Builds and shows a full-screen dialog that cannot be cancelled for one item on the current
     * activity, after reporting a show event with the item's title.
     */
    public void showNoticeDialog(final LaunchConfig currentItem, final String loginData) {
        Activity currentActivity = SdkCore.getDefault().getCurrentActivity();
        if (currentActivity == null) return;
        // isDestroyed below needs API 17, so older versions return without a dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        if (currentActivity != null && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {

            HashMap<String, String> eventData = new HashMap<>();
            eventData.put(Base64DecryptUtils.decrypt(new byte[]{}, 220), currentItem.getTitle());
            eventData.put(Base64DecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 228));
            reportEvent(currentActivity, eventData);
            SplashConfig.getInstance().hideSystemUi(currentActivity);
            dialog = new Dialog(currentActivity, R.style.notice_dialog_style);
            // Back presses and outside taps cannot close the dialog, so the button is the only way
            // forward.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            RelativeLayout layout;
            // The first layout is used only for SCREEN_ORIENTATION_LANDSCAPE; every other
            // orientation value gets the alternate layout.
            if (SplashConfig.getInstance().getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                layout = (RelativeLayout) currentActivity.getLayoutInflater().inflate(R.layout.login_notice_dialog, null); //获取自定义布局
            } else {
                layout = (RelativeLayout) currentActivity.getLayoutInflater().inflate(R.layout.login_notice_dialog_alt, null); //获取自定义布局
            }
            tipView = layout.findViewById(R.id.login_notice_tip);
            titleView = layout.findViewById(R.id.login_notice_title);
            confirmButton = layout.findViewById(R.id.login_notice_confirm);
            // The tip view shows the item's name and the title view shows its path.
            tipView.setText(currentItem.getName());
            titleView.setText(currentItem.getPath());
            tipView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Timeout picks the button role: 1 means exit and 2 means continue; other values keep
            // the layout's own button text.
            if (currentItem.getTimeout() == 1) {
                confirmButton.setText(R.string.login_notice_exit);
            } else if (currentItem.getTimeout() == 2) {
                confirmButton.setText(R.string.login_notice_continue);
            }
            confirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With timeout 1 the process ends inside exitApp. With 2 the next queued
                    // notice is handled before cancel runs; that next dialog replaces the dialog
                    // field only after its 1000 ms delay, so cancel still reaches this one.
                    if (currentItem.getTimeout() == 1) {
                        exitApp();
                    } else if (currentItem.getTimeout() == 2) {
                        processResponse(loginData);
                    }
                    dialog.cancel();
                }
            });
            // The content fills the window; the inner container is then centred with a
            // wrap-content height.
            dialog.setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            LinearLayout linearLayout = layout.findViewById(R.id.ll_container);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            linearLayout.setLayoutParams(params);
            dialog.show();
        }
    }

    /**
     * Advances the notice queue by one step: it dismisses any open dialog, parses once and takes
     * the head id. It then either schedules the matching item's dialog or recurses to the next id
     * when the item's rule says not to show it now.
     */
    public void processResponse(final String loginData) {
        if (dialog != null) {
            dialog.dismiss();
        }
        parseResponse(loginData);
        if (hasValidItems(loginData)) {
            // An empty queue ends the chain, and nothing is shown.
            if (sortedIds.length > 0) {
                idList = new ArrayList<>(Arrays.asList(sortedIds));
                Iterator<Map.Entry<String, LaunchConfig>> iterator = items.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, LaunchConfig> entry = iterator.next();
                    // The item is found by comparing its mode with the head id; if several match,
                    // the last one iterated wins, and HashMap iteration order is unspecified.
                    if (entry.getValue().getMode() == idList.get(0)) {
                        currentItem = entry.getValue();
                    }
                }
                AppLog2.logDebug(tag, HexDecryptUtils.decrypt(new byte[]{}, 165) + idList);
                // The head id is dropped before any show or skip, so each recursive call sees a
                // shorter queue and the chain ends.
                idList.remove(0);
                sortedIds = toIntegerArray(idList.toArray());
                AppLog2.logDebug(tag, HexDecryptUtils.decrypt(new byte[]{}, 151) + sortedIds);
                if (currentItem != null) {
                    items.remove(currentItem.getTitle());
                    AppLog2.logDebug(tag, HexDecryptUtils.decrypt(new byte[]{}, 50) + currentItem.getTitle() + Base64DecryptUtils.decrypt(new byte[]{}, 49) + currentItem.getCount());
                    // The rule check runs on the main thread, and each show is posted 1000 ms
                    // later through HandlerUtils.
                    MainThreadRunner.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            switch (currentItem.getCount()) {
                                // 只显示一次
                                case 1001:
                                    // Rule 1001: a per-title boolean preference is set before the
                                    // first show, so later runs skip this item and move on to the
                                    // next id.
                                    if (!PrefsHelper.getBooleanValue(tag, Base64DecryptUtils.decrypt(new byte[]{}, 30) + currentItem.getTitle(), false)) {
                                        PrefsHelper.putBooleanValue(tag, Base64DecryptUtils.decrypt(new byte[]{}, 248) + currentItem.getTitle(), true);
                                        HandlerUtils.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                NoticeDialog.this.showNoticeDialog(currentItem, loginData);
                                            }
                                        }, 1000);
                                    } else {
                                        processResponse(loginData);
                                    }
                                    break;
                                // 每天显示一次
                                case 1002:
                                    // Rule 1002: the day of year of the last show is stored per
                                    // title, with -1 meaning never shown. E.g. if 45 is stored and
                                    // today is 46, 46 is saved and the dialog shown; a second run
                                    // on day 46 skips to the next id.
                                    int daysCount = PrefsHelper.getIntValue(tag, Base64DecryptUtils.decrypt(new byte[]{}, 45) + currentItem.getTitle(), -1);
                                    int currentDaysCount = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                                    if (daysCount == -1 || daysCount != currentDaysCount) {
                                        PrefsHelper.putIntValue(tag, HexDecryptUtils.decrypt(new byte[]{}, 31) + currentItem.getTitle(), currentDaysCount);
                                        AppLog2.logDebug(tag, Base64DecryptUtils.decrypt(new byte[]{}, 50) + PrefsHelper.getIntValue(tag, Base64DecryptUtils.decrypt(new byte[]{}, 57), 0));
                                        HandlerUtils.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                NoticeDialog.this.showNoticeDialog(currentItem, loginData);
                                            }
                                        }, 1000);
                                    } else {
                                        processResponse(loginData);
                                    }
                                    break;
                                // 最多显示 getLevel() 次
                                case 1003:
                                    // Rule 1003: a per-title counter is raised before each show
                                    // until it reaches level. E.g. with level 3 the item shows at
                                    // counts 0, 1 and 2, storing 1, 2 and 3; at 3 it is skipped.
                                    int historyCount = PrefsHelper.getIntValue(tag, HexDecryptUtils.decrypt(new byte[]{}, 159) + currentItem.getTitle(), 0);
                                    if (historyCount < currentItem.getLevel()) {
                                        PrefsHelper.putIntValue(tag, Base64DecryptUtils.decrypt(new byte[]{}, 225) + currentItem.getTitle(), historyCount + 1);
                                        AppLog2.logDebug(tag, HexDecryptUtils.decrypt(new byte[]{}, 224) + PrefsHelper.getIntValue(tag, Base64DecryptUtils.decrypt(new byte[]{}, 192) + currentItem.getTitle(), 0));
                                        HandlerUtils.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                NoticeDialog.this.showNoticeDialog(currentItem, loginData);
                                            }
                                        }, 1000);
                                    } else {
                                        processResponse(loginData);
                                    }
                                    break;
                                // Any other count neither shows nor recurses, so the remaining ids
                                // wait for another processResponse call.
                                default:
                                    break;
                            }
                        }
                    });
                }
            }
        }

    }
}
