/*
 * Timer task: on run, sends empty message 3 via b_3 unless e is set, then cancels and purges d.
 */
package com.unionpay.mobile.android.upviews;

import java.util.TimerTask;

final class c extends TimerTask {
    private b.d a;

    c(b.d holder) {
        this.a = holder;
    }

    @Override
    public final void run() {
        if (!this.a.this$0.e) {
            this.a.this$0.b_3.sendEmptyMessage(3);
        }
        this.a.this$0.d.cancel();
        this.a.this$0.d.purge();
    }
}
