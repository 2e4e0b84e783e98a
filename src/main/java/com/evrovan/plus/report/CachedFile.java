/*
 * Wraps one cached event file and reads its bytes lazily on the first getData call, then keeps
 * them. Two instances are equal when their files share an absolute path, so EventCache can remove
 * an entry by path.
 */
package com.evrovan.plus.report;

import com.evrovan.plus.util.FileUtil;
import com.evrovan.plus.util.Logger;

import java.io.File;

/**
 * 表示本地缓存的一个事件文件
 */
public class CachedFile {
    public File file;
    public byte[] data;

    public CachedFile(File file) {
        this.file = file;
    }

    public CachedFile(File file, byte[] data) {
        this.file = file;
        this.data = data;
    }

    public String getFileName() {
        return file != null? file.getName() : "?";
    }

    /**
     * A failed read is logged and leaves data null, so the next call reads the file again.
     */
    public byte[] getData() {
        if (data == null) {
            try {
                data = FileUtil.read(file);
            } catch (Exception e) {
                Logger.debug(EventCache.TAG, "error read file " + file.getAbsolutePath(), e);
            }
        }
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CachedFile) {
            CachedFile cf = (CachedFile) o;
            return this.file.getAbsolutePath().equals(cf.file.getAbsolutePath());
        }
        return super.equals(o);
    }
}
