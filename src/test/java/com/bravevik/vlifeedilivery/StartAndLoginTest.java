/*
 * Drives the app through Robolectric from first launch to a logged-in MainActivity, and checks how
 * the crash handler is wired in test and release builds. Each test starts from a reset backend and
 * granted permissions. It then opens screens with Phone, lets the main looper run with Phone.idle
 * so network replies arrive, and reads the next started activity with Phone.next. The tests share
 * state through the "delivery_config" preferences, which are seeded before a launch and checked
 * after a login.
 */
package com.bravevik.vlifeedilivery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.bravevik.vlifeedilivery.activity.LoginActivity;
import com.bravevik.vlifeedilivery.activity.MainActivity;
import com.bravevik.vlifeedilivery.exception.CrashHandlerException;
import com.bravevik.vlifeedilivery.info.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAndLoginTest {

	/**
	 * Phone.backend resets the backend to its seeded data whenever Robolectric has made a new
	 * application, so every test sees the same riders. grantAll grants every permission the
	 * manifest requests.
	 */
	@Before
	public void phone() throws Exception {
		Phone.backend();
		Phone.grantAll();
	}

	/**
	 * This is the preferences file where the login screens keep UserID, UserAccount, Password and
	 * IsFirstLogin.
	 */
	private static SharedPreferences prefs() {
		return Phone.app().getSharedPreferences("delivery_config", Context.MODE_PRIVATE);
	}

	@Test
	public void firstRunShowsTheGuideThenTheLastPageLeadsToLogin() throws Exception {
		// With no IsFirstLogin flag saved, the launcher activity shows the guide pager rather than
		// logging in.
		Activity welcome = Phone.launch();
		ViewPager guide = (ViewPager) welcome.findViewById(R.id.viewpager);
		assertEquals(4, guide.getAdapter().getCount());
		// Jumps straight to index 3, the fourth and last page, without smooth scrolling; the 100
		// ms idle lets the pager lay out the new page.
		guide.setCurrentItem(3, false);
		Phone.idle(100);
		guide.getChildAt(guide.getChildCount() - 1).performClick();
		assertTrue(welcome.isFinishing());
		// Phone.next builds the activity from the app's next started intent, or gives null when
		// none was started.
		assertTrue(Phone.next() instanceof LoginActivity);
	}

	@Test
	public void loginRefusesAnEmptyAccountWithAToast() throws Exception {
		Activity login = Phone.open(new Intent(Phone.app(), LoginActivity.class));
		Phone.idle(2500);
		((EditText) login.findViewById(R.id.edit_account)).setText("");
		((EditText) login.findViewById(R.id.edit_password)).setText("123456");
		login.findViewById(R.id.login).performClick();
		Phone.idle(500);
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		// A null here means the empty account stopped the login before any activity was started.
		assertEquals(null, Phone.next());
	}

	@Test
	public void aSavedAccountLogsInAfterThreeSecondsAndARefusedOneLeadsToLogin() throws Exception {
		// IsFirstLogin false skips the guide. The saved password "000000" is refused by the
		// backend, while "123456" is accepted further down.
		prefs().edit().putBoolean(Constant.IsFirstLogin, false)
				.putString("UserAccount", "rider01").putString("Password", "000000").commit();
		Activity welcome = Phone.launch();
		// At 2.5 s nothing may have started yet; by 4 s the delayed auto-login has sent its
		// request and the refusal has come back.
		Phone.idle(2500);
		assertNull(Phone.next());
		Phone.idle(1500);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(welcome.isFinishing());
		assertTrue(Phone.next() instanceof LoginActivity);

		prefs().edit().putString("Password", "123456").commit();
		welcome = Phone.launch();
		Phone.show(welcome, "welcome");
		Phone.idle(4000);
		assertTrue(welcome.isFinishing());
		Activity main = Phone.next();
		assertTrue(main instanceof MainActivity);
		// The backend's seeded id for rider01 is 101; it must land both in the preferences and in
		// the application object.
		assertEquals(101, prefs().getInt("UserID", 0));
		assertEquals(101, DeliveryApplication.getInstance().getUserId());
		// Phone routes https traffic through the backend's TLS port, so only a request sent to an
		// https address can pass this check.
		assertTrue("the saved password goes over TLS", Phone.backend().cameOverTls(1));
	}

	@Test
	public void loginAwaitsThePushIdTogglesThePasswordRefusesAWrongOneThenOpensMain() throws Exception {
		// Clearing this file removes any cached push registration id, which makes the login screen
		// show its waiting dialog.
		Phone.app().getSharedPreferences("jpush_registration", Context.MODE_PRIVATE).edit().clear().commit();
		Activity login = Phone.open(new Intent(Phone.app(), LoginActivity.class));
		Dialog waiting = ShadowDialog.getLatestDialog();
		Phone.idle(2500);
		assertTrue("waits for the push registration id", waiting.isShowing());
		JPushInterface.init(Phone.app()); // it reads the id after its next check, one 2 s round later
		// 4 s covers the next 2 s check plus a margin for the dialog to close.
		Phone.idle(4000);
		assertFalse(waiting.isShowing());

		EditText password = (EditText) login.findViewById(R.id.edit_password);
		ToggleButton eye = (ToggleButton) login.findViewById(R.id.pasword_turn);
		// The first click shows the password in plain text and the second masks it again, which
		// restores the class-plus-variation input type.
		eye.performClick();
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
		eye.performClick();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

		((EditText) login.findViewById(R.id.edit_account)).setText("rider01");
		password.setText("000000");
		login.findViewById(R.id.login).performClick();
		Phone.idle(1000);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(Phone.next());
		// Phone.show prints the visible texts and saves a PNG under target/screens.
		Phone.show(login, "login");

		password.setText("123456");
		login.findViewById(R.id.login).performClick();
		Phone.idle(1500);
		assertTrue(Phone.next() instanceof MainActivity);
		assertEquals(101, prefs().getInt("UserID", 0));
		assertEquals("rider01", prefs().getString("UserAccount", ""));
		assertEquals("123456", prefs().getString("Password", ""));
		assertEquals(101, DeliveryApplication.getInstance().getUserId());
		assertTrue("the password goes over TLS", Phone.backend().cameOverTls(1));
	}

	@Test
	public void anAutoLoginIntentLogsInWithTheSavedAccount() throws Exception {
		// A RegistrationID is saved here, and the extras ask LoginActivity to log in with the
		// saved account without any typing.
		prefs().edit().putString("UserAccount", "rider01").putString("Password", "123456")
				.putString("RegistrationID", "push-1").commit();
		Phone.open(new Intent(Phone.app(), LoginActivity.class).putExtra("OrderType", 3002).putExtra("IsAutoLogin", true));
		Phone.idle(1500);
		assertTrue(Phone.next() instanceof MainActivity);
	}

	/** A release build: isTest false; the runtime's own crash handler is in place before the app starts. */
	public static class ReleaseApp extends DeliveryApplication {
		/**
		 * This collects every exception that reaches the handler that was in place before the
		 * app's own one.
		 */
		static final List<Throwable> handedOn = new ArrayList<>();
		/**
		 * The JVM-wide default handler is kept here so the release test can put it back
		 * afterwards.
		 */
		static Thread.UncaughtExceptionHandler before;
		{
			// The instance initializer runs while the application object is constructed, before
			// its onCreate. isTest is therefore already false, and a recording handler is
			// installed as the previous one, by the time the app decides whether to install
			// CrashHandlerException.
			isTest = false;
			before = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
		}
	}

	@Test
	public void aTestBuildLeavesTheCrashHandlerOut() {
		// The default test application keeps isTest, so no CrashHandlerException may be the
		// default handler.
		assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandlerException);
	}

	@Test
	@Config(application = ReleaseApp.class)
	public void aReleaseBuildLogsACrashAndHandsItOn() throws Exception {
		try {
			Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
			assertSame(CrashHandlerException.getInstance(), installed);
			IllegalStateException crash = new IllegalStateException("boom in the order list");
			// The crash is passed to the handler directly, so the test thread is not killed.
			installed.uncaughtException(Thread.currentThread(), crash);
			File[] logs = Phone.app().getExternalFilesDir("crash").listFiles();
			// Exactly one log file must appear in the app's external "crash" directory.
			assertEquals(1, logs.length);
			String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
			assertTrue(log, log.contains("versionCode=1") && log.contains("boom in the order list"));
			// The handler must pass the same exception object, once, to the handler it replaced.
			assertEquals(List.of(crash), ReleaseApp.handedOn);
		} finally {
			// The default handler is static for the whole JVM, so it must be restored, or later
			// tests would run with the app's handler.
			Thread.setDefaultUncaughtExceptionHandler(ReleaseApp.before);
		}
	}
}
