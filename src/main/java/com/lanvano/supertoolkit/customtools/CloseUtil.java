package com.lanvano.supertoolkit.customtools;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtil {
    private CloseUtil() {
    }

    /**
     * 关闭流，忽略 null 和关闭时的异常
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
