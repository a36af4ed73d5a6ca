/*
 * Screen where the user changes the login password. Tapping the title-bar text hands the three
 * input fields to ChangePwdPresenter, and the presenter reports back through the ChangePwdView
 * callbacks. On success a toast confirms the change and the screen closes; on failure the error
 * text is toasted and the screen stays open so the user can retry. The back image closes the
 * screen without submitting anything, and progress is shown and hidden through the loadDialog
 * inherited from BaseActivity.
 */
package com.bravevik.vlifeedilivery.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevik.vlifeedilivery.Presenter.ChangePwdPresenter;
import com.bravevik.vlifeedilivery.PresenterView.ChangePwdView;
import com.bravevik.vlifeedilivery.R;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.EditPasswrodResp;
import com.bravevik.vlifeedilivery.widget.ClearEditText;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

public class EditPasswordActivity extends BaseActivity implements ChangePwdView{

    private ImageView img_back;
    private TextView txt_back,txt_title;
    private ClearEditText edit_old;
    private ClearEditText edit_new;
    private ClearEditText edit_new_confirm;

    private ChangePwdPresenter changePwdPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_password);
        initView();
        // The presenter is created after initView, so a click can only reach changePassword once
        // setContentView and the presenter are both in place.
        changePwdPresenter = new ChangePwdPresenter(this);
    }

    @Override
    protected void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        edit_old = (ClearEditText) findViewById(R.id.edit_old);
        txt_back = (TextView) findViewById(R.id.txt_back);
        edit_new = (ClearEditText) findViewById(R.id.edit_new);
        txt_title = (TextView) findViewById(R.id.txt_title);
        edit_new_confirm = (ClearEditText) findViewById(R.id.edit_new_confirm);

        txt_back.setOnClickListener(this);
        img_back.setOnClickListener(this);
        // The back text is relabelled so that it serves as the submit button, which onClick routes
        // to changePassword.
        txt_back.setText("完成");
        txt_title.setText("修改登录密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_back:
                // Field values are read at click time and passed on without any local check, so
                // empty or mismatched input still reaches the presenter.
                changePassword(edit_old.getText().toString(),edit_new_confirm.getText().toString(),
                        edit_new.getText().toString());
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // No messages are handled here, and true is returned for every message.
        return true;
    }

    public void changePassword(String oldP,String newP,String againNewPwd){
        changePwdPresenter.loadData(oldP,newP,againNewPwd);
    }

    @Override
    public void loadDataSuccess(EditPasswrodResp passwrodResp) {
        ToastUtil.show(this,"修改密码成功！");
        finish();
    }

    @Override
    public void loadDataFail(ErrorMsgBean errorMsg) {
        // Concatenating with the empty string turns a null error message into the text "null"
        // instead of passing null to the toast.
        ToastUtil.show(this,""+errorMsg.getErrorMsg());
    }

    @Override
    public void showProgress() {
        loadDialog.show();
    }

    @Override
    public void hideProgress() {
        // Calling cancel dismisses the dialog opened by showProgress.
        loadDialog.cancel();
    }
}
