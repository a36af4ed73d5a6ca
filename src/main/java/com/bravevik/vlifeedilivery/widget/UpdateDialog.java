/*
 * Builds a transparent-background dialog from the updatedialog layout with a title, a message and
 * cancel and confirm buttons. The constructor binds the views once, and UpdateTools reads them
 * through the getters, sets the update text and click handlers, then shows the dialog.
 */
package com.bravevik.vlifeedilivery.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bravevik.vlifeedilivery.R;

public class UpdateDialog extends Dialog {

	private TextView txt_title;
	private TextView txt_msg;
	private Button cancel;
	private Button confirm;
	
	public UpdateDialog(Context context) {
		super(context,R.style.progress_dialog);
		
		Window window=getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		setDialog();
	}

	public Button getCancel() {
		return cancel;
	}
	public void setCancel(Button cancel) {
		this.cancel = cancel;
	}
	public Button getConfirm() {
		return confirm;
	}
	public void setConfirm(Button confirm) {
		this.confirm = confirm;
	}
	public TextView getTxt_msg() {
		return txt_msg;
	}
	public void setTxt_msg(TextView txt_msg) {
		this.txt_msg = txt_msg;
	}
	public TextView getTxt_title() {
		return txt_title;
	}
	public void setTxt_title(TextView txt_title) {
		this.txt_title = txt_title;
	}

	/**
	 * Calling this again inflates a fresh layout and replaces the content, so views fetched
	 * earlier through the getters would no longer be on screen.
	 */
	public void setDialog(){
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.updatedialog, null);  
		
		txt_title=(TextView) mView.findViewById(R.id.txt_title);
		txt_msg=(TextView) mView.findViewById(R.id.txt_msg);
		cancel=(Button) mView.findViewById(R.id.btn_cancel);
		confirm=(Button) mView.findViewById(R.id.btn_confirm);
		
		super.setContentView(mView);
	}
}
