// Stand-in for Kalle's simple.SimpleResponse: what a Converter made of a reply (a code, the
// succeed data and/or the failed data), handed to Callback.onResponse.
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.Headers;

public final class SimpleResponse<S, F> {

    private final int mCode;
    private final Headers mHeaders;
    private final boolean mFromCache;
    private final S mSucceed;
    private final F mFailed;

    @SuppressWarnings("unchecked")
    private SimpleResponse(Builder builder) {
        mCode = builder.mCode;
        mHeaders = builder.mHeaders;
        mFromCache = builder.mFromCache;
        mSucceed = (S) builder.mSucceed;
        mFailed = (F) builder.mFailed;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int code() {
        return mCode;
    }

    public Headers headers() {
        return mHeaders;
    }

    public boolean fromCache() {
        return mFromCache;
    }

    public S succeed() {
        return mSucceed;
    }

    public F failed() {
        return mFailed;
    }

    /** Untyped until build(), which takes the types from where the response goes. */
    public static final class Builder {

        private int mCode;
        private Headers mHeaders = new Headers();
        private boolean mFromCache;
        private Object mSucceed;
        private Object mFailed;

        private Builder() {
        }

        public Builder code(int code) {
            mCode = code;
            return this;
        }

        public Builder headers(Headers headers) {
            mHeaders = headers;
            return this;
        }

        public Builder fromCache(boolean fromCache) {
            mFromCache = fromCache;
            return this;
        }

        public Builder succeed(Object succeed) {
            mSucceed = succeed;
            return this;
        }

        public Builder failed(Object failed) {
            mFailed = failed;
            return this;
        }

        public <S, F> SimpleResponse<S, F> build() {
            return new SimpleResponse<>(this);
        }
    }
}
