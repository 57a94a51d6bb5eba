/*
 * Single access point to the Universal Image Loader. getInstance initializes the library's global
 * loader with the default configuration on first use. getOptions lazily builds one display option
 * set that is shared afterwards, and MyTools passes both to displayImage.
 */
package com.obtevan.teacher.waterfall;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal Image Loader 的入口：第一次使用时按默认配置初始化，之后一直用同一个
 */
public class ImageLoaderCompat {

    private static DisplayImageOptions options;

    public static synchronized ImageLoader getInstance(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            // The application context is used, so the global configuration holds no reference to
            // the calling activity.
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return imageLoader;
    }

    // 内存和磁盘都缓存
    public static synchronized DisplayImageOptions getOptions() {
        if (options == null) {
            // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888 and has no alpha
            // channel.
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return options;
    }
}
