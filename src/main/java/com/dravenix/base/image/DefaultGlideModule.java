/*
 * Glide module built on the OkHttp integration. It sets decoding to prefer ARGB_8888. When
 * CheckUtil.checkNULL reports false for MFileCache.CACHE_TEMP_PIC_PATH, it enlarges the memory
 * cache and the bitmap pool. Component registration is left to the parent.
 */
package com.dravenix.base.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.dravenix.base.cache.MFileCache;
import com.dravenix.mtmovie.network.utils.CheckUtil;

/**
 * glide默认配置
 *
 */
public class DefaultGlideModule extends OkHttpGlideModule {

	@SuppressWarnings("unused")
    public static DiskCache cache;
	
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		//ARGB_8888：默认的图片解码方式，以高质量占用内存
		//RGB_565：不支持透明色，显示粗糙
		//ARGB_4444：显示粗糙，且支持透明色
		//ALPHA_8：只支持透明色，不支持其他颜色
		builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);

		//加大图片内存缓存
		if (!CheckUtil.checkNULL(MFileCache.CACHE_TEMP_PIC_PATH)) {
			// The calculator supplies Glide's default sizes for this device, and both are scaled
			// up by the same 20 percent below.
			final MemorySizeCalculator calculator = new MemorySizeCalculator(context);
			int memoryCacheSize = calculator.getMemoryCacheSize();
			int bitmapPoolSize = calculator.getBitmapPoolSize();
			// With a default of 20000000 bytes, the cache gets 24000000; the int cast drops any
			// fraction.
			builder.setMemoryCache(new LruResourceCache((int)(memoryCacheSize * 1.2)));
			builder.setBitmapPool(new LruBitmapPool((int)(bitmapPoolSize * 1.2)));
		}
	}	

	@Override
	public void registerComponents(Context context, Glide glide) {
		// Delegating keeps the parent's OkHttp registration, so network loads still go through
		// OkHttp.
		super.registerComponents(context, glide);
	}
}
