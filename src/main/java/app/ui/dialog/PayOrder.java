package app.ui.dialog;

import java.util.HashMap;

/**
 * An order of the pay shell: the fee point (label), its price in fen, the pay type that pays it and the
 * trade id, which is the order number that the channel gets. It travels as a map (toMap / the map
 * constructor) when it is stored or paid again.
 */
public class PayOrder extends PayConfig {
    private String label;
    private String description;
    private String channel;
    private int payType;
    private int price;
    private int mode;

    public PayOrder() {
    }

    public PayOrder(HashMap<String, String> map) {
        label = map.get("label");
        description = map.get("description");
        channel = map.get("channel");
        payType = toInt(map.get("payType"));
        price = toInt(map.get("price"));
        mode = toInt(map.get("mode"));
        setOrderNo(map.get("tradeId"));
        setSubject(map.get("subject"));
        setEndpoint(map.get("endpoint"));
        setMessage(map.get("message"));
        setStatus(map.containsKey("status") ? toInt(map.get("status")) : -1);
    }

    public static HashMap<String, String> toMap(PayOrder order) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("label", order.label);
        map.put("description", order.description);
        map.put("channel", order.channel);
        map.put("payType", String.valueOf(order.payType));
        map.put("price", String.valueOf(order.price));
        map.put("mode", String.valueOf(order.mode));
        map.put("tradeId", order.getOrderNo());
        map.put("subject", order.getSubject());
        map.put("endpoint", order.getEndpoint());
        map.put("message", order.getMessage());
        map.put("status", String.valueOf(order.getStatus()));
        return map;
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The trade id is the order number that the pay channel is given. */
    public String getTradeId() {
        return getOrderNo();
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /** The price in fen. */
    public int getRetryCount() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "PayOrder" + toMap(this);
    }
}
