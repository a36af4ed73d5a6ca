/*
 * Login screen that fills the account and password fields from shared preferences and sends the
 * login through LoginPresenter. A polling runnable waits behind a progress dialog until JPush
 * provides a registration ID. On success it saves the user data and order counts, then opens
 * MainActivity. When the intent carries OrderType 3002 with IsAutoLogin true, it logs in with the
 * saved credentials, both at creation and when a new intent is delivered. Back exits the whole
 * app.
 */
package com.bravevik.vlifeedilivery.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.bravevik.vlifeedilivery.AppManager;
import com.bravevik.vlifeedilivery.Presenter.LoginPresenter;
import com.bravevik.vlifeedilivery.PresenterView.LoginView;
import com.bravevik.vlifeedilivery.R;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.LoginResp;
import com.bravevik.vlifeedilivery.tools.LogUtil;
import com.bravevik.vlifeedilivery.widget.ClearEditText;
import com.bravevik.vlifeedilivery.widget.Progressdiaolg;
import com.bravevik.vlifeedilivery.widget.StringUtils;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

/**
 * 
 * @ClassName: LoginActivity
 * @Description: 登录页
 * 
 */
public class LoginActivity extends BaseActivity
		implements
			LoginView {
	private Button login;
	private ClearEditText edit_account;
	private ClearEditText edit_password;
	private ToggleButton pasword_turn;
	private int mAlreadyOrderCount;
	private int mDeliveringOrderCount;
	private int mWaitOrderCount;
	private int mNewOrderCount;
	private LoginPresenter loginPresenter;
	private String mRegistrationID;
	private Progressdiaolg dialog;
	private Progressdiaolg loginDialog;
	private String mUsername;
	private String mPassword;
	private int mOrderType;
	private boolean mIsAutoLogin = false;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newly delivered one.
		setIntent(intent);
		autoLogin(intent);
	}

	/**
	 * Logs in with the saved account when the intent asks for an auto-login (OrderType 3002).
	 */
	private void autoLogin(Intent intent) {
		mOrderType = intent.getIntExtra("OrderType", 0);
		// Both conditions are required; for example, OrderType 3002 with IsAutoLogin absent gives
		// false. Auto-login sends the saved credentials and the saved registration ID, not the
		// text in the fields.
		mIsAutoLogin = mOrderType == 3002 && intent.getBooleanExtra("IsAutoLogin", false);
		if (mIsAutoLogin) {
			// loginPresenter must already exist; onCreate creates it in initiaData before calling
			// autoLogin.
			loginPresenter.loadData(mUsername, mPassword, mRegistrationID);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		dialog = new Progressdiaolg(this, "正在初始化...");
		loginDialog = new Progressdiaolg(this, "正在登录请稍后...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// The ID can still be empty at this point, so the runnable keeps asking for it while the
		// initialisation dialog stays up.
		mRegistrationID = JPushInterface.getRegistrationID(getApplicationContext());
		application.setRegistrationID(mRegistrationID);
		// The first check runs after 2000 ms.
		postHandler.postDelayed(runnable, 2000);
		init();
		initiaData();
		inflateData();
		autoLogin(getIntent());
	}

	private void inflateData() {

		edit_account.setText(mUsername);
		edit_password.setText(mPassword);

	}
	Handler  postHandler =new Handler();
	Runnable runnable =new Runnable() {  
	    @Override  
	    public void run() {  
	        //每隔2s循环执行run方法，直到取得推送注册ID  
	        if (application.getRegistrationID().equals("")) {
	        	 postHandler.postDelayed(this, 2000); 
	        	 mRegistrationID = JPushInterface.getRegistrationID(getApplicationContext());
	 			application.setRegistrationID(mRegistrationID);
			}else {
				postHandler.removeCallbacks(runnable);
				   dialog.dismiss();
			}	        
	    }  
	};  
	private void initiaData() {
		mUsername = application.getSp().getString("UserAccount", "");
		mPassword = application.getSp().getString("Password", "");
		// Replaces the ID fetched from JPush in onCreate with the saved one. autoLogin uses this
		// field, while login() reads the application's current ID.
		mRegistrationID = application.getSp().getString("RegistrationID", "");	
		loginPresenter = new LoginPresenter(this);
	}

	private void init() {
		login = (Button) findViewById(R.id.login);
		edit_account = (ClearEditText) findViewById(R.id.edit_account);
		edit_password = (ClearEditText) findViewById(R.id.edit_password);
		pasword_turn = (ToggleButton) findViewById(R.id.pasword_turn);
		login.setOnClickListener(this);
		pasword_turn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checked shows the password as plain text; unchecked restores the masked
						// text password type.
						if (isChecked) {
							edit_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						} else {
							edit_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				});
	}

	@Override
	protected void initView() {

	}

	/**
	 * 登录
	 */
	private void login() {
		// Sends the fields' current text, which may differ from the saved values after user edits.
		loginPresenter.loadData(edit_account.getText().toString(),
				edit_password.getText().toString(), application.getRegistrationID());
	}

	@Override
	public void loadDataSuccess(LoginResp loginResp) {
		// saveData reads the text fields again, so the stored account and password are whatever
		// the fields hold at this moment.
		saveData(loginResp);
		try {
			// Blocks the thread delivering this callback for 500 ms before MainActivity opens; an
			// interruption is ignored.
			Thread.sleep(500);
		} catch (Exception e) {
		}
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void loadDataFail(ErrorMsgBean errorMsg) {
		ToastUtil.show("" + errorMsg.getErrorMsg());
	}

	@Override
	public void showProgress() {
		loginDialog.show();
	}

	@Override
	public void hideProgress() {
		loginDialog.cancel();
		LogUtil.d("知识改变命运");
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A message with what 1 carries its error text in obj and is shown as a toast; every other
		// message is ignored, and false is returned in all cases.
		switch (msg.what) {
			case 1 :
				String errorMsg = (String) msg.obj;
				ToastUtil.show(getApplicationContext(), errorMsg);
				break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.login :
				login();
				break;
		}
	}

	/**
	 * 登陆成功后保存用户信息
	 * 
	 * @param loginResp
	 */
	private void saveData(LoginResp loginResp) {
		// orderCount is a comma list read by position: 0 new, 1 waiting, 2 delivering, 3 done, and
		// extra entries are ignored. For "3,1,0,7" the counts are 3, 1, 0 and 7. With fewer
		// entries, the remaining fields keep their earlier values, which start at 0.
		String[] orderCounts = StringUtils.split(loginResp.getOrderCount(),
				",");
		if (orderCounts != null) {
			for (int i = 0; i < orderCounts.length; i++) {
				if (i == 0) {
					mNewOrderCount = StringUtils.strToNum(orderCounts[i]);
				} else if (i == 1) {
					mWaitOrderCount = StringUtils.strToNum(orderCounts[i]);
				} else if (i == 2) {
					mDeliveringOrderCount = StringUtils.strToNum(orderCounts[i]);
				} else if (i == 3) {
					mAlreadyOrderCount = StringUtils.strToNum(orderCounts[i]);
				}
			}
		}

		SharedPreferences.Editor editor = application.getSp().edit();
		editor.putInt("NewOrderCount", mNewOrderCount);
		editor.putInt("WaitOrderCount", mWaitOrderCount);
		editor.putInt("DeliveringOrderCount", mDeliveringOrderCount);
		editor.putInt("AlreadyOrderCount", mAlreadyOrderCount);
		editor.putInt("UserID", loginResp.getUserId());
		editor.putString("UserAccount", edit_account.getText()
				.toString());
		editor.putString("Password", edit_password.getText().toString());
		editor.putString("RegistrationID", mRegistrationID);
		editor.putInt("BusinessId", loginResp.getBusiId());
		// InfoActivity's logout sets this key back to true.
		editor.putBoolean("loginStyle", false);
		editor.commit();
		application.setUserId(loginResp.getUserId());
		application.setBusiId(loginResp.getBusiId());
		application.setIsAgent(loginResp.getIsAgent());

	}

	@Override
	protected void onDestroy() {
		// Removes any pending poll so the runnable does not run after the activity is gone.
		postHandler.removeCallbacks(runnable);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the first back press, with repeat count 0, closes every activity and exits the app;
		// repeats from a held key go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AppManager.getAppManager().finishAllActivity();
			AppManager.getAppManager().AppExit(this);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
