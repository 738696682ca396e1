package com.huawei.hms.update.e;

// Stand-in for an obfuscated class of the Huawei HMS update SDK (not rebuilt here): the owner that
// handler t hands its messages to, through javac's accessor names.

import android.os.Bundle;

/**
 * Keeps the data of the last message of each kind that its handler t passed on.
 */
public class s {

    /**
     * Data of the last message 101, 102 and 103.
     */
    Bundle a;
    Bundle b;
    Bundle c;

    static void access$17500(s owner, Bundle data) {
        owner.a = data;
    }

    static void access$17600(s owner, Bundle data) {
        owner.b = data;
    }

    static void access$17700(s owner, Bundle data) {
        owner.c = data;
    }
}
