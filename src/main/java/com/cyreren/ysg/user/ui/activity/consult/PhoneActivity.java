/*
 * Incoming-call style screen that shows a doctor's name and picture taken from the intent extras
 * "doctor" and "doctorPicture". Accept finishes with RESULT_OK and decline finishes with
 * RESULT_CANCELED, which the caller reads as the result. When the views are set up, it checks for
 * floating-window permission; if the permission is missing, a dialog offers to request it, and
 * cancelling the dialog ends the screen as a decline.
 */
package com.cyreren.ysg.user.ui.activity.consult;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import base.common.app.util.floatwindow.FloatWindowHelper;
import app.utils.ImageManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;

public class PhoneActivity extends BaseActivity {

	@BindView(R.id.tv_name)
	public TextView tv_name;
	@BindView(R.id.img_head)
	public ImageView img_head;

	public String name;
	public String url;

	@Override
	public int getLayoutResource() {
		return R.layout.activity_phone;
	}

	@Override
	public void initData() {
		// If an extra is absent, getStringExtra returns null, and that value goes straight to the
		// TextView and the image loader.
		name = getIntent().getStringExtra("doctor");
		url = getIntent().getStringExtra("doctorPicture");
		tv_name.setText(name);
		ImageManager.getInstance().loadImage(this, url, img_head);

	}

	@Override
	public void initViews() {
		// The permission check runs here, so the dialog appears as soon as the screen opens.
		checkPermissionAndShow();
	}

	@OnClick(R.id.btn_accept)
	public void btn_accept() {
		setResult(RESULT_OK);
		finish();
	}

	@OnClick(R.id.btn_decline)
	public void btn_decline() {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void checkPermissionAndShow() {
		if (!FloatWindowHelper.getInstance().hasPermission(this)) {
			AlertDialog.Builder dialog=new AlertDialog.Builder(this);
			dialog.setTitle("悬浮窗权限未开启")
					.setMessage("你的手机没有授权" + getString(R.string.app_name) + "获得悬浮窗权限，视频悬浮窗功能将无法正常使用")
					.setPositiveButton("开启", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Any exception from the permission request is only printed, and the
							// dialog simply closes.
							try {
								FloatWindowHelper.getInstance().requestPermission(PhoneActivity.this);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					})
					.setNegativeButton("取消", (dialog1, which) -> cancelCall(dialog1, which))
					.show();
			
		}
	}

	/**
	 * Behaves the same as btn_decline: the caller gets RESULT_CANCELED.
	 */
	private void cancelCall(DialogInterface dialog, int which) {
		setResult(RESULT_CANCELED);
		finish();
	}
}
