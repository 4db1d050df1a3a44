// Stand-in for the Luban image compressor (top.zibin.luban): told when each image's compression starts, ends or fails.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
