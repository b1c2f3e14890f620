// Stand-in for the game-center SDK's purchase request: the game's order id, the product
// code and count, and the game's own user info. It is valid with an order id, a product
// code and a positive count.
package com.xiaomi.gamecenter.sdk.entry;

import android.text.TextUtils;

public class MiBuyInfo {
    private String cpOrderId;
    private String productCode;
    private int count;
    private String cpUserInfo;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(cpOrderId) && !TextUtils.isEmpty(productCode) && count > 0;
    }

    @Override
    public String toString() {
        return "MiBuyInfo{cpOrderId=" + cpOrderId + ", productCode=" + productCode + ", count=" + count
                + ", cpUserInfo=" + cpUserInfo + "}";
    }
}
