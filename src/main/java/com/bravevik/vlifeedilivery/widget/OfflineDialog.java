/*
 * Builds a transparent-background dialog from the offlinedialog layout with a read-only message
 * text and cancel and confirm buttons. Callers fetch these through the getters to fill in and wire
 * up before show(), and the views are bound once, in the constructor.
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

public class OfflineDialog extends Dialog {
 
	private TextView txt_msg;
	private Button cancel;
	private Button confirm;
	
	public OfflineDialog(Context context) {
		super(context,R.style.progress_dialog);
		
		Window window=getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		setDialog();
	}

	/**
	 * The layout is inflated with no parent, so lookups search only this new tree, and the fields
	 * are filled before setContentView attaches it to the dialog.
	 */
	public void setDialog(){
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.offlinedialog, null);  

		txt_msg=(TextView) mView.findViewById(R.id.txt_msg);
		cancel=(Button) mView.findViewById(R.id.btn_cancel);
		confirm=(Button) mView.findViewById(R.id.btn_confirm);
		
		super.setContentView(mView);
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
	
}
