package cn.com.chinatelecom.account.sdk;

// Stand-in for the China Telecom account SDK's AuthPageConfig (sign-in SDK, not rebuilt here).

/**
 * The auth page's look. The stand-in CtAuth shows no page, so there is nothing to set.
 */
public class AuthPageConfig {
}
