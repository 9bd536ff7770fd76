package com.unionpay.mobile.android.upviews;

import android.os.Handler;

import java.util.Timer;

/**
 * Stand-in for UnionPay's view class b (the UnionPay SDK is not part of this build):
 * only the members that c uses.
 */
public class b {
    boolean e;
    Handler b_3;
    Timer d;

    static final class d {
        b this$0;
    }
}
