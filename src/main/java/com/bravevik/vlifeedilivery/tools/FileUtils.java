/*
 * Picks a fresh picture path under the app's external pictures directory, or an internal one when
 * external storage is missing, and returns it as a file Uri.
 */
package com.bravevik.vlifeedilivery.tools;

import android.net.Uri;
import android.os.Environment;

import com.bravevik.vlifeedilivery.DeliveryApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtils {

	/**
	 * 拍照、选图后图片的保存位置：应用图片目录下一个新的以时间命名的 .jpg 文件
	 */
	public static Uri getImgUri() {
		DeliveryApplication application = DeliveryApplication.getInstance();
		File dir = application.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			// 外部存储不可用时放在应用内部目录
			dir = new File(application.getFilesDir(), Environment.DIRECTORY_PICTURES);
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Only the directory is created; two calls within one millisecond get the same name.
		String name = "IMG_"
				+ new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US)
						.format(new Date()) + ".jpg";
		File file = new File(dir, name);
		return Uri.fromFile(file);
	}
}
