package com.bravevik.vlifeedilivery;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.DeliveryBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the phone's part under Robolectric: brings the backend stand-in up, grants what the user grants,
 * launches what the manifest names, and creates each activity and service the app starts.
 */
public class Phone {

	/**
	 * One backend serves the whole JVM, and every test shares it.
	 */
	private static DeliveryBackend backend;
	private static final Map<String, Object> running = new HashMap<>();

	/**
	 * This is the app the backend was last reset for; a different one means a new test.
	 */
	private static Application served;

	/**
	 * The backend stand-in for this JVM, back at its seed for each new app; the app's fixed addresses
	 * reach it through the proxy settings (the https ones through its HTTPS proxy, trusting its
	 * certificate). Its UDP port is the heartbeat's 11145 unless -Dbackend.udp says otherwise.
	 */
	public static DeliveryBackend backend() {
		// The reset is skipped on first use, since a backend that has just started is already at
		// its seed.
		if (backend != null && served != app()) {
			backend.reset();
		}
		served = app();
		if (backend == null) {
			// Port 0 takes free HTTP and TLS ports, and the UDP port is fixed so the heartbeat
			// finds it.
			backend = DeliveryBackend.start(0, Integer.getInteger("backend.udp", 11145), 0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(backend.httpPort()));
			System.setProperty("http.nonProxyHosts", "");
			System.setProperty("https.proxyHost", "127.0.0.1");
			System.setProperty("https.proxyPort", String.valueOf(backend.tlsPort()));
			// The store holds the backend's certificate, so TLS to it is accepted.
			System.setProperty("javax.net.ssl.trustStore", DeliveryBackend.class.getResource("/" + DeliveryBackend.TLS_STORE).getPath());
			System.setProperty("javax.net.ssl.trustStorePassword", DeliveryBackend.TLS_PASSWORD);
			System.setProperty("heartbeat.host", "127.0.0.1");
		}
		return backend;
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The user allows what the app asks for. */
	public static void grantAll() throws Exception {
		String[] asked = app().getPackageManager().getPackageInfo(app().getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app()).grantPermissions(asked);
	}

	/** The launcher icon: the activity the manifest names as launcher. */
	public static Activity launch() throws Exception {
		return open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
	}

	public static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume, and makes it visible.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Creates the next activity the app started, or null when it started none. */
	public static Activity next() throws Exception {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		return intent == null ? null : open(intent);
	}

	/** Creates and starts each service the app asked for (started or bound) that is not running yet. */
	public static void startServices() throws Exception {
		// Key "" holds the app the map belongs to; services left from an earlier app are dropped.
		if (running.isEmpty() || running.get("") != app()) {
			running.clear();
			running.put("", app());
		}
		Intent intent;
		while ((intent = shadowOf(app()).getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			// A service started more than once is created only once, and later intents for it are
			// not delivered.
			if (!running.containsKey(name)) {
				Class<? extends Service> cls = Class.forName(name).asSubclass(Service.class);
				running.put(name, Robolectric.buildService(cls, intent).create().startCommand(0, 1).get());
			}
		}
	}

	/** A service by its class, while it runs. */
	public static Service service(Class<? extends Service> cls) {
		return (Service) running.get(cls.getName());
	}

	/** Lets time pass on the main thread while background work (network replies) comes in. */
	public static void idle(long ms) throws InterruptedException {
		// Looper time moves on in 50 ms steps, each with 20 ms of real sleep so other threads can
		// post replies. For example, 1500 ms is 30 steps, about 0.6 s of wall time.
		for (long t = 0; t < ms; t += 50) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		// A final pass runs whatever is due at the new time.
		ShadowLooper.idleMainLooper();
	}

	/** Prints what the screen shows and saves it as a PNG under target/screens. */
	public static String show(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		texts(decor, text);
		System.out.println("[" + name + "] " + activity.getClass().getSimpleName() + ": " + text);
		// A view that was never measured has zero size, so only the text is printed.
		if (decor.getWidth() > 0 && decor.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			File dir = new File("target/screens");
			dir.mkdirs();
			try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		return text.toString();
	}

	private static void texts(View view, StringBuilder out) {
		// Hidden views and everything under them are left out.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), out);
			}
		}
	}
}
