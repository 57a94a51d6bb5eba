/*
 * Helpers used by screens: image addresses go to the shared Universal Image Loader with cached
 * display options, and head pictures first get the image-address prefix from UserInformation.
 * Picked files are read into bytes and shown as square thumbnails in a row. The other methods
 * stand alone and keep no state between calls: the password character check, the current time in
 * seconds, px-to-dp conversion and the not-logged-in redirect.
 */
package com.obtevan.teacher.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obtevan.teacher.activity.MainActivity;
import com.obtevan.teacher.waterfall.ImageLoaderCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 加载网络图片、判断密码、时间和登录等小工具
 */
public class MyTools {

    /**
     * 用Universal Image Loader把url的图片放进imageView
     */
    public void setUrlImageToImageViewForUniversalImageLoader(Context context, String url, ImageView imageView) {
        // Both loaders take the one option set from ImageLoaderCompat, so they cache the same way.
        ImageLoaderCompat.getInstance(context).displayImage(url, imageView, ImageLoaderCompat.getOptions());
    }

    /**
     * 加载完整地址的图片（题目和选项的图片）
     */
    public static void setUrlImageToImageViewUseXutil(String url, Context context, ImageView imageView) {
        ImageLoaderCompat.getInstance(context).displayImage(url, imageView, ImageLoaderCompat.getOptions());
    }

    /**
     * 加载头像：服务器给的是相对路径，这里加上图片地址的前缀；没有头像时不加载
     */
    public void down(Context context, String headPic, ImageView imageView) {
        if (headPic == null || headPic.length() == 0) {
            return;
        }
        // A value starting with "http" is used unchanged; any other value is appended to the
        // prefix, e.g. "a/1.jpg" becomes getAliYAddress() + "a/1.jpg".
        String url = headPic.startsWith("http") ? headPic : UserInformation.getInstance().getAliYAddress() + headPic;
        setUrlImageToImageViewForUniversalImageLoader(context, url, imageView);
    }

    /**
     * 密码检查：返回true表示文字中没有汉字（调用处据此认为密码可用），有汉字返回false
     */
    public static boolean hasNoChinese(String str) {
        // find() succeeds on the first character in the range U+4E00 to U+9FA5 anywhere in the
        // text; a null str throws.
        return !Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
    }

    /**
     * 当前时间，秒为单位
     */
    public static String getCurrentTime() {
        // Integer division drops the milliseconds, e.g. 12345 ms gives "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to nearest, e.g. 151 px at density 2.0
        // gives 75.5 + 0.5 = 76.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 没有登录时提示并进入登录界面
     */
    public static void doIfNotLogin(Activity activity) {
        MyToast.centerToast(activity, "请先登录");
        // The login screen opens on top; the current activity is not finished.
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * 可以放进Bundle的Map
     */
    public static class SerializableMap implements Serializable {

        /**
         * Stored by reference; serializing the holder only works if the map and its values are
         * serializable.
         */
        private Map<String, Object> map;

        public Map<String, Object> getMap() {
            return map;
        }

        public void setMap(Map<String, Object> map) {
            this.map = map;
        }
    }

	/** 读出选中文件的全部字节，读不到时为null */
	public static byte[] readBytes(Context context, Uri uri) {
		try {
			// A missing file throws FileNotFoundException, an IOException, so it also ends in the
			// catch and returns null.
			InputStream in = context.getContentResolver().openInputStream(uri);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int len;
				// Copies in 8 KB chunks until read returns -1 at the end of the stream.
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				return out.toByteArray();
			} finally {
				// Closing in finally releases the stream even when a read fails; that failure
				// still reaches the catch and returns null.
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 在一排缩略图后面加上这张图片 */
	public static void addThumbnail(LinearLayout layout, byte[] bytes) {
		ImageView imageView = new ImageView(layout.getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// decodeByteArray returns null for bytes that are not an image, which leaves the view
		// empty.
		imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		// 64 dp in pixels, e.g. density 3.0 gives 192 px squares with a 24 px right margin.
		int size = (int) (64 * layout.getResources().getDisplayMetrics().density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.rightMargin = size / 8;
		layout.addView(imageView, params);
	}
}
