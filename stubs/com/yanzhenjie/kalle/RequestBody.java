// Stand-in for Kalle's RequestBody: what a body request writes after its headers.
package com.yanzhenjie.kalle;

import java.io.IOException;
import java.io.OutputStream;

public interface RequestBody {

    String contentType();

    long length();

    void writeTo(OutputStream stream) throws IOException;
}
