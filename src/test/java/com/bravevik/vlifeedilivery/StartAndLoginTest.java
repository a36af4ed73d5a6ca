package com.bravevik.vlifeedilivery;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.bravevik.vlifeedilivery.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

	@Before
	public void phone() throws Exception {
		Phone.backend();
		Phone.grantAll();
	}

	@Test
	public void firstRunShowsTheGuideThenTheLastPageLeadsToLogin() throws Exception {
		Activity welcome = Phone.launch();
		ViewPager guide = (ViewPager) welcome.findViewById(R.id.viewpager);
		assertEquals(4, guide.getAdapter().getCount());
		guide.setCurrentItem(3, false);
		Phone.idle(100);
		guide.getChildAt(guide.getChildCount() - 1).performClick();
		assertTrue(welcome.isFinishing());
		assertTrue(Phone.next() instanceof LoginActivity);
	}

	@Test
	public void loginRefusesAnEmptyAccountWithAToast() throws Exception {
		Activity login = Phone.open(new android.content.Intent(Phone.app(), LoginActivity.class));
		Phone.idle(2500);
		((EditText) login.findViewById(R.id.edit_account)).setText("");
		((EditText) login.findViewById(R.id.edit_password)).setText("123456");
		login.findViewById(R.id.login).performClick();
		Phone.idle(500);
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(null, Phone.next());
	}
}
