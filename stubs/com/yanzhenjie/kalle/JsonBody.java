// Stand-in for Kalle's JsonBody: a JSON string sent as application/json in UTF-8.
package com.yanzhenjie.kalle;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class JsonBody implements RequestBody {

    private final byte[] mData;

    public JsonBody(String json) {
        mData = json.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String contentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public long length() {
        return mData.length;
    }

    @Override
    public void writeTo(OutputStream stream) throws IOException {
        stream.write(mData);
    }
}
