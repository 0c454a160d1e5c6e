/*
 * Builds a home screen fragment that shows a looping image banner above a pull-to-refresh vertical
 * list of doctors fetched from the server, plus shortcut buttons that open other screens. initView
 * sets up the list adapter, the spacing decoration, the banner pages and the refresh listener.
 * initData starts two RxJava requests: one replaces doctorList and notifies DoctorAdapter, and the
 * other compares the server's version number with the installed versionCode to decide whether to
 * show UpdateDialog. Both subscriptions go into mDisposables, which onDestroyView clears. Only the
 * doctor-list request's onError or onComplete ends the refresh spinner.
 */
package com.taltevex.ysg.user.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseFragment;
import com.taltevex.ysg.user.ui.BookDoctor2Activity;
import com.taltevex.ysg.user.ui.BookDoctorByDateActivity;
import com.taltevex.ysg.user.ui.DoctorDetailActivity;
import com.taltevex.ysg.user.ui.NewsActivity;
import com.taltevex.ysg.user.ui.PayActivity;
import com.taltevex.ysg.user.ui.SearchDoctorActivity;
import com.taltevex.ysg.user.ui.TeamListActivity;
import com.taltevex.ysg.user.ui.dialog.UpdateDialog;
import com.taltevex.ysg.user.ui.kotlin.DailyRegisterActivity;
import com.taltevex.ysg.user.util.DpUtil;
import com.taltevex.ysg.user.util.ImageLoaderHelper;
import com.taltevex.ysg.user.util.ToastUtil;
import com.taltevex.ysg.user.util.UtilString;
import com.rest.business.RestProxy;
import com.rest.client.RestClient;
import com.rest.response.CloudDoctorResponse;
import com.rest.response.Doctor;
import com.rest.response.VersionResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    /**
     * Single shared instance handed out by newInstance; once it is created, every later call
     * reuses the same fragment object.
     */
    private static HomeFragment homeFragment;

    @BindView(R.id.btn_news)
    ImageView btn_news;

    /**
     * Creates the fragment lazily on the first call and returns that same object afterwards, so
     * its instance fields, such as doctorList, list and mUpdateDialog, carry over between uses.
     */
    public static HomeFragment newInstance() {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        return homeFragment;
    }

    @BindView(R.id.banner)
    MZBannerView mMZBanner;
    @BindView(com.cyreren.ysg.user.R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @BindView(R.id.doctor_recyclerView)
    RecyclerView doctor_recyclerView;

    @BindView(com.cyreren.ysg.user.R.id.edt_search)
    TextView edt_search;

    /**
     * Backing data for DoctorAdapter: getDoctorList fills it and pull-to-refresh empties it, while
     * getItemCount and every bind read it directly by index.
     */
    List<Doctor> doctorList = new ArrayList<>();
    DoctorAdapter doctorAdapter;
    /**
     * Holds every subscription from getDoctorList and getVersion so onDestroyView can dispose them
     * together; clear() leaves the container usable for later requests.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        doctor_recyclerView.setLayoutManager(manager);
        doctorAdapter = new DoctorAdapter();
        doctor_recyclerView.setAdapter(doctorAdapter);
        // Adds the spacing decoration only when none is attached yet, so a repeated initView on
        // the same RecyclerView does not stack gaps, because offsets from several decorations add
        // up.
        if (doctor_recyclerView.getItemDecorationCount() == 0) {
            doctor_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                }

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Each item gets a 16dp bottom gap, turned into pixels by DpUtil.dip2px for
                    // this activity.
                    outRect.bottom = DpUtil.dip2px(activity, 16.0F);
                }
            });
        }


        // Clearing first matters because list belongs to the reused fragment; without it, a second
        // initView would show each banner image twice.
        list.clear();//清空图片数据
        list.add(R.mipmap.home_banner_one);
        list.add(R.mipmap.home_banner_two);
        list.add(R.mipmap.home_banner_three);

        // Loop mode lets the banner wrap from the last page back to the first; onResume and
        // onPause start and pause its playback.
        mMZBanner.setCanLoop(true);
        mMZBanner.setPages(list, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });

        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        // Only pull-down refresh is used; load-more stays disabled even though a footer is set.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Empties the list and redraws before refetching, so stale rows vanish at once;
                // initData also repeats the version check, which can show the update dialog again.
                doctorList.clear();
                doctorAdapter.notifyDataSetChanged();
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // Both requests start without waiting on each other, so their callbacks can arrive in
        // either order.
        getDoctorList();
        getVersion();
    }

    /**
     * Renders one row per Doctor in doctorList, reading every field from the entry at the bound
     * position.
     */
    class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {

        @Override
        public DoctorAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_book_doctor_online2, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(DoctorAdapter.Holder holder, final int position) {
            // The click handlers capture the bind-time position and read doctorList when tapped; a
            // row tap opens DoctorDetailActivity with the doctor's id under "id".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("id", doctorList.get(position).id);
                    startActivity(DoctorDetailActivity.class, bundle);
                }
            });

            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            holder.tv_skill.setText("擅长:" + doctorList.get(position).docGoodAtNames);
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).docName);
            // An empty thumbnail URL sets the default image directly; otherwise the loader gets
            // the URL and R.mipmap.img_default.
            if (!UtilString.isEmpty(doctorList.get(position).thumbnailUrl)) {
                ImageLoaderHelper.getInstance().GlideImageLoader(activity, doctorList.get(position).thumbnailUrl, holder.img_head, R.mipmap.img_default);
            } else {
                holder.img_head.setImageResource(R.mipmap.img_default);
            }
            // Only isPrescription equal to 1 picks the first label and its colour; every other
            // value, 0 included, gets the second label and colour.
            if (doctorList.get(position).isPrescription == 1) {
                holder.tv_recipel.setText("处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ff209187"));
            } else {
                holder.tv_recipel.setText("非处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ffd5d5d5"));
            }
            // Recycled rows keep their old visibility, so both branches set it explicitly; an
            // empty count hides the view instead of showing the prefix alone.
            if (!UtilString.isEmpty(doctorList.get(position).num)) {
                holder.tv_turnNum.setVisibility(View.VISIBLE);
                holder.tv_turnNum.setText("咨询数 " + doctorList.get(position).num);
            } else {
                holder.tv_turnNum.setVisibility(View.GONE);
            }

            if (!UtilString.isEmpty(doctorList.get(position).deptName)) {
                holder.tv_deptName.setVisibility(View.VISIBLE);
                holder.tv_deptName.setText(doctorList.get(position).deptName);
            } else {
                holder.tv_deptName.setVisibility(View.GONE);
            }
            // Only the exact string "0" hides the badge; any other value, null included, shows it,
            // because equals is called on the literal.
            if ("0".equals(doctorList.get(position).isRecommend)){
                holder.ivRecommend.setVisibility(View.GONE);
            }else {
                holder.ivRecommend.setVisibility(View.VISIBLE);
            }
            // The same score string is shown as text in tv_star and parsed as a float for the
            // rating bar.
            holder.ratingBar.setRating(Float.parseFloat(doctorList.get(position).score));
            // Both buttons open PayActivity with the whole Doctor under "obj"; they differ only in
            // "type", which is 1 for btn_yuyue and 0 for btn_zixun.
            holder.btn_yuyue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", doctorList.get(position));
                    bundle.putInt("type", 1);
                    startActivity(PayActivity.class, bundle);
                }
            });

            holder.btn_zixun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", doctorList.get(position));
                    bundle.putInt("type", 0);
                    startActivity(PayActivity.class, bundle);
                }
            });
            // diagType picks which buttons show. With 0 both show, with 1 only btn_zixun shows,
            // with 3 only btn_yuyue shows, and any other value, for example 2, hides both.
            if (doctorList.get(position).diagType == 0) {
                holder.btn_yuyue.setVisibility(View.VISIBLE);
                holder.btn_zixun.setVisibility(View.VISIBLE);
            } else if (doctorList.get(position).diagType == 1) {
                //图文
                holder.btn_yuyue.setVisibility(View.GONE);
                holder.btn_zixun.setVisibility(View.VISIBLE);
            } else if (doctorList.get(position).diagType == 3) {
                //预约
                holder.btn_yuyue.setVisibility(View.VISIBLE);
                holder.btn_zixun.setVisibility(View.GONE);
            } else {
                holder.btn_yuyue.setVisibility(View.GONE);
                holder.btn_zixun.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        /**
         * Caches the row's child views, found once when the row is inflated, so each bind only
         * sets their values.
         */
        class Holder extends RecyclerView.ViewHolder {

            TextView tv_name, tv_level, tv_recipel, tv_skill, tv_star,tv_deptName;
            TextView tv_turnNum;
            ImageView img_head,ivRecommend;
            RatingBar ratingBar;
            TextView btn_yuyue, btn_zixun;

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

    /**
     * The more button and the search field both open SearchDoctorActivity with type 0.
     */
    @OnClick(R.id.btn_more)
    void btn_more() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        startActivity(SearchDoctorActivity.class, bundle);
    }

    @OnClick(com.cyreren.ysg.user.R.id.edt_search)
    void edt_search() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        startActivity(SearchDoctorActivity.class, bundle);
    }

    /**
     * Sends the same fixed arguments on every call, so each refresh repeats the same query rather
     * than paging onward.
     */
    private void getDoctorList() {
        RestProxy.getInstance().getCloudDoctorList("", "", "", "", "0", "1", "10", "1",
                new Observer<CloudDoctorResponse>() {

                    @Override
                    public void onNext(CloudDoctorResponse orderResponse) {
                        // Replaces the list instead of appending to it, so repeated emissions or
                        // refreshes never duplicate rows.
                        doctorList.clear();
                        doctorList.addAll(orderResponse.data.records);
                        doctorAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure leaves doctorList as it was (empty after a pull-to-refresh)
                        // and ends the refresh as failed.
                        ToastUtil.onError(activity, e);
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh(true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that onDestroyView disposes this request if it is still
                        // pending.
                        mDisposables.add(d);
                    }
                });
    }

    /**
     * Each shortcut handler opens its screen with a fixed "type" value, except tuanduiwenzhen,
     * which passes an empty Bundle, and menzhenguahao, which passes none.
     */
    @OnClick(R.id.yuyueguahao)
    void yuyueguahao() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        startActivity(BookDoctorByDateActivity.class, bundle);
    }

    @OnClick(R.id.jisuwenzhen)
    void jisuwenzhen() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        startActivity(BookDoctor2Activity.class, bundle);
    }

    @OnClick(R.id.tuanduiwenzhen)
    void tuanduiwenzhen() {
        startActivity(TeamListActivity.class, new Bundle());
    }

    @OnClick(R.id.menzhenguahao)
    void menzhenguahao(){
        startActivity(DailyRegisterActivity.class);
    }

    /**
     * Drawable resource ids for the banner pages; initView fills it before setPages reads it.
     */
    List<Integer> list = new ArrayList<>();

    /**
     * createView inflates one banner page and keeps its ImageView, and onBind then sets that
     * view's image from the resource id in list.
     */
    public class BannerViewHolder implements MZViewHolder<Integer> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Integer data) {
            // 数据绑定
            mImageView.setImageResource(data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMZBanner.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMZBanner.start();
    }

    @Override
    public void onDestroyView() {
        // Disposes pending requests before the view is torn down, so their callbacks no longer run
        // against views that are going away.
        mDisposables.clear();
        super.onDestroyView();
    }

    @OnClick(R.id.home_direct)
    void home_direct() {
        Bundle bundle = new Bundle();
        // The page address gets the current RestClient token appended as a query parameter and
        // goes to NewsActivity under "url".
        bundle.putString("url", "https://banner.example:20213/banner/index?token=" + RestClient.getInstance().token);
        startActivity(NewsActivity.class, bundle);
    }

    @OnClick(R.id.btn_news)
    void btn_news() {

    }

    /**
     * Holds the dialog most recently created by showCodeDialog; each call replaces it with a new
     * instance.
     */
    private UpdateDialog mUpdateDialog;

    private void getVersion() {
        RestProxy.getInstance().getVersion(
                new Observer<VersionResponse>() {

                    @Override
                    public void onNext(final VersionResponse response) {

                        // The installed versionCode stays 0 if the package lookup fails, so any
                        // positive server version then counts as newer. Example: installed 12 with
                        // server vision 13 shows the dialog, while vision 12 shows nothing.
                        PackageManager manager = activity.getPackageManager();
                        int code = 0;
                        try {
                            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
                            code = info.versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        if (response.data.vision > code) {
                            showCodeDialog(response.data.url, response.data.isUpdate);
                        }
                    }

                    // Errors and completion are ignored: a failed version check shows nothing and
                    // leaves the refresh spinner alone.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }
                }
        );
    }

    /**
     * Shows UpdateDialog built from the server's isUpdate flag; confirming opens url in a viewer
     * through ACTION_VIEW and finishes the hosting activity, while cancel runs no code here.
     */
    private void showCodeDialog(String url, int isUpdate) {
        mUpdateDialog = UpdateDialog.newInstance(isUpdate);
        mUpdateDialog.show(getChildFragmentManager(), "mUpdateDialog");
        mUpdateDialog.setmListener(new UpdateDialog.OnItemClickListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));//Url 就是你要打开的网址
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent); //启动浏览器
                getActivity().finish();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
