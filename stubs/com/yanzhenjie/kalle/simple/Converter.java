// Stand-in for Kalle's simple.Converter: turns a raw Response into a SimpleResponse of the
// callback's succeed and failed types.
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.Response;

import java.lang.reflect.Type;

public interface Converter {

    <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, Response response, boolean fromCache)
            throws Exception;
}
