/*
 * Dispatches messages by code: 101, 102 and 103 each pass the owner and the message's Bundle to a
 * separate static accessor, and any other code is dropped.
 */
package com.huawei.hms.update.e;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class t extends Handler {

    final s a;

    t(s owner) {
        this.a = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast runs before the switch, so even an ignored code needs a Bundle or null as its
        // obj.
        Bundle data = (Bundle) msg.obj;
        switch (msg.what) {
            case 101:
                s.access$17500(a, data);
                break;
            case 102:
                s.access$17600(a, data);
                break;
            case 103:
                s.access$17700(a, data);
                break;
            default:
                break;
        }
    }
}
