/*
 * Builds the home screen: initView sets up a four-column department grid, a vertical expert doctor
 * list, pull-to-refresh and two auto-playing banners, each adapter reading a list field of this
 * fragment by reference. initData then fires five independent requests: doctors, version check,
 * departments, banners and the NemoSDK account login. Their callbacks clear and refill those same
 * lists in place and notify the adapters, or set a flag on BaseApplication. The callbacks notify
 * adapters created in initView, so initView has to run before any response arrives. Clicks on
 * banners, shortcuts and doctor rows start other activities, passing extras such as "url", "type"
 * and "obj_Doctor".
 */
package com.cyreren.ysg.user.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.HuaweiUtils;
import app.utils.ImageManager;
import app.utils.IntentUtils;
import app.utils.ToastUtils;
import app.api.ApiClient;
import app.http.HttpClientManager;
import app.callback.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ainemo.sdk.otf.ConnectNemoCallback;
import com.ainemo.sdk.otf.LoginResponseData;
import com.ainemo.sdk.otf.NemoSDK;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.HomeDeptAdapter;
import com.cyreren.ysg.user.adapter.RollViewAdapter;
import com.cyreren.ysg.user.adapter.RollViewMiddleAdapter;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.base.BaseFragment;
import com.cyreren.ysg.user.eventbus.VersionUpdateEvent;
import com.cyreren.ysg.user.ui.NewsActivity;
import com.cyreren.ysg.user.ui.PayActivity;
import com.cyreren.ysg.user.ui.activity.eyecheck.EyeCheckActivity;
import com.cyreren.ysg.user.ui.activity.graphic.graphicSelect.GraphicSelectActivity;
import com.cyreren.ysg.user.ui.activity.home.BookDoctor2Activity;
import com.cyreren.ysg.user.ui.activity.home.BookDoctorByDateActivity;
import com.cyreren.ysg.user.ui.activity.home.DoctorDetailActivity;
import com.cyreren.ysg.user.ui.activity.home.DrugDirectoryActivity;
import com.cyreren.ysg.user.ui.activity.home.HomeDeptMoreActivity;
import com.cyreren.ysg.user.ui.activity.home.SearchDoctorActivity;
import com.cyreren.ysg.user.ui.activity.home.TeamListActivity;
import com.cyreren.ysg.user.ui.activity.nursing.AppointProjectListActivity;
import com.cyreren.ysg.user.ui.dialog.GuideDialog;
import com.cyreren.ysg.user.ui.dialog.UpdateDialog;
import com.cyreren.ysg.user.ui.kotlin.DailyRegisterActivity;
import com.rest.response.BannerListResponse;
import com.rest.response.CloudDoctorResponse;
import com.rest.response.Doctor;
import com.rest.response.HomeDeptResponse;
import com.rest.response.VersionResponse;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.commons.collections4.CollectionUtils;
import tools.android.common.util.DensityUtil;
import lib.core.util.common.LogUtils;
import lib.core.util.common.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Home tab fragment; the list fields below are shared with their adapters, so they are always
 * mutated in place and never reassigned.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Cached by newInstance so that every call after the first returns this same fragment object.
     */
    @SuppressLint("StaticFieldLeak")
    private static HomeFragment homeFragment;

    /**
     * Replaced on each showCodeDialog call; only the most recently created update dialog is kept.
     */
    private UpdateDialog mUpdateDialog;
    //专家门诊列表
    private List<com.rest.response.Doctor> doctorList = new ArrayList<>();
    //专家门诊adapter
    private DoctorAdapter doctorAdapter;

    /**
     * Views bound from fragment_home; initView, onResume and onPause use them directly, so binding
     * must already be done when those run.
     */
    @BindView(R.id.doctor_recyclerView)
    public RecyclerView doctor_recyclerView;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.edt_search)
    public TextView edt_search;
    @BindView(R.id.rpv_banner)
    public RollPagerView rpvBanner;
    @BindView(R.id.rpv_banner_middle)
    public RollPagerView rpvBannerMiddle;
    @BindView(R.id.rv_home_dept)
    public RecyclerView rvHomeDept;
    @BindView(R.id.ll_lanmu)
    public LinearLayout llLanmu;
    @BindView(R.id.home_direct)
    public ImageView homeDirect;

    //科室列表
    private List<HomeDeptResponse> listDept = new ArrayList<>();
    /**
     * Created in initView over listDept; getHomeDeptList refills listDept and then notifies this
     * adapter.
     */
    private HomeDeptAdapter homeDeptAdapter;
    /**
     * Holds the settings guide dialog from showPureModeDialog.
     */
    private GuideDialog guideDialog;

    //上部banner列表
    private List<BannerListResponse.Header> listBannerHead = new ArrayList<BannerListResponse.Header>();
    /**
     * Reads listBannerHead directly, so getBannerList clears and refills that list instead of
     * replacing it.
     */
    private RollViewAdapter rollViewAdapter;
    //中部间隔subanner列表
    private List<BannerListResponse.Middle> listBannerMiddle = new ArrayList<BannerListResponse.Middle>();
    /**
     * Reads listBannerMiddle directly, in the same way as the top banner adapter.
     */
    private RollViewMiddleAdapter rollViewMiddleAdapter;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_home;
    }


    /**
     * 刷新列表
     */
    private void refreshDoctorList(RefreshLayout mrefreshLayout) {
        // Empties the rows and notifies first so stale doctors vanish while the request runs;
        // initData then reruns all five requests, including the version check and login. The
        // spinner is stopped by getDoctorList's callbacks, not here.
        doctorList.clear();
        doctorAdapter.notifyDataSetChanged();
        initData();
    }

    /**
     * 轮播图的点击事件，支持网页和小程序跳转
     *
     * @param position
     */
    private void onBannerHeaderClick(int position) {

        // position comes from the banner's click listener and indexes listBannerHead directly;
        // jumpMode picks the action, and any value other than "web" or "miniApp" does nothing.
        BannerListResponse.Header listener = listBannerHead.get(position);
        if ("web".equals(listener.jumpMode)) {
            //网页跳转
            Bundle bundle = new Bundle();
            // For web banners, target itself is the page address handed to NewsActivity under the
            // "url" key.
            bundle.putString("url", listener.target );
            startActivity(NewsActivity.class, bundle);
        } else if ("miniApp".equals(listener.jumpMode)) {
            //小程序跳转
            JSONObject jsObject = JSON.parseObject(listener.target);
            // For mini-program banners, target is a JSON object: "APPID" (uppercase) creates the
            // WeChat API, "appid" (lowercase) becomes req.userName, the mini program to open, and
            // "url" is the page path inside it. Both spellings are read separately.
            String url = jsObject.getString("url");
            String appId = jsObject.getString("APPID");
            String appid = jsObject.getString("appid");
            Log.e("小程序---", appid + "---" + url + "---" + appId);
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = appid;
            //拉起小程序中指定路径的页面
            req.path = url;
            // Always targets the release build of the mini program.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            // The result of sendReq is not checked, so a failed launch gives no feedback.
            api.sendReq(req);
        }

    }

    /**
     * 中间subbanner点击事件，只有h5
     *
     * @param position
     */
    private void onMiddleBannerClick(int position) {

        BannerListResponse.Middle listener = listBannerMiddle.get(position);
        Bundle bundle = new Bundle();
        // Every middle banner opens the same page; the address appends HttpClientManager's
        // authToken as it stands at click time.
        bundle.putString("url", "https://portal.example:20213/banner/index?token=" + HttpClientManager.getInstance().authToken);
        startActivity(NewsActivity.class, bundle);
    }

    /**
     * 获取轮播图列表
     */
    private void getBannerList() {
        // Each section is replaced only when the response holds items; CollectionUtils.isEmpty
        // treats null as empty, so a missing or empty header or middle list keeps the banners
        // already shown. Exceptions are printed and swallowed.
        ApiClient.getInstance().getBanners(new HttpCallback<BannerListResponse>() {
            @Override
            public void onSuccess(BannerListResponse result) {
                try {
                    if (!CollectionUtils.isEmpty(result.header)) {
                        listBannerHead.clear();
                        listBannerHead.addAll(result.header);
                        rollViewAdapter.notifyDataSetChanged();
                    }
                    if (!CollectionUtils.isEmpty(result.middle)) {
                        listBannerMiddle.clear();
                        listBannerMiddle.addAll(result.middle);
                        rollViewMiddleAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取专家列表
     */
    private void getDoctorList() {
        // All eight query arguments are fixed strings, so every call sends identical parameters
        // and the result replaces the list wholesale rather than appending to it.
        ApiClient.getInstance().getCloudDoctors("", "", "", "",
                "0", "1", "10", "1", new HttpCallback<CloudDoctorResponse>() {
                    @Override
                    public void onSuccess(CloudDoctorResponse result) {
                        // Expects result.records to be non-null; it is read here for the log and
                        // then copied into doctorList.
                        LogUtils.logWithTag("__result", " " + result.records.size());

                        doctorList.clear();
                        doctorList.addAll(result.records);
                        doctorAdapter.notifyDataSetChanged();

                        // Of initData's five requests, only this one ends the pull-to-refresh
                        // animation, with true on success and false in onError.
                        refreshLayout.finishRefresh(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.handleError(mContext, e);
                        refreshLayout.finishRefresh(false);
                    }
                });
    }

    /**
     * 首页科室列表
     */
    private void getHomeDeptList() {

        // The whole result replaces listDept, the same list object the grid adapter was built with
        // in initView.
        ApiClient.getInstance().getDeptsByParent("0", new HttpCallback<List<HomeDeptResponse>>() {
            @Override
            public void onSuccess(List<HomeDeptResponse> result) {
                Log.e("首页找科室---", result.size() + "");
                try {

                    listDept.clear();
                    listDept.addAll(result);
                    homeDeptAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(getActivity(), e);
            }
        });

    }


    /**
     * 检查版本更新
     */
    private void getVersion() {
        ApiClient.getInstance().getVersion(new HttpCallback<VersionResponse>() {
            @Override
            public void onSuccess(VersionResponse result) {
                // If the package lookup fails, versionCode stays 0 and versionName stays empty, so
                // any positive server version then counts as newer.
                PackageManager manager = mContext.getPackageManager();
                String versionName = "";
                int versionCode = 0;
                try {
                    PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
                    versionCode = info.versionCode;
                    versionName = info.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // A dialog appears only when the server's vision is above the installed code and
                // isUpdate is 1; with vision 12, installed 11 and isUpdate 1 one is shown, with
                // isUpdate 0 none is. A getPureModeState of 1 shows the update dialog; any other
                // value shows the settings guide.
                if (result.vision > versionCode && result.isUpdate == 1) {
                    if (HuaweiUtils.getPureModeState(mContext) == 1) {
                        showCodeDialog(result.url, result.isUpdate);
                    } else {
                        showPureModeDialog();
                    }
                }

                String name = versionName;
                // Posted after every successful check, dialog or not, with the download url, the
                // installed version name and whether the server version is newer, whatever
                // isUpdate says.
                EventBus.getDefault().post(new VersionUpdateEvent(result.url, name, result.vision > versionCode));
            }
        });
    }


    /**
     * Creates the instance lazily on first call and returns that cached object on every later
     * call.
     */
    public static HomeFragment newInstance() {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        return homeFragment;
    }


    /**
     * 显示强制升级提示框
     */
    private void showCodeDialog(final String url, int isUpdate) {
        // A new dialog is built each call. show() only commits a fragment transaction, so the
        // listener attached right after is in place before the user can tap.
        mUpdateDialog = UpdateDialog.newInstance(isUpdate, false);
        mUpdateDialog.show(getChildFragmentManager(), "mUpdateDialog");
        mUpdateDialog.setmListener(new UpdateDialog.UpdateDialogListener() {
            @Override
            public void onConfirm() {

                // Confirm opens the update url with whatever app handles ACTION_VIEW for it, then
                // finishes the host activity so this version is left behind.
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);

                requireActivity().finish();
            }

            // Cancel takes no action here.
            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * 纯净模式提示框，确认后跳转系统设置
     */
    private void showPureModeDialog() {
        // Confirm opens the system Settings screen. Nothing re-checks the state on return; the
        // update dialog can only come from a later version check, such as the one a
        // pull-to-refresh triggers.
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

    /*
        三方接口小鱼登录
     */
    private void xyLogin(){
        // Logs in with the account and password held as static fields on BaseApplication and
        // records the outcome in BaseApplication.isXYLogin; because initData calls this, every
        // pull-to-refresh logs in again.
        NemoSDK.getInstance().loginXYlinkAccount(BaseApplication.xyAccount, BaseApplication.xyPassword, new ConnectNemoCallback() {
            @Override
            public void onSuccess(LoginResponseData loginResponseData, boolean b) {
                BaseApplication.isXYLogin =true;
                LogUtils.log("小鱼登陆成功");

            }

            @Override
            public void onFailed(String errorCode) {
                BaseApplication.isXYLogin =false;
                LogUtils.log("小鱼登陆失败错误码：$errorCode"+errorCode);
            }

            @Override
            public void onNetworkTopologyDetectionFinished(LoginResponseData loginResponseData) {

            }
        });
    }

    @Override
    public void initView() {
        //首页科室列表和更多
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        // A span count of 4 lays the departments out four per row.
        rvHomeDept.setLayoutManager(layoutManager);
        homeDeptAdapter = new HomeDeptAdapter(mContext, true, listDept);
        rvHomeDept.setAdapter(homeDeptAdapter);
        // Decoration is added only when none exists, so running initView again on the same
        // RecyclerView does not stack the spacing.
        if (rvHomeDept.getItemDecorationCount() == 0) {
            rvHomeDept.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Each cell gets 3dp left and right and 5dp below, converted to pixels for the
                    // screen density, so neighbouring cells end up 6dp apart.
                    outRect.right = DensityUtil.dip2px(getActivity(), 3f);
                    outRect.left = DensityUtil.dip2px(getActivity(), 3f);
                    outRect.bottom = DensityUtil.dip2px(getActivity(), 5);

                }

                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                }
            });
        }

        //专家列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        doctor_recyclerView.setLayoutManager(linearLayoutManager);
        // DoctorAdapter is an inner class that reads doctorList from this fragment, so no list is
        // handed to it.
        doctorAdapter = new DoctorAdapter();
        doctor_recyclerView.setAdapter(doctorAdapter);
        if (doctor_recyclerView.getItemDecorationCount() == 0) {
            doctor_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // A 16dp gap follows every doctor row, including the last one.
                    outRect.bottom = DensityUtil.dip2px(mContext, 16);

                }

                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                }
            });
        }

        //设置下拉刷新
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshDoctorList(refreshLayout));

        //顶部轮播图
        rpvBanner.setHintView(new ColorPointHintView(mContext, Color.WHITE, Integer.MAX_VALUE));
        rollViewAdapter = new RollViewAdapter(mContext, listBannerHead);
        rpvBanner.setAdapter(rollViewAdapter);
        // Clicks are routed by position into listBannerHead, which getBannerList keeps in step
        // with the adapter's data.
        rpvBanner.setOnItemClickListener(position -> onBannerHeaderClick(position));

        //中部轮播图
        rpvBannerMiddle.setHintView(null);
        rollViewMiddleAdapter = new RollViewMiddleAdapter(mContext, listBannerMiddle);
        rpvBannerMiddle.setAdapter(rollViewMiddleAdapter);
        // Middle banner clicks ignore which item was tapped beyond looking it up.
        rpvBannerMiddle.setOnItemClickListener(position -> onMiddleBannerClick(position));

    }

    /**
     * The five calls below run independently and their callbacks may come back in any order; each
     * updates only its own list, dialog or flag.
     */
    @Override
    public void initData() {
        //获取专家列表
        getDoctorList();

        //获取App版本
        getVersion();

        //获取首页科室列表
        getHomeDeptList();

        //获取首页banner
        getBannerList();

        //小鱼账号登录
        xyLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banners auto-play only between onResume and onPause, so they stop cycling while the
        // fragment is not in the foreground.
        rpvBanner.resume();
        rpvBannerMiddle.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        rpvBanner.pause();
        rpvBannerMiddle.pause();
    }


    @OnClick({R.id.tv_drug_directory, R.id.home_direct, R.id.ll_lanmu})
    public void onViewClicked(View view) {
        // R.id.ll_lanmu opens the same token-bearing page as a middle banner click.
        switch (view.getId()) {
            case R.id.tv_drug_directory:
                startActivity(new Intent(mContext, DrugDirectoryActivity.class));
                break;
            case R.id.home_direct:
                startActivity(new Intent(mContext, EyeCheckActivity.class));
                break;
            case R.id.ll_lanmu:
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://portal.example:20213/banner/index?token=" + HttpClientManager.getInstance().authToken);
                startActivity(NewsActivity.class, bundle);
                break;
        }
    }

    /*
        急速问诊
     */
    @OnClick(R.id.jisuwenzhen)
    public void jisuwenzhen() {
        // "type" extras sent from this fragment are 1 here and on the pay page, 3 for date
        // booking, and 0 for search and text consult; each receiving activity reads the value
        // itself.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        startActivity(BookDoctor2Activity.class, bundle);
    }

    /*
        团队问诊
     */
    @OnClick(R.id.tuanduiwenzhen)
    public void tuanduiwenzhen() {
        // TeamListActivity receives an empty Bundle rather than none.
        startActivity(TeamListActivity.class, new Bundle());
    }

    /*
        预约挂号
     */
    @OnClick(R.id.yuyueguahao)
    public void yuyueguahao() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        startActivity(BookDoctorByDateActivity.class, bundle);
    }

    @OnClick(R.id.menzhenguahao)
    public void menzhenguahao() {
        startActivity(DailyRegisterActivity.class);
    }

    @OnClick(R.id.edt_search)
    public void edt_search() {
        // The search box and the More button open the same search screen with type 0.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        startActivity(SearchDoctorActivity.class, bundle);
    }

    @OnClick(R.id.btn_more)
    public void btn_more() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        startActivity(SearchDoctorActivity.class, bundle);
    }

    @OnClick(R.id.btn_dept_more)
    public void btn_dept_more() {
        Intent intent = new Intent(mContext, HomeDeptMoreActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_news_one)
    public void btn_news_one() {
        // Started by implicit action and category, with FLAG_ACTIVITY_NEW_TASK, so the target is
        // whichever installed activity declares this action and category, and the launch goes
        // through IntentUtils.startActivitySafely.
        Intent intent = new Intent("android.intent.action.conf_list_activity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.sdkdemo");
        IntentUtils.startActivitySafely(getActivity(), intent);
    }


    //预约项目列表
    @OnClick(R.id.toAppoint)
    public void toAppoint() {
        startActivity(new Intent(mContext, AppointProjectListActivity.class));
    }

    //专家问诊
    public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {

        /**
         * Row count follows doctorList directly; every change to that list must be followed by a
         * notify, as getDoctorList and refreshDoctorList do.
         */
        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        /*
            跳转至图文问诊
         */
        private void openGraphicConsult(int position, View view) {

            // The cast needs each Doctor in the list to be Serializable at run time; the whole
            // object is passed under "obj_Doctor".
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj_Doctor", (Serializable) doctorList.get(position));
            bundle.putInt("type", 0);
            startActivity(GraphicSelectActivity.class, bundle);
        }

        /*
            跳转至预约界面
         */
        private void openPayPage(int position, View view) {

            Bundle bundle = new Bundle();
            bundle.putSerializable("obj_Doctor", (Serializable) doctorList.get(position));
            // Same doctor extra as the consult path but with type 1, opening the pay screen
            // instead.
            bundle.putInt("type", 1);
            startActivity(PayActivity.class, bundle);
        }

        /*
            跳转至专家详情
         */
        private void openDoctorDetail(int position, View view) {

            Bundle bundle = new Bundle();
            // Only the doctor's id is passed to the detail screen, not the whole object.
            bundle.putSerializable("id", doctorList.get(position).id);
            startActivity(DoctorDetailActivity.class, bundle);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(Holder holder, int position) {

            // Click handlers capture the position at bind time; every list change here goes
            // through notifyDataSetChanged, which re-binds all rows and renews these handlers.
            holder.itemView.setOnClickListener(v -> openDoctorDetail(position, v));

            //职称
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            //擅长
            holder.tv_skill.setText("擅长:" + doctorList.get(position).docGoodAtNames);
            //星级评分
            holder.tv_star.setText(doctorList.get(position).score);
            //姓名
            holder.tv_name.setText(doctorList.get(position).docName);
            //头像
            if (!StringUtils.isEmpty(doctorList.get(position).thumbnailUrl)) {
                // An empty thumbnail URL falls back to the default image, so a recycled row never
                // keeps the previous doctor's photo.
                ImageManager.getInstance().loadImage(mContext, doctorList.get(position).thumbnailUrl, holder.img_head);
            } else {
                holder.img_head.setImageResource(R.mipmap.img_default);
            }

            //开药与否
            if (doctorList.get(position).isPrescription == 1) {
                // isPrescription equal to 1 shows the prescription label; any other value, 0
                // included, shows the non-prescription label in grey.
                holder.tv_recipel.setText("处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ff209187"));
            } else {
                holder.tv_recipel.setText("非处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ffd5d5d5"));
            }

            //咨询人数
            if (!StringUtils.isEmpty(doctorList.get(position).num)) {
                // Each optional field sets visibility in both branches so a recycled row is reset
                // either way.
                holder.tv_turnNum.setVisibility(View.VISIBLE);
                holder.tv_turnNum.setText("咨询数 " + doctorList.get(position).num);
            } else {
                holder.tv_turnNum.setVisibility(View.GONE);
            }
            //科室
            if (!StringUtils.isEmpty(doctorList.get(position).deptName)) {
                holder.tv_deptName.setVisibility(View.VISIBLE);
                holder.tv_deptName.setText(doctorList.get(position).deptName);
            } else {
                holder.tv_deptName.setVisibility(View.GONE);
            }

            //判断是否热门
            if ("0".equals(doctorList.get(position).isRecommend)) {
                // Only the exact string "0" hides the recommend badge; null or any other value
                // shows it.
                holder.ivRecommend.setVisibility(View.GONE);
            } else {
                holder.ivRecommend.setVisibility(View.VISIBLE);
            }

            //星级评分条
            float floatScores = StringUtils.toRating(doctorList.get(position).score);

            // StringUtils.toRating turns the score text into the float the rating bar takes; the
            // same score string is also shown as plain text in tv_star.
            holder.ratingBar.setRating(floatScores);
            //按钮
            //预约
            holder.btn_yuyue.setOnClickListener(v -> openPayPage(position, v));
            //问诊
            holder.btn_zixun.setOnClickListener(v -> openGraphicConsult(position, v));

            //按问诊类型显示可用按钮
            if (doctorList.get(position).diagType == 0) { //预约问诊
                // diagType 0 shows both buttons, 1 only consult, 3 only booking, and any other
                // value, 2 included, hides both.
                holder.btn_yuyue.setVisibility(View.VISIBLE);
                holder.btn_zixun.setVisibility(View.VISIBLE);
            } else if (doctorList.get(position).diagType == 1) { //图文问诊
                holder.btn_yuyue.setVisibility(View.GONE);
                holder.btn_zixun.setVisibility(View.VISIBLE);
            } else if (doctorList.get(position).diagType == 3) { //预约门诊
                holder.btn_yuyue.setVisibility(View.VISIBLE);
                holder.btn_zixun.setVisibility(View.GONE);
            } else {
                holder.btn_yuyue.setVisibility(View.GONE);
                holder.btn_zixun.setVisibility(View.GONE);
            }


        }

        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            // Inflated against the parent for layout parameters but not attached, which
            // RecyclerView requires.
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_book_doctor_online2, parent, false));
        }

        /**
         * Looks up each row's views once when the row is inflated, so binding doesn't search the
         * view tree again.
         */
        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name;
            public TextView tv_level;
            public TextView tv_skill;
            public TextView tv_recipel;
            public TextView btn_yuyue;
            public TextView btn_zixun;
            public ImageView img_head;
            public RatingBar ratingBar;
            public TextView tv_star;
            public TextView tv_turnNum;
            public TextView tv_deptName;
            public ImageView ivRecommend;

            public Holder(View itemView) {
                super(itemView);

                tv_name = itemView.findViewById(R.id.tv_name);
                tv_level = itemView.findViewById(R.id.tv_level);
                tv_recipel = itemView.findViewById(R.id.tv_recipel);
                tv_deptName = itemView.findViewById(R.id.tv_deptName);
                tv_skill = itemView.findViewById(R.id.tv_skill);
                tv_star = itemView.findViewById(R.id.tv_star);
                img_head = itemView.findViewById(R.id.img_head);
                ratingBar = itemView.findViewById(R.id.ratingBar);
                btn_yuyue = itemView.findViewById(R.id.btn_yuyue);
                btn_zixun = itemView.findViewById(R.id.btn_zixun);
                tv_turnNum = itemView.findViewById(R.id.tv_turn_num);
                ivRecommend = itemView.findViewById(R.id.iv_recommend);
            }
        }
    }
}
