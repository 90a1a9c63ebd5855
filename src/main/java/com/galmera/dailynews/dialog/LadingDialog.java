/*
 * A loading dialog that inflates its layout on a transparent window and shows the given message,
 * falling back to "努力加载中..." when none is set.
 */
package com.galmera.dailynews.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.galmera.dailynews.R;

/***
 * 类说明:加载动画dialog<br/>
 */
public class LadingDialog extends Dialog {

	private Context context=null;
	private String msg=null;

	/**
	 * This constructor leaves msg null, so the default text is shown.
	 */
	public LadingDialog(Context context) {
		super(context);
	}

	public LadingDialog(Context context, int theme, String msg) {
		super(context, theme);
		this.context = context;
		this.msg = msg;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.ladingdialog);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		TextView tv=(TextView) this.findViewById(R.id.id_tv_loadingmsg);
		
		// A null or empty message both fall back to the default text.
		if(msg!=null&&!msg.equals("")){
			tv.setText(msg);
		}else{
			tv.setText("努力加载中...");
		}
	}
}
