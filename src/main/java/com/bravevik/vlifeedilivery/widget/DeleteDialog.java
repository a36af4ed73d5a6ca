/*
 * Builds a dialog with a transparent window background from the deletedialog layout, holding a
 * title, an editable message field and cancel and confirm buttons. The constructor inflates and
 * binds the views, and callers fetch them through the getters to set text and click handlers
 * before showing the dialog.
 */
package com.bravevik.vlifeedilivery.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravevik.vlifeedilivery.R;

public class DeleteDialog extends Dialog {

	private TextView txt_title;
	private EditText txt_msg;
	private Button cancel;
	private Button confirm;
	
	public DeleteDialog(Context context) {
		super(context,R.style.progress_dialog);
		
		// Clearing the window background leaves only what the inflated layout draws visible.
		Window window=getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		setDialog();
	}

	public Button getCancel() {
		return cancel;
	}
	/**
	 * Setters only swap the stored reference, so the view on screen stays the one bound in
	 * setDialog.
	 */
	public void setCancel(Button cancel) {
		this.cancel = cancel;
	}
	public Button getConfirm() {
		return confirm;
	}
	public void setConfirm(Button confirm) {
		this.confirm = confirm;
	}
	public EditText getTxt_msg() {
		return txt_msg;
	}
	public void setTxt_msg(EditText txt_msg) {
		this.txt_msg = txt_msg;
	}
	
	public TextView getTxt_title() {
		return txt_title;
	}
	public void setTxt_title(TextView txt_title) {
		this.txt_title = txt_title;
	}

	public void setDialog(){
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.deletedialog, null);  

		txt_title=(TextView) mView.findViewById(R.id.txt_title);
		txt_msg=(EditText) mView.findViewById(R.id.txt_msg);
		cancel=(Button) mView.findViewById(R.id.btn_cancel);
		confirm=(Button) mView.findViewById(R.id.btn_confirm);
		
		super.setContentView(mView);
	}
}
