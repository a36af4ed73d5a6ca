/*
 * Keeps RemoteCastielService running: each start command binds to it once, and a dropped
 * connection starts it again. RemoteCastielService does the same in reverse, so each revives the
 * other; LocalBinder adds no methods.
 */
package com.bravevik.vlifeedilivery.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.bravevik.vlifeedilivery.tools.LogUtil;

/**
 * 本地守护服务：与RemoteCastielService互相绑定，对方被杀死（连接断开）时重新启动它
 */
public class LocalCastielService extends Service {

	private LocalBinder mBinder;
	private LocalServiceConnection mConnection;
	private boolean mBound;

	@Override
	public void onCreate() {
		super.onCreate();
		mBinder = new LocalBinder();
		mConnection = new LocalServiceConnection();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate this service after its process is killed;
		// binding happens here, so a service that is only bound never binds back.
		bindRemoteService();
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * 绑定RemoteCastielService
	 */
	private void bindRemoteService() {
		// Holding bindService's result means repeated starts bind once, and a failed bind is
		// retried on the next start.
		if (!mBound) {
			mBound = bindService(new Intent(this, RemoteCastielService.class), mConnection, Context.BIND_IMPORTANT);
		}
	}

	@Override
	public void onDestroy() {
		if (mBound) {
			mBound = false;
			unbindService(mConnection);
		}
		super.onDestroy();
	}

	class LocalBinder extends Binder {
	}

	class LocalServiceConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			LogUtil.d("LocalCastielService连接RemoteCastielService成功");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// RemoteCastielService被杀死，重新启动；绑定仍在，它起来后自动重连
			LogUtil.d("RemoteCastielService被杀死，重新启动");
			startService(new Intent(LocalCastielService.this, RemoteCastielService.class));
		}
	}
}
