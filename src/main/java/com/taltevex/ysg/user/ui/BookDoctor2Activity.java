/*
 * Shows a doctor list fetched through RestProxy.getPhotoDoctorList and lets the user narrow it
 * with three drop-down filters: department, job title and prescription type. Each filter button
 * recolours the header, swaps the arrow icons and opens a CustomPopWindow. That pop-up's entries
 * come from a server dictionary call or from three fixed entries, all held in the one shared
 * `list` field and shown through the `adapter` field. Picking an entry in AddMedicineAdapter
 * updates the shared filter fields (deptId, content, code, isPrescription) and calls getDoctorList
 * again, whose result replaces doctorList and redraws DoctorAdapter. Tapping a doctor opens
 * PayActivity with that Doctor, and the search icon opens SearchDoctorActivity.
 */
package com.taltevex.ysg.user.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

//图文问诊选医生
public class BookDoctor2Activity extends BaseActivity {
    @BindView(R.id.btn_keshi)
    TextView btn_keshi;
    @BindView(R.id.btn_zhichen)
    TextView btn_zhichen;
    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.icon3)
    ImageView icon3;
    @BindView(R.id.btn_search)
    ImageView btnSearch;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.doctor_recyclerView)
    RecyclerView doctor_recyclerView;
    @BindView(com.cyreren.ysg.user.R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * doctorAdapter draws doctorList, while adapter is replaced by a new instance every time a
     * filter pop-up opens, so async callbacks always notify the newest pop-up.
     */
    DoctorAdapter doctorAdapter;
    AddMedicineAdapter adapter;
    /**
     * Entries of whichever pop-up is open; all three filter types share it, so opening one filter
     * overwrites the entries of the last.
     */
    List<DicResponse.Dic> list = new ArrayList<>();
    List<Doctor> doctorList = new ArrayList<>();
    private CustomPopWindow mPopWindow;
    /**
     * Read from the intent extra "type" (-1 when absent) and sent as a string with every doctor
     * query; the int parameter named type in showPopListView and AddMedicineAdapter is a different
     * value.
     */
    int type;
    /**
     * Page number sent with a fixed page size of "20"; initData resets it to 1 and only onLoadMore
     * increases it.
     */
    int current = 1;//当前页
    /**
     * Chosen department name, or "" for all departments; it travels as the content argument of the
     * doctor query.
     */
    String content = "";
    String codeType = "";
    /**
     * "0" means no department filter; choosing the first ("All") department entry puts it back to
     * "0".
     */
    String deptId = "0";
    /**
     * Job-title dictionary code sent with every doctor query; "" means no title filter.
     */
    String code = "";
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_chufang)
    TextView tvChufang;
    /**
     * Sent to the server as "1" for prescription doctors, "0" for non-prescription and "" for no
     * filter; see the mapping from pop-up codes in AddMedicineAdapter.
     */
    private String isPrescription = "";

    @Override
    protected void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        doctor_recyclerView.setLayoutManager(manager);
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
                // Leaves a 16dp gap under every doctor card, converted to pixels for the current
                // screen density.
                outRect.bottom= DpUtil.dip2px(BookDoctor2Activity.this,16);
            }
        });
        // The footer and load-more listener below only act if load-more is enabled, as the next
        // line switches it off.
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh reruns the query with the current filter fields and the
                // current page.
                getDoctorList(deptId, content, isPrescription);//加载医生信息
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the fetch; onNext clears doctorList first, so the
                // fetched page replaces the rows shown.
                current += 1;
                getDoctorList(deptId, content, isPrescription);//加载医生信息
            }
        });
    }

    @Override
    protected void initData() {
        // type must be read before the first fetch because getDoctorList sends it with every
        // request.
        type = getIntent().getIntExtra("type", -1);
        current = 1;
        getDoctorList(deptId, content, isPrescription);//加载医生信息
    }

    @OnClick(R.id.btn_search)
    void btn_search() {
        Bundle bundle = new Bundle();
        // SearchDoctorActivity gets a fixed type of 1, not this screen's own type field.
        bundle.putInt("type", 1);//图文问诊
        startActivity(SearchDoctorActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Parameters carry the department and prescription filters, but code, type and current are
     * read straight from the fields. A result replaces doctorList whole; an error shows a toast
     * and ends the refresh as failed, and completion ends it as successful.
     */
    private void getDoctorList(String deptId, String content, String isPrescription) {
        RestProxy.getInstance().getPhotoDoctorList(deptId, content, code,
                "" + type, current + "", "20", isPrescription, new Observer<CloudDoctorResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CloudDoctorResponse value) {
                        Log.e("图文咨询医生====", value.data.records.size() + "");
                        // Clearing first keeps only the latest response on screen, so a refresh
                        // never piles up duplicate doctors.
                        doctorList.clear();
                        doctorList.addAll(value.data.records);
                        doctorAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.onError(BookDoctor2Activity.this, e);
                        // false tells the refresh layout the reload failed when it stops the
                        // header animation.
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh(true);
                    }
                });
    }

    @OnClick({R.id.btn_keshi})
    void btn_keshi() {
        // Each filter handler gives icon_down to one icon and icon_pop to the other two; this one
        // sets icon2 and greens only the department label.
        icon1.setImageResource(R.mipmap.icon_pop);
        icon3.setImageResource(R.mipmap.icon_pop);
        icon2.setImageResource(R.mipmap.icon_down);
        btn_zhichen.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        btn_keshi.setTextColor(ContextCompat.getColor(this, R.color.mainGreen));
        tvChufang.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        showPopListView(btn_keshi, 0);//科室
    }

    @OnClick(R.id.btn_zhichen)
    void btn_zhichen() {
        // Same pattern as the department handler, but icon3 gets the down arrow and only the title
        // label turns green.
        icon1.setImageResource(R.mipmap.icon_pop);
        icon3.setImageResource(R.mipmap.icon_down);
        icon2.setImageResource(R.mipmap.icon_pop);
        btn_zhichen.setTextColor(ContextCompat.getColor(this, R.color.mainGreen));
        btn_keshi.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        tvChufang.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        showPopListView(btn_zhichen, 1);//医生职称
    }

    @OnClick(R.id.tv_chufang)
    void tv_chufang() {
        // Same pattern again, with icon1 getting the down arrow and only the prescription label
        // turning green.
        icon1.setImageResource(R.mipmap.icon_down);
        icon3.setImageResource(R.mipmap.icon_pop);
        icon2.setImageResource(R.mipmap.icon_pop);
        btn_zhichen.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        btn_keshi.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        tvChufang.setTextColor(ContextCompat.getColor(this, R.color.mainGreen));
        showPopListView(tvChufang, 2);//处方选择类型
    }

    /**
     * 创建popWindow
     */
    private void showPopListView(View view, int type) {
        // Builds a new pop-up on every call, so earlier pop-ups and adapters are not reused. For
        // the server-backed filters the list shows the old entries of `list` until the response
        // arrives and notifies the new adapter.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        RecyclerView recyclerView = contentView.findViewById(com.cyreren.ysg.user.R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new AddMedicineAdapter(this, type);
        recyclerView.setAdapter(adapter);
        // 1 loads the title dictionary, 0 loads departments, and any other value builds the three
        // prescription entries locally.
        if (type == 1) {//0科室，1医生职称
            getDictList();
        } else if (type == 0) {
            getDepartmentList();
        } else {//处方

            list.clear();
            // The codes "0", "1" and "2" are matched by the codeType checks in AddMedicineAdapter,
            // where "1" and "2" set a filter and anything else clears it.
            list.add(new DicResponse().new Dic("全部", "0"));
            list.add(new DicResponse().new Dic("处方", "1"));
            list.add(new DicResponse().new Dic("非处方", "2"));
            // The entries are local, so the adapter is told at once instead of in a network
            // callback.
            adapter.notifyDataSetChanged();

        }
        // The pop-up is full width and 300dp tall, dropped under the tapped button; keeping it in
        // mPopWindow lets item clicks dismiss it.
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setTouchable(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, DpUtil.dip2px(this, 300))
                .create()
                .showAsDropDown(view, 0, 0, Gravity.CENTER);
    }

    /**
     * Fills the title pop-up with an "All" entry at index 0 followed by the server list; the
     * adapter treats position 0 as clearing the title filter.
     */
    private void getDictList() {
        RestProxy.getInstance().getDicList(new Observer<DicResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DicResponse res) {
                list.clear();
                // This placeholder must stay first, since row 0 is read as "no filter" and never
                // looked up for a code.
                list.add(new DicResponse().new Dic("全部", ""));
                list.addAll(res.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(BookDoctor2Activity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getDepartmentList() {
        // Same fill as getDictList but for departments, and it also ends the refresh layout's
        // state on success or failure.
        RestProxy.getInstance().getDepartment2List(new Observer<DicResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DicResponse res) {
                list.clear();
                list.add(new DicResponse().new Dic("全部", ""));
                list.addAll(res.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh(false);
                ToastUtil.onError(BookDoctor2Activity.this, e);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_book_docot2;
    }

    /**
     * One instance per open pop-up; its type, fixed at creation, picks the click branch: 0
     * department, 1 job title, anything else prescription. It reads and writes the activity's
     * filter fields directly and refetches after each pick.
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
            return new Holder(LayoutInflater.from(BookDoctor2Activity.this).inflate(R.layout.item_textview, parent, false));
        }

        @Override
        public void onBindViewHolder(final Holder holder, final int position) {
            // The listener keeps the position it was bound at, which it uses to read the picked
            // entry from list.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (type == 0) {
                        // Row 0 is the "All" entry, so both department fields reset and the button
                        // label goes back to its default text.
                        if (position == 0) {
                            content = "";
                            deptId = "0";
                            btn_keshi.setText("科室");
                        } else {
                            // A real department sets both the name, sent as content, and the id,
                            // sent as deptId; other filter fields stay, so filters combine.
                            content = list.get(position).name;
                            btn_keshi.setText(list.get(position).name);
                            deptId = list.get(position).id;
                        }
                        btn_keshi.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));
                        getDoctorList(deptId, content, isPrescription);//加载医生信息
                        mPopWindow.dissmiss();

                    } else if (type == 1) {
                        // Only code changes here; the department and prescription filters stay as
                        // they were, so the new query combines all three.
                        if (position == 0) {
                            code = "";
                            btn_zhichen.setText("职称");
                        } else {
                            code = list.get(position).code;
                            btn_zhichen.setText(list.get(position).name);
                        }
                        btn_zhichen.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));
                        getDoctorList(deptId, content, isPrescription);//加载医生信息

                        mPopWindow.dissmiss();
                    } else {

                        // Codes map as "1" to isPrescription "1" and "2" to "0"; for example
                        // picking the non-prescription entry (code "2") sends "0". Any other code,
                        // such as "0" for All, clears the filter and greys the label.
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

                        getDoctorList(deptId, content, isPrescription);//加载医生信息
                        mPopWindow.dissmiss();

                    }
                }
            });
            // Each row shows only the entry's name; ids and codes are read only when the row is
            // tapped.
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

    //医生列表
    class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(BookDoctor2Activity.this).inflate(R.layout.item_book_doctor_online, parent, false));
        }

        /**
         * Binds one Doctor per row; a tap opens PayActivity with the Doctor serialized under "obj"
         * and type 0.
         */
        @Override
        public void onBindViewHolder(final Holder holder, final int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", doctorList.get(position));
                    bundle.putInt("type", 0);
                    startActivity(PayActivity.class, bundle);
                }
            });
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            holder.tv_skill.setText("擅长:" + doctorList.get(position).docGoodAtNames);
            // The score is shown as text here and parsed as a float for the rating bar below, so
            // it should be a numeric string such as "4.5".
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).docName);
            // The consultation count row is hidden when num is empty and otherwise shows the count
            // after a label.
            if (!UtilString.isEmpty(doctorList.get(position).num)) {
                holder.tv_turnNum.setVisibility(View.VISIBLE);
                holder.tv_turnNum.setText("咨询数 " + doctorList.get(position).num);
            } else {
                holder.tv_turnNum.setVisibility(View.GONE);
            }
            ImageLoaderHelper.getInstance().GlideImageLoader(BookDoctor2Activity.this, doctorList.get(position).thumbnailUrl, holder.img_head, R.mipmap.img_default);
            // Only the int value 1 counts as a prescription doctor (green label); every other
            // value gets the grey non-prescription label.
            if (doctorList.get(position).isPrescription == 1) {
                holder.tv_recipel.setText("处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ff209187"));
            } else {
                holder.tv_recipel.setText("非处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ffd5d5d5"));
            }
            if (!UtilString.isEmpty(doctorList.get(position).deptName)){
                holder.tv_deptName.setVisibility(View.VISIBLE);
                holder.tv_deptName.setText(doctorList.get(position).deptName);
            }else {
                holder.tv_deptName.setVisibility(View.GONE);
            }
            // The recommend badge is hidden only when isRecommend is exactly "0"; any other value,
            // null included, shows it.
            if ("0".equals(doctorList.get(position).isRecommend)) {
                holder.ivRecommend.setVisibility(View.GONE);
            } else {
                holder.ivRecommend.setVisibility(View.VISIBLE);
            }
            // A score of "4.5" gives the rating bar 4.5 stars; text that cannot be parsed makes
            // Float.parseFloat throw.
            holder.ratingBar.setRating(Float.parseFloat(doctorList.get(position).score));
        }

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        /**
         * Looks up each row view once when the holder is made, so binding does not search the
         * layout again.
         */
        class Holder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_level;
            TextView tv_recipel;
            TextView tv_deptName;
            TextView tv_skill;
            TextView tv_star;
            ImageView img_head;
            RatingBar ratingBar;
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
                ratingBar = itemView.findViewById(R.id.ratingBar);
                tv_turnNum = itemView.findViewById(R.id.tv_turn_num);
                ivRecommend = itemView.findViewById(R.id.iv_recommend);
            }
        }

    }
}
