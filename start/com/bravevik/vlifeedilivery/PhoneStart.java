/*
 * Walks the launched app through its welcome screen, each later page of the guide pager, the login
 * screen and, when an account property is given, one login attempt. Each step hands the current
 * screen to Phone.show under a numbered name, so the saved images sort in the order they were
 * taken.
 */
package com.bravevik.vlifeedilivery;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the app launched as a phone launches it, with Robolectric as the host
 * (mvn test -Dtest=PhoneStart; -Daccount=… -Dpassword=… also logs in). Screens go to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStart {

	@Test
	public void start() throws Exception {
		Phone.backend();
		Phone.grantAll();
		Phone.startServices();
		Activity screen = Phone.launch();
		Phone.show(screen, "01-welcome");
		ViewPager guide = (ViewPager) screen.findViewById(R.id.viewpager);
		int pages = guide.getAdapter().getCount();
		// Starts at 1 because page 0 is already saved as 01-welcome; names are 1-based, so i = 1
		// is saved as 02-guide-2.
		for (int i = 1; i < pages; i++) {
			guide.setCurrentItem(i, false);
			Phone.idle(100);
			Phone.show(screen, "02-guide-" + (i + 1));
		}
		guide.getChildAt(guide.getChildCount() - 1).performClick();
		screen = Phone.next();
		Phone.idle(2500);
		Phone.show(screen, "03-login");
		String account = System.getProperty("account");
		if (account != null) {
			((EditText) screen.findViewById(R.id.edit_account)).setText(account);
			((EditText) screen.findViewById(R.id.edit_password)).setText(System.getProperty("password", ""));
			((Button) screen.findViewById(R.id.login)).performClick();
			Phone.idle(2000);
			Activity main = Phone.next();
			// A null next screen counts as a refused login: the login screen is saved and the test
			// ends without failing.
			if (main == null) {
				Phone.show(screen, "04-login-refused");
				return;
			}
			Phone.startServices();
			Phone.idle(2000);
			Phone.show(main, "04-main");
		}
	}
}
