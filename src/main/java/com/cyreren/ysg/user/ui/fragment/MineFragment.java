/*
 * Runs the user's profile screen. On each resume it shows the name and avatar from
 * BaseApplication's static fields, it routes taps on its menu rows to other activities, and it
 * asks the server whether a newer app version exists. The version check posts a sticky
 * VersionUpdateEvent. onVersionUpdate receives it; that subscriber is registered with EventBus in
 * initView and unregistered in onDestroy, and it sets the dot, the update row text and the version
 * label. Two static helpers build alipays: intents: one tests whether any app handles them, the
 * other opens a page with an encoded query.
 */
package com.cyreren.ysg.user.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.utils.HuaweiUtils;
import app.utils.ImageManager;
import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.base.BaseFragment;
import com.cyreren.ysg.user.eventbus.VersionUpdateEvent;
import com.cyreren.ysg.user.ui.activity.nursing.MyNursingOrderActivity;
import com.cyreren.ysg.user.ui.activity.prescription.MyMedicineActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.MyAskActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.MyFamilyActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.SettingActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.UserInfoActivity;
import com.cyreren.ysg.user.ui.dialog.GuideDialog;
import com.cyreren.ysg.user.ui.dialog.UpdateDialog;
import com.cyreren.ysg.user.ui.kotlin.DailyRecordListActivity;
import com.rest.response.UserResponse;
import com.rest.response.VersionResponse;

import lib.core.util.common.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class MineFragment extends BaseFragment {
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.img_head)
    public ImageView img_head;
    @SuppressLint("StaticFieldLeak")
    private static MineFragment mineFragment;
    @BindView(R.id.tv_family)
    public TextView tvFamily;
    @BindView(R.id.my_order)
    public TextView myOrder;
    @BindView(R.id.tv_graphic_consultation)
    public TextView tvGraphicConsultation;
    @BindView(R.id.tv_cloud_clinic)
    public TextView tvCloudClinic;
    @BindView(R.id.tv_my_medicine)
    public TextView tvMyMedicine;
    @BindView(R.id.tv_consultation_record)
    public TextView tvConsultationRecord;
    @BindView(R.id.tv_help_center)
    public TextView tvHelpCenter;
    @BindView(R.id.tv_update_version)
    public TextView tvUpdateVersion;
    @BindView(R.id.tv_version)
    public TextView tvVersion;

    @BindView(R.id.dot)
    public View dot;
    private UpdateDialog mUpdateDialog;
    private GuideDialog guideDialog;

    /**
     * The instance is kept in a static field and returned on later calls until it is destroyed.
     */
    public static MineFragment newInstance() {
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        return mineFragment;
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber is registered twice, so this check lets initView
        // run again on the same fragment. Registering also delivers any VersionUpdateEvent already
        // posted as sticky straight to onVersionUpdate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_mine1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Compared by identity, so destroying some other MineFragment leaves the stored instance
        // in place.
        if (mineFragment == this) {
            mineFragment = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty name leaves the label unchanged. With no avatar, only the exact sex value "女"
        // picks icon_girl, and anything else, null included, gets icon_boy. A non-empty avatar is
        // loaded as a circle image.
        if (!StringUtils.isEmpty(BaseApplication.name)) {
            tv_name.setText(BaseApplication.name);
        }
        if (StringUtils.isEmpty(BaseApplication.avatar)) {
            if ("女".equals(BaseApplication.sex)) {
                img_head.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_girl));
            } else {
                img_head.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_boy));
            }
        } else {
            ImageManager.getInstance().loadCircleImage(mContext, img_head, BaseApplication.avatar);
        }

    }

    @SuppressLint("SetTextI18n")
    private void setNum(TextView tv, int num) {
        if (num == 0) {
            tv.setVisibility(View.INVISIBLE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(num + "");
        }
    }

    @OnClick({R.id.ll_top, R.id.tv_my_nursing, R.id.tv_family, R.id.tv_graphic_consultation, R.id.tv_cloud_clinic,
            R.id.tv_my_medicine, R.id.tv_consultation_record, R.id.tv_help_center, R.id.tv_update_version, R.id.tv_daily_record})
    public void onViewClicked(View view) {
        Bundle bundle;
        // The consultation record row and the my medicine row share one case and both open
        // MyMedicineActivity. Graphic consultation and cloud clinic both open MyAskActivity at
        // page 0 and differ only in type 0 or 1.
        switch (view.getId()) {
            case R.id.ll_top:
                startActivity(new Intent(mContext, UserInfoActivity.class));
                break;
            case R.id.tv_my_nursing:
                startActivity(new Intent(mContext, MyNursingOrderActivity.class));
                break;
            case R.id.tv_family:
                bundle = new Bundle();
                bundle.putInt("type", 1);
                startActivity(MyFamilyActivity.class, bundle);
                break;
            case R.id.tv_daily_record:
                this.startActivity(DailyRecordListActivity.class);
                break;
            case R.id.tv_graphic_consultation:
                bundle = new Bundle();
                bundle.putInt("page", 0);
                bundle.putInt("type", 0);
                startActivity(MyAskActivity.class, bundle);
                break;
            case R.id.tv_cloud_clinic:
                bundle = new Bundle();
                bundle.putInt("page", 0);
                bundle.putInt("type", 1);
                startActivity(MyAskActivity.class, bundle);
                break;
            case R.id.tv_consultation_record:
            case R.id.tv_my_medicine:
                startActivity(new Intent(mContext, MyMedicineActivity.class));
                break;
            case R.id.tv_help_center:
                startActivity(SettingActivity.class);
                break;
            case R.id.tv_update_version:
                getVersion();
                break;
        }
    }

    private void getVersion() {
        ApiClient.getInstance().getVersion(new HttpCallback<VersionResponse>() {
            @Override
            public void onSuccess(VersionResponse response) {
                // If the package lookup fails, versionCode stays 0 and versionName stays empty.
                // Any server vision above 0 then counts as newer, and the version label shows an
                // empty string.
                PackageManager manager = mContext.getPackageManager();
                //获取版本号
                int versionCode = 0;
                String versionName = "";
                try {
                    //获取应用默认信息
                    PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
                    versionCode = info.versionCode;
                    versionName = info.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // For example, server vision 15 against installed versionCode 14 means an update.
                // If HuaweiUtils.getPureModeState returns 1, the download dialog opens; otherwise
                // the guide dialog leading to system settings opens. With vision 14, only the
                // toast appears.
                if (response.vision > versionCode) {
                    if (HuaweiUtils.getPureModeState(mContext) == 1) {
                        showCodeDialog(response.url, response.isUpdate);
                    } else {
                        showPureModeDialog();
                    }
                } else {
                    ToastUtils.showTopToast(mContext, "已经是最新版本了！");
                }
                // Posted sticky after every successful check, whatever the result, so
                // onVersionUpdate runs now and a subscriber that registers later still gets the
                // latest outcome. Its flag repeats the comparison above.
                EventBus.getDefault().postSticky(new VersionUpdateEvent(response.url, versionName, response.vision > versionCode));
            }
        });
    }

    private void getUserInfo() {
        // A successful reply is ignored; a failure goes to ToastUtils.handleError with this
        // fragment's context.
        ApiClient.getInstance().getUser(new HttpCallback<UserResponse>() {
            @Override
            public void onSuccess(UserResponse response) {
            }

            @Override
            public void onError(@NotNull Throwable e) {
                ToastUtils.handleError(mContext, e);
            }
        });
    }

    private void showCodeDialog(String url, int isUpdate) {
        // DialogFragment.show commits a transaction rather than running it at once, so the
        // listener set just after is in place before any tap. Confirm opens the server url with
        // ACTION_VIEW and finishes the host activity; cancel does nothing.
        mUpdateDialog = UpdateDialog.newInstance(isUpdate, false);
        mUpdateDialog.show(getChildFragmentManager(), "mUpdateDialog");
        mUpdateDialog.setmListener(new UpdateDialog.UpdateDialogListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
                requireActivity().finish();
            }

            @Override
            public void onCancel() {

            }
        });

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onVersionUpdate(VersionUpdateEvent event) {
        if (event.isUpdate) {
            dot.setVisibility(View.VISIBLE);
            tvUpdateVersion.setText("请下载最新版本");
        } else {
            dot.setVisibility(View.GONE);
            tvUpdateVersion.setText("检查更新");
        }
        tvVersion.setText(event.currentVersion);
    }

    private void showPureModeDialog() {
        // The listener is attached before show. Confirm opens the system settings screen; cancel
        // does nothing.
        guideDialog = GuideDialog.newInstance("other");
        guideDialog.setmListener(new GuideDialog.OnGuideListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
        guideDialog.show(getChildFragmentManager(), "guideDialog");
    }

    /**
     * The intent is only resolved, never started. The result is true when some installed activity
     * can handle ACTION_VIEW for this alipays: URI.
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * The query is URL-encoded as UTF-8 before formatting, so "a=1&b=2" becomes "a%3D1%26b%3D2"
     * and cannot split the outer query string. appId and page are inserted as given. Only
     * UnsupportedEncodingException is caught, and UTF-8, a charset every Java platform must
     * support, does not raise it.
     */
    public static void start(Context context, String appId, String page, String query) {
        try {
            query = URLEncoder.encode(query, "UTF-8");
            String uriStr = String.format("alipays://platformapi/startapp?appId=%s&page=%s&query=%s",
                    appId,
                    page,
                    query);
            Uri uri = Uri.parse(uriStr);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
