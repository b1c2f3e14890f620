/*
 * Relays native events to the Cocos2d-x JavaScript runtime. The activity registers itself on the
 * default EventBus in onCreate and unregisters in onDestroy. In between, its main-thread
 * subscribers take AnalyticsEvent, TaggedArgs or plain String events and pass them to the send
 * methods. Each send method builds a script string from fragments returned by the string-decrypt
 * helpers, usually Base64-encoding free-text arguments, and calls
 * Cocos2dxJavascriptJavaBridge.evalString from a task posted with Cocos2dxHelper.runOnGLThread, so
 * evaluation happens on the GL thread. Successful payment results are also appended to two static
 * lists that every instance shares.
 */
package app.cocos.jsbridge;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.hgj.api.IStart;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;

import app.ads.manager.AdInfo;
import app.assets.loader.AppLog2;
import app.assets.loader.Base64Codec;
import app.deeplink.ActivityLifecycleHelper;
import app.deeplink.AnalyticsEvent;
import app.deeplink.TaggedArgs;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CocosJsBridgeActivity extends Cocos2dxActivity implements LifecycleOwner, IStart {
    /**
     * Static accessor that the anonymous tasks in sendPayResultToJs reach through
     * CocosJsBridgeActivity.this to get the log tag.
     */
    public static String getJsBridgeTag(CocosJsBridgeActivity activity) {
        return activity.jsBridgeTag;
    }

    /**
     * Log tag for this bridge, computed once when the activity object is constructed.
     */
    public String jsBridgeTag = Base64DecryptUtils.decrypt(new byte[]{}, 226);

    /**
     * Built with this activity as owner and supplies the Lifecycle that getLifecycle returns.
     */
    public ActivityLifecycleHelper lifecycleHolder = new ActivityLifecycleHelper(this);

    /**
     * Static, so it is shared by all instances and outlives activity recreation. sendPayResultToJs
     * appends the parsed integer item name here on the success branch, from the GL thread.
     */
    public static ArrayList<Integer> payList = new ArrayList<>();

    /**
     * Each entry is orderId, a separator fragment, then itemName. It is added on every success
     * result, even when itemName fails to parse and payList is skipped.
     */
    public static ArrayList<String> tradeList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers after super.onCreate so the subscribers below start receiving events only once
        // the activity exists. It must stay paired with the unregister in onDestroy, or the bus
        // keeps delivering to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops delivery to every @Subscribe method of this activity.
        EventBus.getDefault().unregister(this);
    }

    //Send to js
    public void sendResultToJs(String transactionId, int isSuccess, String receipt) {
        // The receipt is logged on the calling thread before any GL work is queued.
        AppLog2.d(jsBridgeTag, receipt);

        // Only isSuccess 0 selects the first fragment; any other value, such as 1 or -1, selects
        // the second. The chosen fragment becomes ResultEvalTask.result.
        String finalResultString = isSuccess == 0 ? HexDecryptUtils.decrypt(new byte[]{}, 72)
                : HexDecryptUtils.decrypt(new byte[]{}, 106);

        // ResultEvalTask itself posts a ResultEvalRunnable to the GL thread, so the script is
        // evaluated on a second GL-thread pass.
        Cocos2dxHelper.runOnGLThread(new ResultEvalTask( this, receipt, transactionId, finalResultString ));
    }

    public void sendIdAndNameToJs(int userId, String userName, String value) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String message = Base64Codec.encode(value.getBytes());
                // Only value is Base64-encoded; userId and userName are spliced into the script as
                // they are.
                String finalStr = HexDecryptUtils.decrypt(new byte[]{}, 227) + HexDecryptUtils.decrypt(new byte[]{}, 222) + userId + HexDecryptUtils.decrypt(new byte[]{}, 149) + userName
                        + HexDecryptUtils.decrypt(new byte[]{}, 232) + message + HexDecryptUtils.decrypt(new byte[]{}, 168) + Base64DecryptUtils.decrypt(new byte[]{}, 149);
                Cocos2dxJavascriptJavaBridge.evalString(finalStr);
            }
        });
    }

    //Send to js
    public void sendEventToJs(final String eventID, final String message) {
        // Logs on the caller's thread; the script is built later on the GL thread.
        AppLog2.d(jsBridgeTag, HexDecryptUtils.decrypt(new byte[]{}, 140) + eventID + Base64DecryptUtils.decrypt(new byte[]{}, 133) + message);
        Runnable sendJsEvent = new Runnable() {
            @Override
            public void run() {
                // eventID goes in raw while message is Base64-encoded.
                String finalStr = HexDecryptUtils.decrypt(new byte[]{}, 176) + Base64DecryptUtils.decrypt(new byte[]{}, 126) + eventID + HexDecryptUtils.decrypt(new byte[]{}, 238) + Base64Codec.encode(message.getBytes()) + Base64DecryptUtils.decrypt(new byte[]{}, 98);
                Cocos2dxJavascriptJavaBridge.evalString(finalStr);
            }
        };
        Cocos2dxHelper.runOnGLThread(sendJsEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(final AnalyticsEvent analyticsEvent) {
        if (analyticsEvent == null) return;
        String event = analyticsEvent.getEventName();
        String interstitialAdEventKey = analyticsEvent.getTarget();
        // Priority is read as paidRevenue; below, 0 selects a success result and any other value
        // selects a failure.
        int paidRevenue = analyticsEvent.getPriority();


        AppLog2.i(Base64DecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 234) + analyticsEvent.getLevel() + Base64DecryptUtils.decrypt(new byte[]{}, 51) + event);
        // A click-level event forwards only its name through sendMessageToJs. A result-level event
        // forwards the full ad result unless its target equals the fragment checked below. Events
        // at any other level are only logged.
        if (analyticsEvent.getLevel() == AdInfo.LEVEL_CLICK) {
            sendMessageToJs(event);
        } else if (analyticsEvent.getLevel() == AdInfo.LEVEL_RESULT && !interstitialAdEventKey.equals( HexDecryptUtils.decrypt(new byte[]{}, 97) )) {
            AppLog2.i(HexDecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 3) + paidRevenue);
            // Example: priority 0 calls sendAdResultToJs(true, …), while priority 3 calls it with
            // false.
            if (paidRevenue == 0) {
                sendAdResultToJs(true, analyticsEvent);
            } else {
                sendAdResultToJs(false, analyticsEvent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedArgs tagged) {
        if (tagged == null) return;

        // The meaning of each argument position depends on the code. The casts and unboxing below
        // throw if an event is posted with other types, or with fewer arguments than the case
        // reads.
        Object[] args = tagged.getArgs();
        // Codes without a case here, such as 3, 9 or 10, reach default and are dropped without any
        // call.
        switch (tagged.getCode()) {
            case 0:
                sendFlagToJs((boolean) args[0]);
                return;

            case 1:
            // Codes 1 and 2 share one handler, so the JS side cannot tell them apart.
            case 2:
                sendBoolAndStringToJs((boolean) args[0], (String) args[1]);
                return;

            case 4:
                sendNumberToJs((String) args[0], (int) args[1]);
                return;

            case 5:
                sendIntPairToJs((int) args[0], (int) args[1], (String) args[2]);
                return;

            case 6:
                sendKeyValueToJs((String) args[0], (String) args[1]);
                return;

            case 7:
                sendIdAndNameToJs((int) args[0], (String) args[1], (String) args[2]);
                return;

            case 8:
                sendCodeAndNameToJs((int) args[0], (String) args[1], (String) args[2]);
                return;

            case 11:
                sendPayResultToJs((String) args[0], (String) args[1], (String) args[2], (String) args[3]);
                return;

            case 12:
                sendRecordToJs((int) args[0], (String) args[1], (String) args[2]);
                return;

            case 14:
                sendTripleToJs((String) args[0], (String) args[1], (String) args[2]);
                return;

            case 15:
                sendIdAndValueToJs((int) args[0], (String) args[1], (String) args[2]);
                return;

            case 16:
                sendNamedValueToJs((String) args[0], (String) args[1]);
                return;

            case 22:
                sendPairToJs((String) args[0], (String) args[1]);
                return;

            case 23:
                sendResultToJs((String) args[0], (int) args[1], (String) args[2]);
                return;

            case 26:
                sendEventToJs((String) args[0], (String) args[1]);
                return;

            case 28:
                sendStringToJs((String) args[0]);
                return;

            case 29:
                // Code 29 breaks out of the switch to the shared call after it, which ends up the
                // same as code 28.
                break;

            default:
                return;
        }
        sendStringToJs((String) args[0]);
    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        // Lifecycle state comes entirely from the helper created with this activity.
        return lifecycleHolder.getLifecycle();
    }

    public void sendIdAndValueToJs(int userId, String userName, String value) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String message = Base64Codec.encode(value.getBytes());
                // Same argument layout as sendIdAndNameToJs, with different fragments around the
                // values.
                String finalStr = Base64DecryptUtils.decrypt(new byte[]{}, 137) + HexDecryptUtils.decrypt(new byte[]{}, 127) + userId + Base64DecryptUtils.decrypt(new byte[]{}, 190) + userName
                        + HexDecryptUtils.decrypt(new byte[]{}, 132) + message + Base64DecryptUtils.decrypt(new byte[]{}, 164) + HexDecryptUtils.decrypt(new byte[]{}, 22);
                Cocos2dxJavascriptJavaBridge.evalString(finalStr);
            }
        });
    }

    public void sendBoolAndStringToJs(boolean isTrue, String text) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The mapping is inverted: true is sent as 0 and false as 1.
                int boolInt = isTrue == true ? 0 : 1;
                String message = Base64Codec.encode(text.getBytes());
                String finalStr = Base64DecryptUtils.decrypt(new byte[]{}, 19) + Base64DecryptUtils.decrypt(new byte[]{}, 46) + boolInt + HexDecryptUtils.decrypt(new byte[]{}, 116) + message + HexDecryptUtils.decrypt(new byte[]{}, 242) + Base64DecryptUtils.decrypt(new byte[]{}, 242);
                Cocos2dxJavascriptJavaBridge.evalString(finalStr);
            }
        });
    }

    public void sendPayResultToJs(String resultCode, String itemName, String message, String orderId) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Default result text for a resultCode that matches none of the three fragments
                // checked below.
                String result = Base64DecryptUtils.decrypt(new byte[]{}, 8);
                int jsCode = -1;

                // The first fragment marks success: it records the purchase and sets jsCode 0. The
                // second and third fragments set jsCode 1. Any other code keeps the default text
                // and jsCode -1.
                if (resultCode.equals(Base64DecryptUtils.decrypt(new byte[]{}, 33))) {
                    try {
                        // itemName must be decimal for payList. A non-numeric name is only logged
                        // as a warning, and the trade is still recorded on the next line.
                        int code = Integer.parseInt(itemName);
                        payList.add(code);
                    } catch (NumberFormatException e) {
                        AppLog2.w(getJsBridgeTag(CocosJsBridgeActivity.this), HexDecryptUtils.decrypt(new byte[]{}, 197) + itemName);
                    }

                    tradeList.add(orderId + Base64DecryptUtils.decrypt(new byte[]{}, 9) + itemName);
                    AppLog2.i(getJsBridgeTag(CocosJsBridgeActivity.this), HexDecryptUtils.decrypt(new byte[]{}, 209) + orderId + HexDecryptUtils.decrypt(new byte[]{}, 163) + itemName);
                    result = itemName + Base64DecryptUtils.decrypt(new byte[]{}, 181) + message;

                    jsCode = 0;
                } else if (resultCode.equals(HexDecryptUtils.decrypt(new byte[]{}, 205))) {
                    result = itemName + HexDecryptUtils.decrypt(new byte[]{}, 125) + message;
                    jsCode = 1;
                } else if (resultCode.equals(Base64DecryptUtils.decrypt(new byte[]{}, 2))) {
                    result = itemName + Base64DecryptUtils.decrypt(new byte[]{}, 37) + message;
                    jsCode = 1;
                }

                // orderId is appended in every branch, including an unmatched resultCode.
                result = result + HexDecryptUtils.decrypt(new byte[]{}, 215) + orderId;
                AppLog2.i(getJsBridgeTag(CocosJsBridgeActivity.this), HexDecryptUtils.decrypt(new byte[]{}, 90) + result);

                // The whole result is Base64-encoded, so the item name, message and order id reach
                // JS as one token.
                String base64Data = Base64Codec.encode(result.getBytes());
                String finalStr = HexDecryptUtils.decrypt(new byte[]{}, 85) + HexDecryptUtils.decrypt(new byte[]{}, 92) + jsCode + Base64DecryptUtils.decrypt(new byte[]{}, 48) + base64Data + HexDecryptUtils.decrypt(new byte[]{}, 201) + Base64DecryptUtils.decrypt(new byte[]{}, 98);

                AppLog2.i(getJsBridgeTag(CocosJsBridgeActivity.this), Base64DecryptUtils.decrypt(new byte[]{}, 229) + finalStr);
                Cocos2dxJavascriptJavaBridge.evalString(finalStr);
            }
        });
    }

    public void sendStringToJs(String message) {
        AppLog2.d(jsBridgeTag, Base64DecryptUtils.decrypt(new byte[]{}, 167) + message);

        Runnable sendJsEvent = new Runnable() {
            @Override
            public void run() {
                // The message is Base64-encoded between a fixed prefix and suffix.
                String finalStr = Base64DecryptUtils.decrypt(new byte[]{}, 105) + Base64Codec.encode(message.getBytes()) + HexDecryptUtils.decrypt(new byte[]{}, 14);
                Cocos2dxJavascriptJavaBridge.evalString(finalStr);
            }
        };
        Cocos2dxHelper.runOnGLThread(sendJsEvent);
    }

    public void sendCodeAndNameToJs(int code, String name, String value) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String message = Base64Codec.encode(value.getBytes());
                // Only value is Base64-encoded; code and name are inserted raw.
                String finalStr = HexDecryptUtils.decrypt(new byte[]{}, 40) + HexDecryptUtils.decrypt(new byte[]{}, 26) + code + HexDecryptUtils.decrypt(new byte[]{}, 192) + name + Base64DecryptUtils.decrypt(new byte[]{}, 176) + message + HexDecryptUtils.decrypt(new byte[]{}, 36) + Base64DecryptUtils.decrypt(new byte[]{}, 134);
                Cocos2dxJavascriptJavaBridge.evalString(finalStr);
            }
        });
    }

    public void sendPairToJs(String transactionId, String receipt) {
        // Logs the id and receipt before the task is queued.
        AppLog2.sd(Base64DecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 54) + transactionId + Base64DecryptUtils.decrypt(new byte[]{}, 253) + receipt);

        // PairEvalTask takes (activity, value, key), so the receipt becomes value (Base64-encoded
        // later) and transactionId becomes key (sent raw).
        Cocos2dxHelper.runOnGLThread(new PairEvalTask( this, receipt, transactionId));
    }

    //Java to JS call:int, int, String
    public void sendIntPairToJs(int code, int requestCode, String value) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String message = Base64Codec.encode(value.getBytes());
                // Both integers and the encoded value are placed between separator fragments, in
                // parameter order.
                String finalStr = HexDecryptUtils.decrypt(new byte[]{}, 238) + Base64DecryptUtils.decrypt(new byte[]{}, 40) + code + HexDecryptUtils.decrypt(new byte[]{}, 48) + requestCode + HexDecryptUtils.decrypt(new byte[]{}, 52) + message + Base64DecryptUtils.decrypt(new byte[]{}, 113) + Base64DecryptUtils.decrypt(new byte[]{}, 53);
                Cocos2dxJavascriptJavaBridge.evalString(finalStr);
            }
        });
    }

    public void sendFlagToJs(boolean onOff) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                // Same inverted mapping as sendBoolAndStringToJs: true becomes 0.
                int boolInt = onOff == true ? 0 : 1;
                // The payload is a fixed fragment, Base64-encoded, so onOff only changes the
                // number that is sent.
                String value = Base64Codec.encode(Base64DecryptUtils.decrypt(new byte[]{}, 119).getBytes());
                String finalStr = HexDecryptUtils.decrypt(new byte[]{}, 172) + HexDecryptUtils.decrypt(new byte[]{}, 76) + boolInt + HexDecryptUtils.decrypt(new byte[]{}, 30) + value + HexDecryptUtils.decrypt(new byte[]{}, 182) + Base64DecryptUtils.decrypt(new byte[]{}, 225);
                Cocos2dxJavascriptJavaBridge.evalString(finalStr);
            }
        });
    }

    //Send to js
    public void sendNumberToJs(String eventID, int lockRecordID) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Only lockRecordID goes into the script; eventID is not part of it.
                String finalStr = HexDecryptUtils.decrypt(new byte[]{}, 190) + lockRecordID + Base64DecryptUtils.decrypt(new byte[]{}, 117);
                Cocos2dxJavascriptJavaBridge.evalString(finalStr);
            }
        });
    }

    public void sendNamedValueToJs(String transactionID, String requestID) {
        // NamedEvalTask takes (activity, requestID, transactionID), so requestID becomes value
        // (Base64-encoded) and transactionID becomes name (raw).
        Cocos2dxHelper.runOnGLThread(new NamedEvalTask( this, requestID, transactionID));
    }

    public void sendRecordToJs(int recordID, String isSuccess, String recordDetail) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String message = Base64Codec.encode(recordDetail.getBytes());
                // isSuccess is a string here and is inserted raw next to recordID; only
                // recordDetail is encoded.
                String finalStr = Base64DecryptUtils.decrypt(new byte[]{}, 179) + HexDecryptUtils.decrypt(new byte[]{}, 221) + recordID + HexDecryptUtils.decrypt(new byte[]{}, 54) + isSuccess + Base64DecryptUtils.decrypt(new byte[]{}, 248) + message + Base64DecryptUtils.decrypt(new byte[]{}, 33) + HexDecryptUtils.decrypt(new byte[]{}, 74);
                Cocos2dxJavascriptJavaBridge.evalString(finalStr);
            }
        });
    }

    public void sendAdResultToJs(boolean isSuccess, AnalyticsEvent analyticsEvent) {
        String eventName = analyticsEvent.getEventName();
        int eventType = analyticsEvent.getEventType();
        String status = analyticsEvent.getAction();
        String eventCategory = analyticsEvent.getCategory();
        String adUserId = analyticsEvent.getSource();
        String extrasDetails = analyticsEvent.getPayload();
        // The format string takes seven arguments in this order. None of the fields are encoded,
        // so their text goes straight into the script. The message is built on the main thread
        // before posting.
        String sendMsg = String.format(HexDecryptUtils.decrypt(new byte[]{}, 107), eventName, isSuccess, eventType, status, eventCategory, adUserId, extrasDetails);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String finalStr = HexDecryptUtils.decrypt(new byte[]{}, 156) + sendMsg + Base64DecryptUtils.decrypt(new byte[]{}, 156);
                Cocos2dxJavascriptJavaBridge.evalString(finalStr);
            }
        });
    }

    public void sendKeyValueToJs(String key, String requestID) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // key and requestID are both spliced raw between fragments.
                String finalStr = Base64DecryptUtils.decrypt(new byte[]{}, 197) + key + HexDecryptUtils.decrypt(new byte[]{}, 80) + requestID + HexDecryptUtils.decrypt(new byte[]{}, 136);
                Cocos2dxJavascriptJavaBridge.evalString(finalStr);
            }
        });
    }

    public void sendTripleToJs(String elipID, String paidRevenue, String paidCurrencyCD) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // paidRevenue is placed before elipID, so the script order differs from the
                // parameter order.
                String finalStr = Base64DecryptUtils.decrypt(new byte[]{}, 54) + Base64DecryptUtils.decrypt(new byte[]{}, 159) + paidRevenue + Base64DecryptUtils.decrypt(new byte[]{}, 195) + elipID + HexDecryptUtils.decrypt(new byte[]{}, 49) + paidCurrencyCD + HexDecryptUtils.decrypt(new byte[]{}, 138) + HexDecryptUtils.decrypt(new byte[]{}, 198);
                Cocos2dxJavascriptJavaBridge.evalString(finalStr);
            }
        });
    }

    //Send to js
    public void sendMessageToJs(final String msg) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // msg goes in unencoded. The click path in adevent passes the event name here.
                String finalStr = HexDecryptUtils.decrypt(new byte[]{}, 208) + msg + HexDecryptUtils.decrypt(new byte[]{}, 96);
                Cocos2dxJavascriptJavaBridge.evalString(finalStr);
            }
        });
    }

    //Send to js
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String str) {
        // Three markers are tested in order, and the first one contained wins. Each branch splits
        // on a separator and takes the second part, so a string without that separator throws at
        // arr[1].
        if (!TextUtils.isEmpty(str) && str.contains(HexDecryptUtils.decrypt(new byte[]{}, 82))) {
            String[] arr = str.split(HexDecryptUtils.decrypt(new byte[]{}, 127));
            final String result = arr[1];
            Runnable sendJsEvent = new Runnable() {
                @Override
                public void run() {
                    String finalStr = Base64DecryptUtils.decrypt(new byte[]{}, 240) + result + HexDecryptUtils.decrypt(new byte[]{}, 41);
                    Cocos2dxJavascriptJavaBridge.evalString(finalStr);
                }
            };
            Cocos2dxHelper.runOnGLThread(sendJsEvent);
        } else if (!TextUtils.isEmpty(str) && str.contains(Base64DecryptUtils.decrypt(new byte[]{}, 196))) {
            String[] arr = str.split(Base64DecryptUtils.decrypt(new byte[]{}, 171));
            final String result = arr[1];
            // The second and third markers both go through sendNamedValueToJs with a fixed name,
            // with the split part as the Base64-encoded value.
            sendNamedValueToJs(HexDecryptUtils.decrypt(new byte[]{}, 164), result);
        } else if (!TextUtils.isEmpty(str) && str.contains(HexDecryptUtils.decrypt(new byte[]{}, 133))) {
            String[] arr = str.split(Base64DecryptUtils.decrypt(new byte[]{}, 81));
            final String result = arr[1];
            sendNamedValueToJs(Base64DecryptUtils.decrypt(new byte[]{}, 4), result);
        }
    }

}
