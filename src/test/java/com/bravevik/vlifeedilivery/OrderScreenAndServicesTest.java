/*
 * Robolectric tests of the order detail screen and the background services. They cover showing and
 * accepting an order, giving one up, the shop map with found and not-found addresses, the location
 * service's kept fix and heartbeat, and the two keep-alive services restarting each other. phone()
 * seeds the backend, the permissions and the stored login, and registers an EventBus subscriber
 * that off() removes, so each test collects only the events it causes. FIX is the rider's position
 * and SHOP_AT the shop's; they tie the seeded positions to the map, route and navigation
 * assertions.
 */
package com.bravevik.vlifeedilivery;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.location.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNavi;
import com.amap.api.services.core.AndroidGeocoder;
import com.bravevik.vlifeedilivery.activity.LocationActivity;
import com.bravevik.vlifeedilivery.activity.MainActivity;
import com.bravevik.vlifeedilivery.activity.NavigationActivity;
import com.bravevik.vlifeedilivery.activity.OrderDeatilAndNaviActivity;
import com.bravevik.vlifeedilivery.activity.OrderDetaildialogActivity;
import com.bravevik.vlifeedilivery.bean.LatLonBean;
import com.bravevik.vlifeedilivery.eventBusTools.OrderIdEvent;
import com.bravevik.vlifeedilivery.service.LocalCastielService;
import com.bravevik.vlifeedilivery.service.LocationService;
import com.bravevik.vlifeedilivery.service.RemoteCastielService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

import backend.DeliveryBackend;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderScreenAndServicesTest {

	/**
	 * The shop of order DD1001 as the screens are expected to show it, on the order screen and on
	 * the shop map.
	 */
	private static final String SHOP = "老街黄焖鸡米饭(车公庙店)", SHOP_ADDRESS = "深圳市福田区深南大道7002号";
	/**
	 * FIX serves both as the stored last fix and as the simulated GPS reading. Routes and
	 * navigation must start there, and those to the shop must end at SHOP_AT.
	 */
	private static final LatLng SHOP_AT = new LatLng(22.5386, 114.024), FIX = new LatLng(22.5431, 114.0579);

	/** EventBus 2.4 calls public onEvent methods of a public class. */
	public static class Events {
		/**
		 * Events in the order they were posted; the tests read got.get(0) as the first one the
		 * order screen sent.
		 */
		public final List<OrderIdEvent> got = new ArrayList<>();
		public void onEvent(OrderIdEvent e) { got.add(e); }
	}

	private DeliveryBackend backend;
	/**
	 * JUnit makes a new test object for each test, so this list starts empty every time;
	 * registration in phone() and removal in off() keep other tests' events out.
	 */
	private final Events events = new Events();

	@Before
	public void phone() throws Exception {
		backend = Phone.backend();
		Phone.grantAll();
		SharedPreferences sp = Phone.app().getSharedPreferences("delivery_config", Context.MODE_PRIVATE);
		sp.edit().putInt("UserID", 101).putString("UserAccount", "rider01").putString("Password", "123456")
				.putInt("BusinessId", 1).commit();
		DeliveryApplication app = DeliveryApplication.getInstance();
		// Gives the application the same preferences that were just written, so it reads this
		// login.
		app.setSp(sp);
		app.setUserId(101);
		app.setBusiId(1);
		EventBus.getDefault().register(events);
	}

	@After
	public void off() { EventBus.getDefault().unregister(events); }

	private static void lastFix() {
		// Stores FIX as the application's last known position without going through GPS, so the
		// screens that route from the rider start at FIX straight away.
		LatLonBean fix = new LatLonBean();
		fix.setLatitude(FIX.latitude);
		fix.setLongitude(FIX.longitude);
		fix.setProvince("广东省");
		fix.setCity("深圳市");
		fix.setUserId(101);
		DeliveryApplication.getInstance().setLatLonBean(fix);
	}

	/** The phone's GPS reports FIX. */
	private static void gpsFix() throws Exception {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(FIX.latitude);
		fix.setLongitude(FIX.longitude);
		fix.setTime(System.currentTimeMillis());
		// The LocationManager shadow records the fix and hands it to listeners registered for the
		// GPS provider.
		shadowOf((LocationManager) Phone.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		Phone.idle(100);
	}

	private static Intent orderScreen(String orderId, int state) {
		return new Intent(Phone.app(), OrderDeatilAndNaviActivity.class).putExtra("OrderState", state)
				.putExtra("OrderId", orderId).putExtra("IsErrand", 0);
	}

	private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

	private static AMap map(Activity a) { return ((MapView) a.findViewById(R.id.map_view)).getMap(); }

	private static Set<String> startedServices() {
		Set<String> names = new HashSet<>();
		// Drains the queue of started-service intents, so each call sees only services started
		// since the previous drain; the set ignores repeats.
		for (Intent i; (i = shadowOf(Phone.app()).getNextStartedService()) != null; ) {
			names.add(i.getComponent().getClassName());
		}
		return names;
	}

	/** Runs what the main thread has queued now; fails when that never runs dry. */
	private static void mainThreadRests() {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// At most 100 tasks are run, so work that keeps reposting itself fails the assertion below
		// instead of hanging the test.
		for (int i = 0; i < 100 && !main.isIdle(); i++) {
			main.runOneTask();
		}
		assertTrue("the main thread never rests", main.isIdle());
	}

	private static Address place(double lat, double lng, String line) {
		// The kept fix and the heartbeat are expected to carry this admin area and locality, as
		// province and city.
		Address a = new Address(Locale.CHINA);
		a.setLatitude(lat);
		a.setLongitude(lng);
		a.setAdminArea("广东省");
		a.setLocality("深圳市");
		a.setAddressLine(0, line);
		return a;
	}

	// A new order opened as the new-orders tab opens it: routes, meal list, navigation, accept.
	@Test
	public void orderScreenShowsTheOrderAndRoutesOpensMealsAndNavigationAndAccepts() throws Exception {
		lastFix();
		// State 1 together with NewOrderState 1 opens the screen as the new-orders tab does, with
		// the accept button.
		Activity order = Phone.open(orderScreen("DD1001", 1).putExtra("NewOrderState", 1));
		Phone.idle(1500);
		Phone.show(order, "order-DD1001");
		assertEquals(SHOP_ADDRESS, text(order, R.id.txt_store_address));
		assertEquals("深圳市福田区香蜜湖路1号香蜜湖花园3栋", text(order, R.id.txt_custmoe_address));
		assertEquals("去" + SHOP + "取货", text(order, R.id.txt_to_delivery));
		assertEquals("接收订单", text(order, R.id.txt_receive_order));

		// two walking routes from the last fix: to the shop and to the customer
		Set<LatLng> ends = new HashSet<>();
		// Every polyline must start at FIX, and the set of end points must be exactly the shop and
		// the customer, so the two routes may come in any order.
		for (Polyline line : map(order).getPolylines()) {
			assertEquals(FIX, line.getPoints().get(0));
			ends.add(line.getPoints().get(line.getPoints().size() - 1));
		}
		assertEquals(new HashSet<>(Arrays.asList(SHOP_AT, new LatLng(22.5445, 114.0302))), ends);
		assertEquals(4, map(order).getMarkers().size());

		order.findViewById(R.id.img_detail).performClick();
		Activity meals = Phone.next();
		assertTrue(meals instanceof OrderDetaildialogActivity);
		Phone.idle(100);
		// DD1001's meal list has two rows, and the rendered screen must also show the order
		// number.
		assertEquals(2, ((ListView) meals.findViewById(R.id.list_food_detail)).getAdapter().getCount());
		String shown = Phone.show(meals, "meals-DD1001");
		assertTrue(shown, shown.contains("黄焖鸡米饭") && shown.contains("可乐") && shown.contains("订单号:DD1001"));

		order.findViewById(R.id.txt_navi).performClick();
		Activity navi = Phone.next();
		assertTrue(navi instanceof NavigationActivity);
		// For this order, navigation ends at the shop, and the engine must be started for the
		// route from FIX to SHOP_AT.
		assertEquals(SHOP_AT.latitude, navi.getIntent().getDoubleExtra("EndLat", 0), 1e-9);
		AMapNavi engine = AMapNavi.getInstance(Phone.app());
		assertTrue(engine.isStarted());
		assertEquals(FIX, new LatLng(engine.getFrom().getLatitude(), engine.getFrom().getLongitude()));
		assertEquals(SHOP_AT, new LatLng(engine.getTo().getLatitude(), engine.getTo().getLongitude()));

		order.findViewById(R.id.txt_receive_order).performClick();
		Phone.idle(1500);
		// Accepting moves DD1001 from state 1 to state 2 with rider 101 and relabels the button.
		// It posts one OrderIdEvent with code 1001, the code the new-orders tab drops orders on.
		assertEquals(2, backend.orderState("DD1001"));
		assertEquals(101, backend.orderRider("DD1001"));
		assertEquals("去取餐", text(order, R.id.txt_receive_order));
		assertEquals(1, events.got.size());
		assertEquals("DD1001 1001", events.got.get(0).getOrderId() + " " + events.got.get(0).getRespCode());
	}

	// A rule of state 2: giving up needs a reason; a typed reason gives the order back.
	@Test
	public void givingUpAnOrderRefusesABlankReasonThenGivesItBack() throws Exception {
		lastFix();
		// In state 2 the screen offers giving up in place of refusing.
		Activity order = Phone.open(orderScreen("DD2001", 2));
		Phone.idle(1500);
		assertEquals("放弃订单", text(order, R.id.txt_refuse_order));
		order.findViewById(R.id.txt_refuse_order).performClick();
		// The reasons come up in a PopupWindow, which is read as the latest one shown by the
		// application.
		PopupWindow pop = shadowOf(Phone.app()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		View reasons = pop.getContentView();
		// Choosing "other" with an empty reason field must be refused with a toast and leave the
		// order at state 2.
		reasons.findViewById(R.id.rbtn_other_away).performClick();
		reasons.findViewById(R.id.txt_confirm_give_up).performClick();
		Phone.idle(500);
		assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
		assertEquals(2, backend.orderState("DD2001"));

		((EditText) reasons.findViewById(R.id.edit_reason)).setText("电动车坏了");
		reasons.findViewById(R.id.txt_confirm_give_up).performClick();
		Phone.idle(1500);
		// With a typed reason the order goes back to state 1 with no rider, the screen finishes,
		// and the posted event carries 1002, the waiting tab's code.
		assertEquals(1, backend.orderState("DD2001"));
		assertEquals(0, backend.orderRider("DD2001"));
		assertEquals("放弃成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(order.isFinishing());
		assertEquals(1002, events.got.get(0).getRespCode());
	}

	// The shop's address is geocoded and marked on the map; the call button dials the shop.
	@Test
	public void shopMapMarksTheGeocodedAddressAndCallsTheShop() throws Exception {
		// The geocoder answers every lookup with SHOP_AT, so the marker, its title and the camera
		// target can be checked exactly.
		shadowOf(AndroidGeocoder.get(Phone.app())).setFromLocation(
				Collections.singletonList(place(SHOP_AT.latitude, SHOP_AT.longitude, SHOP_ADDRESS)));
		Activity order = Phone.open(orderScreen("DD1001", 1));
		Phone.idle(1500);
		order.findViewById(R.id.txt_store_address).performClick();
		Activity shop = Phone.next();
		Phone.idle(500);
		Phone.show(shop, "shop-map");
		assertEquals(SHOP, text(shop, R.id.txt_name));
		assertEquals(SHOP_ADDRESS, text(shop, R.id.txt_address));
		List<Marker> markers = map(shop).getMarkers();
		assertEquals(1, markers.size());
		assertEquals(SHOP_AT, markers.get(0).getPosition());
		assertEquals(SHOP_ADDRESS, markers.get(0).getTitle());
		assertEquals(SHOP_AT, map(shop).getCameraPosition().target);

		shop.findViewById(R.id.img_phone).performClick();
		Intent call = shadowOf(Phone.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// While the call permission is held, the shop's number is dialled directly with
		// ACTION_CALL; OrderTabsTest covers the ACTION_DIAL case.
		assertEquals("tel:0755-83000001", call.getDataString());
	}

	// The shop map's branch where the address is not found: a toast and no marker.
	@Test
	public void shopMapSaysSoWhenTheAddressIsNotFound() throws Exception {
		// An empty geocoder result drives the not-found branch; the screen is opened directly with
		// an address and a shop name.
		shadowOf(AndroidGeocoder.get(Phone.app())).setFromLocation(Collections.<Address>emptyList());
		Activity shop = Phone.open(new Intent(Phone.app(), LocationActivity.class).putExtra("location", "火星路1号")
				.putExtra("storename", SHOP));
		Phone.idle(500);
		assertEquals("对不起，没有搜索到相关数据！", ShadowToast.getTextOfLatestToast());
		assertTrue(map(shop).getMarkers().isEmpty());
	}

	// The location service started with the app keeps the fix and sends the rider's heartbeat.
	@Test
	public void locationFixIsKeptAndTheHeartbeatReachesTheBackend() throws Exception {
		shadowOf(AndroidGeocoder.get(Phone.app())).setFromLocation(
				Collections.singletonList(place(FIX.latitude, FIX.longitude, "深圳市福田区福华路")));
		// The location service must be among the services the app starts.
		Phone.startServices();
		assertNotNull(Phone.service(LocationService.class));
		gpsFix();
		LatLonBean kept = DeliveryApplication.getInstance().getLatLonBean();
		assertNotNull(kept);
		assertEquals(FIX, new LatLng(kept.getLatitude(), kept.getLongitude()));
		assertEquals("广东省深圳市", kept.getProvince() + kept.getCity());

		DeliveryBackend.Position beat = null;
		// Up to 60 rounds of a 50 ms sleep plus a 50 ms idle, about 6 s in all; the loop stops at
		// the first position seen for rider 101.
		for (int i = 0; i < 60 && (beat = backend.lastPosition(101)) == null; i++) {
			Thread.sleep(50);
			Phone.idle(50);
		}
		assertNotNull("no heartbeat within ~5 s", beat);
		assertEquals(FIX, new LatLng(beat.latitude, beat.longitude));
		assertEquals("深圳市", beat.city);
	}

	// Once the service is destroyed (as MainActivity stops it), no heartbeat goes out.
	@Test
	public void aStoppedLocationServiceSendsNoHeartbeat() throws Exception {
		Phone.startServices();
		gpsFix();
		assertNotNull(DeliveryApplication.getInstance().getLatLonBean());
		// onDestroy is called directly on the running instance, and no position for rider 101 may
		// reach the backend afterwards.
		Phone.service(LocationService.class).onDestroy();
		Thread.sleep(1500); // past the first heartbeat's 1 s
		assertNull(backend.lastPosition(101));
	}

	// The main screen starts both keep-alive services; each starts the other again when it goes.
	@Test
	public void eachKeepAliveServiceStartsTheOtherAgainWhenItGoes() throws Exception {
		Phone.open(new Intent(Phone.app(), MainActivity.class));
		Phone.idle(500);
		Phone.startServices();
		assertNotNull(Phone.service(LocalCastielService.class));
		assertNotNull(Phone.service(RemoteCastielService.class));
		ServiceConnection local = null, remote = null;
		// Each service's binding is recognised by the enclosing class of its ServiceConnection,
		// which is declared inside that service.
		for (ServiceConnection c : shadowOf(Phone.app()).getBoundServiceConnections()) {
			if (c.getClass().getEnclosingClass() == LocalCastielService.class) local = c;
			if (c.getClass().getEnclosingClass() == RemoteCastielService.class) remote = c;
		}
		assertNotNull("LocalCastielService binds RemoteCastielService", local);
		assertNotNull("RemoteCastielService binds LocalCastielService", remote);
		// The started-service queue must be empty here, so startedServices() later sees only
		// restarts.
		assertNull(shadowOf(Phone.app()).getNextStartedService());

		// Losing the remote service, as seen from the local side, must start RemoteCastielService
		// again and nothing else; the reverse case then must restart only LocalCastielService.
		local.onServiceDisconnected(new ComponentName(Phone.app(), RemoteCastielService.class));
		mainThreadRests();
		assertEquals(Collections.singleton(RemoteCastielService.class.getName()), startedServices());
		remote.onServiceDisconnected(new ComponentName(Phone.app(), LocalCastielService.class));
		mainThreadRests();
		assertEquals(Collections.singleton(LocalCastielService.class.getName()), startedServices());
	}
}
