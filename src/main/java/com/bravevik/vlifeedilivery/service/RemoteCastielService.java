/*
 * Mirror of LocalCastielService: start commands bind to LocalCastielService once, and when that
 * connection drops it is started again, and its own start then binds back here. RemoteBinder adds
 * no methods; it exists to be bound.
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
 * 远程守护服务：与LocalCastielService互相绑定，对方被杀死（连接断开）时重新启动它
 */
public class RemoteCastielService extends Service {

	private RemoteBinder mBinder;
	private RemoteServiceConnection mConnection;
	private boolean mBound;

	@Override
	public void onCreate() {
		super.onCreate();
		mBinder = new RemoteBinder();
		mConnection = new RemoteServiceConnection();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Binding happens on start, not in onCreate, so being bound alone never binds back;
		// START_STICKY lets the system recreate the service after a kill.
		bindLocalService();
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * 绑定LocalCastielService
	 */
	private void bindLocalService() {
		if (!mBound) {
			mBound = bindService(new Intent(this, LocalCastielService.class), mConnection, Context.BIND_IMPORTANT);
		}
	}

	@Override
	public void onDestroy() {
		// unbindService throws IllegalArgumentException for a connection that is not bound, so
		// only a successful bind is undone.
		if (mBound) {
			mBound = false;
			unbindService(mConnection);
		}
		super.onDestroy();
	}

	class RemoteBinder extends Binder {
	}

	class RemoteServiceConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			LogUtil.d("RemoteCastielService连接LocalCastielService成功");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// LocalCastielService被杀死，重新启动；绑定仍在，它起来后自动重连
			LogUtil.d("LocalCastielService被杀死，重新启动");
			startService(new Intent(RemoteCastielService.this, LocalCastielService.class));
		}
	}
}
