// Stand-in for the TalkingData analytics SDK: an order and its items.
package com.tendcloud.tenddata;

import java.util.ArrayList;
import java.util.List;

public class TalkingDataOrder {
    private final String orderId;
    private final int amount;
    private final String currencyType;
    private final List<String> items = new ArrayList<>();

    private TalkingDataOrder(String orderId, int amount, String currencyType) {
        this.orderId = orderId;
        this.amount = amount;
        this.currencyType = currencyType;
    }

    public static TalkingDataOrder createOrder(String orderId, int amount, String currencyType) {
        return new TalkingDataOrder(orderId, amount, currencyType);
    }

    public TalkingDataOrder addItem(String category, String itemId, String name, int unitPrice, int count) {
        items.add("{category:" + category + ", id:" + itemId + ", name:" + name + ", price:" + unitPrice + ", count:" + count + "}");
        return this;
    }

    @Override
    public String toString() {
        return "{order:" + orderId + ", amount:" + amount + " " + currencyType + ", items:" + items + "}";
    }
}
