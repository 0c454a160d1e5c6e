/*
 * Shows a pull-to-refresh list of doctors and two filter buttons, btn_zhichen and btn_keshi, each
 * of which opens a drop-down list of choices. Opening a drop-down builds a new AddMedicineAdapter
 * and stores it in the shared adapter field. It then starts a request whose reply refills the
 * shared list and notifies that adapter. Picking a row writes its name into one of the buttons,
 * calls getDoctorList with that name and dismisses the window. Doctor rows come from doctorList
 * through DoctorAdapter, a tap on one hands that Doctor on with PayActivity, and a pull refresh
 * runs initData again.
 */
package com.taltevex.ysg.user.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseFragment;
import com.taltevex.ysg.user.ui.PayActivity;
import com.taltevex.ysg.user.ui.widget.CustomPopWindow;
import com.taltevex.ysg.user.util.DpUtil;
import com.taltevex.ysg.user.util.ImageLoaderHelper;
import com.taltevex.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.response.DicResponse;
import com.rest.response.Doctor;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BookDoctorByNameFragment extends BaseFragment {

    @BindView(com.cyreren.ysg.user.R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.doctor_recyclerView)
    RecyclerView doctor_recyclerView;

    /**
     * Opens the drop-down under this button with type 1, which makes getDepartmentList its data
     * source.
     */
    @OnClick(R.id.btn_zhichen)
    void btn_zhichen() {
        showPopListView(btn_zhichen, 1);
    }

    /**
     * Opens the drop-down under this button with type 0, which makes getDictList its data source.
     */
    @OnClick(R.id.btn_keshi)
    void btn_keshi() {
        showPopListView(btn_keshi, 0);
    }


    @BindView(R.id.btn_zhichen)
    TextView btn_zhichen;
    @BindView(R.id.btn_keshi)
    TextView btn_keshi;

    /**
     * Adapter of the drop-down opened most recently; showPopListView replaces it on every open,
     * and both list requests notify whichever instance is stored here when their reply arrives.
     */
    AddMedicineAdapter adapter;
    /**
     * Choices shown in the drop-down, shared by both requests; each reply clears it and copies in
     * the new data, so the reply that arrives last decides what is shown.
     */
    List<DicResponse.Dic> list = new ArrayList<>();
    /**
     * Rows bound by DoctorAdapter, read by position both for display and for the payload sent on a
     * tap.
     */
    List<Doctor> doctorList = new ArrayList<>();
    DoctorAdapter doctorAdapter;
    String deptId;

    /**
     * The arguments start as an empty Bundle, so initData's lookup of deptId yields null unless a
     * caller adds that key.
     */
    public static BookDoctorByNameFragment newInstance() {
        Bundle args = new Bundle();
        BookDoctorByNameFragment fragment = new BookDoctorByNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets up the doctor list, its spacing and the refresh layout; initData is the pull-refresh
     * handler, so each pull reads the arguments again and asks for the list again.
     */
    @Override
    protected void initView() {
        //列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        doctor_recyclerView.setLayoutManager(linearLayoutManager);
        doctorAdapter = new DoctorAdapter();
        doctor_recyclerView.setAdapter(doctorAdapter);

        doctor_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // super leaves the rect at zero on every side, so only the bottom gets space:
                // DpUtil.dip2px(activity, 16) pixels below every row.
                outRect.bottom = DpUtil.dip2px(activity, 16);
            }
        });

        refreshLayout.setRefreshFooter(new BallPulseFooter(activity).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });
    }

    @Override
    protected void initData() {
        deptId = getArguments().getString("deptId");
        getDoctorList("", "", "");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_book_docot_name;
    }

    /**
     * Binds the drop-down choices from the shared list; type is fixed when showPopListView builds
     * it and decides, at click time, which button receives the picked name.
     */
    class AddMedicineAdapter extends RecyclerView.Adapter<AddMedicineAdapter.Holder> {

        int type;

        public AddMedicineAdapter(int type) {
            this.type = type;
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, final int position) {

            // Both branches filter the doctor list by the picked name and close the window;
            // mPopWindow is already set when a row can be tapped, because rows only appear inside
            // the shown window.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 0) {
                        btn_zhichen.setText(list.get(position).name);
                        getDoctorList(list.get(position).name, "", "");
                        mPopWindow.dissmiss();
                    } else {
                        btn_keshi.setText(list.get(position).name);
                        getDoctorList(list.get(position).name, "", "");
                        mPopWindow.dissmiss();
                    }
                }
            });
            holder.tv_name.setText(list.get(position).name);
        }


        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_textview, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {

            TextView tv_name;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.text);
            }
        }

    }

    /**
     * Fills the drop-down for type 0. adapter must be set before this runs, because onNext
     * notifies it, and showPopListView does this; an error only raises a toast and leaves list as
     * it was.
     */
    private void getDictList() {
        RestProxy.getInstance().getDicList(new Observer<DicResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(DicResponse dicResponse) {

                list.clear();
                list.addAll(dicResponse.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(activity, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Fills the drop-down for type 1 in the same way, and also ends the refresh animation: as
     * successful on completion, as failed on error.
     */
    private void getDepartmentList() {
        RestProxy.getInstance().getDepartment2List(new Observer<DicResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(DicResponse dicResponse) {
                list.clear();
                list.addAll(dicResponse.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh(false);
                ToastUtil.onError(activity, e);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * Binds doctorList rows: job title, expertise behind a fixed prefix, score, name, and a head
     * image loaded through ImageLoaderHelper with img_default passed in as well.
     */
    class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {

        @Override
        public void onBindViewHolder(@NonNull Holder holder, final int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped Doctor goes under the key obj, which putSerializable accepts only
                    // because Doctor is Serializable, together with type 1; the screen that reads
                    // them must use these same keys.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", doctorList.get(position));
                    bundle.putInt("type", 1);
                    startActivity(PayActivity.class, bundle);
                }
            });
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            holder.tv_skill.setText("擅长:" + doctorList.get(position).docGoodAtNames);
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).docName);
            ImageLoaderHelper.getInstance().GlideImageLoader(activity, doctorList.get(position).thumbnailUrl, holder.img_head, R.mipmap.img_default);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_book_doctor_online, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        class Holder extends RecyclerView.ViewHolder {

            TextView tv_name;
            TextView tv_level;
            TextView tv_skill;
            TextView tv_star;
            ImageView img_head;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_level = itemView.findViewById(R.id.tv_level);
                tv_skill = itemView.findViewById(R.id.tv_skill);
                tv_star = itemView.findViewById(R.id.tv_star);
                img_head = itemView.findViewById(R.id.img_head);
            }
        }
    }


    /**
     * Window shown by the latest showPopListView call; row clicks dismiss it through this field.
     */
    private CustomPopWindow mPopWindow;

    /**
     * Creates a new list view, adapter and window on every call instead of reusing the earlier
     * ones. The adapter is stored before the request starts, because the reply's onNext notifies
     * the adapter field. The window is MATCH_PARENT wide and 300 dp high, is shown below
     * anchorView at once, and fills in when the reply arrives.
     */
    private void showPopListView(View anchorView, int type) {
        //处理popWindow 显示内容
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_window, null);
        RecyclerView recyclerView = contentView.findViewById(com.cyreren.ysg.user.R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AddMedicineAdapter(type);
        recyclerView.setAdapter(adapter);
        if (type == 0) {
            getDictList();
        } else {
            getDepartmentList();
        }
        //创建并显示popWindow
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .setTouchable(true)
                .size(LinearLayout.LayoutParams.MATCH_PARENT, DpUtil.dip2px(activity, 300))
                .create()
                .showAsDropDown(anchorView, 0, 0, Gravity.CENTER);
    }


    private void getDoctorList(String deptName, String jobTitle, String keyword) {
    }


}
