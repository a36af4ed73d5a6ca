/*
 * Exercises the screens a logged-in rider reaches: the user summary, the profile, the password
 * change and the paged income list. The backend's seeded data for rider01 and rider02 gives the
 * expected values. Each screen is opened through Phone and given time with Phone.idle for its
 * requests to return. Reopening a screen fetches GetInfo again, which shows what the backend kept.
 * Failure paths are covered by removing the network, uploading a file that does not exist, and
 * pointing plain http at a server that answers with HTML. Small helpers fill forms, count list
 * rows, send a drag gesture and write a test image.
 */
package com.bravevik.vlifeedilivery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravevik.vlifeedilivery.activity.EditPasswordActivity;
import com.bravevik.vlifeedilivery.activity.IncomeDetailActivity;
import com.bravevik.vlifeedilivery.activity.InfoActivity;
import com.bravevik.vlifeedilivery.activity.LoginActivity;
import com.bravevik.vlifeedilivery.activity.MainActivity;
import com.bravevik.vlifeedilivery.activity.UserActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserScreensTest {

	/**
	 * These are the same "delivery_config" preferences the app reads; the setup fills them before
	 * each test.
	 */
	private SharedPreferences prefs;

	/**
	 * Reproduces what a successful login leaves behind: rider01's id, account and password in the
	 * preferences, plus the user id in the application object, so screens can open without going
	 * through LoginActivity.
	 */
	@Before
	public void loggedInRider01() throws Exception {
		Phone.backend();
		Phone.grantAll();
		prefs = Phone.app().getSharedPreferences("delivery_config", Context.MODE_PRIVATE);
		prefs.edit().putInt("UserID", 101).putString("UserAccount", "rider01").putString("Password", "123456").commit();
		DeliveryApplication.getInstance().setUserId(101);
	}

	/**
	 * The 1.5 s idle gives the GetInfo reply time to arrive and fill the screen before any
	 * assertion.
	 */
	private Activity userScreen() throws Exception {
		Activity user = Phone.open(new Intent(Phone.app(), UserActivity.class));
		Phone.idle(1500);
		return user;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void userScreenShowsProfileCountsMoneyAndSwitchesDuty() throws Exception {
		Activity user = userScreen();
		Phone.show(user, "user");
		assertEquals("小李", text(user, R.id.txt_name));
		assertEquals("13800000001", text(user, R.id.txt_tel));
		assertEquals("总单数：12", text(user, R.id.txt_all_orders));
		assertEquals("今日单数：3", text(user, R.id.txt_today_orders));
		assertEquals("总金额\n74.3", text(user, R.id.txt_total_money));
		assertEquals("今日到账\n18.05", text(user, R.id.txt_today_money));
		assertEquals("上班", text(user, R.id.txt_work_state));

		// Going off duty is sent to the backend; the reopened screen below proves the change was
		// stored there and not only in the view.
		user.findViewById(R.id.switch_button).performClick(); // off duty
		Phone.idle(1000);
		assertEquals("下班", text(user, R.id.txt_work_state));
		Activity again = userScreen(); // a fresh GetInfo
		assertEquals("下班", text(again, R.id.txt_work_state));
		assertFalse(((CompoundButton) again.findViewById(R.id.switch_button)).isChecked());

		// Tapping the total amount opens IncomeDetailActivity. Tapping the profile row opens
		// InfoActivity, which must show the same name.
		user.findViewById(R.id.txt_total_money).performClick();
		assertTrue(Phone.next() instanceof IncomeDetailActivity);
		user.findViewById(R.id.user_layout).performClick();
		Activity info = Phone.next();
		assertTrue(info instanceof InfoActivity);
		assertEquals("小李", text(info, R.id.txt_name));
	}

	@Test
	public void openingTheUserScreenLeavesAnOffDutyRiderOffDuty() throws Exception {
		// Rider 102 is seeded off duty. Both openings must keep "下班", which shows that loading the
		// screen does not switch the rider on.
		prefs.edit().putInt("UserID", 102).commit(); // rider02, off duty, opens the screen the first time
		DeliveryApplication.getInstance().setUserId(102);
		assertEquals("下班", text(userScreen(), R.id.txt_work_state));
		assertEquals("下班", text(userScreen(), R.id.txt_work_state)); // a fresh GetInfo
	}

	@Test
	public void userScreenReloadsAfterALoadWithoutNetwork() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) Phone.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so connectivity can be restored for the reload.
		NetworkInfo online = cm.getActiveNetworkInfo();
		// A null active network makes the app see no connection, so it shows the reload layout and
		// a toast instead of sending GetInfo.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity user = userScreen();
		View reload = user.findViewById(R.id.linear_load);
		assertEquals(View.VISIBLE, reload.getVisibility());
		assertEquals("网络连接不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
		Phone.show(user, "user-failed");

		// Once connectivity is back, one tap on the reload layout must hide it and load the
		// counts.
		shadowOf(cm).setActiveNetworkInfo(online);
		reload.performClick();
		Phone.idle(1500);
		assertEquals(View.GONE, reload.getVisibility());
		assertEquals("总单数：12", text(user, R.id.txt_all_orders));
	}

	@Test
	public void profileChangesNameAndAvatarOpensPasswordAndLogsOut() throws Exception {
		Activity user = userScreen();
		user.findViewById(R.id.user_layout).performClick();
		InfoActivity info = (InfoActivity) Phone.next();

		info.findViewById(R.id.name_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.txt_msg)).setText("  ");
		dialog.findViewById(R.id.btn_confirm).performClick();
		assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
		info.findViewById(R.id.name_layout).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.txt_msg)).setText("老李");
		dialog.findViewById(R.id.btn_confirm).performClick();
		Phone.idle(1000);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("老李", text(info, R.id.txt_name));
		assertEquals("老李", text(user, R.id.txt_name)); // UserInforEvent reached the user screen

		info.findViewById(R.id.img_pic).performClick();
		AlertDialog source = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(source).clickOnItem(1); // 相册
		// Choosing the gallery starts an ACTION_PICK for a result. The test answers with a
		// RESULT_OK carrying a real PNG, and 3 s lets the upload finish.
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
		Phone.idle(3000);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		Phone.show(info, "info");

		Activity fresh = userScreen(); // a fresh GetInfo: the backend keeps the new name and icon
		assertEquals("老李", text(fresh, R.id.txt_name));
		// A fresh GetInfo writes the backend's icon URL into the preferences. Its prefix shows
		// that the uploaded picture became the avatar.
		assertTrue(prefs.getString("icon", ""), prefs.getString("icon", "").startsWith("http://upload.example/img/"));

		// This empties the application's queue of started activities, so the next Phone.next sees
		// only the password screen.
		while (shadowOf(Phone.app()).getNextStartedActivity() != null) { } // the gallery pick
		info.findViewById(R.id.password_layout).performClick();
		assertTrue(Phone.next() instanceof EditPasswordActivity);
		// Logging out starts LoginActivity, sets loginStyle to true and finishes the profile
		// screen.
		info.findViewById(R.id.layout_lougout).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(Phone.app()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(prefs.getBoolean("loginStyle", false));
		assertTrue(info.isFinishing());
	}

	@Test
	public void aFailedAvatarUploadIsReportedAsAFailure() throws Exception {
		// The profile is opened directly with its extras, skipping the user screen.
		InfoActivity info = (InfoActivity) Phone.open(new Intent(Phone.app(), InfoActivity.class)
				.putExtra("UserName", "小李").putExtra("UserTel", "13800000001"));
		// TakePhoto hands over a picture that is gone by the time it is uploaded.
		info.takeSuccess(new TResult(new TImage(new File(info.getCacheDir(), "gone.jpg").getAbsolutePath())));
		Phone.idle(1500);
		assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
		userScreen(); // a fresh GetInfo: no avatar was set
		// The default here is null, so getting "" proves GetInfo ran and stored an empty icon.
		assertEquals("", prefs.getString("icon", null));
	}

	/** A web server's error page instead of JSON: each screen reports the failure and none crashes. */
	@Test
	public void aReplyThatIsNotJsonIsReportedAsAFailure() throws Exception {
		// Port 0 gives a free loopback port. Every path answers 200 with an HTML page, so only
		// parsing the body can fail.
		HttpServer maintenance = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		maintenance.createContext("/", ex -> {
			byte[] page = "<html>系统维护中</html>".getBytes("UTF-8");
			ex.sendResponseHeaders(200, page.length);
			ex.getResponseBody().write(page);
			ex.close();
		});
		maintenance.start();
		String backendPort = System.getProperty("http.proxyPort");
		// Only http.proxyPort is swapped, so plain http requests reach this server while https
		// ones still go to the backend's TLS port.
		System.setProperty("http.proxyPort", String.valueOf(maintenance.getAddress().getPort()));
		try {
			Activity user = userScreen(); // GetInfo
			assertEquals(View.VISIBLE, user.findViewById(R.id.linear_load).getVisibility());
			assertEquals("请求失败", ShadowToast.getTextOfLatestToast());

			Phone.open(new Intent(Phone.app(), MainActivity.class)); // GetPointNum and the new orders
			Phone.idle(1500);
			assertEquals("请求失败", ShadowToast.getTextOfLatestToast());

			InfoActivity info = (InfoActivity) Phone.open(new Intent(Phone.app(), InfoActivity.class));
			info.takeSuccess(new TResult(new TImage(png().getAbsolutePath()))); // the upload
			Phone.idle(1500);
			assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
		} finally {
			// The backend's port is restored, and the server stopped, even when an assertion
			// fails.
			System.setProperty("http.proxyPort", backendPort);
			maintenance.stop(0);
		}
	}

	@Test
	public void passwordChecksTheRepeatAndTheOldPasswordThenChanges() throws Exception {
		Activity pwd = Phone.open(new Intent(Phone.app(), EditPasswordActivity.class));
		Phone.show(pwd, "password");
		// The order matters: a mismatched repeat, then a wrong old password, and both must leave
		// the screen open. Only the third, correct attempt changes the password and finishes the
		// screen.
		assertEquals("两次密码不一致", changePassword(pwd, "123456", "abc123", "abc124"));
		assertEquals("原密码错误", changePassword(pwd, "000000", "abc123", "abc123"));
		assertFalse(pwd.isFinishing());
		assertEquals("修改密码成功！", changePassword(pwd, "123456", "abc123", "abc123"));
		assertTrue("the passwords go over TLS", Phone.backend().cameOverTls(4));
		assertTrue(pwd.isFinishing());
		Activity again = Phone.open(new Intent(Phone.app(), EditPasswordActivity.class));
		// "123456" is now refused, so the backend holds "abc123".
		assertEquals("原密码错误", changePassword(again, "123456", "x", "x")); // the backend took the new one
	}

	/**
	 * This fills the old, new and repeat fields and taps txt_back, which sends the form. After 1 s
	 * it returns the latest toast, which gives the outcome.
	 */
	private static String changePassword(Activity pwd, String old, String newPassword, String repeat) throws Exception {
		((EditText) pwd.findViewById(R.id.edit_old)).setText(old);
		((EditText) pwd.findViewById(R.id.edit_new)).setText(newPassword);
		((EditText) pwd.findViewById(R.id.edit_new_confirm)).setText(repeat);
		pwd.findViewById(R.id.txt_back).performClick();
		Phone.idle(1000);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void incomePagesOfTenLoadMoreToTheLastPageThenRefresh() throws Exception {
		Activity income = Phone.open(new Intent(Phone.app(), IncomeDetailActivity.class));
		Phone.idle(1500);
		ListView list = (ListView) income.findViewById(R.id.list_income_detail);
		// The seeded income has 12 rows, so page 1 holds 10 and page 2 the remaining 2.
		assertEquals(10, rows(list));
		Phone.show(income, "income");

		loadMore(list);
		assertEquals(12, rows(list)); // the second and last page
		loadMore(list);
		// A third load finds nothing more, shows a toast and leaves the 12 rows in place.
		assertEquals("没有更多数据！", ShadowToast.getTextOfLatestToast());
		assertEquals(12, rows(list));

		pull(list, 50, 300); // pull down to refresh: page 1 again
		Phone.idle(1500);
		assertEquals(10, rows(list));
	}

	/**
	 * The list wraps its adapter in a HeaderViewListAdapter because a footer was added. The
	 * wrapped count leaves the footer out, so it counts data rows only.
	 */
	private static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static void loadMore(ListView list) throws Exception {
		// The last position of the outer adapter is the footer. getView hands back the footer
		// view, and clicking it asks for the next page.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // the footer
		Phone.idle(1500);
	}

	/**
	 * Sends down, two moves and up, 50 ms apart, at x 100. For pull(list, 50, 300) the finger goes
	 * from y 50 through 175 to 300, a 250-pixel drag downward.
	 */
	private static void pull(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/**
	 * Writes a 60 by 40 red PNG to the cache as avatar.png, replacing any earlier one, so the
	 * upload has a real, decodable image.
	 */
	private static File png() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		File file = new File(Phone.app().getCacheDir(), "avatar.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
