// Stand-in for Kalle's KalleConfig: the converter for the simple callbacks, the interceptors every
// request passes through (e.g. one that adds the current login token).
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.simple.Converter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KalleConfig {

    private final Converter mConverter;
    private final List<Interceptor> mInterceptors;

    private KalleConfig(Builder builder) {
        mConverter = builder.mConverter;
        mInterceptors = Collections.unmodifiableList(new ArrayList<>(builder.mInterceptors));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Converter getConverter() {
        return mConverter;
    }

    public List<Interceptor> getInterceptors() {
        return mInterceptors;
    }

    public static final class Builder {

        private Converter mConverter;
        private final List<Interceptor> mInterceptors = new ArrayList<>();

        private Builder() {
        }

        public Builder converter(Converter converter) {
            mConverter = converter;
            return this;
        }

        /** Interceptors run in the order added, on the request's worker thread, before it connects. */
        public Builder addInterceptor(Interceptor interceptor) {
            mInterceptors.add(interceptor);
            return this;
        }

        public KalleConfig build() {
            return new KalleConfig(this);
        }
    }
}
