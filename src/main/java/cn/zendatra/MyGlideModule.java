/*
 * Configures Glide when it starts so that its disk cache lives in a GlideCache folder under the
 * app's external files directory, with a fixed size cap.
 */
package cn.zendatra;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

public class MyGlideModule implements GlideModule{


    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 指定缓存目录，并限制数据缓存的大小(这里限制100MB)
        File storageDirectory = context.getExternalFilesDir(null);
        String cacheDirectoryPath = storageDirectory + "/GlideCache";
        // 100000000 bytes is 100 MB in decimal units, about 95 MiB.
        int cacheSize = 100000000;
        builder.setDiskCache(new DiskLruCacheFactory(cacheDirectoryPath, cacheSize));
    }

    /**
     * No custom components are registered, so Glide keeps its default loaders.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
