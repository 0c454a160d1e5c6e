/*
 * Lists doctors from a paged server request and lets the user narrow them with three dropdown
 * filters: department, job title and prescription status. Each filter tab opens a popup backed by
 * one shared row list, loaded from the server or built locally. Picking a row stores the choice in
 * fields (deptId, content, code, isPrescription) and calls getDoctorList again, which replaces the
 * shown doctors with the response. Tapping a doctor opens PayActivity with that doctor, and the
 * search icon opens SearchDoctorActivity; both forward the checkDetailId taken from the starting
 * intent.
 */
package com.cyreren.ysg.user.ui;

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

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.widget.CustomPopWindow;
import com.cyreren.ysg.user.util.ImageLoaderHelper;
import com.cyreren.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.response.CloudDoctorResponse;
import com.rest.response.DicResponse;
import com.rest.response.Doctor;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import util.DpUtil;
import util.UtilString;

/**
 * 选择医生2.0
 *
 */


public class BookDoctor2Activity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.doctor_recyclerView)
    RecyclerView doctor_recyclerView ;
    @BindView(R.id.btn_zhichen)
    TextView btn_zhichen;
    @BindView(R.id.btn_keshi)
    TextView btn_keshi;
    @BindView(R.id.tv_chufang)
    TextView tvChufang;

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_search)
    ImageView btnSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.icon3)
    ImageView icon3;

    /**
     * Read from the intent extra "type" in initData, -1 when absent, and sent as a string with
     * every doctor request, so a missing extra goes out as "-1".
     */
    int type;

    /**
     * Copied from the starting intent and passed on unchanged to both the search and payment
     * screens; it is null if the extra was not supplied.
     */
    String checkDetailId;
     /**
      * Search is always opened with type 1, whatever this screen's own type field holds.
      */
     @OnClick(R.id.btn_search)
    void  btn_search(){
         Bundle bundle= new Bundle();
         bundle.putInt("type",1);
         bundle.putString("checkDetailId",checkDetailId);
         startActivity(SearchDoctorActivity.class,bundle);
    }
    /**
     * Rows of whichever filter popup is open; one list serves all three popups, so opening a popup
     * clears it before the new rows arrive.
     */
    List<DicResponse.Dic> list=new ArrayList<>();
    /**
     * Doctors shown by DoctorAdapter; each successful request replaces its whole content rather
     * than appending.
     */
    List<Doctor> doctorList=new ArrayList<>();
    AddMedicineAdapter adapter;
    DoctorAdapter doctorAdapter;
    /**
     * Page number sent with each request, reset to 1 in initData; only the load-more listener
     * raises it.
     */
    int current=1;
    /**
     * Chosen department name, sent as the docGoodAtNames argument of the doctor request; empty
     * means no department filter.
     */
    String content="";
    /**
     * Raw code of the last prescription row picked; isPrescription holds the value actually sent
     * to the server.
     */
    String codeType="";
    /**
     * Chosen department id, "0" both at start and after the first, all-departments row is picked.
     */
    String deptId="0";
    /**
     * Chosen job-title code, read directly by getDoctorList; empty means no title filter.
     */
    String code="";
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_book_docot2;
    }

    @Override
    protected void initViews() {

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        doctor_recyclerView.setLayoutManager(manager);
        doctorAdapter=new DoctorAdapter();
        doctor_recyclerView.setAdapter(doctorAdapter);

        doctor_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row, the last one included, gets a 16 dp gap below it, converted to pixels
                // for this screen's density.
                outRect.bottom = DpUtil.dip2px(BookDoctor2Activity.this,16);
            }
        });
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Only pull-to-refresh is active; the load-more listener below stays registered but is not
        // triggered while this is false.
        refreshLayout.setEnableLoadMore(false);
        // A refresh re-sends the current filters at the current page number.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            getDoctorList(deptId,content,isPrescription);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request so it asks for the following page.
            current++;
            getDoctorList(deptId,content,isPrescription);
        });

    }

    @Override
    protected void initData() {
        // Reads both extras, resets the page to 1 and loads the first page with the default,
        // unfiltered values.
        type=getIntent().getIntExtra("type",-1);
        checkDetailId=getIntent().getStringExtra("checkDetailId");
        current=1;
        getDoctorList(deptId,content,isPrescription);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Sends all filter values plus type, page number and a page size of 20, all as strings; the
     * job-title code comes from the field code rather than a parameter. On success the doctor list
     * is swapped for the response records, and the refresh indicator closes as successful on
     * completion or failed on error, with a toast for the error.
     */
    private void getDoctorList(String deptId, String docGoodAtNames,String isPrescription){
        RestProxy.getInstance().getPhotoDoctorList(deptId,docGoodAtNames,code,type+"",
                current+"","20",isPrescription,new Observer<CloudDoctorResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CloudDoctorResponse doctorResponse) {
                        // Assumes data and records are non-null; a response without them would
                        // throw here before the list is touched.
                        Log.e("图文咨询医生====",""+doctorResponse.data.records.size());
                        doctorList.clear();
                        doctorList.addAll(doctorResponse.data.records);
                        doctorAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.onError(BookDoctor2Activity.this, e);
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh(true);
                    }
                });
    }
    /**
     * Prescription filter sent to the server: "1", "0", or empty for no filter, set only by the
     * prescription popup.
     */
    private String isPrescription="";
    /**
     * Each tab handler sets the same three text colours and icons with one tab marked; here the
     * department tab takes the green text and icon2 the icon_down image before popup 0 opens.
     */
    @OnClick(R.id.btn_keshi)
    void btn_keshi(){
        icon1.setImageResource(R.mipmap.icon_pop);
        icon3.setImageResource(R.mipmap.icon_pop);
        icon2.setImageResource(R.mipmap.icon_down);

        btn_zhichen.setTextColor(ContextCompat.getColor(this,R.color.commonGrey));
        btn_keshi.setTextColor(ContextCompat.getColor(this,R.color.mainGreen));
        tvChufang.setTextColor(ContextCompat.getColor(this,R.color.commonGrey));

        showPopListView(btn_keshi,0);
    }
    /**
     * Same pattern for the job-title tab, which pairs with icon3 and opens popup 1.
     */
    @OnClick(R.id.btn_zhichen)
    void btn_zhichen(){
        icon1.setImageResource(R.mipmap.icon_pop);
        icon3.setImageResource(R.mipmap.icon_down);
        icon2.setImageResource(R.mipmap.icon_pop);

        btn_zhichen.setTextColor(ContextCompat.getColor(this,R.color.mainGreen));
        btn_keshi.setTextColor(ContextCompat.getColor(this,R.color.commonGrey));
        tvChufang.setTextColor(ContextCompat.getColor(this,R.color.commonGrey));
        showPopListView(btn_zhichen,1);

    }
    /**
     * Same pattern for the prescription tab, which pairs with icon1 and opens popup 2.
     */
    @OnClick(R.id.tv_chufang)
    void tv_chufang(){
        icon1.setImageResource(R.mipmap.icon_down);
        icon3.setImageResource(R.mipmap.icon_pop);
        icon2.setImageResource(R.mipmap.icon_pop);

        btn_zhichen.setTextColor(ContextCompat.getColor(this,R.color.commonGrey));
        btn_keshi.setTextColor(ContextCompat.getColor(this,R.color.commonGrey));
        tvChufang.setTextColor(ContextCompat.getColor(this,R.color.mainGreen));
        showPopListView(tvChufang,2);


    }
    /**
     * Most recent popup; row clicks dismiss through this field, so it must be set before any row
     * can be tapped.
     */
    private CustomPopWindow mPopWindow;
    /**
     * i selects the popup: 0 for departments, 1 for titles, 2 for prescription. A new adapter is
     * built each time, but it reads the shared list. For 0 and 1 the list is emptied at once and
     * refilled when the request returns.
     */
    private void showPopListView(View view,int i) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window,null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        list.clear();
        // Clearing changed the previous adapter's data, so it is told before being replaced.
        if (adapter != null) adapter.notifyDataSetChanged();
        // The adapter's type decides both which rows it expects and what a tap on a row does.
        adapter = new AddMedicineAdapter(this, i);
        recyclerView.setAdapter(adapter);
        if(i==1)

        {
            getDictList();
        }else if(i==0)
        {
            getDepartmentList();

        }
        else
        {
            // Prescription rows are built locally with codes "0", "1" and "2"; the click handler
            // maps them to isPrescription values "", "1" and "0".
            list.clear();
            list.add(new DicResponse.Dic("全部", "0"));
            list.add(new DicResponse.Dic("处方", "1"));
            list.add(new DicResponse.Dic("非处方", "2"));

            adapter.notifyDataSetChanged();

        }
        // The popup fills the screen width, is 300 dp high and drops below the tapped tab.
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setTouchable(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, DpUtil.dip2px(this,300))
                .create()
                .showAsDropDown(view, 0, 0, Gravity.CENTER);
    }

    /**
     * Loads job titles into the shared list after an all-titles row with an empty code, so row 0
     * clears the title filter.
     */
    private void getDictList(){
        RestProxy.getInstance().getDicList(new Observer<DicResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onComplete() {

            }
            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(BookDoctor2Activity.this, e);
            }

            @Override
            public void onNext(DicResponse dicResponse) {
                // If a different popup was opened meanwhile, the adapter now has another type and
                // the list belongs to it, so this response is dropped. Example: tapping titles,
                // then departments before the titles reply arrives, leaves type 0 and the title
                // rows are discarded.
                if (adapter == null || adapter.type != 1) return;
                list.clear();
                list.add(new DicResponse.Dic("全部", ""));
                list.addAll(dicResponse.data);
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Loads departments into the shared list after an all-departments row; the click handler
     * recognises that row by position 0, not by its empty id. This request also ends the
     * pull-to-refresh indicator on completion or error.
     */
    private void getDepartmentList(){
        RestProxy.getInstance().getDepartment2List(new Observer<DicResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh(false);
                ToastUtil.onError(BookDoctor2Activity.this, e);
            }

            @Override
            public void onNext(DicResponse dicResponse) {
                // Same guard as the title request, keyed on type 0.
                if (adapter == null || adapter.type != 0) return;
                list.clear();
                list.add(new DicResponse.Dic("全部", ""));

                list.addAll(dicResponse.data);
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Binds each entry of doctorList to one row; the item count is the list size, so the two agree
     * after each notifyDataSetChanged.
     */
    class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(BookDoctor2Activity.this).inflate(R.layout.item_book_doctor_online, parent, false));
        }
        @Override
        public void onBindViewHolder(final Holder holder, final int position) {
            // The listener captures the position at bind time and sends that doctor as "obj", with
            // type 0 and checkDetailId, to PayActivity.
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj",doctorList.get(position));
                bundle.putInt("type",0);
                bundle.putString("checkDetailId",checkDetailId);
                startActivity(PayActivity.class, bundle);

            });
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            holder.tv_skill.setText("擅长:"+doctorList.get(position).docGoodAtNames);
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).docName);

            // The consult count is shown only when num is non-empty; otherwise the view is removed
            // from the layout with GONE.
            if(!UtilString.isEmpty(doctorList.get(position).num)){
                holder.tv_turnNum.setVisibility(View.VISIBLE);
                holder.tv_turnNum.setText("咨询数 "+doctorList.get(position).num);
            }else {
                holder.tv_turnNum.setVisibility(View.GONE);
            }
            ImageLoaderHelper.getInstance().GlideImageLoader(BookDoctor2Activity.this,doctorList.get(position).thumbnailUrl,
                    holder.img_head,R.mipmap.img_default);
            // Only an isPrescription of exactly 1 gets the green prescription label; any other
            // value shows the grey non-prescription label.
            if (doctorList.get(position).isPrescription == 1) {
                holder.tv_recipel.setText("处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ff209187"));
            } else {
                holder.tv_recipel.setText("非处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ffd5d5d5"));
            }
            if (!UtilString.isEmpty(doctorList.get(position).deptName)) {
                holder.tv_deptName.setVisibility(View.VISIBLE);
                holder.tv_deptName.setText(doctorList.get(position).deptName);
            } else {
                holder.tv_deptName.setVisibility(View.GONE);
            }
            // The recommend badge hides only for the string "0"; null or any other value shows it.
            if("0".equals(doctorList.get(position).isRecommend)){
                holder.ivRecommend.setVisibility(View.GONE);

            }else {
                holder.ivRecommend.setVisibility(View.VISIBLE);
            }
            // score must parse as a float. A null or non-numeric score shows as zero stars, after
            // being shown as text above.
            try {
                holder.ratingBar.setRating(Float.parseFloat(doctorList.get(position).score));
            } catch (NullPointerException | NumberFormatException e) {
                holder.ratingBar.setRating(0f);
            }

        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tv_name, tv_skill,tv_recipel,tv_level,tv_turnNum;
            TextView tv_deptName;
            TextView tv_star;
            ImageView img_head,ivRecommend;
            RatingBar ratingBar;
            public Holder(View itemView) {
                super(itemView);
                tv_name=itemView.findViewById(R.id.tv_name);
                tv_level=itemView.findViewById(R.id.tv_level);
                tv_recipel=itemView.findViewById(R.id.tv_recipel);
                tv_deptName=itemView.findViewById(R.id.tv_deptName);
                tv_skill=itemView.findViewById(R.id.tv_skill);
                tv_star=itemView.findViewById(R.id.tv_star);
                img_head=itemView.findViewById(R.id.img_head);
                ratingBar=itemView.findViewById(R.id.ratingBar);
                tv_turnNum=itemView.findViewById(R.id.tv_turn_num);
                ivRecommend=itemView.findViewById(R.id.iv_recommend);
            }
        }

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

    }
    /**
     * Rows of a filter popup, drawn from the shared list. type is fixed at creation: 0
     * departments, 1 job titles, any other value prescription; the fetch callbacks compare it to
     * decide whether their rows still apply.
     */
    class AddMedicineAdapter extends RecyclerView.Adapter<AddMedicineAdapter.Holder> {
        private Context context;
        int type;

        AddMedicineAdapter(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(BookDoctor2Activity.this).inflate(R.layout.item_textview, parent, false));
        }

        @Override
        public void onBindViewHolder(final Holder holder, final int position) {
            // Every branch stores the choice, updates the tab label and colour, refetches doctors
            // with all current filters and closes the popup. In the first two branches row 0
            // restores the default tab label and clears that filter.
            holder.itemView.setOnClickListener(v -> {

                if (type == 0) {
                    if (position == 0) {
                        // content and deptId are reset together, so the department name and id
                        // sent to the server stay paired.
                        content = "";
                        deptId = "0";
                        btn_keshi.setText("科室");

                    } else {
                        content = list.get(position).name;
                        btn_keshi.setText(list.get(position).name);
                        // Example: a row named X with id "5" sends deptId "5" and X as
                        // docGoodAtNames.
                        deptId=list.get(position).id;
                    }
                    btn_keshi.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));

                    getDoctorList(deptId,content,isPrescription);

                    mPopWindow.dissmiss();

                }else if(type==1){
                    if (position == 0) {
                        code = "";
                        btn_zhichen.setText("职称");

                    } else {
                        // The title filter sends the row's code; its name only goes on the tab.
                        code = list.get(position).code;
                        btn_zhichen.setText(list.get(position).name);
                    }

                    btn_zhichen.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));

                    getDoctorList(deptId,content,isPrescription);

                    mPopWindow.dissmiss();

                } else {
                    // Example: the row with code "2" sets isPrescription to "0", while code "0"
                    // resets the tab to grey and sends an empty filter.
                    codeType = list.get(position).code;
                    if ("1".equals(codeType)) {
                        tvChufang.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));
                        tvChufang.setText("处方");
                        isPrescription="1";
                    } else if ("2".equals(codeType)) {
                        tvChufang.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));
                        tvChufang.setText("非处方");
                        isPrescription="0";
                    } else {
                        tvChufang.setText("处方权限");
                        tvChufang.setTextColor(ContextCompat.getColor(context, R.color.commonGrey));
                        isPrescription="";
                    }
                    getDoctorList(deptId,content,isPrescription);

                    mPopWindow.dissmiss();
                }


            });
            // Each row's label is the name at this position in the shared list.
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
}
