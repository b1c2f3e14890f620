package app.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.config.settings.SdkCore;
import app.http.client.ApiClient;
import app.net.callback.ConfigLoader;
import app.net.callback.ResultCallback;
import app.request.config.RequestConfig;
import app.request.config.RequestParams;

/**
 * The orders of the pay shell, kept by trade id with their last status. A paid order stays unshipped
 * until it is consumed (once); with the consume switch on, the game's charge report consumes it.
 */
public class OrderManager {
    private static final OrderManager INSTANCE = new OrderManager();
    private final HashMap<String, ConfigLoader> waiting = new HashMap<String, ConfigLoader>();
    private boolean consumeSwitch;

    public static OrderManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return SdkCore.getDefault().getContext().getSharedPreferences("pay_orders", Context.MODE_PRIVATE);
    }

    /** Keeps the order with its status; a paid order goes to whoever waits for it. */
    public void save(PayOrder order) {
        String tradeId = order.getTradeId();
        if (TextUtils.isEmpty(tradeId)) {
            return;
        }
        prefs().edit().putString(tradeId, new JSONObject(PayOrder.toMap(order)).toString()).commit();
        ConfigLoader loader;
        synchronized (waiting) {
            loader = order.getStatus() == 0 ? waiting.remove(tradeId) : null;
        }
        if (loader != null) {
            waitForOrder(tradeId, loader);
        }
    }

    public PayOrder getLegacyOrder(String tradeId) {
        String json = prefs().getString(tradeId, null);
        if (json == null) {
            return null;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.isNull(key) ? null : object.getString(key));
            }
        } catch (JSONException e) {
            return null;
        }
        return new PayOrder(map);
    }

    /** The paid orders that are not consumed yet. */
    public List<RequestParams> fetchOrderList() {
        List<RequestParams> list = new ArrayList<RequestParams>();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            RequestParams params = unshipped(entry.getKey());
            if (params != null) {
                list.add(params);
            }
        }
        return list;
    }

    /** The record of the order when it is paid and not consumed yet, else null. */
    private RequestParams unshipped(String tradeId) {
        PayOrder order = getLegacyOrder(tradeId);
        if (order == null || order.getStatus() != 0) {
            return null;
        }
        RequestParams params = new RequestParams(order.getTradeId());
        params.setName(order.getLabel());
        params.setTitle(order.getSubject());
        params.setBody(order.getDescription());
        params.setFooter(String.valueOf(order.getRetryCount()));
        params.setSummary(String.valueOf(order.getPayType()));
        params.setSubtitle(order.getMessage());
        return params;
    }

    /** Consumes a paid order: null when there is no such order, it is not paid or it was consumed. */
    public RequestConfig getOrderConfig(String tradeId) {
        PayOrder order = getLegacyOrder(tradeId);
        if (order == null || order.getStatus() != 0) {
            return null;
        }
        prefs().edit().remove(tradeId).commit();
        RequestConfig config = new RequestConfig.Builder().withLabel(order.getLabel()).withBody(order.getSubject())
                .withPriority(order.getRetryCount()).withEnabled(true).build();
        config.setFooter(tradeId);
        return config;
    }

    /** The consume switch: on, a charge report of the game consumes its order. */
    public boolean isStatusValid() {
        return consumeSwitch;
    }

    public void setConsumeSwitch(boolean on) {
        consumeSwitch = on;
    }

    /** Consumes the order now if it is paid, else when it is saved as paid, and hands it to the loader. */
    public void waitForOrder(String tradeId, ConfigLoader loader) {
        RequestParams params = unshipped(tradeId);
        if (params != null) {
            loader.load(getOrderConfig(tradeId), params);
            return;
        }
        synchronized (waiting) {
            waiting.put(tradeId, loader);
        }
    }

    /** The game server's answer about the order ("" when there is none). */
    public String requestOrderInfo(String tradeId) {
        return new ApiClient().getSimple(Utils.buildUrl("order/info", "?tradeId=") + Uri.encode(tradeId)).getBody();
    }

    /** Asks the game server about the order on a thread; the answer goes to the callback. */
    public void submitOrder(final String tradeId, final ResultCallback callback) {
        new Thread() {
            @Override
            public void run() {
                String body = requestOrderInfo(tradeId);
                callback.onResult(!TextUtils.isEmpty(body), body);
            }
        }.start();
    }
}
