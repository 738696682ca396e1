package top.zibin.luban;

// Stand-in for Luban's OnCompressListener (not served by any registry).

import java.io.File;

/**
 * Hears how a {@link Luban} compression goes; every call comes on the main thread.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
