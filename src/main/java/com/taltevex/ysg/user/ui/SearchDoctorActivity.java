/*
 * Shows a searchable list of doctors from RestProxy.getPhotoDoctorList and lets the user narrow it
 * with four drop-down filters and a keyboard search action. The filter state lives in fields
 * (deptId, code, isPrescription, diagType, currentString, current). The pull-to-refresh listener,
 * the search box and the pop-up menu adapter all read those fields, and each of them ends by
 * calling getDoctorList. Its onNext replaces doctorList and refreshes DoctorAdapter. The filter
 * buttons open showPopListView, which fills the shared list from the server or from fixed entries;
 * tapping an entry writes one filter field, reloads doctors and dismisses the window.
 */
package com.taltevex.ysg.user.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseActivity;
import com.taltevex.ysg.user.ui.widget.CustomPopWindow;
import com.taltevex.ysg.user.util.DpUtil;
import com.taltevex.ysg.user.util.ImageLoaderHelper;
import com.taltevex.ysg.user.util.SoftKeyboardUtil;
import com.taltevex.ysg.user.util.ToastUtil;
import com.taltevex.ysg.user.util.UtilString;
import com.rest.business.RestProxy;
import com.rest.response.CloudDoctorResponse;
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

/**
 * 查找医生页
 */
public class SearchDoctorActivity extends BaseActivity {

    /**
     * Pull-to-refresh container around the doctor list; a refresh reruns the current query, and
     * its header animation is ended by getDoctorList's callbacks.
     */
    @BindView(com.cyreren.ysg.user.R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    /**
     * Filter button for pop-up menu type 1, whose chosen entry sets code.
     */
    @BindView(R.id.btn_zhichen)
    TextView btn_zhichen;
    /**
     * Department filter button for pop-up menu type 0, whose chosen entry sets deptId.
     */
    @BindView(R.id.btn_keshi)
    TextView btn_keshi;

    /**
     * Search text is read only when the keyboard's search action fires, not on each keystroke.
     */
    @BindView(com.cyreren.ysg.user.R.id.edt_search)
    EditText edt_search;
    /**
     * Arrow beside tvChufang; the click handlers give the active filter's arrow icon_down and the
     * other three icon_pop.
     */
    @BindView(R.id.icon1)
    ImageView icon1;
    /**
     * Arrow beside btn_zhichen, switched by the same pattern as icon1.
     */
    @BindView(R.id.icon2)
    ImageView icon2;
    /**
     * Service-type filter, visible only when the screen was opened with type extra 0 (see
     * initData).
     */
    @BindView(R.id.tv_type)
    TextView tvType;
    /**
     * Arrow beside tvType, hidden together with it unless the type extra is 0.
     */
    @BindView(R.id.icon3)
    ImageView icon3;
    @BindView(R.id.tv_chufang)
    TextView tvChufang;
    /**
     * Arrow beside btn_keshi, switched by the same pattern as icon1.
     */
    @BindView(R.id.icon4)
    ImageView icon4;

    @Override
    protected void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        doctor_recyclerView.setLayoutManager(manager);
        doctorAdapter = new DoctorAdapter();
        doctor_recyclerView.setAdapter(doctorAdapter);
        // Adds a 16 dp gap under every doctor row; onDraw only defers to the default.
        doctor_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 16 dp is converted to pixels through DpUtil.dip2px, so the gap scales with
                // screen density.
                outRect.bottom = (DpUtil.dip2px(SearchDoctorActivity.this, 16));
            }
        });
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Load-more is switched off, so the load-more listener below only runs if this is enabled
        // elsewhere.
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh reuses every current filter and the current page number unchanged.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getDoctorList(deptId, currentString, isPrescription);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page number rises before the fetch, and onNext replaces rather than appends, so
            // the list then holds only that page.
            current++;
            getDoctorList(deptId, currentString, isPrescription);
        });
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; the text is stored in currentString so later
                // refreshes and filter changes keep the same keyword.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    currentString = edt_search.getText().toString();
                    getDoctorList(deptId, currentString, isPrescription);
                    SoftKeyboardUtil.hideSoftKeyboard(SearchDoctorActivity.this);
                }
                // Returning false marks the action as not consumed, so the editor's default
                // handling can still run.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The intent's type extra seeds diagType, defaulting to -1 when absent. With -1, row taps
        // open PayActivity with type 1 and the row buttons stay hidden.
        diagType = getIntent().getIntExtra("type", -1);
        if (diagType == 0) {
            icon3.setVisibility(View.VISIBLE);
            tvType.setVisibility(View.VISIBLE);
        } else {
            icon3.setVisibility(View.GONE);
            tvType.setVisibility(View.GONE);
        }
        // Starts from the first page before the initial query.
        current = 1;
        getDoctorList(deptId, currentString, isPrescription);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate wires every @BindView field and @OnClick method declared
        // here.
        ButterKnife.bind(this);
    }

    DoctorAdapter doctorAdapter;
    /**
     * Backing list for the pop-up menu; each menu fill clears and refills it, and
     * AddMedicineAdapter reads entries from it by position.
     */
    List<DicResponse.Dic> list = new ArrayList<>();
    /**
     * Rows for DoctorAdapter, replaced wholesale by each successful getDoctorList response.
     */
    List<Doctor> doctorList = new ArrayList<>();
    //图文问诊：1  云门诊：3  门诊挂号：4  全部：0
    int diagType;
    /**
     * Page number sent with each request; the page size is fixed at "20".
     */
    int current = 1;
    String currentString = "";
    /**
     * Last prescription-menu code; it is only read inside the menu click handler.
     */
    String codeType = "";
    /**
     * Last service-menu code; it is only read inside the menu click handler.
     */
    String codeServiceType = "";

    /**
     * The department, keyword and prescription filters come in as arguments, while code, diagType
     * and current are read straight from fields. The numbers are sent as strings, for example
     * diagType 3 and page 1 become "3" and "1".
     */
    private void getDoctorList(String departmentId, String text, String isPrescription) {
        RestProxy.getInstance().getPhotoDoctorList(departmentId, text, code, diagType + "", current + "", "20", isPrescription, new Observer<CloudDoctorResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CloudDoctorResponse dicResponse) {
                // Clear then addAll makes the list show exactly the returned records for this
                // page.
                doctorList.clear();
                doctorList.addAll(dicResponse.data.records);
                doctorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // Ends the refresh header with a failure flag; no message is shown for this
                // request.
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                // onComplete follows onNext, so the header closes as successful after the rows are
                // updated.
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * Renders doctorList rows and routes taps according to the screen-level diagType.
     */
    class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(SearchDoctorActivity.this).inflate(R.layout.item_book_doctor_online2, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The listener captures the bound position. Example: diagType 0 or 4 opens
            // DoctorDetailActivity with only the doctor id, 1 opens PayActivity with type 0, and
            // any other value, such as 3 or -1, opens PayActivity with type 1.
            holder.itemView.setOnClickListener(v -> {
                if (diagType == 0 || diagType == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("id", doctorList.get(position).id);
                    startActivity(DoctorDetailActivity.class, bundle);
                } else if (diagType == 1) {//图文
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", doctorList.get(position));
                    bundle.putInt("type", 0);
                    startActivity(PayActivity.class, bundle);
                } else {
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
            ImageLoaderHelper.getInstance().GlideImageLoader(SearchDoctorActivity.this, doctorList.get(position).thumbnailUrl, holder.img_head, R.mipmap.img_default);
            // isPrescription is an int here, and only 1 gets the prescription label and green
            // colour.
            if (doctorList.get(position).isPrescription == 1) {
                holder.tv_recipel.setText("处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ff209187"));
            } else {
                holder.tv_recipel.setText("非处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ffd5d5d5"));
            }
            // The consult-count line is removed from the layout when num is empty, rather than
            // showing an empty label.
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
            // The recommend badge hides only for the exact string "0"; any other value shows it.
            if ("0".equals(doctorList.get(position).isRecommend)) {
                holder.ivRecommend.setVisibility(View.GONE);
            } else {
                holder.ivRecommend.setVisibility(View.VISIBLE);
            }
            // The rating bar takes the same score string shown in tv_star, parsed as a float.
            holder.ratingBar.setRating(Float.parseFloat(doctorList.get(position).score));
            // The two buttons match the row-tap routing: btn_yuyue sends type 1 and btn_zixun
            // sends type 0 to PayActivity.
            holder.btn_yuyue.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", doctorList.get(position));
                bundle.putInt("type", 1);
                startActivity(PayActivity.class, bundle);
            });
            holder.btn_zixun.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", doctorList.get(position));
                bundle.putInt("type", 0);
                startActivity(PayActivity.class, bundle);
            });
            // The buttons appear only on screens with diagType 0 or 4. There, the doctor's own
            // diagType decides: 0 shows both, 1 shows only btn_zixun, 3 shows only btn_yuyue.
            // Other values make both INVISIBLE, so they keep their space.
            if (diagType == 0 || diagType == 4) {
                if (doctorList.get(position).diagType == 0) {
                    holder.btn_yuyue.setVisibility(View.VISIBLE);
                    holder.btn_zixun.setVisibility(View.VISIBLE);
                } else if (doctorList.get(position).diagType == 1) {
                    holder.btn_yuyue.setVisibility(View.GONE);
                    holder.btn_zixun.setVisibility(View.VISIBLE);
                } else if (doctorList.get(position).diagType == 3) {
                    holder.btn_yuyue.setVisibility(View.VISIBLE);
                    holder.btn_zixun.setVisibility(View.GONE);
                } else {
                    holder.btn_yuyue.setVisibility(View.INVISIBLE);
                    holder.btn_zixun.setVisibility(View.INVISIBLE);
                }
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
         * Looks up each row's child views once when the row is inflated, so binding does not
         * search the layout again.
         */
        class Holder extends RecyclerView.ViewHolder {

            TextView tv_name, tv_level, tv_star, tv_deptName;
            TextView btn_yuyue;
            TextView btn_zixun;
            ImageView img_head;
            RatingBar ratingBar;
            TextView tv_recipel;
            TextView tv_skill;
            TextView tv_turnNum;
            ImageView ivRecommend;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_level = itemView.findViewById(R.id.tv_level);
                tv_recipel = itemView.findViewById(R.id.tv_recipel);
                tv_deptName = itemView.findViewById(R.id.tv_deptName);
                tv_skill = itemView.findViewById(R.id.tv_skill);
                tv_star = itemView.findViewById(R.id.tv_star);
                img_head = itemView.findViewById(R.id.img_head);
                btn_yuyue = itemView.findViewById(R.id.btn_yuyue);
                btn_zixun = itemView.findViewById(R.id.btn_zixun);
                ratingBar = itemView.findViewById(R.id.ratingBar);
                tv_turnNum = itemView.findViewById(R.id.tv_turn_num);//问诊量
                ivRecommend = itemView.findViewById(R.id.iv_recommend);
            }
        }
    }

    @BindView(R.id.doctor_recyclerView)
    RecyclerView doctor_recyclerView;

    /**
     * "0" stands for every department; choosing the first department entry restores it.
     */
    String deptId = "0";
    /**
     * Empty means no filter on the type-1 menu value.
     */
    String code = "";
    /**
     * Empty sends no prescription filter; the prescription menu maps its codes to these values.
     */
    String isPrescription = "";//是否处方（非处方：0，处方：1）

    /**
     * Highlights the department filter and its arrow, greys the other three, then opens menu type
     * 0.
     */
    @OnClick(R.id.btn_keshi)
    void btn_keshi() {
        icon1.setImageResource(R.mipmap.icon_pop);
        icon3.setImageResource(R.mipmap.icon_pop);
        icon2.setImageResource(R.mipmap.icon_pop);
        icon4.setImageResource(R.mipmap.icon_down);

        btn_zhichen.setTextColor(ContextCompat.getColor(SearchDoctorActivity.this, R.color.commonGrey));
        btn_keshi.setTextColor(ContextCompat.getColor(SearchDoctorActivity.this, R.color.mainGreen));
        tvType.setTextColor(ContextCompat.getColor(SearchDoctorActivity.this, R.color.commonGrey));
        tvChufang.setTextColor(ContextCompat.getColor(SearchDoctorActivity.this, R.color.commonGrey));
        showPopListView(btn_keshi, 0);
    }

    /**
     * Same highlight pattern for btn_zhichen, then opens menu type 1.
     */
    @OnClick(R.id.btn_zhichen)
    void btn_zhichen() {
        icon1.setImageResource(R.mipmap.icon_pop);
        icon3.setImageResource(R.mipmap.icon_pop);
        icon2.setImageResource(R.mipmap.icon_down);
        icon4.setImageResource(R.mipmap.icon_pop);

        btn_zhichen.setTextColor(ContextCompat.getColor(SearchDoctorActivity.this, R.color.mainGreen));
        btn_keshi.setTextColor(ContextCompat.getColor(SearchDoctorActivity.this, R.color.commonGrey));
        tvType.setTextColor(ContextCompat.getColor(SearchDoctorActivity.this, R.color.commonGrey));
        tvChufang.setTextColor(ContextCompat.getColor(SearchDoctorActivity.this, R.color.commonGrey));
        showPopListView(btn_zhichen, 1);
    }

    /**
     * Same highlight pattern for tvChufang, then opens menu type 2.
     */
    @OnClick(R.id.tv_chufang)
    void tv_chufang() {
        icon1.setImageResource(R.mipmap.icon_down);
        icon3.setImageResource(R.mipmap.icon_pop);
        icon2.setImageResource(R.mipmap.icon_pop);
        icon4.setImageResource(R.mipmap.icon_pop);
        btn_zhichen.setTextColor(ContextCompat.getColor(SearchDoctorActivity.this, R.color.commonGrey));
        btn_keshi.setTextColor(ContextCompat.getColor(SearchDoctorActivity.this, R.color.commonGrey));
        tvType.setTextColor(ContextCompat.getColor(SearchDoctorActivity.this, R.color.commonGrey));
        tvChufang.setTextColor(ContextCompat.getColor(SearchDoctorActivity.this, R.color.mainGreen));
        showPopListView(tvChufang, 2);
    }

    /**
     * Same highlight pattern for tvType, then opens menu type 3.
     */
    @OnClick(R.id.tv_type)
    void tv_type() {
        icon1.setImageResource(R.mipmap.icon_pop);
        icon3.setImageResource(R.mipmap.icon_down);
        icon2.setImageResource(R.mipmap.icon_pop);
        icon4.setImageResource(R.mipmap.icon_pop);

        btn_zhichen.setTextColor(ContextCompat.getColor(SearchDoctorActivity.this, R.color.commonGrey));
        btn_keshi.setTextColor(ContextCompat.getColor(SearchDoctorActivity.this, R.color.commonGrey));
        tvType.setTextColor(ContextCompat.getColor(SearchDoctorActivity.this, R.color.mainGreen));
        tvChufang.setTextColor(ContextCompat.getColor(SearchDoctorActivity.this, R.color.commonGrey));
        showPopListView(tvType, 3);
    }

    /**
     * The latest pop-up window; menu taps call dissmiss on it, so it must be set before any entry
     * can be tapped.
     */
    private CustomPopWindow mPopWindow;

    /**
     * 展示列表
     */
    private void showPopListView(View anchorView, int type) {
        //处理popWindow 显示内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        RecyclerView recyclerView = contentView.findViewById(com.cyreren.ysg.user.R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // A new adapter per opening replaces the field, so the async list callbacks notify the
        // menu currently shown.
        adapter = new AddMedicineAdapter(this, type);
        recyclerView.setAdapter(adapter);
        // Types 0 and 1 fill the list asynchronously, so the window may open empty; types 2 and 3
        // fill it right away.
        if (type == 1) {
            getDictList();
        } else if (type == 0) {
            getDepartmentList();
        } else if (type == 2) {
            list.clear();
            // Menu codes differ from the request values: the handler turns code "1" into
            // isPrescription "1", "2" into "0", and "0" into "".
            list.add(new DicResponse().new Dic("全部", "0"));
            list.add(new DicResponse().new Dic("处方", "1"));//处方:1
            list.add(new DicResponse().new Dic("非处方", "2"));//非处方:2
            adapter.notifyDataSetChanged();
        } else {
            list.clear();
            // The handler turns codes "1", "2" and "3" into diagType 1, 3 and 4, and "0" into 0.
            list.add(new DicResponse().new Dic("全部", "0"));
            list.add(new DicResponse().new Dic("图文问诊", "1"));
            list.add(new DicResponse().new Dic("云门诊", "2"));
            list.add(new DicResponse().new Dic("门诊挂号", "3"));
            adapter.notifyDataSetChanged();
        }
        //创建并显示popWindow
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setTouchable(true)
                .size(-1, DpUtil.dip2px(this, 300))
                .create()
                .showAsDropDown(anchorView, 0, 0, Gravity.CENTER);

    }

    /**
     * Adapter of the open menu, shared with getDictList and getDepartmentList so their results
     * reach it.
     */
    AddMedicineAdapter adapter;

    /**
     * Loads the type-1 menu entries; a failure shows a toast and leaves the previous list contents
     * in place.
     */
    private void getDictList() {
        RestProxy.getInstance().getDicList(new Observer<DicResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DicResponse dicResponse) {
                list.clear();
                // The first entry has an empty code, but the click handler detects it by position
                // 0, not by its code.
                list.add(new DicResponse().new Dic("全部", ""));
                list.addAll(dicResponse.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(SearchDoctorActivity.this, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Loads the department entries and also closes the doctor list's refresh header on both
     * completion and error.
     */
    private void getDepartmentList() {
        RestProxy.getInstance().getDepartment2List(new Observer<DicResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DicResponse dicResponse) {
                list.clear();
                // Position 0 is again the catch-all entry, which the handler maps to deptId "0".
                list.add(new DicResponse().new Dic("全部", ""));
                list.addAll(dicResponse.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh(false);
                ToastUtil.onError(SearchDoctorActivity.this, e);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * Pop-up menu adapter; type, fixed at construction, decides which filter field a tap writes.
     */
    class AddMedicineAdapter extends RecyclerView.Adapter<AddMedicineAdapter.Holder> {

        private Context context;
        int type;

        public AddMedicineAdapter(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_textview, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Department menu: position 0 resets deptId to "0" and the label, and any
                    // other row takes that entry's id and name.
                    if (type == 0) {
                        if (position == 0) {
                            deptId = "0";
                            btn_keshi.setText("科室");
                        } else {
                            btn_keshi.setText(list.get(position).name);
                            deptId = list.get(position).id;
                        }
                        btn_keshi.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));
                        getDoctorList(deptId, currentString, isPrescription);
                        mPopWindow.dissmiss();
                    } else if (type == 1) {
                        // Type-1 menu: position 0 clears code and restores the label, and any
                        // other row takes that entry's code and name.
                        if (position == 0) {
                            code = "";
                            btn_zhichen.setText("职称");
                        } else {
                            code = list.get(position).code;
                            btn_zhichen.setText(list.get(position).name);
                        }
                        btn_zhichen.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));
                        getDoctorList(deptId, currentString, isPrescription);
                        mPopWindow.dissmiss();
                    } else if (type == 2) {
                        codeType = list.get(position).code;
                        if ("1".equals(codeType)) {
                            tvChufang.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));
                            tvChufang.setText("处方");
                            isPrescription = "1";
                        } else if ("2".equals(codeType)) {
                            tvChufang.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));
                            tvChufang.setText("非处方");
                            isPrescription = "0";
                        } else {
                            tvChufang.setText("处方权限");
                            tvChufang.setTextColor(ContextCompat.getColor(context, R.color.commonGrey));
                            isPrescription = "";
                        }
                        getDoctorList(deptId, currentString, isPrescription);
                        mPopWindow.dissmiss();
                    } else {
                        // Service menu: the chosen code sets diagType before the fetch, so the
                        // request and later row taps and button visibility all use the new value.
                        codeServiceType = list.get(position).code;
                        if ("1".equals(codeServiceType)) {
                            tvType.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));
                            tvType.setText("图文问诊");
                            diagType = 1;
                        } else if ("2".equals(codeServiceType)) {
                            tvType.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));
                            tvType.setText("云门诊");
                            diagType = 3;
                        } else if ("3".equals(codeServiceType)) {
                            tvType.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));
                            tvType.setText("门诊挂号");
                            diagType = 4;
                        } else {
                            tvType.setText("服务类型");
                            tvType.setTextColor(ContextCompat.getColor(context, R.color.commonGrey));
                            diagType = 0;
                        }
                        // The page number is not reset by a filter change, so the query keeps the
                        // page it had.
                        getDoctorList(deptId, currentString, isPrescription);
                        mPopWindow.dissmiss();
                    }
                }
            });
            // Each menu row shows only the entry's name; id and code are read when it is tapped.
            holder.tv_name.setText(list.get(position).name);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {

            TextView tv_name;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.text);
            }
        }
    }

    /**
     * Returns the layout resource for this screen, which holds the views bound above.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search_doctor;
    }
}
