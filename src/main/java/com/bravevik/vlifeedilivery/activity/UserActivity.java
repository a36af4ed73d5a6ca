/*
 * Shows the courier's profile screen: name, phone, avatar, order counts, money totals and an
 * on-duty/off-duty switch. On open it first fills the views from values cached in
 * SharedPreferences, then asks UserInforPresenter for fresh data; loadDataSuccess refreshes every
 * view and writes the new values back to the cache. Toggling the switch sends state 1 or 2 through
 * ChangeRemindPresenter, and the state is saved as "remind" only when that request succeeds. The
 * switch listener is detached whenever the code sets the switch itself, so only user toggles send
 * requests. UserInforEvent arrives over EventBus between onCreate and onDestroy and updates the
 * name and avatar.
 */
package com.bravevik.vlifeedilivery.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.bravevik.vlifeedilivery.DeliveryApplication;
import com.bravevik.vlifeedilivery.Presenter.ChangeRemindPresenter;
import com.bravevik.vlifeedilivery.Presenter.UserInforPresenter;
import com.bravevik.vlifeedilivery.PresenterView.ChangeRemindView;
import com.bravevik.vlifeedilivery.PresenterView.UserInforView;
import com.bravevik.vlifeedilivery.R;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.UserInforBean;
import com.bravevik.vlifeedilivery.eventBusTools.UserInforEvent;
import com.bravevik.vlifeedilivery.request.EditRemindResp;
import com.bravevik.vlifeedilivery.request.GetInfoResp;
import com.bravevik.vlifeedilivery.tools.LogUtil;
import com.bravevik.vlifeedilivery.tools.TextViewSpanUtils;
import com.bravevik.vlifeedilivery.widget.StringUtils;
import com.bravevik.vlifeedilivery.widget.SwitchButton;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * @ 我的界面
 */
public class UserActivity extends BaseActivity implements UserInforView,
        ChangeRemindView, CompoundButton.OnCheckedChangeListener{
    private ImageView img_icon, img_back, img_all_momey, img_today_money;

    private TextView txt_name, txt_tel, txt_all_order, txt_today_order,
            txt_total_money, txt_today_money, txt_work_type,txt_work_state;

    private TextView txt_title;

    private LinearLayout user_layout;
    private SwitchButton switch_button;
    /**
     * Round-avatar options built in initialData and used both for the cached icon and for the icon
     * returned by the server.
     */
    private DisplayImageOptions mOptions;
    private UserInforPresenter userInfoPresenter;
    private ChangeRemindPresenter changeRemindPresenter;
    private DeliveryApplication application;
    private SharedPreferences preferences;
    /**
     * Duty state code: 1 shows the switch on with "上班", 2 shows it off with "下班"; any other value
     * leaves the switch and its text as they are.
     */
    private int mRemind;
    /**
     * mName, mTel and mIcon are passed to InfoActivity; mTodayMoney and mAllMoney each hold a
     * label, a newline and the amount, ready for colouring.
     */
    private String mName, mTel, mIcon, mTodayMoney, mAllMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity);
        // preferences comes from the application object, so the application must be fetched first.
        if (application == null) {
            application = DeliveryApplication.getInstance();
        }
        if (preferences == null) {
            preferences = application.getSp();
        }

        changeRemindPresenter = new ChangeRemindPresenter(this);
        userInfoPresenter = new UserInforPresenter(this);
        // Registered before the first request so no UserInforEvent is missed; onDestroy must
        // unregister it.
        EventBus.getDefault().register(this);
        initView();
        initialData();
        inflateData();
        // 显示保存的状态之后再监听，打开界面不会改变上下班状态
        switch_button.setOnCheckedChangeListener(this);
        // The result comes back asynchronously through loadDataSuccess or loadDataFail.
        getInfo();
    }

    @Override
    protected void initView() {
        user_layout = (LinearLayout) findViewById(R.id.user_layout);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_tel = (TextView) findViewById(R.id.txt_tel);
        txt_all_order = (TextView) findViewById(R.id.txt_all_orders);
        txt_today_order = (TextView) findViewById(R.id.txt_today_orders);
        txt_total_money = (TextView) findViewById(R.id.txt_total_money);
        txt_today_money = (TextView) findViewById(R.id.txt_today_money);
        txt_work_type = (TextView) findViewById(R.id.txt_work_type);
        img_back = (ImageView) findViewById(R.id.img_back);
        txt_title = (TextView) findViewById(R.id.txt_title);
        switch_button = (SwitchButton) findViewById(R.id.switch_button);
        txt_work_state = (TextView) findViewById(R.id.txt_work_state);
        img_all_momey = (ImageView) findViewById(R.id.img_all_momey);
        img_today_money = (ImageView) findViewById(R.id.img_today_money);

        // All of these clicks go to this activity's onClick.
        img_all_momey.setOnClickListener(this);
        img_today_money.setOnClickListener(this);
        user_layout.setOnClickListener(this);
        img_back.setOnClickListener(this);
        txt_total_money.setOnClickListener(this);
        txt_today_money.setOnClickListener(this);
    }

    private void initialData(){
        // Default 1 means a first launch with nothing cached shows the switch on, as on duty.
        mRemind = preferences.getInt("remind",1);
        mName = preferences.getString("RealName","");
        mTel = preferences.getString("Phone","");
        mIcon = preferences.getString("icon","");
        txt_name.setText(mName);
        txt_tel.setText(mTel);
        txt_title.setText("设置");

        // Avatars are drawn with RoundedBitmapDisplayer(135); default_icon is shown while loading,
        // for an empty URI and on failure; images are cached on disk but not in memory.
        mOptions = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(135))
                .showImageOnLoading(R.drawable.default_icon)
                .showImageForEmptyUri(R.drawable.default_icon)
                .showImageOnFail(R.drawable.default_icon).cacheInMemory(false)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
        // If no icon was ever cached, mIcon is empty and the placeholder is shown.
        ImageLoader.getInstance().displayImage(mIcon,img_icon,mOptions);
    }

    private void inflateData(){
        // Sets the switch while no listener is attached, because onCreate adds the listener only
        // after this call.
        if (mRemind==1){
            switch_button.setChecked(true);
            txt_work_state.setText("上班");
        }else if (mRemind==2){
            txt_work_state.setText("下班");
            switch_button.setChecked(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Tapping linear_load, which loadDataFail makes visible, sends the profile request again.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.linear_load:
                userInfoPresenter.loadData();
                break;
            case R.id.user_layout:
                // Passes the current icon, name and phone, which loadDataSuccess keeps up to date.
                Intent intent = new Intent(UserActivity.this, InfoActivity.class);
                intent.putExtra("IconHead", mIcon);
                intent.putExtra("UserName", mName);
                intent.putExtra("UserTel", mTel);
                startActivity(intent);
                break;
            //跳转到金额明细
            case R.id.img_all_momey:
            case R.id.txt_total_money:
            case R.id.img_today_money:
            case R.id.txt_today_money:
                Intent incomeDetailIntent = new Intent(UserActivity.this,IncomeDetailActivity.class);
                startActivity(incomeDetailIntent);
                break;
            default:
                break;
        }
    }

    public void getInfo(){
        userInfoPresenter.loadData();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return true;
    }

    @Override
    public void loadDataSuccess(GetInfoResp infoResp) {
        removeView();
        UserInforBean userInfor = infoResp.getUserInfo();
        // Both labels end with a newline so the amount sits on a second line, e.g. "今日到账\n8.5".
        mTodayMoney = "今日到账\n"+userInfor.getTodayMoney();
        mAllMoney = "总金额\n"+userInfor.getTotalMoney();
        if(!StringUtils.isEmpty(userInfor.getIcon())){
            ImageLoader.getInstance().displayImage(userInfor.getIcon(),img_icon,application.getOptions());
        }
        // User type 1 shows "[全职]" and type 2 shows "[兼职]", each in its own colour; any other type
        // hides the label.
        if(userInfor.getUserType()==1){
            txt_work_type.setText("[全职]");
            txt_work_type.setTextColor(getResources().getColor(R.color.full_color));
        }else if(userInfor.getUserType()==2){
            txt_work_type.setText("[兼职]");
            txt_work_type.setTextColor(getResources().getColor(R.color.part_color));
        }else{
            // Nothing in this class makes the label visible again after this.
            txt_work_type.setVisibility(View.GONE);
        }
        txt_name.setText(userInfor.getUserName());
        txt_tel.setText(userInfor.getPhone());
        // Each order line is a string resource prefix followed by the count.
        txt_all_order.setText(getString(R.string.all_orders)+userInfor.getTotalOrderCount());
        txt_today_order.setText(getString(R.string.today_orders)+userInfor.getTodayOrderCount());

        //总金额与 今日到账 需要两种颜色
        SpannableStringBuilder allMoneyBuilder = TextViewSpanUtils.getSpanBuilder(
        		mAllMoney, getResources().getColor(R.color.part_color), 3, mAllMoney.length());
        // The range starts at 3, which is the newline after the three-character total label, so
        // only the amount line gets part_color; e.g. total 12.5 gives "总金额\n12.5", length 8, range
        // 3 to 8.
        txt_total_money.setText(allMoneyBuilder);
        SpannableStringBuilder toDayMoneyBuilder = TextViewSpanUtils.getSpanBuilder(
        		mTodayMoney, getResources().getColor(R.color.full_color), 4, mTodayMoney.length());
        // Here the label has four characters, so the range starts at 4, again at the newline, and
        // the amount gets full_color.
        txt_today_money.setText(toDayMoneyBuilder);
        mRemind = userInfor.getRemind();
        // 显示服务器的状态时不监听，不会再发送上下班请求
        switch_button.setOnCheckedChangeListener(null);
        if (userInfor.getRemind() == 1) {
            switch_button.setChecked(true);
            txt_work_state.setText("上班");
        } else if (userInfor.getRemind() == 2) {
            switch_button.setChecked(false);
            txt_work_state.setText("下班");
        }
        // Attached again so that later taps by the user send a duty-state request.
        switch_button.setOnCheckedChangeListener(this);
        
        // Each value is committed on its own; initialData reads these keys the next time the
        // screen opens.
        preferences.edit().putInt("remind", userInfor.getRemind()).commit();
        preferences.edit().putString("RealName", userInfor.getRealName()).commit();
        preferences.edit().putString("icon", userInfor.getIcon()).commit();
        preferences.edit().putString("Phone", userInfor.getPhone()).commit();
        mRemind = userInfor.getRemind();
        mIcon = userInfor.getIcon();
        mName = userInfor.getUserName();
        mTel = userInfor.getPhone();
        // Displays the avatar again with the round mOptions; an empty icon falls back to
        // default_icon here.
        ImageLoader.getInstance().displayImage(mIcon,img_icon,mOptions);
    }

    @Override
    public void loadDataFail(ErrorMsgBean errorMsgBean) {
        // Shows the retry area; the cached values stay on the screen.
        linear_load.setVisibility(View.VISIBLE);
        ToastUtil.show(this, errorMsgBean.getErrorMsg());
    }

    @Override
    public void showProgress() {
        loadDialog.show();
        LogUtil.d("经历过了");
    }

    @Override
    public void hideProgress() {
        loadDialog.cancel();
        LogUtil.d("经历过g了");
    }

    @Override
    public void loadDataSuccess(EditRemindResp editRemindResp) {
        // 保存切换后的状态
        mRemind = switch_button.isChecked() ? 1 : 2;
        preferences.edit().putInt("remind", mRemind).commit();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // switch_button is the only view that registers this listener.
        switch (buttonView.getId()) {
            case R.id.switch_button:
                if (isChecked) {
                    // The state text changes at once, before the server answers.
                    changeRemindPresenter.loadData(1);//打开则上班
                    txt_work_state.setText("上班");
                } else {
                    changeRemindPresenter.loadData(2);//关闭则下班
                    txt_work_state.setText("下班");
                }
                break;
        }
    }

    @Override
    public void showInforProgress() {
        // Uses the same loadDialog as showProgress.
        loadDialog.show();
    }

    @Override
    public void hideInforProgress() {
        loadDialog.cancel();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //更新用户信息
    public void onEventMainThread(UserInforEvent inforEvent){
        if(!StringUtils.isEmpty(inforEvent.getIcon())){
            ImageLoader.getInstance().displayImage(inforEvent.getIcon(),img_icon);
        }
        if(!StringUtils.isEmpty(inforEvent.getUserName())){
            txt_name.setText(inforEvent.getUserName());
        }
    }

}
