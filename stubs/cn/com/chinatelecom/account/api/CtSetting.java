package cn.com.chinatelecom.account.api;

// Stand-in for the China Telecom account SDK's CtSetting (sign-in SDK, not rebuilt here).

/**
 * Time limits of a request, in milliseconds. The stand-in CtAuth answers at once, within any.
 */
public class CtSetting {

    final int connTimeout;
    final int readTimeout;
    final int totalTimeout;

    public CtSetting(int connTimeout, int readTimeout, int totalTimeout) {
        this.connTimeout = connTimeout;
        this.readTimeout = readTimeout;
        this.totalTimeout = totalTimeout;
    }
}
