/*
 * Offers three entries for eye checks: the record list, a booking screen, and a QR scan that opens
 * booking with an id taken from the code. The scan path runs through a permission gate.
 * onViewClicked checks PERMISSIONS, and if any is denied, getPermission shows a dialog whose
 * confirm button requests camera and storage access through RxPermissions. onPermissionResult then
 * starts startScan, which configures the scanner and hands each result to handleScanResult. That
 * method stores the parsed id in hospitalId and passes it to EyeBookActivity under the key
 * hosDevId.
 */
package com.cyreren.ysg.user.ui.activity.eyecheck;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import app.utils.PermissionChecker;
import app.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.HelpListAdapter;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.dialog.ApplyPermissionDialog;

import lib.core.util.common.StringUtils;

/**
 * 眼睛检测类型
 */
public class EyeCheckActivity extends BaseActivity {

    @BindView(R.id.ll_eye_yuyue)
    public LinearLayout llEyeYuyue;
    @BindView(R.id.ll_eye_zbar)
    public LinearLayout llEyeZbar;
    @BindView(R.id.ll_eye_jilu)
    public LinearLayout llEyeJilu;

    private HelpListAdapter helpListAdapter;
    /**
     * Last id parsed from a scanned code; it is overwritten on each scan that parses.
     */
    private String hospitalId;

    /**
     * Created in initViews, so onViewClicked relies on initViews having run before any click.
     */
    private PermissionChecker mPermissionsChecker;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_eye_type;
    }

    @Override
    public void initViews() {
        mPermissionsChecker = new PermissionChecker(mContext);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.ll_eye_yuyue, R.id.ll_eye_zbar, R.id.ll_eye_jilu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_eye_jilu://检测记录
                // The record list opens through the class-based startActivity, while booking below
                // builds an explicit Intent; both open without extras.
                startActivity(EyeBookListActivity.class);
                break;
            case R.id.ll_eye_yuyue://检测预约
                startActivity(new Intent(mContext, EyeBookActivity.class));
                break;
            case R.id.ll_eye_zbar://二维码扫描
                // 缺少权限时先申请
                if (mPermissionsChecker.anyPermissionDenied(PERMISSIONS)) {
                    getPermission();
                } else {
                    startScan();
                }
                break;
        }
    }

    /**
     * Checked before scanning; a single denied entry is enough to route through the permission
     * dialog instead of scanning straight away.
     */
    public static final String[] PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA",
    };

    /**
     * 申请扫码所需的相机和存储权限
     */
    @SuppressLint("CheckResult")
    private void getPermission() {
        // 警示框----判断权限
        final ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance("3", true);
        applyPermissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        // The listener is set after show. onCancel is empty, so cancelling makes no request and
        // leaves the scan unstarted.
        applyPermissionDialog.setmListener(new ApplyPermissionDialog.PermissionListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                RxPermissions rxPermissions = new RxPermissions(EyeCheckActivity.this);
                // RxPermissions emits one Boolean for the whole request, true only when all three
                // permissions are granted, so partial consent counts as a refusal.
                rxPermissions
                        .request(Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> onPermissionResult(granted));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * On refusal the user gets a toast and is passed to startNotificationSetting rather than being
     * asked again here.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            startScan();
        } else {
            ToastUtils.showTopToast(mContext, "请同意相册和存储权限，否则功能无法使用");
            startNotificationSetting(mContext);
        }
    }

    /**
     * 开始调用扫码SDK
     */
    private void startScan() {
        // Wait time between loop scans in milliseconds: 5 * 1000 = 5000.
        int looperTime = Integer.parseInt("5") * 1000;
        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText("(识别二维码)")//扫描框下文字
                .setShowDes(true)//是否显示扫描框下面文字
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(false)//是否显示Title
                .setShowAlbum(true)//显示从相册选择按钮
                .setNeedCrop(true)
                .setCornerColor(Color.parseColor("#" + "E42E30"))//设置扫描框颜色
                .setLineColor(Color.parseColor("#" + "E42E30"))//设置扫描线颜色
                .setLineSpeed(2000)//设置扫描线速度
                .setScanType(1)//设置扫码类型
                .setScanViewType(1)//设置扫描框类型
                .setCustombarcodeformat(57)
                .setPlaySound(true)//是否扫描成功后bi~的声音
                .setDingPath(R.raw.qrcode)//设置提示音
                .setIsOnlyCenter(true)//是否只识别框中内容
                .setTitleText("")//设置Tilte文字
                .setTitleBackgroudColor(Color.parseColor("#" + "262020"))//设置Title背景颜色
                .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                .setShowZoom(true)//是否支持缩放
                .setAutoZoom(false)//是否自动缩放
                .setFingerZoom(true)//是否支持双指缩放
                .setDoubleEngine(false)//是否开启双引擎识别
                .setLooperScan(false)//是否开启连扫
                .setScreenOrientation(1)
                .setOpenAlbumText("选择要识别的图片")
                .setLooperWaitTime(looperTime)
                .setScanLineStyle(2).setAutoLight(false)
                .setShowVibrator(true)
                .create();
        // handleScanResult receives each scan result through the method reference.
        QrManager.getInstance().init(qrConfig).startScan(mContext, this::handleScanResult);
    }

    private void handleScanResult(ScanResult scanResult) {
        Log.e("onScanSuccess---", scanResult.getContent());
        // A result is acted on only when its content is not empty.
        if (!StringUtils.isEmpty(scanResult.getContent())) {
            try {
                // For content "x?id=42", indexOf returns 4 and the substring from 5 is "42". With
                // no "=", indexOf gives -1 and the whole content becomes the id.
                String presignedUrl = scanResult.getContent();
                // 取"="之后的部分作为设备编号
                hospitalId = presignedUrl.substring(presignedUrl.indexOf("=") + 1);

                Log.e("presignedUrl -----", hospitalId);
                Bundle bundle = new Bundle();
                bundle.putString("hosDevId", hospitalId);
                startActivity(EyeBookActivity.class, bundle);
            } catch (Exception e) {
                ToastUtils.showTopToast(mContext, "二维码识别失败");
                startActivity(EyeBookActivity.class);
            }
        }
    }
}
