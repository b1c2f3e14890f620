/*
 * Wraps a payment SDK layer (PaySdkShell and PayBridge) so the app can place orders, remember each
 * order's details under its trade id, and report pay outcomes as analytics events. An order
 * usually enters through orderPay(Map), which calls recordPayOrder; that builds orderTempInfo and
 * registers a trade-id listener, which later copies the pending details into payMaps and persists
 * them through PrefsHelper. The result and order callbacks installed by init then call
 * reportPayResult, which reads the stored entry back through getPayGiftParam and sends it through
 * TjPayCharge. orderTempInfo, payMaps, extraParams, chargeFlag and payParams are mutable instance
 * state shared by these paths and by worker threads. init has to run before any result arrives,
 * because it is what registers the callbacks.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.paysdk.PayBridge;
import com.o.pay.PayChannel;
import com.app.events.EventDispatcher;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import app.http.listener.ToggleListener;
import app.events.locator.ServiceLocator;
import app.http.client.ApiClient;
import app.assets.loader.AppLog2;
import app.assets.loader.MainThreadRunner;
import app.assets.loader.PrefsHelper;
import app.assets.loader.StringCipher;
import app.config.settings.SdkCore;
import app.ui.util.SystemUtils;
import app.net.callback.ConfigLoader;
import app.net.callback.ResultCallback;
import app.request.config.RequestConfig;
import app.request.config.RequestParams;
import app.deeplink.TaggedArgs;
import app.util.singleton.Singleton;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance is fetched through getInstance(). Most lifecycle, query and dialog methods near the
 * end forward straight to PaySdkShell or PayBridge; the order bookkeeping above them is what this
 * class adds.
 */
public class PayManager extends Singleton {
	/**
	 * Holds the last PayOrder delivered to either result callback. It is overwritten on every
	 * callback and stays null until the first one.
	 */
	private PayOrder payParams;
	/**
	 * Order details keyed by trade id. The same content is mirrored into PrefsHelper as one JSON
	 * object per id. Whenever this map is empty, putPayMap and getPayGiftParam reload it from
	 * prefs, so entries survive a process restart.
	 */
	private HashMap<String, HashMap<String, String>> payMaps = new HashMap<String, HashMap<String, String>>();
	/**
	 * Details of the order currently being placed. recordPayOrder replaces it, the trade-id
	 * listener copies it into payMaps, and clearOrderTempInfo empties it. getPayGiftParam also
	 * empties it on every call, so it only holds data between placing an order and the next
	 * lookup.
	 */
	private HashMap<String, String> orderTempInfo = new HashMap<String, String>();
	/**
	 * Parsed extra key/value pairs. They live only for the span of one orderPay call, and both
	 * orderPay overloads that set them reset this field to null afterwards.
	 */
	private HashMap<String, String> extraParams = null;

	/**
	 * Receives the outcome of getUnshippedOrderListInThread as a code and JSON text. The code is 1
	 * when orders were found, 0 when the list was empty or null, and -1 when building the JSON
	 * failed.
	 */
	public static interface UnshippedCallback {
		public void onUnshipped(int code, String result);
	}

	/**
	 * Stays null until setUnshippedCallback runs. registerCallbacks installs one that reposts the
	 * result on EventBus.
	 */
	private UnshippedCallback unshippedCallback = null;

	/**
	 * Returns defaultValue for a null map, a missing or null value, or a value whose text is
	 * empty. Any non-String value is turned into text by concatenation, so an Integer 5 gives "5".
	 * The caller then parses the result with Integer.parseInt, so a non-numeric value still throws
	 * there.
	 */
	private String getStringOrDefault(Map<String, Object> map, String key, String defaultValue) {
		if (map == null) {
			return defaultValue;
		}
		Object value = map.get(key);
		if (value == null) {
			return defaultValue;
		}
		String v;
		if (value instanceof String) {
			v = ((String) value);
		} else {
			v = "" + value;
		}

		if (v == null || TextUtils.isEmpty(v)) {
			return defaultValue;
		}
		return v;
	}

	/**
	 * Starts true. The first onOrderResult reads it and then sets it to false, so only the first
	 * order callback in the process gets the first chargetype label and every later one gets the
	 * other.
	 */
	private boolean chargeFlag = true;

	/**
	 * Builds a fresh map of order fields, with numbers stored as decimal strings. recordPayOrder
	 * uses the result as the new orderTempInfo.
	 */
	private HashMap<String, String> buildPayParams(String orderNo, int price,
												   int payType, String channel, String subject, int count,
												   String bodyText, String extra) {
		AppLog2.logWithCaller(
				HexDecryptUtils.decrypt(new byte[] {}, 219),
				HexDecryptUtils.decrypt(new byte[] {}, 165) + orderNo);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put(HexDecryptUtils.decrypt(new byte[] {}, 12), orderNo);
		params.put(HexDecryptUtils.decrypt(new byte[] {}, 210), price + "");

		params.put(HexDecryptUtils.decrypt(new byte[] {}, 228), bodyText);
		params.put(HexDecryptUtils.decrypt(new byte[] {}, 76), payType + "");
		params.put(HexDecryptUtils.decrypt(new byte[] {}, 241), channel);
		params.put(Base64DecryptUtils.decrypt(new byte[] {}, 36), subject);
		// When count is non-zero, the per-unit price is an integer division: price 1000 with count
		// 3 stores "333". A count of 0 skips the division, which avoids an ArithmeticException,
		// and stores the whole price under a different key.
		if (count != 0) {
			params.put(HexDecryptUtils.decrypt(new byte[] {}, 214), price / count + "");
		} else {
			params.put(HexDecryptUtils.decrypt(new byte[] {}, 153), price + "");
		}
		params.put(Base64DecryptUtils.decrypt(new byte[] {}, 28), count + "");
		// Because this is string concatenation, a null extra is stored as the text "null" and is
		// not left out.
		params.put(HexDecryptUtils.decrypt(new byte[] {}, 46), extra + "");
		AppLog2.logWithCaller(
				HexDecryptUtils.decrypt(new byte[] {}, 1),
				Base64DecryptUtils.decrypt(new byte[] {}, 211) + orderNo);
		return params;
	}

	/**
	 * Static accessor used by the anonymous trade-id listener. It returns the live map, not a
	 * copy, so later writes through it change orderTempInfo itself.
	 */
	public static HashMap tempInfoOf(PayManager payManager) {
		return payManager.orderTempInfo;
	}

	/**
	 * Returns the value it was given, so a call can be used like an assignment expression.
	 */
	public static PayOrder setPayParams(PayManager payManager, PayOrder payParams) {
		payManager.payParams = payParams;
		return payParams;
	}

	/**
	 * Installs four hooks: the exit callback, the pay-result host, the order listener and the
	 * unshipped-order callback. init calls this only after PaySdkShell.init has run.
	 */
	private void registerCallbacks() {
		AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 4),
				Base64DecryptUtils.decrypt(new byte[] {}, 148));
		getInstance().setGameExitCallback(new Runnable() {
			@Override
			public void run() {
				// On a game-exit signal, every app process is killed through SystemUtils.
				SystemUtils.killAllAppProcesses(SdkCore.getDefault().getAppContext());
			}
		});
		// This host reports outcomes with isSdkOrder 0. Statuses 0, 1 and 2 map to report codes 1,
		// 2 and 3. Any other status is neither reported nor posted.
		getInstance().addPayResultCallback(new PaySdkShell.PayHost() {
			@Override
			public void onPluginLoaded(PayChannel channel) {
			}

			@Override
			public void onPayResult(PayOrder data) {
				String itemname = data.getLabel();
				String itemdesc = data.getDescription();
				// An empty description falls back to the subject, so the posted event still
				// carries readable item text.
				if (TextUtils.isEmpty(itemdesc)) {
					itemdesc = data.getSubject();
					AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 161), HexDecryptUtils.decrypt(new byte[] {}, 225) + itemdesc);
				}
				String trickid = data.getTradeId();
				// Records the latest order before reporting it, so getPayParams reflects the
				// callback being handled.
				setPayParams(PayManager.this, data);
				String chargetype = HexDecryptUtils.decrypt(new byte[] {}, 53);
				AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 65),
						Base64DecryptUtils.decrypt(new byte[] {}, 58) + data + Base64DecryptUtils.decrypt(new byte[] {}, 227) + data.getStatus() + HexDecryptUtils.decrypt(new byte[] {}, 35) + chargetype);
				int payStatus = data.getStatus();
				switch (payStatus) {
					case 0:
						PayManager.this.reportPayResult(trickid, data.getPayType(), 1, 0);
						// Tag 11 identifies a pay-result event. Each case posts the item name,
						// description, trade id and chargetype, with a status text that differs
						// from case to case.
						EventBus.getDefault().post(new TaggedArgs(11, HexDecryptUtils.decrypt(new byte[] {}, 146), itemname, itemdesc, trickid, Base64DecryptUtils.decrypt(new byte[] {}, 141), chargetype));
						break;
					case 1:
						PayManager.this.reportPayResult(trickid, data.getPayType(), 2, 0);
						EventBus.getDefault().post(new TaggedArgs(11, Base64DecryptUtils.decrypt(new byte[] {}, 54), itemname, itemdesc, trickid, HexDecryptUtils.decrypt(new byte[] {}, 176), chargetype));
						break;
					case 2:
						PayManager.this.reportPayResult(trickid, data.getPayType(), 3, 0);
						EventBus.getDefault().post(new TaggedArgs(11, HexDecryptUtils.decrypt(new byte[] {}, 191), itemname, itemdesc, trickid, Base64DecryptUtils.decrypt(new byte[] {}, 70), chargetype));
						break;
				}
			}
		});
		// Uses the same status mapping as the host above, but with isSdkOrder 1. Its success case
		// also checks a saved list of trade ids before deciding how to report.
		PaySdkShell.getInstance().setOrderListener(new PaySdkShell.OrderListener() {
			@Override
			public void onOrderResult(PayOrder data) {
				String itemname = data.getLabel();
				String itemdesc = data.getDescription();
				if (TextUtils.isEmpty(itemdesc)) {
					itemdesc = data.getSubject();
					AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 140), Base64DecryptUtils.decrypt(new byte[] {}, 251) + itemdesc);
				}
				String trickid = data.getTradeId();
				setPayParams(PayManager.this, data);

				String chargetype = "";
				// Reading the flag and then clearing it on the next step gives the
				// first-callback-only label described at the field.
				if (isChargeFlag(PayManager.this)) {
					chargetype = Base64DecryptUtils.decrypt(new byte[] {}, 59);
				} else {
                    chargetype = HexDecryptUtils.decrypt(new byte[] {}, 144);
                }
				setChargeFlag(PayManager.this, false);
				AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 191),
						Base64DecryptUtils.decrypt(new byte[] {}, 237) + data + Base64DecryptUtils.decrypt(new byte[] {}, 119) + data.getStatus() + Base64DecryptUtils.decrypt(new byte[] {}, 251)
								+ chargetype);
				int payStatus = data.getStatus();
				switch (payStatus) {
					case 0:
						PayManager.this.reportPayResult(trickid, data.getPayType(), 1, 1);
						// The saved value is the concatenated id string that TJChargeResult
						// maintains. contains() is a substring test on that text, not a lookup in
						// a list of separate ids.
						String trickIdList = PrefsHelper.getStringValue(HexDecryptUtils.decrypt(new byte[] {}, 37), HexDecryptUtils.decrypt(new byte[] {}, 5), "");
						AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 111), Base64DecryptUtils.decrypt(new byte[] {}, 230) + trickIdList + HexDecryptUtils.decrypt(new byte[] {}, 28) + trickid);
						// If the id is already in the saved string, the success goes back through
						// TJChargeResult. Otherwise a tag-11 event is posted, just as for the
						// other statuses.
						if (trickIdList.contains(trickid)) {
							AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 121),
									HexDecryptUtils.decrypt(new byte[] {}, 11));
							PayManager.this.TJChargeResult(trickid);
						} else {
							EventBus.getDefault().post(
									new TaggedArgs(11, HexDecryptUtils.decrypt(new byte[] {}, 224), itemname, itemdesc, trickid, HexDecryptUtils.decrypt(new byte[] {}, 211), chargetype));
						}
						break;
					case 1:
						PayManager.this.reportPayResult(trickid, data.getPayType(), 2, 1);
						EventBus.getDefault().post(new TaggedArgs(11, Base64DecryptUtils.decrypt(new byte[] {}, 250), itemname, itemdesc, trickid,
								HexDecryptUtils.decrypt(new byte[] {}, 143), chargetype));
						break;
					case 2:
						PayManager.this.reportPayResult(trickid, data.getPayType(), 3, 1);
						EventBus.getDefault().post(new TaggedArgs(11, HexDecryptUtils.decrypt(new byte[] {}, 136), itemname, itemdesc, trickid,
								HexDecryptUtils.decrypt(new byte[] {}, 100), chargetype));
						break;
				}
			}
		});
		// Turns the callback into a tag-26 EventBus event, with the numeric code converted to
		// text.
		getInstance().setUnshippedCallback(new UnshippedCallback() {

			@Override
			public void onUnshipped(int i, String s) {
				EventBus.getDefault().post(new TaggedArgs(26, "" + i, s));
			}

		});
	}

	/**
	 * Produces two outputs. When useSdkOrder is true it sends an analytics event built from the
	 * user, uid and order fields. In every case it builds a new orderTempInfo and registers a
	 * listener that files that info under the trade id once the SDK assigns one.
	 */
	private void recordPayOrder(String orderNo, int price, int payType,
								String channel, String subject, int count, String bodyText, String extra,
								String label, HashMap<String, String> extraParams, boolean useSdkOrder) {
		HashMap<String, String> params = new HashMap<String, String>();
		String user = Utils.getUser();
		params.put(HexDecryptUtils.decrypt(new byte[] {}, 57), user);
		String uid = Utils.getUid();
		params.put(HexDecryptUtils.decrypt(new byte[] {}, 85), uid);
		params.put(Base64DecryptUtils.decrypt(new byte[] {}, 208), channel);
		params.put(Base64DecryptUtils.decrypt(new byte[] {}, 182), subject);
		params.put(HexDecryptUtils.decrypt(new byte[] {}, 174), price + "");
		params.put(HexDecryptUtils.decrypt(new byte[] {}, 46), count + "");
		params.put(Base64DecryptUtils.decrypt(new byte[] {}, 110), extra);
		params.put(Base64DecryptUtils.decrypt(new byte[] {}, 55), payType + "");
		params.put(Base64DecryptUtils.decrypt(new byte[] {}, 46), bodyText);
		params.put(Base64DecryptUtils.decrypt(new byte[] {}, 160), label);

		// extraParams are merged after the fixed fields, so any key they share with those fields
		// overrides the fixed value.
		if (extraParams != null) {
			params.putAll(extraParams);
		}
		if (useSdkOrder) {
			EventDispatcher.getInstance().event(
					SdkCore.getDefault().getContext(),
					HexDecryptUtils.decrypt(new byte[] {}, 53), params);
		}

		// Replaces the whole map rather than clearing it, so code that still holds the previous
		// map is not affected.
		orderTempInfo = buildPayParams(orderNo, price, payType, channel, subject, count, bodyText, extra);

		// The current time in epoch milliseconds, stored as text with the pending order.
		String timeStamp = String.valueOf(System.currentTimeMillis());
		orderTempInfo.put(HexDecryptUtils.decrypt(new byte[] {}, 189), timeStamp);
		if (extraParams != null) {
			try {
				// The extra pairs are stored again as one JSON string inside the pending info. A
				// conversion failure is only printed, and the order goes on without them.
				JSONObject jsonObj = new JSONObject(extraParams);
				orderTempInfo.put(Base64DecryptUtils.decrypt(new byte[] {}, 213), jsonObj.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Once the SDK assigns a trade id, the pending order info is stored under it
		setTradeIdListener(new PaySdkShell.PayEventListener() {
			@Override
			public void onTradeId(PayOrder data) {
				String trickId = data.getTradeId();
				AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 98), HexDecryptUtils.decrypt(new byte[] {}, 142) + trickId);
				if (trickId != null && trickId.length() > 1) {
					AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 135), HexDecryptUtils.decrypt(new byte[] {}, 84));
					if (tempInfoOf(PayManager.this) != null && !tempInfoOf(PayManager.this).isEmpty()) {
						tempInfoOf(PayManager.this).put(Base64DecryptUtils.decrypt(new byte[] {}, 105),
								trickId);
						AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 150), HexDecryptUtils.decrypt(new byte[] {}, 198) + trickId);
						// putPayMap stores a clone, so clearing orderTempInfo later does not
						// remove the entry filed here.
						PayManager.this.putPayMap(trickId, tempInfoOf(PayManager.this));
					}
				}
			}

			@Override
			public void onDone() {

			}
		});
	}

	/**
	 * Static setter used from the order listener. It returns the value that was set.
	 */
	public static boolean setChargeFlag(PayManager payManager, boolean chargeFlag) {
		payManager.chargeFlag = chargeFlag;
		return chargeFlag;
	}

	/**
	 * Static accessor used from the worker thread in getUnshippedOrderListInThread.
	 */
	public static UnshippedCallback getUnshippedCallback(PayManager payManager) {
		return payManager.unshippedCallback;
	}

	public static boolean isChargeFlag(PayManager payManager) {
		return payManager.chargeFlag;
	}

	/**
	 * Each call returns the instance held by Singleton for this class.
	 */
	public static PayManager getInstance() {
		return Singleton.getInstance(PayManager.class);
	}

	/**
	 * When OrderManager reports a valid status it first asks to wait for the order, and that
	 * callback only logs. Next the id is checked against the saved string so each id is reported
	 * at most once. Then the event is built from the stored entry, or, if no entry exists, the
	 * order is looked up on the server.
	 */
	public void TJChargeResult(String trickId) {
		if (OrderManager.getInstance().isStatusValid()) {
			OrderManager.getInstance().waitForOrder(trickId, new ConfigLoader() {
				@Override
				public void load(RequestConfig config, RequestParams params) {
					AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 57), HexDecryptUtils.decrypt(new byte[] {}, 183) + config.toString());
					AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 7), HexDecryptUtils.decrypt(new byte[] {}, 110) + params.toString());
				}
			});
		}


		AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 195), HexDecryptUtils.decrypt(new byte[] {}, 99) + trickId);
		// Already reported trade ids are kept as one concatenated string
		String oldStr = PrefsHelper.getStringValue(HexDecryptUtils.decrypt(new byte[] {}, 142), HexDecryptUtils.decrypt(new byte[] {}, 31), "");
		// Returning here keeps a second call for the same id from appending it again or sending a
		// second event.
		if (oldStr.contains(trickId)) {
			AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 51), HexDecryptUtils.decrypt(new byte[] {}, 171) + trickId);
			return;
		}
		// Ids are appended with no separator, so "A1" followed by "B2" is saved as "A1B2".
		String newStr = oldStr + trickId;
		PrefsHelper.putStringValue(HexDecryptUtils.decrypt(new byte[] {}, 156),
				Base64DecryptUtils.decrypt(new byte[] {}, 15), newStr);

		AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 146), HexDecryptUtils.decrypt(new byte[] {}, 178) + newStr);

		// Passing true removes the entry from payMaps and from prefs, so any later lookup for this
		// id finds nothing. The call also clears orderTempInfo.
		HashMap<String, String> payGiftParam = getInstance().getPayGiftParam(trickId, true);
		if (payGiftParam != null && !payGiftParam.isEmpty()) {
			HashMap<String, String> params = new HashMap<String, String>();
			String user = Utils.getUser();
			params.put(Base64DecryptUtils.decrypt(new byte[] {}, 197), user);
			String uid = Utils.getUid();
			params.put(HexDecryptUtils.decrypt(new byte[] {}, 183), uid);
			params.put(Base64DecryptUtils.decrypt(new byte[] {}, 198),
					payGiftParam.get(Base64DecryptUtils.decrypt(new byte[] {}, 220)));
			params.put(HexDecryptUtils.decrypt(new byte[] {}, 38),
					payGiftParam.get(Base64DecryptUtils.decrypt(new byte[] {}, 65)));
			// Concatenating with "" turns a missing value into the text "null" instead of a null
			// map value.
			params.put(HexDecryptUtils.decrypt(new byte[] {}, 217),
					payGiftParam.get(Base64DecryptUtils.decrypt(new byte[] {}, 160)) + "");
			params.put(HexDecryptUtils.decrypt(new byte[] {}, 95),
					payGiftParam.get(Base64DecryptUtils.decrypt(new byte[] {}, 118)) + "");
			params.put(HexDecryptUtils.decrypt(new byte[] {}, 167),
					payGiftParam.get(HexDecryptUtils.decrypt(new byte[] {}, 250)));
			params.put(Base64DecryptUtils.decrypt(new byte[] {}, 2),
					payGiftParam.get(Base64DecryptUtils.decrypt(new byte[] {}, 99)));
			params.put(Base64DecryptUtils.decrypt(new byte[] {}, 180),
					payGiftParam.get(Base64DecryptUtils.decrypt(new byte[] {}, 243)));
			params.put(Base64DecryptUtils.decrypt(new byte[] {}, 190),
					payGiftParam.get(HexDecryptUtils.decrypt(new byte[] {}, 40)) + "");
			params.put(Base64DecryptUtils.decrypt(new byte[] {}, 109),
					payGiftParam.get(Base64DecryptUtils.decrypt(new byte[] {}, 165)) + "");
			// The extra text holds serialized key/value pairs. If parsing fails, the failure is
			// logged and the event is still sent without them.
			String extraText = payGiftParam.get(HexDecryptUtils.decrypt(new byte[] {}, 124));
			if (extraText != null && extraText.length() > 0) {
				try {
					HashMap<String, String> extras = PrefsHelper.parseStringMap(extraText);
					params.putAll(extras);
				} catch (Exception e) {
					AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 190),
							Base64DecryptUtils.decrypt(new byte[] {}, 38) + e.toString());
				}
			}
			EventDispatcher.getInstance().event(
					SdkCore.getDefault().getContext(),
					Base64DecryptUtils.decrypt(new byte[] {}, 74), params);
		} else {
			AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 188), HexDecryptUtils.decrypt(new byte[] {}, 96) + trickId);
			// With no stored entry, the report comes from the server-side lookup in
			// checkAndReportPayOnAccount.
			getInstance().checkAndReportPayOnAccount(trickId);
		}
	}

	/**
	 * Builds a single analytics event from a stored order map plus the user, uid, pay type,
	 * status, trade id and sdk-order flag. payGiftParam is dereferenced without a null check, so
	 * callers pass a non-null map. Parsed extras are added last and override any key already
	 * present.
	 */
	public void TjPayCharge(HashMap<String, String> payGiftParam,
								   String payType, int payStatus, String trickid, int useSdkOrder) {
		HashMap<String, String> params = new HashMap<String, String>();
		String user = Utils.getUser();
		params.put(Base64DecryptUtils.decrypt(new byte[] {}, 178), user);
		String uid = Utils.getUid();
		params.put(HexDecryptUtils.decrypt(new byte[] {}, 229), uid);
		params.put(HexDecryptUtils.decrypt(new byte[] {}, 72),
				payGiftParam.get(HexDecryptUtils.decrypt(new byte[] {}, 21)));
		params.put(Base64DecryptUtils.decrypt(new byte[] {}, 168),
				payGiftParam.get(HexDecryptUtils.decrypt(new byte[] {}, 175)));
		params.put(HexDecryptUtils.decrypt(new byte[] {}, 232),
				payGiftParam.get(HexDecryptUtils.decrypt(new byte[] {}, 189)));
		params.put(HexDecryptUtils.decrypt(new byte[] {}, 115),
				payGiftParam.get(HexDecryptUtils.decrypt(new byte[] {}, 39)));
		params.put(HexDecryptUtils.decrypt(new byte[] {}, 184),
				payGiftParam.get(Base64DecryptUtils.decrypt(new byte[] {}, 178)) + "");
		params.put(Base64DecryptUtils.decrypt(new byte[] {}, 235),
				payGiftParam.get(HexDecryptUtils.decrypt(new byte[] {}, 54)) + "");
		params.put(HexDecryptUtils.decrypt(new byte[] {}, 39),
				payGiftParam.get(HexDecryptUtils.decrypt(new byte[] {}, 86)) + "");
		params.put(Base64DecryptUtils.decrypt(new byte[] {}, 67), payType + "");
		params.put(Base64DecryptUtils.decrypt(new byte[] {}, 88), payStatus + "");
		params.put(Base64DecryptUtils.decrypt(new byte[] {}, 231), trickid);
		params.put(HexDecryptUtils.decrypt(new byte[] {}, 51),
				payGiftParam.get(Base64DecryptUtils.decrypt(new byte[] {}, 122)));
		params.put(Base64DecryptUtils.decrypt(new byte[] {}, 189), useSdkOrder + "");
		String extrasStr = payGiftParam.get(HexDecryptUtils.decrypt(new byte[] {}, 86));
		if (extrasStr != null && extrasStr.length() > 0) {
			try {
				HashMap<String, String> extras = PrefsHelper.parseStringMap(extrasStr);
				params.putAll(extras);

			} catch (Exception e) {
				AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 238),
						HexDecryptUtils.decrypt(new byte[] {}, 247) + e.toString());
			}
		}
		EventDispatcher.getInstance().event(
				SdkCore.getDefault().getContext(),
				Base64DecryptUtils.decrypt(new byte[] {}, 217), params);
	}

	/**
	 * Status 0 is passed on as 0; every other value becomes 1. If OrderManager already knows the
	 * order, only its status is updated and the method returns without logging. Otherwise a new
	 * PayOrder carrying just a channel, the order number and the status is handed to PaySdkShell.
	 */
	public void updateOrderState(String trickid, int status) {
		String tag;
		String message;
		if (status == 0) {
			PayOrder sdkOrder = OrderManager.getInstance().getLegacyOrder(trickid);
			if (sdkOrder != null) {
				sdkOrder.setStatus(0);
				PaySdkShell.getInstance().updateOrder(sdkOrder);
				return;
			}
			sdkOrder = new PayOrder();
			sdkOrder.setChannel(Base64DecryptUtils.decrypt(new byte[] {}, 199));
			sdkOrder.setOrderNo(trickid);
			sdkOrder.setStatus(0);
			PaySdkShell.getInstance().updateOrder(sdkOrder);
			tag = HexDecryptUtils.decrypt(new byte[] {}, 100);
			message = Base64DecryptUtils.decrypt(new byte[] {}, 114);
		} else {
			PayOrder sdkOrder = OrderManager.getInstance().getLegacyOrder(trickid);
			if (sdkOrder != null) {
				sdkOrder.setStatus(1);
				PaySdkShell.getInstance().updateOrder(sdkOrder);
				return;
			}
			sdkOrder = new PayOrder();
			sdkOrder.setChannel(Base64DecryptUtils.decrypt(new byte[] {}, 27));
			sdkOrder.setOrderNo(trickid);
			sdkOrder.setStatus(1);
			PaySdkShell.getInstance().updateOrder(sdkOrder);
			tag = Base64DecryptUtils.decrypt(new byte[] {}, 158);
			message = HexDecryptUtils.decrypt(new byte[] {}, 78);
		}
		// Only reached when a new PayOrder was created; tag and message depend on which branch
		// ran.
		AppLog2.logRaw(tag, message);
	}

	/**
	 * The activity* and application* methods in this group pass their arguments unchanged to
	 * PaySdkShell.
	 */
	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		PaySdkShell.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
	}

	public void activityOnCreate(Activity activity) {
		PaySdkShell.getInstance().activityOnCreate(activity);
	}

	public void activityOnDestroy(Activity activity) {
		PaySdkShell.getInstance().activityOnDestroy(activity);
	}

	public void activityOnNewIntent(Activity activity, Intent intent) {
		PaySdkShell.getInstance().activityOnNewIntent(activity, intent);
	}

	public void activityOnPause(Activity activity) {
		PaySdkShell.getInstance().activityOnPause(activity);
	}

	public void activityOnResume(Activity activity) {
		PaySdkShell.getInstance().activityOnResume(activity);
	}

	public void activityOnStart(Activity activity) {
		PaySdkShell.getInstance().activityOnStart(activity);
	}

	/**
	 * Result hosts are registered with PayBridge, not PaySdkShell. registerCallbacks adds its own
	 * host through this method.
	 */
	public void addPayResultCallback(PaySdkShell.PayHost callback) {
		PayBridge.addPayResultCallback(callback);
	}

	public void addPaySubResultCallback(PaySdkShell.PaySubResultCallback callback) {
		PaySdkShell.getInstance().addPaySubResultCallback(callback);
	}

	public void applicationAttachBaseContext(Application app, Context base) {
		PaySdkShell.getInstance().applicationAttachBaseContext(app, base);
	}

	public void applicationOnCreate(Application app) {
		PaySdkShell.getInstance().applicationOnCreate(app);
	}

	/**
	 * An empty or null id is logged and nothing is sent. Otherwise a worker thread asks
	 * OrderManager for the order info. Two data fields are added when the status and data checks
	 * pass, and the event is sent in any case. A JSON error sends a different event that carries
	 * only the base fields.
	 */
	public void checkAndReportPayOnAccount(final String trickid) {
		if (trickid == null || trickid.length() <= 0) {
			AppLog2.logRaw(Base64DecryptUtils.decrypt(new byte[] {}, 86), Base64DecryptUtils.decrypt(new byte[] {}, 150));
			return;
		}
		final HashMap<String, String> params = new HashMap<String, String>();
		String user = Utils.getUser();
		params.put(Base64DecryptUtils.decrypt(new byte[] {}, 72), user);
		String uid = Utils.getUid();
		params.put(HexDecryptUtils.decrypt(new byte[] {}, 146), uid);
		params.put(HexDecryptUtils.decrypt(new byte[] {}, 233), Base64DecryptUtils.decrypt(new byte[] {}, 208));
		params.put(Base64DecryptUtils.decrypt(new byte[] {}, 154), HexDecryptUtils.decrypt(new byte[] {}, 171));
		params.put(Base64DecryptUtils.decrypt(new byte[] {}, 105), trickid);
		// The request runs off the calling thread, and nothing is returned to the caller. The
		// outcome appears only as a dispatched event.
		new Thread(){
			@Override
			public void run() {
				String orderAuditResult = OrderManager.getInstance().requestOrderInfo(trickid);
				try {
					if (!TextUtils.isEmpty(orderAuditResult)) {
						AppLog2.logRaw(HexDecryptUtils.decrypt(new byte[] {}, 203),
								Base64DecryptUtils.decrypt(new byte[] {}, 35) + orderAuditResult);
						JSONObject root = new JSONObject(orderAuditResult);
						if (root.has(Base64DecryptUtils.decrypt(new byte[] {}, 181))) {
							String status = root.getString(Base64DecryptUtils.decrypt(new byte[] {}, 115));
							if (status.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 106))) {
								if (root.has(HexDecryptUtils.decrypt(new byte[] {}, 25))) {
									// The data field holds JSON text that has to be parsed a
									// second time.
									JSONObject data = new JSONObject(root.getString(HexDecryptUtils.decrypt(new byte[] {}, 141)));
									if (data.has(HexDecryptUtils.decrypt(new byte[] {}, 53))) {
										params.put(HexDecryptUtils.decrypt(new byte[] {}, 33),
												data.getString(HexDecryptUtils.decrypt(new byte[] {}, 123)));
										params.put(HexDecryptUtils.decrypt(new byte[] {}, 60),
												data.getString(Base64DecryptUtils.decrypt(new byte[] {}, 43)));
									}
								}
							}
						}
					}
					EventDispatcher.getInstance().event(
							SdkCore.getDefault().getContext(),
							HexDecryptUtils.decrypt(new byte[] {}, 114), params);
				} catch (JSONException e) {
					e.printStackTrace();
					EventDispatcher.getInstance().event(
							SdkCore.getDefault().getContext(),
							HexDecryptUtils.decrypt(new byte[] {}, 218), params);
				}
			}
		}.start();
	}

	/**
	 * orderId must not be null, because length() is called before anything else. An empty id
	 * starts no thread.
	 */
	public void checkOrderId(final String orderId) {
		if (orderId.length() > 0) {
			new Thread() {
				@Override
				public void run() {
					String param = Utils.buildUrl(
							Base64DecryptUtils.decrypt(new byte[] {}, 132), HexDecryptUtils.decrypt(new byte[] {}, 135));
					JSONObject paramObj = new JSONObject();
					try {
						paramObj.put(HexDecryptUtils.decrypt(new byte[] {}, 39), orderId);
						// The order id is wrapped in a JSON object, encrypted with StringCipher,
						// and appended to the built URL.
						param += StringCipher.encrypt(paramObj.toString());
						ApiClient client = new ApiClient();
						String result = client.getSimple(param).getBody();
						// An empty response body leaves the order state unchanged.
						if (!TextUtils.isEmpty(result)) {
							JSONObject root = new JSONObject(result);
							// If the top-level status check fails, the response is logged and the
							// order is marked with state 1.
							if (root.has(Base64DecryptUtils.decrypt(new byte[] {}, 8))
									&& root.getString(HexDecryptUtils.decrypt(new byte[] {}, 116)).equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 232))
									&& root.has(HexDecryptUtils.decrypt(new byte[] {}, 61))) {
								JSONObject v1Data = new JSONObject(root.getString(Base64DecryptUtils.decrypt(new byte[] {}, 15)));
								if (v1Data.has(HexDecryptUtils.decrypt(new byte[] {}, 183))) {
									String vstatus = v1Data.getString(HexDecryptUtils.decrypt(new byte[] {}, 254));
									// Only one specific status value marks the order with state 0.
									// Any other value, or a missing status field, marks it with
									// state 1.
									if (vstatus.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] {}, 1))) {
										PayManager.this.updateOrderState(orderId, 0);
									} else {
										PayManager.this.updateOrderState(orderId, 1);
									}
								} else {
									PayManager.this.updateOrderState(orderId, 1);
								}
							} else {
								AppLog2.logRaw(Base64DecryptUtils.decrypt(new byte[] {}, 216), result);
								PayManager.this.updateOrderState(orderId, 1);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * Clears the map in place, so anyone holding the reference from getOrderTempInfo sees it empty
	 * too.
	 */
	public void clearOrderTempInfo() {
		AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 39), Base64DecryptUtils.decrypt(new byte[] {}, 69));
		orderTempInfo.clear();
	}

	/**
	 * Runs the lookup on a new thread and blocks the caller until it ends. The result is "" when
	 * OrderManager has no config for the id, JSON text with five fields otherwise, and null if
	 * building the JSON failed.
	 */
	public String consumeOrderLocked(final String orderid) {
		final CountDownLatch counter = new CountDownLatch(1);
		final String[] order = new String[1];
		Thread zThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					RequestConfig orderObject = OrderManager.getInstance().getOrderConfig(orderid);
					if (orderObject == null) {
						order[0] = "";
						return;
					}

					JSONObject zObject = new JSONObject();
					zObject.put(HexDecryptUtils.decrypt(new byte[] {}, 165), orderObject.getLabel());
					zObject.put(Base64DecryptUtils.decrypt(new byte[] {}, 137), orderObject.getFooter());
					zObject.put(HexDecryptUtils.decrypt(new byte[] {}, 96), orderObject.isEnabled());
					zObject.put(Base64DecryptUtils.decrypt(new byte[] {}, 101), orderObject.getBody());
					zObject.put(HexDecryptUtils.decrypt(new byte[] {}, 246), orderObject.getPriority());
					order[0] = zObject.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// countDown sits in finally so the waiting caller is released on every exit
					// path, including the early return and a JSONException.
					counter.countDown();
				}
			}
		});
		zThread.start();
		try {
			// If the calling thread is interrupted, await returns early and the method may return
			// null before the worker has written its result.
			counter.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 117), HexDecryptUtils.decrypt(new byte[] {}, 139) + order[0]);
		return order[0];
	}

	/**
	 * Null when no plugin is registered for the default pay type.
	 */
	public ConfigXmlParser getDefaultFeeInfo() {
		return getFeeInfo(getDefaultPayType());
	}

	public int getDefaultPayType() {
		return PayBridge.getDefaultPayType();
	}

	/**
	 * Null when PaySdkShell finds no plugin for payType.
	 */
	public ConfigXmlParser getFeeInfo(int payType) {
		PayChannel plugin = PaySdkShell.getInstance().findPayPlugin(payType);
		if (plugin != null) {
			return plugin.getFeeInfo();
		}
		return null;
	}

	public int getMarketType() {
		return PayBridge.getMarketType();
	}

	/**
	 * Returns the live map, not a copy. Callers such as reportPayResult add keys to it directly.
	 */
	public HashMap<String, String> getOrderTempInfo() {
		AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 100), Base64DecryptUtils.decrypt(new byte[] {}, 55));
		return this.orderTempInfo;
	}

	/**
	 * On every call this clears orderTempInfo, even when nothing is found. payMaps is reloaded
	 * from prefs when it is empty, and the method returns null if prefs hold nothing. With
	 * isRemove set, the id is dropped and the remaining entries are written back to prefs, so the
	 * removal persists.
	 */
	public HashMap<String, String> getPayGiftParam(String trickid, boolean isRemove) {
		AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 251), Base64DecryptUtils.decrypt(new byte[] {}, 174) + trickid);
		HashMap<String, String> temp_map = null;
		orderTempInfo.clear();
		if (payMaps == null || payMaps.isEmpty()) {
			payMaps = PrefsHelper.getNestedMap(Base64DecryptUtils.decrypt(new byte[] {}, 197));
			AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 27), HexDecryptUtils.decrypt(new byte[] {}, 42));
			if (payMaps == null)
				return null;
		}
		temp_map = payMaps.get(trickid);
		if (isRemove) {
			AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 227), Base64DecryptUtils.decrypt(new byte[] {}, 60) + trickid);
			payMaps.remove(trickid);

			// PrefsHelper.putMap takes JSON objects, so each remaining entry is converted before
			// saving.
			HashMap<String, JSONObject> copy = new HashMap<String, JSONObject>();
			Set<String> keys = payMaps.keySet();
			for (String key : keys) {
				HashMap<String, String> tmpMap = payMaps.get(key);
				JSONObject jsonObject = new JSONObject(tmpMap);
				copy.put(key, jsonObject);
			}
			// This save runs even when no entries remain, so removing the last id also empties the
			// stored copy.
			PrefsHelper.putMap(Base64DecryptUtils.decrypt(new byte[] {}, 234), copy);
		}
		AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 45), HexDecryptUtils.decrypt(new byte[] {}, 231) + payMaps.size());
		return temp_map;
	}

	public int getPayOperator() {
		return PayBridge.getPayOperator();

	}

    public PayOrder getPayParams() {
        return payParams;
    }

	/**
	 * Blocks the caller until the worker ends. With no orders, the result has -1 and an empty
	 * array; otherwise it has 200 and one object per order. A JSON error leaves the result null.
	 */
	public String getUnshippedOrderList() {
		final CountDownLatch counter = new CountDownLatch(1);
		final String[] data = new String[1];
		Thread dataThread = new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject rootObject = new JSONObject();
				List<RequestParams> orderList = OrderManager.getInstance().fetchOrderList();
				try {
					if (orderList == null || orderList.size() == 0) {
						rootObject.put(Base64DecryptUtils.decrypt(new byte[] {}, 238), -1);
						rootObject.put(HexDecryptUtils.decrypt(new byte[] {}, 50), new JSONArray());
					} else {
						JSONArray resultArray = new JSONArray();
						// Copies seven fields from each order, keeping the list order and index.
						for (int i = 0; i < orderList.size(); i++) {
							JSONObject result = new JSONObject();
							result.put(HexDecryptUtils.decrypt(new byte[] {}, 165), orderList.get(i).getIdentifier());
							result.put(HexDecryptUtils.decrypt(new byte[] {}, 211), orderList.get(i).getName());
							result.put(HexDecryptUtils.decrypt(new byte[] {}, 110), orderList.get(i).getBody());
							result.put(Base64DecryptUtils.decrypt(new byte[] {}, 207), orderList.get(i).getTitle());
							result.put(Base64DecryptUtils.decrypt(new byte[] {}, 157), orderList.get(i).getFooter());
							result.put(Base64DecryptUtils.decrypt(new byte[] {}, 27), orderList.get(i).getSummary());
							result.put(Base64DecryptUtils.decrypt(new byte[] {}, 70), orderList.get(i).getExtra());
							resultArray.put(i, result);
						}
						rootObject.put(Base64DecryptUtils.decrypt(new byte[] {}, 185), 200);
						rootObject.put(HexDecryptUtils.decrypt(new byte[] {}, 122), resultArray);
					}
					data[0] = rootObject.toString();
				} catch (JSONException e) {
					AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 181),
							Base64DecryptUtils.decrypt(new byte[] {}, 144) + e.toString());
				} finally {
					// Always counts down, so the caller never waits forever on a JSON failure.
					counter.countDown();
				}
			}

		});
		dataThread.start();
		try {
			counter.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 111), Base64DecryptUtils.decrypt(new byte[] {}, 27) + data[0]);
		return data[0];
	}

	/**
	 * Asynchronous version of getUnshippedOrderList. It uses the same JSON shape but delivers
	 * through unshippedCallback on the worker thread, and nothing is delivered when no callback is
	 * set.
	 */
	public void getUnshippedOrderListInThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code = 0;
				JSONObject rootObject = new JSONObject();
				List<RequestParams> orderList = OrderManager.getInstance().fetchOrderList();
				try {
					if (orderList == null || orderList.size() == 0) {
						rootObject.put(HexDecryptUtils.decrypt(new byte[] {}, 141), -1);
						rootObject.put(HexDecryptUtils.decrypt(new byte[] {}, 204), new JSONArray());
					} else {
						JSONArray resultArray = new JSONArray();
						for (int i = 0; i < orderList.size(); i++) {
							JSONObject result = new JSONObject();
							result.put(Base64DecryptUtils.decrypt(new byte[] {}, 173), orderList.get(i).getIdentifier());
							result.put(HexDecryptUtils.decrypt(new byte[] {}, 56), orderList.get(i).getName());
							result.put(HexDecryptUtils.decrypt(new byte[] {}, 156), orderList.get(i).getBody());
							result.put(HexDecryptUtils.decrypt(new byte[] {}, 30), orderList.get(i).getTitle());
							result.put(Base64DecryptUtils.decrypt(new byte[] {}, 52), orderList.get(i).getFooter());
							result.put(HexDecryptUtils.decrypt(new byte[] {}, 113), orderList.get(i).getSummary());
							result.put(Base64DecryptUtils.decrypt(new byte[] {}, 41), orderList.get(i).getExtra());
							resultArray.put(i, result);
						}
						rootObject.put(Base64DecryptUtils.decrypt(new byte[] {}, 33), 200);
						rootObject.put(HexDecryptUtils.decrypt(new byte[] {}, 151), resultArray);
						// code stays 0 for an empty list even though the JSON status there is -1;
						// only a non-empty list gives 1.
						code = 1;
					}
					AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 26),
							HexDecryptUtils.decrypt(new byte[] {}, 240) + rootObject.toString());
				} catch (JSONException e) {
					try {
						// On a JSON error, a fresh fallback object is built and delivered with
						// code -1. The method then returns early, so the normal delivery below
						// does not also run.
						rootObject = new JSONObject();
						rootObject.put(Base64DecryptUtils.decrypt(new byte[] {}, 5), -1);
						rootObject.put(HexDecryptUtils.decrypt(new byte[] {}, 55), new JSONArray());
						if (getUnshippedCallback(PayManager.this) != null) {
							getUnshippedCallback(PayManager.this).onUnshipped(-1, rootObject.toString());
						}
					} catch (JSONException e1) {
						return;
					}
					return;
				}

				if (getUnshippedCallback(PayManager.this) != null) {
					getUnshippedCallback(PayManager.this).onUnshipped(code, rootObject.toString());
				}
			}
		}).start();
	}

	/**
	 * The order matters: PaySdkShell is initialised before the callbacks that depend on its
	 * instance are registered.
	 */
	public void init(Context context) {
		PaySdkShell.getInstance().init(context);
		registerCallbacks();
	}

	/**
	 * The methods from here to openMoreGame only pass their arguments and results through to
	 * PaySdkShell.
	 */
	public boolean isCertificationed() {
		return PaySdkShell.getInstance().isCertificationed();
	}

	public boolean isExitGame() {
		return PaySdkShell.getInstance().isExitGame();
	}

	public boolean isMoreGame() {
		return PaySdkShell.getInstance().isMoreGame();
	}

	public boolean openAppraise() {
		return PaySdkShell.getInstance().openAppraise();
	}

	public void openCertification(PaySdkShell.CertificationListener listener) {
		PaySdkShell.getInstance().openCertification(listener);
	}

	public void openExitGame() {
		PaySdkShell.getInstance().openExitGame();
	}

	public boolean openMarket(String pkgname) {
		return PaySdkShell.getInstance().openMarket(pkgname);
	}

	public void openMoreGame() {
		PaySdkShell.getInstance().openMoreGame();
	}

	/**
	 * Converts a string map into the generic order map. Defaults are applied for missing keys, and
	 * Integer.parseInt throws on a non-numeric price, pay type or count. When trickid is non-zero,
	 * the fee item named by itemname must exist or the order is dropped. The caller's params map
	 * is modified, and a copy is what reaches orderPay(Map).
	 */
	public void orderPay(int trickid, HashMap<String, String> params) {
		// A missing price becomes "0", which parses to 0.
		int price = Integer.parseInt(params.get(Base64DecryptUtils.decrypt(new byte[] {}, 179)) == null ? "0" : params.get(HexDecryptUtils.decrypt(new byte[] {}, 158)));
		AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 230),
				HexDecryptUtils.decrypt(new byte[] {}, 50) + price);
		String itemname =
				params.get(Base64DecryptUtils.decrypt(new byte[] {}, 22)) == null ? Base64DecryptUtils.decrypt(new byte[] {}, 175) : params.get(HexDecryptUtils.decrypt(new byte[] {}, 191));
		AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 85), Base64DecryptUtils.decrypt(new byte[] {}, 65) + itemname);
		String itemdetailModel = params.get(Base64DecryptUtils.decrypt(new byte[] {}, 152)) == null ? ""
				: params.get(Base64DecryptUtils.decrypt(new byte[] {}, 104));
		AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 7),
				HexDecryptUtils.decrypt(new byte[] {}, 138) + itemdetailModel);
		String paysdktype = params.get(HexDecryptUtils.decrypt(new byte[] {}, 19)) == null ? Base64DecryptUtils.decrypt(new byte[] {}, 3)
				: params.get(Base64DecryptUtils.decrypt(new byte[] {}, 50));
		int payType = Integer.parseInt(paysdktype);
		AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 34),
				Base64DecryptUtils.decrypt(new byte[] {}, 255) + payType);

		String extraText = params.get(Base64DecryptUtils.decrypt(new byte[] {}, 69)) == null
				? "" : params.get(Base64DecryptUtils.decrypt(new byte[] {}, 65));
		AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 75), Base64DecryptUtils.decrypt(new byte[] {}, 205) + extraText);

		if (params.get(Base64DecryptUtils.decrypt(new byte[] {}, 255)) != null) {
			String push = params.get(HexDecryptUtils.decrypt(new byte[] {}, 83));
		}

		String countCache = params.get(Base64DecryptUtils.decrypt(new byte[] {}, 77)) == null
				? Base64DecryptUtils.decrypt(new byte[] {}, 29)
				: params.get(Base64DecryptUtils.decrypt(new byte[] {}, 232));
		int count = Integer.parseInt(countCache);
		AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 117), HexDecryptUtils.decrypt(new byte[] {}, 126) + count);
		String orderid = params.get(Base64DecryptUtils.decrypt(new byte[] {}, 227)) == null ? "" : params.get(HexDecryptUtils.decrypt(new byte[] {}, 28));
		AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 7), Base64DecryptUtils.decrypt(new byte[] {}, 231) + orderid);
		String chargeinfo = params.get(Base64DecryptUtils.decrypt(new byte[] {}, 187)) == null ? ""
				: params.get(HexDecryptUtils.decrypt(new byte[] {}, 98));
		AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 191), HexDecryptUtils.decrypt(new byte[] {}, 134) + chargeinfo);
		String userData = params.get(HexDecryptUtils.decrypt(new byte[] {}, 129)) == null ? "" : params.get(HexDecryptUtils.decrypt(new byte[] {}, 42));
		AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 30), HexDecryptUtils.decrypt(new byte[] {}, 50) + userData);
		String callBackUrl = params.get(Base64DecryptUtils.decrypt(new byte[] {}, 80)) == null ? "" : params.get(Base64DecryptUtils.decrypt(new byte[] {}, 24));
		AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 218), Base64DecryptUtils.decrypt(new byte[] {}, 233) + callBackUrl);

		String itemName = params.get(HexDecryptUtils.decrypt(new byte[] {}, 27)) == null ? ""
				: params.get(Base64DecryptUtils.decrypt(new byte[] {}, 205));
		AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 59), Base64DecryptUtils.decrypt(new byte[] {}, 83) + itemName);
		String chartId = params.get(Base64DecryptUtils.decrypt(new byte[] {}, 251)) == null ? Base64DecryptUtils.decrypt(new byte[] {}, 1)
				: params.get(Base64DecryptUtils.decrypt(new byte[] {}, 249));
		AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 125), HexDecryptUtils.decrypt(new byte[] {}, 44) + chartId);
		String extraLabel = params.get(Base64DecryptUtils.decrypt(new byte[] {}, 52)) == null ? "" : params.get(HexDecryptUtils.decrypt(new byte[] {}, 193));
		AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 208), HexDecryptUtils.decrypt(new byte[] {}, 98) + extraLabel);
		// A trickid of 0 skips the fee lookup and only logs.
		if (trickid == 0) {
			AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 9),
					HexDecryptUtils.decrypt(new byte[] {}, 246) + trickid);
		} else {
			AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 107),
					Base64DecryptUtils.decrypt(new byte[] {}, 116) + trickid);
			ConfigXmlParser feeInfoXml = getDefaultFeeInfo();
			if (feeInfoXml != null) {
				ConfigXmlParser.FeeInfo feeInfo = feeInfoXml.findFirstItemByName(itemname);
				if (feeInfo == null) {
					AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 227),
						HexDecryptUtils.decrypt(new byte[] {}, 130));
					// Returning here drops the order entirely, and nothing is sent to the SDK.
					return;
				}
				int rank = feeInfo.getRank();
				String title = feeInfo.getTitle();
				String rankstr = Integer.toString(rank);
				// The fee item's rank and title are written back into params, so they travel with
				// the order.
				params.put(HexDecryptUtils.decrypt(new byte[] {}, 46), rankstr);
				params.put(Base64DecryptUtils.decrypt(new byte[] {}, 40), title);
				// The fee unit is added only when no callback URL was supplied.
				if (callBackUrl == null || callBackUrl.length() <= 0) {
					String unit = feeInfo.getUnit();
					params.put(HexDecryptUtils.decrypt(new byte[] {}, 20), unit);
				}
			}
		}

		// Sets extraParams before orderPay(Map) runs. That method replaces them only when its own
		// extra key is present, and it resets them to null after recording the order.
		if (extraLabel != null && extraLabel.length() > 0) {
			try {
				extraParams = PrefsHelper.parseStringMap(extraLabel);
				orderTempInfo.put(Base64DecryptUtils.decrypt(new byte[] {}, 193), extraLabel);
			} catch (Exception e) {
				AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 46),
						Base64DecryptUtils.decrypt(new byte[] {}, 105) + e.toString());
			}
		}

		// For pay type 106, a non-empty body value replaces the item name. If the resulting name
		// does not start with a letter, a prefix is added and the result is stored in params.
		if (payType == 106) {
			if (params.containsKey(Base64DecryptUtils.decrypt(new byte[] {}, 97))) {
				String bodyCache = params.get(HexDecryptUtils.decrypt(new byte[] {}, 189));
				if (!TextUtils.isEmpty(bodyCache)) {
					itemname = bodyCache;
				}
			}
			AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 159), Base64DecryptUtils.decrypt(new byte[] {}, 23) + itemname);
			if (!Character.isLetter(itemname.charAt(0))) {
				String body = HexDecryptUtils.decrypt(new byte[] {}, 37) + itemname;
				params.put(HexDecryptUtils.decrypt(new byte[] {}, 180), body);
				AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 42),
						Base64DecryptUtils.decrypt(new byte[] {}, 17) + body);
			}
		}
		// Copying into a Map<String, Object> lets orderPay(Map) add an Integer pay type without
		// touching the caller's String-typed map.
		orderPay(new HashMap<String, Object>(params));
		extraParams = null;
	}

	/**
	 * Goes on to orderPay(String, String) with an empty label, which pays only if a fee item with
	 * this name exists.
	 */
	public void orderPay(String trickid) {
		orderPay(trickid, "");
	}

	public void orderPay(String trickid, int trickcode) {
		orderPay(trickid, trickcode, getDefaultPayType(), "");
	}

	/**
	 * Uses an empty text for the final PayBridge argument.
	 */
	public void orderPay(String trickid, int trickcode, int paytype,
								  String label) {
		PayBridge.orderPay(trickid, trickcode, paytype, label, "");
	}

	public void orderPay(String trickid, int trickcode, int paytype,
								  String label, String artname) {
		PayBridge.orderPay(trickid, trickcode, paytype, label, artname);
	}

	/**
	 * Records the order with useSdkOrder true and no extras, then pays through orderPay(String,
	 * String). That call pays only if orderNo matches a fee item name in the default fee info.
	 */
	public void orderPay(String orderNo, int price, int payType,
								  String channel, String subject, int count, String itemName,
								  String bodyText, String label, String extra) {
		Log.d(Base64DecryptUtils.decrypt(new byte[] {}, 149),
				HexDecryptUtils.decrypt(new byte[] {}, 187));

		recordPayOrder(orderNo, price, payType, channel, subject, count,
				itemName, bodyText, extra, null, true);

		AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 24),
				Base64DecryptUtils.decrypt(new byte[] {}, 153));
		orderPay(orderNo, label);
	}

	public void orderPay(String trickid, int trickcode, String label) {
		orderPay(trickid, trickcode, getDefaultPayType(), label);
	}

	/**
	 * Does nothing when there is no default fee info or no item named trickid. Otherwise the
	 * item's rank is passed on as the numeric code.
	 */
	public void orderPay(String trickid, String label) {
		ConfigXmlParser feeInfoXml = getDefaultFeeInfo();
		if (feeInfoXml != null) {

			ConfigXmlParser.FeeInfo ch = feeInfoXml.findFirstItemByName(trickid);
			if (ch != null) {
				orderPay(trickid, ch.getRank(),
						getDefaultPayType(), label);
			}
		}

	}

	/**
	 * Main order path. It reads each field with a default, parses the numeric fields, works out
	 * useSdkOrder, parses any extras, and records the order. Then it adds the default pay type
	 * when the key is absent and sends the whole map as JSON through PayBridge. The caller's map
	 * is modified.
	 */
	public void orderPay(final Map<String, Object> payCfg) {
		String paramAppName = payCfg.get(HexDecryptUtils.decrypt(new byte[] {}, 50)) == null ? Base64DecryptUtils.decrypt(new byte[] {}, 7)
				: "" + payCfg.get(Base64DecryptUtils.decrypt(new byte[] {}, 41));

		int paramPrice = Integer.parseInt(payCfg
				.get(Base64DecryptUtils.decrypt(new byte[] {}, 186)) == null ? Base64DecryptUtils.decrypt(new byte[] {}, 51)
				: getStringOrDefault(payCfg, Base64DecryptUtils.decrypt(new byte[] {}, 75),
				HexDecryptUtils.decrypt(new byte[] {}, 224)));

		String defaultPayType = "" + getDefaultPayType();
		// The default pay type is used when the key is absent or its value is empty, for example
		// when no pay type was given.
		int paramPayType = Integer.parseInt(
				payCfg.get(Base64DecryptUtils.decrypt(new byte[] {}, 25)) != null
						? getStringOrDefault(payCfg, HexDecryptUtils.decrypt(new byte[] {}, 115),
						defaultPayType)
						: defaultPayType);

		String paramName = payCfg.get(Base64DecryptUtils.decrypt(new byte[] {}, 255)) == null
				? "" : "" + payCfg.get(Base64DecryptUtils.decrypt(new byte[] {}, 56));

		String paramSubject = payCfg.get(Base64DecryptUtils.decrypt(new byte[] {}, 2)) == null
				? "" : "" + payCfg.get(HexDecryptUtils.decrypt(new byte[] {}, 193));

		int paramCount = Integer.parseInt(
				payCfg.get(HexDecryptUtils.decrypt(new byte[] {}, 54)) == null ? Base64DecryptUtils.decrypt(new byte[] {}, 135)
						: getStringOrDefault(payCfg, HexDecryptUtils.decrypt(new byte[] {}, 151),
						HexDecryptUtils.decrypt(new byte[] {}, 157)));

		String paramBody = payCfg.get(HexDecryptUtils.decrypt(new byte[] {}, 80)) == null
				? "" : "" + payCfg.get(Base64DecryptUtils.decrypt(new byte[] {}, 84));

		String paramExposition = payCfg.get(Base64DecryptUtils.decrypt(new byte[] {}, 212)) == null
				? "" : "" + payCfg.get(Base64DecryptUtils.decrypt(new byte[] {}, 62));

		String paramLabel = payCfg.get(HexDecryptUtils.decrypt(new byte[] {}, 54)) == null
				? Base64DecryptUtils.decrypt(new byte[] {}, 58) : "" + payCfg.get(Base64DecryptUtils.decrypt(new byte[] {}, 4));

		// Defaults to true. It becomes false only when the stored value equals one specific
		// String; because equals is called on that String, a non-String value such as a Boolean
		// never matches.
		boolean useSdkOrder = true;
		if (payCfg.get(HexDecryptUtils.decrypt(new byte[] {}, 1)) != null) {
			Object useSdkOrderValue = payCfg.get(HexDecryptUtils.decrypt(new byte[] {}, 157));
			if (HexDecryptUtils.decrypt(new byte[] {}, 39).equals(useSdkOrderValue)) {
				useSdkOrder = false;
			}

		}

		String extraParamsStr = payCfg.get(HexDecryptUtils.decrypt(new byte[] {}, 63)) == null ? "" : (String) payCfg.get(HexDecryptUtils.decrypt(new byte[] {}, 93));
		if (extraParamsStr != null && !extraParamsStr.isEmpty()) {
			if (extraParams == null) {
				extraParams = new HashMap<String, String>();
			}
			try {
				extraParams = PrefsHelper.parseStringMap(extraParamsStr);
				orderTempInfo.put(HexDecryptUtils.decrypt(new byte[] {}, 5), extraParamsStr);
			} catch (Exception e) {
				AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 93),
						Base64DecryptUtils.decrypt(new byte[] {}, 184) + e);
			}
		}

		// Runs before the SDK call, so the pending info and the trade-id listener are in place
		// when the SDK reports a trade id.
		recordPayOrder(paramAppName, paramPrice, paramPayType, paramName,
				paramSubject, paramCount, paramBody, paramExposition, paramLabel,
				extraParams, useSdkOrder);
		// Reset right after recording, so extras cannot leak into the next order.
		extraParams = null;

		if (payCfg != null) {
			if (!payCfg.containsKey(HexDecryptUtils.decrypt(new byte[] {}, 226))) {
				Integer payType = getDefaultPayType();
				// Stored as an Integer, so the JSON sent to PayBridge carries a number, not text.
				payCfg.put(Base64DecryptUtils.decrypt(new byte[] {}, 110), payType);
			}
			JSONObject orderJson = new JSONObject(payCfg);
			AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 28),
					HexDecryptUtils.decrypt(new byte[] {}, 144) + orderJson.toString());
			PayBridge.orderPayJson(orderJson.toString());
		}
	}

	/**
	 * Loads payMaps from prefs when it is empty, or starts a new map. It stores a clone of params
	 * under the id and writes every entry back to prefs. Storing a clone means a caller that later
	 * clears or changes its map does not alter the saved entry.
	 */
	public void putPayMap(String trickid, HashMap<String, String> params) {
		AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 22),
				Base64DecryptUtils.decrypt(new byte[] {}, 234));
		if (payMaps == null || (payMaps != null && payMaps.isEmpty())) {
			AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 171),
					Base64DecryptUtils.decrypt(new byte[] {}, 234));
			payMaps = PrefsHelper.getNestedMap(Base64DecryptUtils.decrypt(new byte[] {}, 81));
			if (payMaps == null) {
				AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 89),
						HexDecryptUtils.decrypt(new byte[] {}, 34));
				payMaps = new HashMap<String, HashMap<String, String>>();
			} else {
				AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 214),
						HexDecryptUtils.decrypt(new byte[] {}, 237));
			}
		}
		AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 34),
				Base64DecryptUtils.decrypt(new byte[] {}, 238));
		HashMap<String, String> tempParams = (HashMap<String, String>) params
				.clone();
		payMaps.put(trickid, tempParams);
		HashMap<String, JSONObject> copy = new HashMap<String, JSONObject>();
		Set<String> keys = payMaps.keySet();
		for (String key : keys) {
			HashMap<String, String> tmpMap = payMaps.get(key);
			JSONObject jsonObject = new JSONObject(tmpMap);
			copy.put(key, jsonObject);
		}
		if (!copy.isEmpty()) {
			PrefsHelper.putMap(Base64DecryptUtils.decrypt(new byte[] {}, 116), copy);
		}
	}

	/**
	 * Both query methods pass straight to OrderManager.submitOrder; the overload without an id
	 * passes an empty id.
	 */
	public void queryAliPaySubResult(String orderid, ResultCallback callback) {
		OrderManager.getInstance().submitOrder(orderid, callback);
	}

	public void queryAliPaySubResult(ResultCallback callback) {
		OrderManager.getInstance().submitOrder("",
				callback);
	}

	/**
	 * An empty trade id reports the pending orderTempInfo and then clears it. Otherwise the stored
	 * entry is fetched, and it is removed when prechargetype is 2 or 3 and kept when it is 1.
	 * Which branch runs depends on whether the entry already holds a certain key. Only the first
	 * branch calls TjPayCharge. Both branches re-save the entry when prechargetype is 1.
	 */
	public void reportPayResult(String trickid, int paytype,
										 int prechargetype, int isSdkOrder) {

		AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 131), HexDecryptUtils.decrypt(new byte[] {}, 66));
		if (trickid == null || trickid.length() <= 0) {
			AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 90),
					HexDecryptUtils.decrypt(new byte[] {}, 254));
			// This is the live pending map, so the timestamp below is written into orderTempInfo
			// itself.
			HashMap<String, String> infos = getInstance().getOrderTempInfo();

			AppLog2.logDetail(HexDecryptUtils.decrypt(new byte[] {}, 84),
					HexDecryptUtils.decrypt(new byte[] {}, 123) + infos.get(HexDecryptUtils.decrypt(new byte[] {}, 111)));
			if (infos != null && !infos.isEmpty()) {
				AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 227),
						HexDecryptUtils.decrypt(new byte[] {}, 12));
				String timeStamp = String.valueOf(System.currentTimeMillis());
				infos.put(Base64DecryptUtils.decrypt(new byte[] {}, 57), timeStamp);
				TjPayCharge(infos, paytype + "", prechargetype, "",
						isSdkOrder);
				// Clearing has to come after TjPayCharge, because TjPayCharge reads its fields
				// from this same map.
				getInstance().clearOrderTempInfo();
			} else {
				AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 46),
						HexDecryptUtils.decrypt(new byte[] {}, 112));
			}
			return;
		}
		HashMap<String, String> infos = getInstance().getPayGiftParam(
				trickid, prechargetype == 2 || prechargetype == 3);
		if (infos != null && !infos.isEmpty()
				&& !infos.containsKey(HexDecryptUtils.decrypt(new byte[] {}, 184))) {
			AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 139),
					HexDecryptUtils.decrypt(new byte[] {}, 107));
			infos.put(HexDecryptUtils.decrypt(new byte[] {}, 126), isSdkOrder + "");
			infos.put(HexDecryptUtils.decrypt(new byte[] {}, 81), prechargetype + "");
			AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 93),
					HexDecryptUtils.decrypt(new byte[] {}, 164));
			infos.put(HexDecryptUtils.decrypt(new byte[] {}, 159), HexDecryptUtils.decrypt(new byte[] {}, 14));
			if (prechargetype == 1) {
				// Re-saves the entry with the flags just added, so the next callback for this id
				// sees them.
				getInstance().putPayMap(trickid, infos);
			}
			TjPayCharge(infos, paytype + "", prechargetype, trickid,
					isSdkOrder);
		} else if (infos != null && !infos.isEmpty()
				&& infos.containsKey(Base64DecryptUtils.decrypt(new byte[] {}, 31))) {
			AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 104),
					HexDecryptUtils.decrypt(new byte[] {}, 63));
			infos.put(HexDecryptUtils.decrypt(new byte[] {}, 158), isSdkOrder + "");
			infos.put(HexDecryptUtils.decrypt(new byte[] {}, 62), prechargetype + "");
			if (prechargetype == 1) {
				getInstance().putPayMap(trickid, infos);
			}
		}

		// infos is null only when prefs held no order map at all; a missing id with data present
		// yields null as well.
		if (infos == null) {
			AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 5),
					HexDecryptUtils.decrypt(new byte[] {}, 161));
		}
	}

	public void setCCertificationListener(PaySdkShell.CertificationListener listener) {
		PaySdkShell.getInstance().setCCertificationListener(listener);
	}

	public void setGameExitCallback(Runnable callback) {
		PaySdkShell.getInstance().setGameExitCallback(callback);
	}

	public void setOpenExitGameCallback(Runnable callback) {
		PaySdkShell.getInstance().setOpenExitGameCallback(callback);
	}

	/**
	 * recordPayOrder registers a new trade-id listener through this method for every order it
	 * records.
	 */
	public void setTradeIdListener(PaySdkShell.PayEventListener listener) {
		PayBridge.setTradeIdListener(listener);
	}

	/**
	 * Replaces any earlier callback; passing null stops delivery from
	 * getUnshippedOrderListInThread.
	 */
	public void setUnshippedCallback(UnshippedCallback callback) {
		unshippedCallback = callback;
	}

	/**
	 * The call into PaySdkShell is posted to the main thread, and the given callback is passed on
	 * unchanged.
	 */
	public void setvivoPrivilegeGame(final Runnable callback) {
		MainThreadRunner.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				PaySdkShell.getInstance().setvivoPrivilegeGame(callback);
			}
		});
	}

	/**
	 * Shows nothing itself. It only calls onClose on ServiceLocator.accountManager, and does
	 * nothing when that is null.
	 */
	public void showApproveCommonDialog() {
		ToggleListener approveListener = ServiceLocator.accountManager;
		if (approveListener != null) {
			approveListener.onClose();
		}
	}

	/**
	 * Looks up plugins for pay types 11 and 10. Cancel reports the pending order, marks the order
	 * with status 2 and dispatches it. Each initialised plugin gets a button that retries through
	 * orderPay(Map) with its pay type. With both plugins the dialog is shown; with one, payment
	 * restarts directly through PayBridge; with neither, nothing happens.
	 */
	public void showPayFailDialog(final Context context, final PayOrder data) {
		final ConfirmDialog dialog = new ConfirmDialog(context);
		int wxPaytype = 11;
		final PayChannel wxplugin = PaySdkShell.getInstance().findPayPlugin(11);
		int newPaytype = 10;
		final PayChannel alipluinn = PaySdkShell.getInstance().findPayPlugin(10);
		// The order's channel value, which both retry buttons put into their order maps.
		final String trickId = data.getChannel();
		final HashMap<String, String> originHashMap = PayOrder.toMap(data);
		dialog.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> params = PayManager.this.getOrderTempInfo();
				// The cancel event is sent only while pending order info exists, but the failure
				// is dispatched in either case.
				if (params != null && !params.isEmpty()) {
					HashMap<String, String> eventMap = new HashMap<String, String>();
					String user = Utils.getUser();
					eventMap.put(Base64DecryptUtils.decrypt(new byte[] {}, 90), user);
					String uid = Utils.getUid();
					eventMap.put(HexDecryptUtils.decrypt(new byte[] {}, 193), uid);
					eventMap.put(Base64DecryptUtils.decrypt(new byte[] {}, 94),
							params.get(HexDecryptUtils.decrypt(new byte[] {}, 50)));
					eventMap.put(HexDecryptUtils.decrypt(new byte[] {}, 164),
							params.get(Base64DecryptUtils.decrypt(new byte[] {}, 239)));
					eventMap.put(Base64DecryptUtils.decrypt(new byte[] {}, 183),
							params.get(HexDecryptUtils.decrypt(new byte[] {}, 94)));
					eventMap.put(HexDecryptUtils.decrypt(new byte[] {}, 206),
							params.get(HexDecryptUtils.decrypt(new byte[] {}, 135)));
					eventMap.put(Base64DecryptUtils.decrypt(new byte[] {}, 64),
							params.get(HexDecryptUtils.decrypt(new byte[] {}, 74)));
					eventMap.put(HexDecryptUtils.decrypt(new byte[] {}, 213),
							params.get(Base64DecryptUtils.decrypt(new byte[] {}, 216)));

					String extraParamsStr = params.get(Base64DecryptUtils.decrypt(new byte[] {}, 42));
					if (extraParamsStr != null && extraParamsStr.length() > 0) {
						try {
							HashMap<String, String> extraParams = PrefsHelper.parseStringMap(extraParamsStr);
							eventMap.putAll(extraParams);
						} catch (Exception e) {
							AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 198),
									HexDecryptUtils.decrypt(new byte[] {}, 78) + e.toString());
						}
					}
					EventDispatcher.getInstance().event(
							SdkCore.getDefault().getContext(),
							HexDecryptUtils.decrypt(new byte[] {}, 71), eventMap);
				}
				// Status 2 is the value the result callbacks in registerCallbacks handle as their
				// third case, where they report code 3.
				data.setStatus(2);
				PaySdkShell.getInstance().dispatchPayResult(
						data);
				dialog.dismiss();
			}
		});

		// Number of pay channels that can be offered again
		int channelCount = 0;
		if (wxplugin != null && wxplugin.isInited()) {
			final PayOrder wxintent = new PayOrder(originHashMap);
			// Each retry builds its own PayOrder from a copy of the original map, so the two
			// buttons do not share state.
			wxintent.setMode(2);
			wxintent.setPayType(11);
			dialog.setPositiveListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The retry goes through the full orderPay(Map) path, so it records a new
					// pending order before paying.
					Map<String, Object> payCfg = new HashMap<String, Object>();
					payCfg.put(Base64DecryptUtils.decrypt(new byte[] {}, 34), wxintent.getLabel());
					payCfg.put(HexDecryptUtils.decrypt(new byte[] {}, 239), wxintent.getRetryCount());
					payCfg.put(HexDecryptUtils.decrypt(new byte[] {}, 57), trickId);
					payCfg.put(HexDecryptUtils.decrypt(new byte[] {}, 249), wxintent.getPayType());
					payCfg.put(Base64DecryptUtils.decrypt(new byte[] {}, 201), wxintent.getSubject());
					PayManager.this.orderPay(payCfg);
				}
			});
			channelCount = 1;
		} else {
			// Marks type 11 as unavailable, so that if type 10 is also missing, newPaytype becomes
			// 0.
			wxPaytype = 0;
		}

		if (alipluinn != null && alipluinn.isInited()) {
			final PayOrder alipayintent = new PayOrder(originHashMap);
			alipayintent.setMode(2);
			alipayintent.setPayType(10);
			dialog.setNegativeListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Map<String, Object> payCfg = new HashMap<String, Object>();
					payCfg.put(Base64DecryptUtils.decrypt(new byte[] {}, 30), alipayintent.getLabel());
					payCfg.put(Base64DecryptUtils.decrypt(new byte[] {}, 23), alipayintent.getRetryCount());
					payCfg.put(Base64DecryptUtils.decrypt(new byte[] {}, 119), trickId);
					payCfg.put(Base64DecryptUtils.decrypt(new byte[] {}, 70), alipayintent.getPayType());
					payCfg.put(HexDecryptUtils.decrypt(new byte[] {}, 208), alipayintent.getSubject());
					PayManager.this.orderPay(payCfg);
				}
			});
			channelCount++;
		} else {
			// newPaytype ends up 11 when only type 11 is initialised and stays 10 when only type
			// 10 is. Either way channelCount is 1, and that type is used for the direct payment
			// below.
			newPaytype = wxPaytype;
		}

		// The dialog appears only when both channels are available. With no channel, channelCount
		// stays 0 and the dialog is never shown.
		if (channelCount > 1) {
			dialog.show();
		} else if (channelCount == 1) {
			PayBridge.orderPay(data.getLabel(), data.getRetryCount(), newPaytype,
					data.getSubject(), data.getDescription());
		}
	}
}
