/*
 * Finds mounted storage volumes in the background and sorts their paths into removable and
 * non-removable queues. scanVolumesAsync hands detection to a single worker thread. That thread
 * reads the volume list from StorageManager through reflection and keeps only mounted paths. When
 * the service is missing or a reflective step fails, the configured external storage directory is
 * added to the internal list instead. The concurrent queues let other threads read while the
 * worker writes.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.huawei.neteco.appclient.cloudsaas.config.PathConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 存储卷工具类
 */
public final class StorageVolumeHelper {
    private static StorageVolumeHelper instance;

    // 使用线程安全的集合
    private ConcurrentLinkedQueue<String> internalPaths = new ConcurrentLinkedQueue<String>();

    private ConcurrentLinkedQueue<String> externalPaths = new ConcurrentLinkedQueue<String>();

    private ExecutorService executor = null;

    private StorageVolumeHelper() {
        // One worker thread, so repeated scans run one after another, never concurrently.
        executor = Executors.newSingleThreadExecutor();
    }

    private void detectStorageVolumes(Context context) {
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        if (sm == null) {
            addDefaultPath();
            return;
        }

        // 使用反射获取存储卷信息
        try {
            // The StorageManager and StorageVolume methods are looked up by name at run time. Each
            // caught reflective exception falls back to addDefaultPath.
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");

            Method getVolumeList = sm.getClass().getMethod("getVolumeList");

            Method getVolumeState = sm.getClass().getMethod("getVolumeState", String.class);

            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");

            Method getPath = storageVolumeClazz.getMethod("getPath");

            Object[] volumes = (Object[]) getVolumeList.invoke(sm);
            collectMountedVolumes(sm, getVolumeState, getPath, isRemovable, volumes);
        } catch (ClassNotFoundException e) {
            addDefaultPath();
        } catch (NoSuchMethodException e) {
            addDefaultPath();
        } catch (IllegalArgumentException e) {
            addDefaultPath();
        } catch (IllegalAccessException e) {
            addDefaultPath();
        } catch (InvocationTargetException e) {
            addDefaultPath();
        }
    }

    public static StorageVolumeHelper getInstance() {
        synchronized (StorageVolumeHelper.class) {
            if (instance == null) {
                instance = new StorageVolumeHelper();
            }
        }
        return instance;
    }

    /*
     * 没有检测到挂载点，则增加默认的
     */
    private void addDefaultPath() {
        // Appends without clearing, so each failed scan adds another copy of the default path.
        internalPaths.add(PathConfig.externalStorageDir.getPath());
    }

    // 在所有的挂载点中过滤出已经挂载上的挂载点和可以使用的路径

    /**
     * @param sm StorageManager
     * @param getVolumeState Method
     * @param getPath Method
     * @param isRemovable Method
     * @param volumes Object[]
     * @throws IllegalAccessException IllegalAccessException
     * @throws InvocationTargetException InvocationTargetException
     */
    private void collectMountedVolumes(StorageManager sm, Method getVolumeState, Method getPath, Method isRemovable,
            Object[] volumes) throws IllegalAccessException, InvocationTargetException {
        // A null or empty volume array returns before the queues are cleared, leaving an earlier
        // scan's results in place.
        if (volumes == null || volumes.length <= 0) {
            return;
        }

        int countVolume = volumes.length;
        String path = null;
        boolean isRemoved = true;

        // Both queues are emptied before being refilled. If an invoke throws mid-loop, the partial
        // results stay, and detectStorageVolumes then appends the default path.
        internalPaths.clear();
        externalPaths.clear();

        for (int i = 0; i < countVolume; i++) {
            path = (String) getPath.invoke(volumes[i]);
            isRemoved = (Boolean) isRemovable.invoke(volumes[i]);
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            String state = (String) getVolumeState.invoke(sm, path);
            // Only a state equal to Environment.MEDIA_MOUNTED is kept, so read-only, unmounted and
            // blank-path volumes are skipped.
            if (null == state || !state.equals(Environment.MEDIA_MOUNTED)) {
                continue;
            }

            // 对于已经加载上的存储进行分类归档（内部还是外部）
            if (isRemoved) {
                externalPaths.add(path);
            } else {
                internalPaths.add(path);
            }
        }
    }

    public void scanVolumesAsync(final Context context) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                detectStorageVolumes(context);
            }
        });
    }
}
