/*
 * Launch screen that decides where the app starts. On the first run it clears the first-login flag
 * and shows four guide images in a ViewPager. On later runs it hides the pager and, after 3
 * seconds, sends the user to LoginActivity when saved credentials are missing, manual login is
 * required, the registration ID is empty or there is no network. Otherwise it posts an automatic
 * login whose reply arrives in handleMessage with what 10001. A parsed reply with result 1 saves
 * the account data and opens MainActivity; any other reply opens LoginActivity.
 */
package com.bravevik.vlifeedilivery.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bravevik.vlifeedilivery.R;
import com.bravevik.vlifeedilivery.adapter.ViewPagerAdapter;
import com.bravevik.vlifeedilivery.info.Constant;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.LoginRequest;
import com.bravevik.vlifeedilivery.request.LoginResp;
import com.bravevik.vlifeedilivery.tools.JsonUtil;
import com.bravevik.vlifeedilivery.tools.LogUtil;
import com.bravevik.vlifeedilivery.widget.StringUtils;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity {
	private ViewPager viewpager;
	private ArrayList<View> views;
	private ViewPagerAdapter vpAdapter;
	/**
	 * Saved credentials from the last login; they are written back unchanged after a successful
	 * automatic login.
	 */
	private String Username, Password;
	/**
	 * When true, startup always goes to LoginActivity instead of logging in automatically.
	 */
	private boolean loginStyle;
	/**
	 * One guide page is built for each drawable, in this order.
	 */
	private static final int[] pics = { R.drawable.welcome_one,
			R.drawable.welcome_two, R.drawable.welcome_three,
			R.drawable.welcome_four};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_aty);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		Username = application.getSp().getString("UserAccount", "");
		Password = application.getSp().getString("Password", "");
		loginStyle = application.getSp().getBoolean("loginStyle", false);
		// Only warns here; the delayed check tests the network again before choosing a route.
		if (!NetUtils.checkNetWorkStatus(this)) {
			Toast.makeText(this, "无网络", Toast.LENGTH_LONG).show();
		}
		boolean isFirst = application.getSp().getBoolean(Constant.IsFirstLogin,
				true);
		// The flag is cleared before the guide is shown, so the guide appears on only one launch;
		// this branch does not schedule the automatic login.
		if (isFirst) {
			application.getSp().edit()
					.putBoolean(Constant.IsFirstLogin, false).commit();
			initialView();
		} else {
			LogUtil.d("没有进入引导页面");
			viewpager.setVisibility(View.GONE);
			// The Handler belongs to the main thread, so run executes there after 3000 ms.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (StringUtils.isEmpty(Username)
							|| StringUtils.isEmpty(Password)) {
						Intent intent = new Intent(WelcomeActivity.this,
								LoginActivity.class);
						startActivity(intent);
						finish();
					} else {
						if (NetUtils.checkNetWorkStatus(WelcomeActivity.this)) {
							if (loginStyle) {
								Intent intent = new Intent(
										WelcomeActivity.this,
										LoginActivity.class);
								startActivity(intent);


								finish();
							} else {
								LoginRequest login = new LoginRequest();
								login.setUserName(Username);
								login.setPwd(Password);
								login.setDeviceType(2);
								// An empty registration ID sends the user to manual login instead
								// of posting the request.
								if (application.getRegistrationID().equals("")) {
									Intent intent = new Intent(
											WelcomeActivity.this,
											LoginActivity.class);
									startActivity(intent);
									
									finish();
								} else {
									login.setRegistrationID(application
											.getRegistrationID());
									// The reply is delivered to handleMessage as message 10001.
									NetUtils.post("https://test.delivery.example/delivery_getdata.ashx", login,
											handler, 10001);

								}
							}
						} else {
							ToastUtil.show(WelcomeActivity.this,
									Constant.no_network);
							Intent intent = new Intent(WelcomeActivity.this,
									LoginActivity.class);
							startActivity(intent);
							finish();
						}

					}
				}
			}, 3000);
		}

	}

	public void initialView() {
		views = new ArrayList<View>();
		// All guide images share one wrap-content layout params object and are stretched with
		// FIT_XY.
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < pics.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setLayoutParams(mParams);
			iv.setImageResource(pics[i]);
			views.add(iv);
		}

		vpAdapter = new ViewPagerAdapter(this, this, views);
		viewpager.setAdapter(vpAdapter);

	}

	@Override
	protected void initView() {
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Back is ignored, so the user cannot leave the screen during the delay or the login.
	 */
	@Override
	public void onBackPressed() {
		// do Nothing

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Messages with a null obj are ignored entirely, so they cause no navigation.
		if (msg.obj != null) {
			switch (msg.what) {
			// Message 300 shows its text and returns the user to manual login.
			case 300:
				if (msg.obj != null)
					ToastUtil.show(this, msg.obj.toString());
				Intent loginIntent = new Intent(WelcomeActivity.this,LoginActivity.class);
				startActivity(loginIntent);
				finish();
				break;
			case 10001:
				if (msg.obj != null) {
					LoginResp resp = null;
					try {
						// A reply that fails to parse leaves resp null, which routes to
						// LoginActivity.
						resp = JsonUtil.fromJson((String) msg.obj,
								LoginResp.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(resp==null){
						Intent intent = new Intent(this, LoginActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_left_out);
						finish();
					} else if (resp.getResult() == 1) {
						SharedPreferences.Editor editor = application.getSp()
								.edit();
						editor.putInt("UserID", resp.getUserId());
						LogUtil.d("账号Welcome" + Username);
						editor.putString("UserAccount", Username);
						editor.putString("Password", Password);
						editor.putInt("BusinessId", resp.getBusiId());
						// Keeps automatic login on for the next launch.
						editor.putBoolean("loginStyle", false);
						editor.commit();
						// Copies the IDs into the application object as well as the preferences.
						application.setUserId(resp.getUserId());
						application.setIsAgent(resp.getIsAgent());
						application.setBusiId(resp.getBusiId());
						
						try {
							// Waits 500 ms on this thread before starting MainActivity.
							Thread.sleep(500);
						} catch (Exception e) {
						}
						
						Intent intent = new Intent(this, MainActivity.class);
						startActivity(intent);
						finish();
					} else {
						ToastUtil.show(this, resp.getErrorMsg());
						Intent intent = new Intent(this, LoginActivity.class);
						startActivity(intent);
						finish();
					}

				}
				// Clears obj once the reply has been handled.
				msg.obj = null;
				break;

			default:
				break;
			}
		}
		return true;
	}

}
