/*
 * Robolectric tests of the main screen for a logged-in rider: the tab badge counts, the update
 * dialog, tab switching, the back-key exit prompt, and how JPush messages and opened notifications
 * reach the screen. Before each test, loggedInRider prepares the backend, the permissions, the
 * stored login and the application's user and business ids, then takes MainActivity through its
 * whole start-up. badges() reads the four tab counters in the order new, waiting, delivering,
 * delivered, with a hidden badge read as empty, so one string comparison checks all four.
 */
package com.bravevik.vlifeedilivery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bravevik.vlifeedilivery.activity.MainActivity;
import com.bravevik.vlifeedilivery.activity.OrderDeatilAndNaviActivity;
import com.bravevik.vlifeedilivery.activity.UserActivity;
import com.bravevik.vlifeedilivery.fragment.WaitDeliveryFragment;
import com.bravevik.vlifeedilivery.request.GetPointNumResp;
import com.bravevik.vlifeedilivery.tools.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainAndPushTest {

	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void loggedInRider() throws Exception {
		// as a phone on Android 14+ does for an app targeting 34: a receiver registered without RECEIVER_(NOT_)EXPORTED is refused
		System.setProperty("robolectric.validateReceiverExportFlags", "true");
		Phone.backend();
		Phone.grantAll();
		// Seeds the login kept under delivery_config. The same ids, 101 and 1, go onto the
		// application object next, so both places agree.
		Phone.app().getSharedPreferences("delivery_config", Context.MODE_PRIVATE).edit()
				.putInt("UserID", 101).putInt("BusinessId", 1)
				.putString("UserAccount", "rider01").putString("Password", "123456").commit();
		DeliveryApplication.getInstance().setUserId(101);
		DeliveryApplication.getInstance().setBusiId(1);
		// setup() runs create, start and resume and makes the window visible, so views can be
		// clicked afterwards.
		controller = Robolectric.buildActivity(MainActivity.class, new Intent(Phone.app(), MainActivity.class)).setup();
		main = controller.get();
		Phone.idle(2000);
	}

	@After
	public void back() {
		// Cleared so that the flag does not carry over into other test classes run in the same
		// JVM.
		System.clearProperty("robolectric.validateReceiverExportFlags");
	}

	private String badge(int id) {
		TextView badge = (TextView) main.findViewById(id);
		// A hidden badge reads as empty rather than as its old text; this is how a zero count
		// appears, for example "3,0,5" gives "3,,5,12".
		return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
	}

	private String badges() {
		return badge(R.id.txt_new_count) + "," + badge(R.id.txt_wait_count) + ","
				+ badge(R.id.txt_delivering_count) + "," + badge(R.id.txt_already_count);
	}

	private void push(Intent intent) throws Exception {
		// Broadcasts the intent application-wide, as a JPush delivery would, so it reaches
		// receivers registered by MainActivity; a short idle follows before the caller asserts.
		Phone.app().sendBroadcast(intent);
		Phone.idle(200);
	}

	@Test
	public void mainShowsCountsSwitchesTabsOpensSettingsAsksBeforeLeavingAndOffersTheUpdate() throws Exception {
		// 12, 2, 1 and 12 are the counts present at start. The update offer is the latest dialog,
		// and its note must carry the release text.
		assertEquals("12,2,1,12", badges());
		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(update.isShowing());
		String note = ((TextView) update.findViewById(R.id.txt_msg)).getText().toString();
		assertTrue(note, note.contains("1.新订单显示距离"));
		// Cancelling the update offer lets the later clicks act on the main screen.
		update.findViewById(R.id.btn_cancel).performClick();
		Phone.show(main, "main");

		main.findViewById(R.id.txt_wait_order).performClick();
		Phone.idle(1000);
		// Switching tabs puts WaitDeliveryFragment into framelayout and moves the underline from
		// iv_line1 to iv_line2.
		assertTrue(((FragmentActivity) main).getSupportFragmentManager()
				.findFragmentById(R.id.framelayout) instanceof WaitDeliveryFragment);
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_line2).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.iv_line1).getVisibility());
		Phone.show(main, "main-wait");

		main.findViewById(R.id.img_set).performClick();
		assertTrue(Phone.next() instanceof UserActivity);

		// One back press only shows the exit prompt; the activity must not be finishing yet.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void aTabsListCountReachesItsBadge() throws Exception {
		// The pushed counts set all four badges first. Opening the waiting tab then loads its list
		// of 2 orders, which overwrites only that tab's badge.
		push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "5,4,3,2"));
		main.findViewById(R.id.txt_wait_order).performClick();
		Phone.idle(1500);
		assertEquals("the list's 2 replaces the pushed 4, the others stay", "5,2,3,2", badges());
	}

	@Test
	public void aShortCountStringSetsTheCountsItHas() throws Exception {
		// A CountStr with three values sets only the first three badges: the 0 hides the waiting
		// badge, and the delivered badge keeps its 12.
		main.loadDataSuccess(JsonUtil.fromJson("{\"Result\":1,\"CountStr\":\"3,0,5\"}", GetPointNumResp.class));
		Phone.idle(100);
		assertEquals("3,,5,12", badges());
	}

	@Test
	public void pushedCountsReachTheTabBadges() throws Exception {
		push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "5,4,3,2"));
		assertEquals("5,4,3,2", badges());
		// Besides the badges, the new-order count is saved under NewOrderCount.
		assertEquals(5, Phone.app().getSharedPreferences("delivery_config", Context.MODE_PRIVATE).getInt("NewOrderCount", 0));
	}

	@Test
	public void anOpenedOrderNotificationLeadsToTheOrderScreen() throws Exception {
		// An EXTRA that is not JSON must start nothing.
		push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "not json"));
		assertNull(shadowOf(Phone.app()).getNextStartedActivity());

		push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"Type\":4001,\"OrderId\":\"DD1001\",\"IsErrand\":0}"));
		Intent opened = shadowOf(Phone.app()).getNextStartedActivity();
		// An opened notification goes to MainActivity first, carrying the type as OrderType, the
		// order id and the errand flag. newIntent then lets MainActivity pass it on to the order
		// screen.
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(4001, opened.getIntExtra("OrderType", 0));
		assertEquals("DD1001", opened.getStringExtra("OrderId"));
		assertEquals(0, opened.getIntExtra("IsErrand", -1));

		controller.newIntent(opened);
		Activity order = Phone.next();
		assertTrue(order instanceof OrderDeatilAndNaviActivity);
		assertEquals("DD1001", order.getIntent().getStringExtra("OrderId"));
		Phone.idle(2000);
		String screen = Phone.show(order, "pushed-order");
		// Once its data has loaded, the order screen shows the shop address and the accept button
		// of a new order.
		assertTrue(screen, screen.contains("深圳市福田区深南大道7002号") && screen.contains("接收订单"));
	}
}
