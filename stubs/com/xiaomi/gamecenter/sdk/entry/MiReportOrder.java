// Stand-in for the game-center SDK's delivery report of an order.
package com.xiaomi.gamecenter.sdk.entry;

public class MiReportOrder {
    private String cpOrderId;
    private boolean delivery;
    private String errMsg;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setDelivery(boolean delivery) {
        this.delivery = delivery;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        return "MiReportOrder{cpOrderId=" + cpOrderId + ", delivery=" + delivery + ", errMsg=" + errMsg + "}";
    }
}
