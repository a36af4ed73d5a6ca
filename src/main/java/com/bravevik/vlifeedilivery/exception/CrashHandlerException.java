/*
 * Installed as the process's default uncaught-exception handler, it writes a crash report with
 * time, app version, device model, SDK level, thread name and stack trace to a new file, then
 * passes the exception to the handler it replaced. init must run first, because uncaughtException
 * relies on the context saved there. Any failure while writing the report is caught, so the
 * hand-off to the earlier handler still happens.
 */
package com.bravevik.vlifeedilivery.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常捕获：程序崩溃时把异常信息写入日志文件，再交给系统原来的处理器
 */
public class CrashHandlerException implements Thread.UncaughtExceptionHandler {

	private static CrashHandlerException instance;
	//系统默认的异常处理器
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	private CrashHandlerException() {
	}

	public static synchronized CrashHandlerException getInstance() {
		if (instance == null) {
			instance = new CrashHandlerException();
		}
		return instance;
	}

	/**
	 * 设为默认的异常处理器，保留被替换的处理器
	 */
	public void init(Context context) {
		// The application context is kept, so the long-lived singleton does not hold on to an
		// activity.
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Calling init again leaves things unchanged; without this check the handler would become
		// its own delegate and recurse forever.
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			saveCrashInfo(thread, ex);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// With no earlier handler, the process is ended here instead.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			Process.killProcess(Process.myPid());
			System.exit(1);
		}
	}

	/**
	 * 把崩溃信息写入 crash 目录下的日志文件
	 */
	private void saveCrashInfo(Thread thread, Throwable ex) throws Exception {
		Date now = new Date();
		StringBuilder sb = new StringBuilder();
		sb.append("time=").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(now)).append('\n');
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			sb.append("versionName=").append(info.versionName).append('\n');
			sb.append("versionCode=").append(info.versionCode).append('\n');
		} catch (Exception e) {
			// 取不到版本信息时只记录异常
		}
		sb.append("model=").append(Build.MODEL).append('\n');
		sb.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
		sb.append("thread=").append(thread == null ? "" : thread.getName()).append('\n');
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		printWriter.close();
		sb.append(writer.toString());

		// Falls back to internal storage when external storage is unavailable.
		File dir = mContext.getExternalFilesDir("crash");
		if (dir == null) {
			dir = new File(mContext.getFilesDir(), "crash");
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Millisecond precision keeps two crashes in the same second from writing to the same
		// file; the US locale keeps the digits ASCII whatever the device language.
		String fileName = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(now) + ".log";
		File file = new File(dir, fileName);
		// A directory that could not be created makes this throw, and uncaughtException catches
		// it.
		FileOutputStream fos = new FileOutputStream(file);
		try {
			fos.write(sb.toString().getBytes("UTF-8"));
		} finally {
			fos.close();
		}
	}
}
