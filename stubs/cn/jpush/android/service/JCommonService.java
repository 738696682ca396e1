package cn.jpush.android.service;

// Stand-in for the JPush SDK's JCommonService (push SDK, not rebuilt here): a plain Service. There
// is no push connection; push broadcasts reach receiver.JPushReceiver from whoever sends them.

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the SDK runs in the app's process; nothing binds to it.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
