/*
 * Key-to-file cache under one directory, with instances kept in a static map keyed by directory
 * and process id. Writes end in putBytes, which drops the old entry, writes the bytes and
 * registers the file with FileCacheManager; expiring writes first get a ByteHeaderCodec header.
 * Reads go through getBytes, which returns null for missing, expired or unreadable entries and
 * drops expired ones. Objects pass through Java serialization on top of these byte paths.
 */
package com.evrovan.shouyougamecenter.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FileCache {

    /**
     * Uses a subfolder named "ACache" in the app's cache directory.
     */
    public static FileCache getDefault(Context paramContext) {
        return getNamed(paramContext, "ACache");
    }

    public static FileCache getNamed(Context paramContext, String paramString) {
        File cacheDir = new File(paramContext.getCacheDir(), paramString);
        // 50000000 bytes is about 50 MB; Integer.MAX_VALUE leaves the file count effectively
        // unlimited.
        return getInstance(cacheDir, 50000000L, Integer.MAX_VALUE);
    }

    /**
     * Key format is the directory's absolute path plus "_" and the pid, e.g. ".../ACache_1234" for
     * pid 1234.
     */
    private static Map<String, FileCache> instances = new HashMap<String, FileCache>();
    private FileCacheManager cache;

    public static FileCache getInstance(File cacheDir, long max_size, int max_count) {
        String path = cacheDir.getAbsoluteFile() + getProcessSuffix();
        FileCache manager = instances.get(path);
        // When an instance already exists for the path, the size and count arguments are ignored
        // and the first ones stay in force.
        if (manager == null) {
            manager = new FileCache(cacheDir, max_size, max_count);
            instances.put(cacheDir.getAbsolutePath() + getProcessSuffix(), manager);
        }
        return manager;
    }

    private static String getProcessSuffix() {
        return "_" + android.os.Process.myPid();
    }

    private FileCache(File paramFile, long paramLong, int paramInt) {
        // Creates the directory when missing; if that fails too, construction throws
        // RuntimeException.
        if ((paramFile.exists()) || (paramFile.mkdirs())) {
            this.cache = new FileCacheManager(this, paramFile, paramLong, paramInt);
            return;
        }
        throw new RuntimeException("can't make dirs in " + paramFile.getAbsolutePath());
    }

    public void putBytes(String paramString, byte[] paramArrayOfByte) {
        File localFile = cache.fileFor(paramString);
        // An overwritten file leaves the count and size first, as addFile adds it again.
        cache.remove(paramString);
        FileOutputStream localFileOutputStream = null;
        try {
            try {
                localFileOutputStream = new FileOutputStream(localFile);
                localFileOutputStream.write(paramArrayOfByte);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } finally {
            StreamCloser.closeQuietly(localFileOutputStream);
            // Runs after the stream is closed, even when the write failed, so the file is still
            // registered with the manager.
            cache.addFile(localFile);
        }
    }

    public void putBytesWithExpiry(String paramString, byte[] paramArrayOfByte, int paramInt) {
        // Prefixes the data with a header carrying paramInt, which getBytes checks for expiry.
        byte[] result = ByteHeaderCodec.prependHeader(paramInt, paramArrayOfByte);
        putBytes(paramString, result);
    }

    public byte[] getBytes(String paramString) {
        RandomAccessFile localRandomAccessFile = null;

        byte[] oldData = null;
        boolean expired = false;
        try {
            File localFile = cache.touch(paramString);
            boolean exists = localFile.exists();
            if (!exists) {
                // 文件不存在
                return null;
            }
            localRandomAccessFile = new RandomAccessFile(localFile, "r");
                // The whole file, header included, is read into one buffer sized by its length.
                byte[] buffer = new byte[(int) localRandomAccessFile.length()];
                localRandomAccessFile.read(buffer);
                // An expired entry leaves oldData null, so callers see the same result as for a
                // missing key.
                expired = ByteHeaderCodec.isExpired(buffer);
                if(!expired) {
                    oldData = ByteHeaderCodec.stripHeader(buffer);
                }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (localRandomAccessFile != null) {
                try {
                    localRandomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (expired) {
            // 过期的数据在文件关闭后移除
            exists(paramString);
        }
        return oldData;

    }

    public void putObject(String paramString, Serializable paramSerializable) {
        // -1 is the no-expiry marker: the bytes go to putBytes without a header.
        putObjectWithExpiry(paramString, paramSerializable, -1);
    }

    public void put(String key, Serializable value, int expiry) {
        putObjectWithExpiry(key, value, expiry);
    }

    public void putObjectWithExpiry(String paramString, Serializable paramSerializable, int paramInt) {
        ByteArrayOutputStream localByteArrayOutputStream = null;
        ObjectOutputStream localObjectOutputStream = null;
        try {
            localByteArrayOutputStream = new ByteArrayOutputStream();
            localObjectOutputStream = new ObjectOutputStream(localByteArrayOutputStream);
            localObjectOutputStream.writeObject(paramSerializable);
            byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
            if (paramInt != -1) {
                putBytesWithExpiry(paramString, arrayOfByte, paramInt);
            } else {
                putBytes(paramString, arrayOfByte);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            return;
        } finally {
            try {
                if (localByteArrayOutputStream != null) {
                    localByteArrayOutputStream.close();
                }
                if (localObjectOutputStream != null) {
                    localObjectOutputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public Object getObject(String paramString) {
        ByteArrayInputStream localByteArrayInputStream = null;
        ObjectInputStream localObjectInputStream = null;
        // null covers a missing key, an expired entry and a failed read, all falling through to
        // the final return.
        byte[] arrayOfByte = getBytes(paramString);
        if (arrayOfByte != null)
            try {
                localByteArrayInputStream = new ByteArrayInputStream(arrayOfByte);
                localObjectInputStream = new ObjectInputStream(localByteArrayInputStream);
                Object localObject2 = localObjectInputStream.readObject();
                return localObject2;
            } catch (Exception localException1) {
                localException1.printStackTrace();
                return null;
            } finally {
                try {
                    if (localByteArrayInputStream != null)
                        localByteArrayInputStream.close();
                    if (localObjectInputStream != null) {

                        localObjectInputStream.close();
                    }
                } catch (IOException localIOException4) {
                    localIOException4.printStackTrace();
                }
            }
        return null;
    }

    /**
     * Removes the key's entry and returns whatever cache.remove reports.
     */
    public boolean exists(String paramString) {
        return cache.remove(paramString);
    }

}
