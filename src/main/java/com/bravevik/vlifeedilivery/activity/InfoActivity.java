/*
 * Shows the user's profile (avatar, name and phone, taken from intent extras) and lets the user
 * change the avatar or name, open password editing, or log out. For an avatar change,
 * showPicturePicker starts a TakePhoto capture or gallery pick with a square crop and compression.
 * takeSuccess stores the resulting file in path, shows it locally and uploads it through NetUtils.
 * The upload's onSuccess passes the server's message to ChangeHeaderPresenter, and its
 * loadDataSuccess posts a UserInforEvent. For a name change, the dialog's confirm button sends
 * newName to ChangeNamePresenter, and the EditNameResp overload of loadDataSuccess updates the
 * label and posts an event; the two overloads differ only by parameter type.
 */
package com.bravevik.vlifeedilivery.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.bravevik.vlifeedilivery.Interface.httpServiceListener;
import com.bravevik.vlifeedilivery.Presenter.ChangeHeaderPresenter;
import com.bravevik.vlifeedilivery.Presenter.ChangeNamePresenter;
import com.bravevik.vlifeedilivery.PresenterView.ChangeHeaderView;
import com.bravevik.vlifeedilivery.PresenterView.ChangeNameView;
import com.bravevik.vlifeedilivery.R;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.SuccessMsgBean;
import com.bravevik.vlifeedilivery.eventBusTools.UserInforEvent;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.EditNameResp;
import com.bravevik.vlifeedilivery.request.EditPicResp;
import com.bravevik.vlifeedilivery.tools.FileUtils;
import com.bravevik.vlifeedilivery.tools.LogUtil;
import com.bravevik.vlifeedilivery.widget.DeleteDialog;
import com.bravevik.vlifeedilivery.widget.Progressdiaolg;
import com.bravevik.vlifeedilivery.widget.StringUtils;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

import de.greenrobot.event.EventBus;

public class InfoActivity extends BaseTakePhotoActivity
		implements ChangeNameView, httpServiceListener,ChangeHeaderView{
	/**
	 * Both constants match the item positions in the picker's array {"拍照", "相册"}, which arrive as
	 * the which argument, so reordering those items changes which action runs.
	 */
	private static final int CHOOSE_PICTURE = 1;
	private static final int TAKE_PICTURE = 0;
	private ImageView img_back;
	private TextView txt_title;
	private ImageView img_pic;
	private TextView txt_name;
	private TextView txt_tel;
	private LinearLayout password_layout;
	private LinearLayout name_layout;
	private LinearLayout layout_lougout;
	private Progressdiaolg dialog;

	private String icon;
	private String name;
	private String tel;

	private DeleteDialog editNameDialog;
	/**
	 * Kept across the asynchronous request so loadDataSuccess can show and broadcast the name that
	 * was sent; each confirm overwrites it.
	 */
	private String newName;
	/**
	 * Set in takeSuccess and read later by uploadPic and by the picture-upload success handler, so
	 * it must be assigned before the upload starts.
	 */
	private String path;

	private ChangeNamePresenter changeNamePresenter;
	private ChangeHeaderPresenter changeHeaderPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_aty);
		// Any of these extras can be null; the icon is only loaded when non-empty, and the text
		// views simply receive whatever value arrived.
		icon = getIntent().getStringExtra("IconHead");
		name = getIntent().getStringExtra("UserName");
		tel = getIntent().getStringExtra("UserTel");
		dialog= new Progressdiaolg(this,"正在上传...");
		dialog.setCanceledOnTouchOutside(false);
		initView();
		changeNamePresenter = new ChangeNamePresenter(this);
		changeHeaderPresenter = new ChangeHeaderPresenter(this);

	}

	@Override
	protected void initView() {
		img_back = (ImageView) findViewById(R.id.img_back);
		txt_title = (TextView) findViewById(R.id.txt_title);
		img_pic = (ImageView) findViewById(R.id.img_pic);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_tel = (TextView) findViewById(R.id.txt_tel);
		password_layout = (LinearLayout) findViewById(R.id.password_layout);
		name_layout = (LinearLayout) findViewById(R.id.name_layout);
		layout_lougout = (LinearLayout) findViewById(R.id.layout_lougout);
		txt_name.setText(name);
		txt_tel.setText(tel);
		txt_title.setText("个人信息");
		// Corner radius 90*1.5 = 135 pixels. Memory and disk caching are both off, so each display
		// fetches the image again. The default icon is shown while loading, for an empty URI and
		// on failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer((int) (90*1.5)))
				.showImageOnLoading(R.drawable.default_icon)
				.showImageForEmptyUri(R.drawable.default_icon)
				.showImageOnFail(R.drawable.default_icon).cacheInMemory(false)
				.cacheOnDisk(false).bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
		// With an empty or null icon nothing is requested, and the layout's own image stays in
		// place.
		if(!StringUtils.isEmpty(icon)){
			ImageLoader.getInstance().displayImage(icon, img_pic, options);
		}		
		// The activity is the listener for all five views, and onClick dispatches on the view id.
		img_back.setOnClickListener(this);
		img_pic.setOnClickListener(this);
		password_layout.setOnClickListener(this);
		name_layout.setOnClickListener(this);
		layout_lougout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back: // 返回
			finish();
			break;
		case R.id.img_pic: // 修改头像
			showPicturePicker(this,true);
			break;
		case R.id.name_layout: // 修改姓名
			showEditNameDialog(this);
			break;
		case R.id.password_layout: // 修改密码
			Intent intent = new Intent(this, EditPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_lougout: // 退出登录
			Intent loginIntent = new Intent(this, LoginActivity.class);
			startActivity(loginIntent);
			// Marks the stored session as logged out; LoginActivity.saveData sets the same key
			// back to false after a successful login. commit writes synchronously before finish
			// runs.
			SharedPreferences.Editor editor = application.getSp().edit();
			editor.putBoolean("loginStyle", true);
			editor.commit();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 弹出对话框修改姓名
	 * 
	 * @param mContext
	 *            当前activity
	 */
	public void showEditNameDialog(Context mContext) {
		// A new dialog is built on each call and replaces the field, so both button listeners
		// dismiss the dialog currently shown.
		editNameDialog = new DeleteDialog(mContext);

		// 获取其中的组件
		Button btn_cancel = editNameDialog.getCancel();
		Button btn_confirm = editNameDialog.getConfirm();
		final EditText txt_msg = editNameDialog.getTxt_msg();

		// 点击取消按钮，对话框消失
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				editNameDialog.dismiss();
			}
		});

		// 点击确定按钮提交修改后的姓名
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The entered text is saved before the request because the result arrives later
				// through loadDataSuccess; the dialog closes right away without waiting for that
				// result.
				newName = txt_msg.getText().toString();
				changeNamePresenter.loadData(newName);
				editNameDialog.dismiss();
			}
		});
		editNameDialog.getWindow().setGravity(Gravity.CENTER);
		editNameDialog.show();

	}

	public void uploadPic() {
		// This activity acts as both context and httpServiceListener, so the upload result comes
		// back through onSuccess or onFail below.
		NetUtils.getinStance().UploadFile(this, path, this);
	}

	/**
	 * 弹出对话框选择从相机或相册获取图片
	 * 
	 * @param mContext
	 *            当前activity)
	 * @param isCrop
	 *            是否进行剪裁
	 */
	public void showPicturePicker(Context mContext, boolean isCrop) {

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("图片来源");
		builder.setNegativeButton("取消", null);
		builder.setItems(new String[] { "拍照", "相册" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case TAKE_PICTURE:
							// 拍照
							Uri imageUri = FileUtils.getImgUri();
							// 调用第三方图库，拍摄并压缩图片
							TakePhoto takePhoto = getTakePhoto();
							// The compression limit is 50 * 1024 = 51,200 bytes. The gallery
							// branch uses the same settings and differs only in the image source.
							CompressConfig config = new CompressConfig.Builder()
									.setMaxSize(50 * 1024).create();
							takePhoto.onEnableCompress(config, true);
							// An aspect ratio of 400:400 gives a 1:1 square crop.
							// setWithOwnCrop(true) uses the library's own crop screen.
							takePhoto.onPickFromCaptureWithCrop(
									imageUri,
									new CropOptions.Builder().setAspectX(400)
											.setAspectY(400)
											.setWithOwnCrop(true).create());
							break;
						case CHOOSE_PICTURE:
							// 从相册选择
							TakePhoto galleryTakePhoto = getTakePhoto();
							Uri galleryImageUri = FileUtils.getImgUri();
							// 调用第三方图库，选择并压缩图片
							CompressConfig galleryConfig = new CompressConfig.Builder()
									.setMaxSize(50 * 1024).create();
							galleryTakePhoto.onEnableCompress(galleryConfig, true);
							galleryTakePhoto.onPickFromGalleryWithCrop(
									galleryImageUri,
									new CropOptions.Builder().setAspectX(400)
											.setAspectY(400)
											.setWithOwnCrop(true).create());
							break;
						default:
							break;
						}
					}
				});
		builder.create().show();
	}

	/**
	 * 拍照或从相册取完照后执行操作
	 */
	@Override
	public void takeSuccess(TResult result) {
		super.takeSuccess(result);
		// 压缩后路径
		if (result.getImage().getCompressPath() == null) {
			path = result.getImage().getOriginalPath();
		} else {
			path = result.getImage().getCompressPath();
		}
		LogUtil.d("当前的图片路径是:" + path);
		ImageLoader.getInstance().displayImage("file://" + path,
				img_pic, application.getOptions());
		uploadPic();
	}

	@Override
	public void takeCancel() {
		super.takeCancel();
	}

	@Override
	public void takeFail(TResult result, String msg) {
		super.takeFail(result, msg);
	}


	@Override
	public boolean handleMessage(Message msg) {

		// Every message is reported as handled, and none is acted on.
		return true;
	}

	@Override
	public void loadDataSuccess(EditNameResp editNameResp) {
		ToastUtil.show(this, "修改成功！");
		txt_name.setText(newName);
		// The avatar slot of the event is left empty here; the picture-upload event does the
		// reverse, sending an empty name.
		UserInforEvent inforEvent = new UserInforEvent("", newName);
		EventBus.getDefault().post(inforEvent);

	}

	@Override
	public void loadDataFail(ErrorMsgBean errorMsg) {
		ToastUtil.show(this, "" + errorMsg.getErrorMsg());
	}

	@Override
	public void showProgress() {
		// Uses the inherited loadDialog, not the "正在上传..." dialog built in onCreate.
		loadDialog.show();
	}

	@Override
	public void hideProgress() {
		loadDialog.cancel();
	}

	@Override
	public void onSuccess(SuccessMsgBean result) {
		// Runs in two steps: first the file is uploaded, then the server's success message is
		// passed as the argument to the avatar-change request.
		changeHeaderPresenter.loadData(result.getSuccessMsg());
	}

	@Override
	public void onFail(ErrorMsgBean errorMsg) {
		ToastUtil.show(""+errorMsg.getErrorMsg());
	}

	@Override
	public void loadDataSuccess(EditPicResp editPicResp) {
		ToastUtil.show("上传成功");
		// The event carries the local file URI, not an address returned by the server.
		UserInforEvent inforEvent = new UserInforEvent("file://" + path, "");
		EventBus.getDefault().post(inforEvent);
	}

}
