/*
 * Runs the main screen of a delivery app. It has four tabs, and each tab swaps its fragment into
 * one container and shows a badge with that tab's order count. Counts are loaded from preferences
 * at start and then updated by the point-count presenter (on create and on every resume), by
 * broadcasts, by login replies and by fragments through RefreshonSuccess. Most updates are posted
 * to handler as message 4001 or 10001; handleMessage stores them in fields, redraws the badges and
 * writes them back to preferences. onNewIntent reads an order type extra and shows the first tab,
 * logs in again or opens an order's detail screen.
 */
package com.bravevik.vlifeedilivery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravevik.vlifeedilivery.Interface.onNaviOrderCountListener;
import com.bravevik.vlifeedilivery.Presenter.GetPointNumPresenter;
import com.bravevik.vlifeedilivery.Presenter.LoginPresenter;
import com.bravevik.vlifeedilivery.PresenterView.GetPointNumView;
import com.bravevik.vlifeedilivery.PresenterView.LoginView;
import com.bravevik.vlifeedilivery.R;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.fragment.AlreadyDeliveryFragment;
import com.bravevik.vlifeedilivery.fragment.DeliveryFragment;
import com.bravevik.vlifeedilivery.fragment.NewOrderFragment;
import com.bravevik.vlifeedilivery.fragment.WaitDeliveryFragment;
import com.bravevik.vlifeedilivery.info.Constant;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.GetPointNumResp;
import com.bravevik.vlifeedilivery.request.LoginResp;
import com.bravevik.vlifeedilivery.service.LocalCastielService;
import com.bravevik.vlifeedilivery.service.LocationService;
import com.bravevik.vlifeedilivery.service.RemoteCastielService;
import com.bravevik.vlifeedilivery.tools.LogUtil;
import com.bravevik.vlifeedilivery.tools.ServiceMgr;
import com.bravevik.vlifeedilivery.widget.StringUtils;
import com.bravevik.vlifeedilivery.widget.ToastUtil;
import com.bravevik.vlifeedilivery.widget.UpdateTools;

public class MainActivity extends BaseActivity implements LoginView,View.OnClickListener, onNaviOrderCountListener,GetPointNumView{
	private TextView txt_new_order;
	private TextView txt_wait_order;
	private TextView txt_deliveresing;
	private TextView txt_already_delivery;
	private ImageView img_set;
	private NewOrderFragment mNewOrderFragment;
	/**
	 * Current tab, from 1 to 4, using the same numbering that setTabFragment and showline accept.
	 */
	private int select;
	private WaitDeliveryFragment mWaitDeliveryFragment;
	private DeliveryFragment mDeliveryFragment;
	private AlreadyDeliveryFragment mAlreadyDeliveryFragment;

	private FragmentManager manager;
	private boolean is_closed = false;

	private String mUsername;
	private String mPassword;
	/**
	 * Order type from the latest intent's extras. onNewIntent acts on 4000, 3002 and 4001 and only
	 * reloads data for any other value.
	 */
	private int mOrderType;
	private int mIsErrand;
	/**
	 * Cached badge counts. They are read from preferences by initialData, changed by handleMessage
	 * and written back under the same keys by saveData.
	 */
	private int mNewOrderCount;
	private int mWaitOrderCount;
	private int mDeliveringOrderCount;
	private int mAlreadyOrderCount;
	/**
	 * Time of the back press that showed the exit hint. It starts at 0, so the first press can
	 * never exit.
	 */
	private long mExitTime;

	private String mRegistrationID;
	/**
	 * Set in onCreate so that finishActivity can reach the most recently created screen without a
	 * reference.
	 */
	private static MainActivity instance;
	private TextView txt_new_count;
	private TextView txt_wait_count;
	private TextView txt_delivering_count;
	private TextView txt_already_count;

	private ImageView mLine1;
	private ImageView mLine2;
	private ImageView mLine3;
	private ImageView mLine4;
	private LoginPresenter loginPresenter;
	private String mOrderid;
	private GetPointNumPresenter mGetPointNumPresenter;
	private boolean mIsAutoLogin;

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the new intent. initialData(intent) reloads the
		// stored account, password and counts before it reads the new extras, so the branches
		// below see fresh values.
		setIntent(intent);
		initialData(intent);
		if (mOrderType == 4000) {
			select = 1;
			setTabFragment(select);
		} else if (mOrderType == 3002) {
			LogUtil.d("我知道内容"+mIsAutoLogin);
			// Type 3002: if IsAutoLogin is true, log in again with the stored account, password
			// and registration ID, and the reply arrives in loadDataSuccess(LoginResp). Otherwise
			// open the login screen and close this one.
			if (mIsAutoLogin) {
				loginPresenter.loadData(mUsername,mPassword,mRegistrationID);
			} else {
				Intent loginIntent = new Intent(this,LoginActivity.class);
				startActivity(loginIntent);
				finish();
			}
		}else if (mOrderType == 4001) {
			// Type 4001 opens the order's detail screen with OrderState 1, passes on the order id
			// and errand flag from the extras, and uses request code 1001.
			Intent orderIntent=new Intent(this,OrderDeatilAndNaviActivity.class);
			orderIntent.putExtra("OrderState", 1);
			orderIntent.putExtra("OrderId", mOrderid);
			orderIntent.putExtra("IsErrand", mIsErrand);
			startActivityForResult(orderIntent, 1001);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);
		instance = this;
		// Order matters here: initView creates both presenters and finds the badge views, and
		// inflateView and initPointNum need them, so initView must run before both.
		initFragment();
		initView();
		initialData();
		inflateView();
		initPointNum() ;
		// The screen always opens on the first tab.
		select = 1;
		setTabFragment(select);
		updateSoft();
		registerbroadCast();
	}

	public void initPointNum() {
		// Asks the presenter for the four counts; the reply arrives in
		// loadDataSuccess(GetPointNumResp). onCreate, onResume and the refresh broadcast all call
		// it, so on first start it runs twice.
		mGetPointNumPresenter.loadData();
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		private String mOrderCountStr;

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			// The OrderCount action carries a comma-separated count string in the content extra,
			// which goes to the 4001 case of handleMessage. RefreshOrderCount instead asks the
			// presenter again.
			if (action.equals("com.bravevik.vlifeedilivery.activity.MainActivity.OrderCount")) {
				mOrderCountStr = intent.getStringExtra("content");

				Message msg = Message.obtain();
				msg.what = 4001;
				msg.obj = mOrderCountStr;
				handler.sendMessage(msg);

			} else if (action.equals("com.bravevik.vlifeedilivery.activity.MainActivity.RefreshOrderCount")) {
				initPointNum();
			}
		}
	};
	private void registerbroadCast() {
		// The OrderCount and RefreshOrderCount actions. The receiver is registered in onCreate and
		// unregistered in onDestroy.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.bravevik.vlifeedilivery.activity.MainActivity.OrderCount");
		myIntentFilter.addAction("com.bravevik.vlifeedilivery.activity.MainActivity.RefreshOrderCount");
		registerReceiver(mBroadcastReceiver,myIntentFilter);
	}

	private void initFragment() {
		manager = getSupportFragmentManager();
	}

	@Override
	protected void initView()
	{
		txt_new_order = (TextView) findViewById(R.id.txt_new_order);
		txt_wait_order = (TextView) findViewById(R.id.txt_wait_order);
		txt_deliveresing = (TextView) findViewById(R.id.txt_deliveresing);
		txt_already_delivery = (TextView) findViewById(R.id.txt_already_delivery);
		img_set = (ImageView) findViewById(R.id.img_set);
		txt_new_order = (TextView) findViewById(R.id.txt_new_order);
		txt_new_count = (TextView) findViewById(R.id.txt_new_count);
		txt_wait_count = (TextView) findViewById(R.id.txt_wait_count);
		txt_delivering_count = (TextView) findViewById(R.id.txt_delivering_count);
		txt_already_count = (TextView) findViewById(R.id.txt_already_count);

		mLine1 = (ImageView) findViewById(R.id.iv_line1);
		mLine2 = (ImageView) findViewById(R.id.iv_line2);
		mLine3 = (ImageView) findViewById(R.id.iv_line3);
		mLine4 = (ImageView) findViewById(R.id.iv_line4);

		img_set.setOnClickListener(this);
		txt_new_order.setOnClickListener(this);
		txt_wait_order.setOnClickListener(this);
		txt_deliveresing.setOnClickListener(this);
		txt_already_delivery.setOnClickListener(this);
		// Both presenters report back to this activity, which implements LoginView and
		// GetPointNumView.
		loginPresenter = new LoginPresenter(this);
		mGetPointNumPresenter = new GetPointNumPresenter(this);
		startService(new Intent(this,LocalCastielService.class));   //开启监听本地守护服务
		startService(new Intent(this,RemoteCastielService.class)); 	//开启监听远程守护服务
	}

	private void updateSoft() {
		// The update check runs only when there is a network; otherwise a no-network toast is
		// shown.
		if(NetUtils.checkNetWorkStatus(this)){
			UpdateTools.update(this,1);
		}else{
			ToastUtil.show(this, Constant.no_network);
		}
	}
	public static void finishActivity() {
		// Requires that onCreate has run at least once; before that, instance is null and this
		// call throws NullPointerException.
		instance.finish();
	}
	/**
	 * Resets every field from preferences first, then overrides the order type, order id, errand flag
	 * and auto-login flag from the extras. Missing extras become 0, null or false.
	 */
	public void initialData(Intent intent) {
		initialData();
		// Replaces the presenter that initView created.
		loginPresenter = new LoginPresenter(this);
		mOrderType = intent.getIntExtra("OrderType", 0);
		mOrderid = intent.getStringExtra("OrderId");
		mIsErrand = intent.getIntExtra("IsErrand", 0);
		mIsAutoLogin = intent.getBooleanExtra("IsAutoLogin", false);
	}

	public void initialData()
	{
		SharedPreferences sp = application.getSp();
		// If a key is missing, the account and password become empty strings and the counts become
		// 0.
		mUsername = sp.getString("UserAccount", "");
		mPassword = sp.getString("Password", "");
		mNewOrderCount = sp.getInt("NewOrderCount",0);
		mWaitOrderCount = sp.getInt("WaitOrderCount",0);
		mDeliveringOrderCount = sp.getInt("DeliveringOrderCount",0);
		mAlreadyOrderCount = sp.getInt("AlreadyOrderCount",0);
		mRegistrationID = application.getRegistrationID();
	}

	private void inflateView() {
		// Redraws all four badges from the cached fields, so call it after any count field
		// changes.
		showNaviCount(mNewOrderCount,txt_new_count);
		showNaviCount(mWaitOrderCount, txt_wait_count);
		showNaviCount(mDeliveringOrderCount, txt_delivering_count);
		showNaviCount(mAlreadyOrderCount, txt_already_count);
	}

	private void saveData() {
		SharedPreferences.Editor editor = application.getSp().edit();
		editor.putInt("NewOrderCount",mNewOrderCount);
		editor.putInt("WaitOrderCount",mWaitOrderCount);
		editor.putInt("DeliveringOrderCount",mDeliveringOrderCount);
		editor.putInt("AlreadyOrderCount",mAlreadyOrderCount);
		// commit writes synchronously, so the counts are stored before a later initialData reads
		// them.
		editor.commit();
	}

	public void showNaviCount(int orderCount, TextView textView) {
		// A count of 0 hides the badge, and anything over 99 shows 99+. For example, 150 shows 99+
		// and 42 shows 42. A negative count is neither 0 nor over 99, so it is shown as its
		// digits.
		if (orderCount== 0) {
			textView.setVisibility(View.GONE);
		} else {
			if (orderCount > 99) {
				textView.setVisibility(View.VISIBLE);
				textView.setText("99+"); 
			} else {
				textView.setVisibility(View.VISIBLE);
				textView.setText(orderCount+"");
			}
		}
	}

	private void setTabFragment(int tabIndex) {
		FragmentTransaction transaction;
		switch (tabIndex) {
		// Each case gets its fragment from getInstance, highlights its title, replaces whatever
		// fragment the framelayout holds and shows its underline. An index outside 1 to 4 changes
		// nothing.
		case 1:
			mNewOrderFragment = NewOrderFragment.getInstance(this);
			setTitleTextColor(txt_new_order);
			transaction = manager.beginTransaction();
			transaction.replace(R.id.framelayout, mNewOrderFragment);
			transaction.commit();
			showline(1);
			break;

		case 2:
			mWaitDeliveryFragment = WaitDeliveryFragment.getInstance(this);
			setTitleTextColor(txt_wait_order);
			transaction = manager.beginTransaction();
			transaction.replace(R.id.framelayout, mWaitDeliveryFragment);
			transaction.commit();
			showline(2);
			break;

		case 3:
			mDeliveryFragment = DeliveryFragment.getInstance(this);
			setTitleTextColor(txt_deliveresing);
			transaction = manager.beginTransaction();
			transaction.replace(R.id.framelayout, mDeliveryFragment);
			transaction.commit();
			showline(3);
			break;

		case 4:
			mAlreadyDeliveryFragment = AlreadyDeliveryFragment.getInstance(this);
			setTitleTextColor(txt_already_delivery);
			transaction = manager.beginTransaction();
			transaction.replace(R.id.framelayout, mAlreadyDeliveryFragment);
			transaction.commit();
			showline(4);
			break;

		default:
			break;
		}
	}

	private void showline(int num) {
		// Shows only the underline for tab num. A num outside 1 to 4 leaves all four lines as they
		// were.
		if (1 == num) {
			mLine1.setVisibility(View.VISIBLE);
			mLine2.setVisibility(View.GONE);
			mLine3.setVisibility(View.GONE);
			mLine4.setVisibility(View.GONE);
		} else if (2 == num) {
			mLine2.setVisibility(View.VISIBLE);
			mLine1.setVisibility(View.GONE);
			mLine3.setVisibility(View.GONE);
			mLine4.setVisibility(View.GONE);
		} else if (3 == num) {
			mLine3.setVisibility(View.VISIBLE);
			mLine2.setVisibility(View.GONE);
			mLine1.setVisibility(View.GONE);
			mLine4.setVisibility(View.GONE);
		} else if (4 == num) {
			mLine4.setVisibility(View.VISIBLE);
			mLine2.setVisibility(View.GONE);
			mLine3.setVisibility(View.GONE);
			mLine1.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v)
	{
		Intent intent;
		// The tab titles switch fragments, and the settings image opens UserActivity.
		switch (v.getId())
		{
		case R.id.txt_new_order:
			select = 1;
			setTabFragment(select);
			break;
			
		case R.id.txt_wait_order:
			select = 2;
			setTabFragment(select);
			break;
			
		case R.id.txt_deliveresing:
			select = 3;
			setTabFragment(select);
			break;
		case R.id.txt_already_delivery:
			select = 4;
			setTabFragment(select);
			break;
			
		case R.id.img_set:
			intent = new Intent(this, UserActivity.class);
			startActivity(intent);
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result;
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			// On back, if more than 2000 ms have passed since mExitTime, show a hint and record
			// the time. A second press within 2000 ms finishes the screen and ends the process.
			// For example, presses at 10000 and 11500 ms are 1500 ms apart, so the second press
			// exits.
			if (System.currentTimeMillis()-mExitTime>2000) {
				Toast.makeText(this, "再按一次退出程序",Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
				super.onBackPressed();
			}
			// Back is always consumed here; every other key goes to the base class.
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the location service and the two services started in initView, then unregisters
		// the receiver that onCreate registered.
		ServiceMgr.stopService(this,"LocationService",LocationService.class);
		ServiceMgr.stopService(this,LocalCastielService.class.getName(),LocalCastielService.class);
		ServiceMgr.stopService(this,RemoteCastielService.class.getName(),RemoteCastielService.class);
		if (mBroadcastReceiver != null) { 
			unregisterReceiver(mBroadcastReceiver); 
		} 
	}
	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what) {
		case 4001:
			// Assigns tokens by position in tab order. If split yields "3","0","12","150",
			// strToNum sets new to 3, wait to 0 (hidden), delivering to 12 and already to 150
			// (shown as 99+). Tokens after the fourth are ignored. With fewer tokens, the later
			// counts keep their old values.
			String[] orderCountStr = StringUtils.split((String) msg.obj, ",");
			for (int i = 0; i < orderCountStr.length; i++) {
				String count = orderCountStr[i];
				if (i == 0) {
					mNewOrderCount = StringUtils.strToNum(count);
				} else if (i == 1) {
					mWaitOrderCount = StringUtils.strToNum(count);
				} else if (i == 2) {
					mDeliveringOrderCount = StringUtils.strToNum(count);
				} else if (i == 3) {
					mAlreadyOrderCount = StringUtils.strToNum(count);
				}
			}
			// Both cases redraw the badges and then save the counts.
			inflateView();
			saveData();
			break;
		case 10001:
			// Message from RefreshonSuccess: arg1 picks a count from 0 (new) to 3 (already), one
			// below the tab numbers, and arg2 is the new value. Any other arg1 only redraws and
			// saves.
			int naviType = msg.arg1;
			int orderCount = msg.arg2;
			if (naviType == 0) {
				mNewOrderCount = orderCount;
			} else if (naviType == 1) {
				mWaitOrderCount = orderCount;
			} else if (naviType == 2) {
				mDeliveringOrderCount = orderCount;
			} else if (naviType == 3) {
				mAlreadyOrderCount = orderCount;
			}
			inflateView();
			saveData();
			break;
		default:
			break;
		}
		// Every message is reported as handled, including unknown what values.
		return true;
	}
	public void setTitleTextColor(TextView txt_title) {
		// All four titles are reset to black before the chosen one is turned orange, so only one
		// title stays highlighted.
		txt_new_order.setTextColor(getResources().getColor(R.color.black));
		txt_wait_order.setTextColor(getResources().getColor(R.color.black));
		txt_deliveresing.setTextColor(getResources().getColor(R.color.black));
		txt_already_delivery.setTextColor(getResources().getColor(R.color.black));
		txt_title.setTextColor(getResources().getColor(R.color.orange_color));
	}

	@Override
	public void RefreshonSuccess(int naviType, int count) {
		// Packs the count index and the count into arg1 and arg2 for case 10001 of handleMessage.
		handler.obtainMessage(10001, naviType, count).sendToTarget();
	}

	@Override
	public void loadDataSuccess(LoginResp loginResp) {
		ToastUtil.show("登录成功");
		// Stores the user and business ids from the reply. The account and password are written
		// back with the values already stored, and loginStyle is set to false.
		SharedPreferences.Editor edit = application.getSp().edit();
		edit.putInt("UserID", loginResp.getUserId()); 
		edit.putString("UserAccount",application.getSp().getString("UserAccount", ""));
		edit.putString("Password",application.getSp().getString("Password", ""));
		edit.putInt("BusinessId",loginResp.getBusiId());
		edit.putBoolean("loginStyle",false);
		edit.commit();

		// The reply's order count string goes through the same 4001 path as the broadcast.
		Message msg = Message.obtain();
		msg.what = 4001;
		msg.obj = loginResp.getOrderCount();
		handler.sendMessage(msg);

		// The application object also keeps the ids and the agent flag.
		application.setUserId(loginResp.getUserId());
		application.setBusiId(loginResp.getBusiId());
		application.setIsAgent(loginResp.getIsAgent());
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Refreshes the counts every time the screen comes back to the foreground.
		initPointNum();
	}

	@Override
	public void loadDataSuccess(GetPointNumResp getPointNumResp) {
		// A null reply, or a null or empty count string, changes nothing.
		if(getPointNumResp!=null){
			String countStr = getPointNumResp.getCountStr();
			if (countStr!=null&&!countStr.equals("")) {
				LogUtil.d("当前的4个点数是:"+countStr);
				String[] split = countStr.split(",");
				// Badges are drawn here only when there are at least four parts. A part that is
				// not an integer makes Integer.parseInt throw NumberFormatException.
				if (split.length >= 4) {
					showNaviCount(Integer.parseInt(split[0]), txt_new_count);
					showNaviCount(Integer.parseInt(split[1]), txt_wait_count);
					showNaviCount(Integer.parseInt(split[2]), txt_delivering_count);
					showNaviCount(Integer.parseInt(split[3]), txt_already_count);
				}
				// Kept through the 4001 path too (which takes a shorter string as far as it goes), so a
				// tab's later count (10001) redraws from these counts.
				handler.obtainMessage(4001, countStr).sendToTarget();
			}
		}
	}


	@Override
	public void loadDataFail(ErrorMsgBean errorMsgBean) {
		// Appending an empty string turns a null message into the text "null".
		ToastUtil.show(errorMsgBean.getErrorMsg()+"");

	}

	@Override
	public void showProgress() {
		// Shows and cancels the inherited loadDialog for the presenters' LoginView and
		// GetPointNumView progress callbacks.
		loadDialog.show();
	}

	@Override
	public void hideProgress() {
		loadDialog.cancel();
	}

}
