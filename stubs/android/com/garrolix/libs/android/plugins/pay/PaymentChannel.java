/*
 * Billing stand-in for the payment SDKs (WeChat Pay, Alipay), which are not part of this build.
 * Every payment answers unpaid; only a test's own call to setPaidForTest changes that.
 */
package com.garrolix.libs.android.plugins.pay;

import android.app.Activity;

import unnamed.OrderInfo;

public final class PaymentChannel {
    public static final PaymentChannel INSTANCE = new PaymentChannel();
    private boolean paidForTest;

    public static PaymentChannel getInstance() {
        return INSTANCE;
    }

    /** True when the order was paid: never, unless a test said so. */
    public boolean pay(Activity activity, OrderInfo order) {
        return paidForTest;
    }

    public void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }
}
