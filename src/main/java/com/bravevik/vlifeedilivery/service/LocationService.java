/*
 * Runs an unbound Android service that keeps a high-accuracy location client polling every 30
 * seconds and publishes each fix to the application object as a bean with province, city,
 * coordinates and user id. Location callbacks are passed to a Handler, which builds the bean on
 * the thread that owns the handler. A Timer, scheduled from a separate thread, fires a heartbeat 1
 * second after start and then every 100 seconds. Each heartbeat sends the latest bean as UTF-8
 * JSON in one UDP datagram and re-runs location setup if no fix arrived since the previous tick.
 * The isLoction flag and latLonBean are the state shared by the listener, the handler and the
 * timer thread.
 */
package com.bravevik.vlifeedilivery.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bravevik.vlifeedilivery.DeliveryApplication;
import com.bravevik.vlifeedilivery.bean.LatLonBean;
import com.bravevik.vlifeedilivery.tools.JsonUtil;
import com.bravevik.vlifeedilivery.tools.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

public class LocationService extends Service {
    private AMapLocationClientOption locationOption = null;
    private AMapLocationClient locationClient = null;
    private Timer timer;
    private DeliveryApplication application;
    private double latitude;
    private double longitude;
    private String mProvince;
    private String mcity;
    private LatLonBean latLonBean;
    private Thread thread;
    private boolean isLoction = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it only works through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The application is looked up once, on the first start; heartTask also checks for null in
        // case it runs before that.
        if (application == null) {
            application = DeliveryApplication.getInstance();
        }
        // Every start command applies the options again; the heartbeat is scheduled only once.
        initOption();
        // Each start creates a new thread, but the runnable only schedules when no timer exists,
        // so threads from later starts end at once.
        thread = new Thread(runnable);
        thread.start();
        return super.onStartCommand(intent, flags, startId);
    }

    private void initOption() {

        // The client is kept across calls; only a fresh option object and a fresh listener are
        // applied before location is started again.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this.getApplicationContext());
        }
        this.locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        locationOption.setNeedAddress(true);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(30000);
        //设置定位监听
        locationClient.setLocationListener(new LocationChangeListener());

        locationClient.setLocationOption(locationOption);
        // 每隔固定时间发起一次定位请求，在onDestroy()中销毁定位客户端
        locationClient.startLocation();
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the service, so the
     * bean fields are written there rather than inside the SDK callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            aMapLocation = (AMapLocation) msg.obj;
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            mProvince = aMapLocation.getProvince();
            mcity = aMapLocation.getCity();
            latLonBean = new LatLonBean();
            latLonBean.setCity(mcity);
            latLonBean.setProvince(mProvince);
            latLonBean.setLatitude(latitude);
            latLonBean.setLongitude(longitude);
            latLonBean.setUserId(application.getUserId());
            application.setLatLonBean(latLonBean);
        }
    };

    private AMapLocation aMapLocation;

    class LocationChangeListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            Log.d("Main", "Main" + aMapLocation.getLatitude() + "   " + aMapLocation.getLongitude());
            Message message = Message.obtain();
            message.obj = aMapLocation;
            handler.sendMessage(message);
            // The flag tells the next heartbeat tick that at least one fix came in during its
            // period.
            isLoction =true;
        }
    }


    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (timer == null) {
                timer = new Timer();
                // With a 1000 ms delay and a 100000 ms period, ticks fall at about 1 s, 101 s and
                // 201 s; at the 30 s location interval, a working client sets isLoction about
                // three times per tick.
                timer.schedule(new heartTask(), 1000, 100000);
            }
        }
    };

    class heartTask extends TimerTask {
        @Override
        public void run() {
            // Ticks are skipped while the application is unknown or its user id is 0, so neither
            // the send nor the location restart happens then.
            if (application == null || application.getUserId() == 0) {
                return;
            }
                try {
                    // nothing to send before the first fix
                    if (latLonBean != null) {
                        sendUDPData(JsonUtil.toJson(latLonBean).getBytes("UTF-8"));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

               // 上个周期没有收到定位结果时重新启动定位
               if (!isLoction){
                   initOption();
               }else {
                   // Clearing the flag means the next tick restarts location only if no fix
                   // arrives in the whole following 100 s.
                   isLoction = false;
               }

        }
    }

    /**
     * Opens a new socket on an ephemeral local port for each message, sends one datagram, and
     * closes the socket in finally. Socket and send errors are caught and printed rather than
     * thrown. When called from heartTask, it runs on the Timer thread, so a host-name lookup here
     * blocks that thread and not the main thread.
     */
    public void sendUDPData(byte[] message) {
        try {
            LogUtil.d("数据" + new String(message, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        DatagramSocket ds = null;
        try {
            ds = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        InetAddress ipAddress = null;
        try {
            // The host comes from the heartbeat.host system property, with a built-in default when
            // the property is unset.
            ipAddress = InetAddress.getByName(System.getProperty("heartbeat.host", "203.0.113.10"));
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        // The destination is port 11145 on the heartbeat host.
        DatagramPacket dp = new DatagramPacket(message, message.length, ipAddress, 11145);
        try {
            // ds is null when socket creation failed above; the send is then skipped.
            if (ds != null) {
                ds.send(dp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ds != null) {
                ds.close();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the heartbeat, releasing the client and dropping the option lets a later start
        // build them again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        stopSelf();
    }

}
