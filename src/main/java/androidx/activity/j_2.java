/*
 * Runnable that reports a failed IntentSender launch for code r, passing result code 0
 * (RESULT_CANCELED) and an Intent that carries the SendIntentException under the intent-sender
 * extra.
 */
package androidx.activity;

import android.content.Intent;
import android.content.IntentSender;

public final class j_2 implements Runnable {
    public final ComponentActivity$a t;
    public final int r;
    public final IntentSender.SendIntentException s;

    public j_2(ComponentActivity$a t, int r, IntentSender.SendIntentException s) {
        this.t = t;
        this.r = r;
        this.s = s;
    }

    @Override
    public final void run() {
        int i = this.r;
        this.t.a(i, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", this.s));
    }
}
