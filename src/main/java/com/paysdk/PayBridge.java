package com.paysdk;

import com.o.pay.PayChannel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import app.ui.dialog.PayOrder;
import app.ui.dialog.PaySdkShell;

/** The game-facing entry of the pay shell: orders, the default pay type and the result listeners. */
public final class PayBridge {
    private PayBridge() {
    }

    public static void addPayResultCallback(PaySdkShell.PayHost host) {
        PaySdkShell.getInstance().addPayHost(host);
    }

    public static void setTradeIdListener(PaySdkShell.PayEventListener listener) {
        PaySdkShell.getInstance().setTradeIdListener(listener);
    }

    public static int getDefaultPayType() {
        return PaySdkShell.getInstance().getDefaultPayType();
    }

    /** The kind of the default pay channel (its pay attribute); 0 without one. */
    public static int getMarketType() {
        PayChannel channel = PaySdkShell.getInstance().findPayPlugin(getDefaultPayType());
        return channel == null ? 0 : channel.getPayAttribute();
    }

    /** The pay type that pays by default. */
    public static int getPayOperator() {
        return getDefaultPayType();
    }

    /** Pays the fee point label: price in fen, by payType; subject and description say what is bought. */
    public static void orderPay(String label, int price, int payType, String subject, String description) {
        PayOrder order = new PayOrder();
        order.setLabel(label);
        order.setPrice(price);
        order.setPayType(payType);
        order.setSubject(subject);
        order.setDescription(description);
        PaySdkShell.getInstance().pay(order);
    }

    /** Pays an order given as a JSON object with the keys of {@link PayOrder#toMap}. */
    public static void orderPayJson(String json) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PaySdkShell.getInstance().pay(new PayOrder(map));
    }
}
