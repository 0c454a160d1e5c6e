/*
 * Shows a doctor list from a paged server query and lets the user narrow it with a search box and
 * four dropdown filters. Filter state lives in activity fields such as deptId, code,
 * isPrescription, diagType, currentString and current, and every getDoctorList call reads them.
 * Picking an entry in a filter popup writes one of those fields and runs the query again. Each
 * request carries a sequence number, so only the newest response replaces doctorList, which
 * DoctorAdapter renders. The popup's AddMedicineAdapter shares the list field with the loaders
 * that fill it, and the type passed to showPopListView decides which filter a click changes.
 */
package com.cyreren.ysg.user.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import util.DpUtil;
import util.SoftKeyboardUtil;
import util.UtilString;

public class SearchDoctorActivity extends BaseActivity {


    @BindView(R.id.doctor_recyclerView)
    RecyclerView doctor_recyclerView;

    DoctorAdapter doctorAdapter;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.btn_back)
    ImageView btnBack;

    @BindView(R.id.btn_zhichen)
    TextView btn_zhichen;

    @BindView(R.id.btn_keshi)
    TextView btn_keshi;

    @BindView(R.id.edt_search)
    EditText edt_search;

    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.tv_chufang)
    TextView tvChufang;

    @BindView(R.id.icon1)
    ImageView icon1;

    @BindView(R.id.icon2)
    ImageView icon2;

    @BindView(R.id.icon3)
    ImageView icon3;

    @BindView(R.id.icon4)
    ImageView icon4;

    /**
     * Entries for the filter popup currently open. They are rebuilt by showPopListView,
     * getDictList or getDepartmentList and read by AddMedicineAdapter. Each filler puts a reset
     * entry at index 0.
     */
    List<DicResponse.Dic> list = new ArrayList<>();

    /**
     * Rows shown by DoctorAdapter. Each accepted server response replaces the whole list.
     */
    List<Doctor> doctorList = new ArrayList<>();

    /**
     * Starts as the intent's "type" extra, or -1 if absent. The service-type popup can overwrite
     * it with 0, 1, 3 or 4. It is sent to the server as a string and also decides where a row
     * click goes and which row buttons show.
     */
    int diagType;

    /**
     * Page number sent with each request, starting at 1. Load-more increments it before
     * requesting.
     */
    int current = 1;

    /**
     * Keyword sent to the server. It is copied from the search box only when the search action
     * fires, so text typed without pressing search is not used.
     */
    String currentString = "";

    /**
     * Last code picked in the prescription popup. Requests use isPrescription, which is derived
     * from it.
     */
    String codeType = "";
    /**
     * Last code picked in the service-type popup. Requests use diagType, which is derived from it.
     */
    String codeServiceType = "";

    /**
     * "0" means no department filter. It goes back to "0" when the popup's first entry is picked.
     */
    String deptId = "0";

    /**
     * Title filter code taken from the dictionary list. An empty string means no filter.
     */
    String code = "";

    /**
     * Prescription filter sent to the server: "1", "0" or "" for no filter, mapped from popup
     * codes "1", "2" and anything else.
     */
    String isPrescription = "";

    /**
     * Name of the selected department. The popup highlights any entry whose name equals it.
     */
    String deptName="";
    String checkDetailId;

    /**
     * Incremented for every doctor request. Each response compares it with the value captured when
     * the request started.
     */
    private int doctorRequestSeq;

    @BindView(R.id.title)
    RelativeLayout title;

    /**
     * Sets up the doctor list, its spacing, the refresh header and footer, and the listeners that
     * all end in getDoctorList with the current filter fields.
     */
    @Override
    protected void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        doctor_recyclerView.setLayoutManager(manager);
        doctorAdapter = new DoctorAdapter();
        doctor_recyclerView.setAdapter(doctorAdapter);
        doctor_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);


            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 16dp gap below every row, converted to pixels for this screen's
                // density.
                outRect.bottom = DpUtil.dip2px(SearchDoctorActivity.this, 16);
            }
        });

        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Load-more is turned off here, so only pull-to-refresh triggers a reload from the refresh
        // layout.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh sends the same filters and page number again.
                getDoctorList(deptId, currentString, isPrescription);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page before the request reads current.
                current++;
                getDoctorList(deptId, currentString, isPrescription);

            }
        });


        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Reacts only to the keyboard's search action; other editor actions do nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    currentString = edt_search.getText().toString();
                    getDoctorList(deptId, currentString, isPrescription);
                    SoftKeyboardUtil.hideSoftKeyboard(SearchDoctorActivity.this);

                }
                // Returning false leaves the action unconsumed, so the platform's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // When the extra is missing, -1 is used, which takes the else branch and hides the
        // service-type filter.
        diagType = getIntent().getIntExtra("type", -1);
        deptName=getIntent().getStringExtra("deptName");
        checkDetailId = getIntent().getStringExtra("checkDetailId");
        // The service-type filter is shown only when the screen opens with type 0.
        if (diagType == 0) {
            icon3.setVisibility(View.VISIBLE);
            tvType.setVisibility(View.VISIBLE);
        } else {
            icon3.setVisibility(View.GONE);
            tvType.setVisibility(View.GONE);
        }
        // When the caller passes a department name, the department filter is preselected. deptId
        // comes from the intent, and the labels and icons get the same styling btn_keshi()
        // applies.
        if(!UtilString.isEmpty(deptName)) {
            deptId = getIntent().getStringExtra("deptId");
            icon1.setImageResource(R.mipmap.icon_pop);
            icon3.setImageResource(R.mipmap.icon_pop);
            icon2.setImageResource(R.mipmap.icon_pop);
            icon4.setImageResource(R.mipmap.icon_down);
            btn_zhichen.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
            btn_keshi.setTextColor(ContextCompat.getColor(this, R.color.mainGreen));
            tvType.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
            tvChufang.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
            btn_keshi.setText(deptName);
        }

        // The first load always starts at page 1.
        current = 1;
        getDoctorList(deptId, currentString, isPrescription);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search_doctor;
    }


    /**
     * Binds doctorList rows. diagType is read when a row binds and again when it is clicked.
     */
    class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {


        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(SearchDoctorActivity.this).inflate(R.layout.item_book_doctor_online2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Route depends on screen mode. diagType 1 opens PayActivity with type 0 and
                    // checkDetailId. Any other value except 0 and 4 (for example -1 or 3) opens
                    // PayActivity with type 1. Modes 0 and 4 open DoctorDetailActivity with only
                    // the doctor's id. For example, after the service-type pick that sets diagType
                    // to 3, a row tap opens PayActivity with type 1.
                    if (diagType != 0 && diagType != 4) {
                        if(diagType==1){
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("obj", doctorList.get(position));
                            bundle.putInt("type", 0);
                            bundle.putString("checkDetailId", checkDetailId);
                            startActivity(PayActivity.class, bundle);
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("obj", doctorList.get(position));
                            bundle.putInt ("type", 1);
                            startActivity(PayActivity.class, bundle);
                        }
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("id", doctorList.get(position).id);
                        startActivity(DoctorDetailActivity.class, bundle);
                    }
                }
            });
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            holder.tv_skill.setText("擅长:" + doctorList.get(position).docGoodAtNames);
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).docName);
            ImageLoaderHelper.getInstance().GlideImageLoader(SearchDoctorActivity.this, doctorList.get(position).thumbnailUrl, holder.img_head, R.mipmap.img_default);

            // Only isPrescription == 1 gets the first label and green text. Any other value gets
            // the second label in light grey.
            if (doctorList.get(position).isPrescription == 1) {
                holder.tv_recipel.setText("处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ff209187"));
            } else {
                holder.tv_recipel.setText("非处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ffd5d5d5"));
            }
            // The consult-count line is hidden when num is empty.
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

            // The recommend badge is hidden only for the exact string "0". Any other value,
            // including null, shows it.
            if ("0".equals(doctorList.get(position).isRecommend)) {
                holder.ivRecommend.setVisibility(View.GONE);
            } else {
                holder.ivRecommend.setVisibility(View.VISIBLE);
            }


            // The same score string shown in tv_star is parsed to a float to fill the rating bar.
            holder.ratingBar.setRating(Float.parseFloat(doctorList.get(position).score));

            // Both buttons get new listeners on every bind, so a recycled view always acts on its
            // current position.
            holder.btn_yuyue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", doctorList.get(position));
                    bundle.putInt("type", 1);
                    startActivity(PayActivity.class, bundle);
                }
            });
            holder.btn_zixun.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", doctorList.get(position));
                bundle.putInt("type", 0);
                startActivity(PayActivity.class, bundle);
            });

            // In modes 0 and 4, the doctor's own diagType picks the buttons: 0 shows both, 1 only
            // btn_zixun, 3 only btn_yuyue. Any other value makes both INVISIBLE, which keeps their
            // space. In every other mode both are GONE.
            if (diagType == 0||diagType == 4) {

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
         * Caches the row's child views so binding does not look them up again.
         */
        class Holder extends RecyclerView.ViewHolder {
            TextView tv_name, tv_level, tv_recipel, tv_deptName, tv_skill, tv_star;
            ImageView img_head, ivRecommend;
            TextView btn_yuyue, btn_zixun;
            RatingBar ratingBar;
            TextView tv_turnNum;

            public Holder(View itemView) {
                super(itemView);
                tv_deptName = itemView.findViewById(R.id.tv_deptName);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_level = itemView.findViewById(R.id.tv_level);
                tv_recipel = itemView.findViewById(R.id.tv_recipel);
                tv_skill = itemView.findViewById(R.id.tv_skill);
                tv_star = itemView.findViewById(R.id.tv_star);
                img_head = itemView.findViewById(R.id.img_head);
                btn_yuyue = itemView.findViewById(R.id.btn_yuyue);
                btn_zixun = itemView.findViewById(R.id.btn_zixun);
                ratingBar = itemView.findViewById(R.id.ratingBar);
                tv_turnNum = itemView.findViewById(R.id.tv_turn_num);
                ivRecommend = itemView.findViewById(R.id.iv_recommend);
            }
        }
    }

    private void getDoctorList(String id, String keyword, String ispre) {
        // Tags this request. For example, a department pick sends seq 5, and a title pick sends
        // seq 6 before 5 answers. When 5 arrives, doctorRequestSeq is 6, so its rows are dropped.
        final int seq = ++doctorRequestSeq;
        // Sends department id, keyword, title code, diagType, page, page size 20 and prescription
        // flag. Title code, diagType and page come from fields, not parameters.
        RestProxy.getInstance().getPhotoDoctorList(id, keyword, code, diagType + "", current + "", 20 + "", ispre, new Observer<CloudDoctorResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CloudDoctorResponse value) {
                if (seq != doctorRequestSeq) {
                    return;
                }

                // Replaces the rows rather than appending to them.
                doctorList.clear();
                doctorList.addAll(value.data.records);
                doctorAdapter.notifyDataSetChanged();


            }

            @Override
            public void onError(Throwable e) {
                // The refresh indicator closes on any error, even a stale one. Only an error from
                // the newest request shows a toast.
                refreshLayout.finishRefresh(false);
                if (seq == doctorRequestSeq) {
                    ToastUtil.onError(SearchDoctorActivity.this, e);
                }

            }

            @Override
            public void onComplete() {
                // Runs for every request, stale or not, and ends the refresh animation as
                // successful.
                refreshLayout.finishRefresh(true);

            }
        });
    }

    /**
     * Highlights the department label with a down icon, greys the other three, and opens popup
     * type 0. The three handlers below do the same for their own label: title is type 1,
     * prescription is type 2, service type is type 3.
     */
    @OnClick(R.id.btn_keshi)
    void btn_keshi() {
        icon1.setImageResource(R.mipmap.icon_pop);
        icon3.setImageResource(R.mipmap.icon_pop);
        icon2.setImageResource(R.mipmap.icon_pop);
        icon4.setImageResource(R.mipmap.icon_down);
        btn_zhichen.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        btn_keshi.setTextColor(ContextCompat.getColor(this, R.color.mainGreen));
        tvType.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        tvChufang.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));

        showPopListView(btn_keshi, 0);
    }

    /**
     * Title filter: icon2 points down and the popup is filled from the dictionary list.
     */
    @OnClick(R.id.btn_zhichen)
    void btn_zhichen() {
        icon1.setImageResource(R.mipmap.icon_pop);
        icon3.setImageResource(R.mipmap.icon_pop);
        icon2.setImageResource(R.mipmap.icon_down);
        icon4.setImageResource(R.mipmap.icon_pop);
        btn_zhichen.setTextColor(ContextCompat.getColor(this, R.color.mainGreen));
        btn_keshi.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        tvType.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        tvChufang.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        showPopListView(btn_zhichen, 1);
    }

    /**
     * Prescription filter: icon1 points down and the popup gets the three fixed entries.
     */
    @OnClick(R.id.tv_chufang)
    void tv_chufang() {
        icon1.setImageResource(R.mipmap.icon_down);
        icon3.setImageResource(R.mipmap.icon_pop);
        icon2.setImageResource(R.mipmap.icon_pop);
        icon4.setImageResource(R.mipmap.icon_pop);
        btn_zhichen.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        btn_keshi.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        tvType.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        tvChufang.setTextColor(ContextCompat.getColor(this, R.color.mainGreen));

        showPopListView(tvChufang, 2);
    }

    /**
     * Service-type filter: icon3 points down and the popup gets the four fixed entries.
     */
    @OnClick(R.id.tv_type)
    void tv_type() {
        icon1.setImageResource(R.mipmap.icon_pop);
        icon3.setImageResource(R.mipmap.icon_down);
        icon2.setImageResource(R.mipmap.icon_pop);
        icon4.setImageResource(R.mipmap.icon_pop);
        btn_zhichen.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        btn_keshi.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        tvType.setTextColor(ContextCompat.getColor(this, R.color.mainGreen));
        tvChufang.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        showPopListView(tvType, 3);
    }


    /**
     * The popup most recently shown. Item clicks dismiss it through this field.
     */
    private CustomPopWindow mPopWindow;

    /**
     * Replaced each time a popup opens. The async loaders notify whichever adapter is current when
     * they respond.
     */
    private AddMedicineAdapter adapter;

    /**
     * Inflates the popup content, attaches a new adapter bound to the filter type, fills list,
     * then shows the popup. Types 0 and 1 fill list over the network; types 2 and 3 fill it at
     * once from fixed entries.
     */
    private void showPopListView(View view, int type) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);

        RecyclerView rv_list = contentView.findViewById(R.id.rv_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(manager);
        adapter = new AddMedicineAdapter(this, type);
        rv_list.setAdapter(adapter);
        if (type == 1) {
            getDictList();
        } else if (type == 0) {
            getDepartmentList();
        } else if (type == 2) {
            // The click handler maps these codes: "1" sets isPrescription to "1", "2" sets it to
            // "0", and "0" clears it.
            list.clear();
            list.add(new DicResponse.Dic("全部", "0"));
            list.add(new DicResponse.Dic("处方", "1"));
            list.add(new DicResponse.Dic("非处方", "2"));
            adapter.notifyDataSetChanged();
        } else {
            // The click handler maps these codes to diagType: "1" to 1, "2" to 3, "3" to 4, and
            // "0" to 0.
            list.clear();
            list.add(new DicResponse.Dic("全部", "0"));
            list.add(new DicResponse.Dic("图文问诊", "1"));
            list.add(new DicResponse.Dic("云门诊", "2"));

            list.add(new DicResponse.Dic("门诊挂号", "3"));
            adapter.notifyDataSetChanged();
        }

        // Full-width popup, 300dp tall, anchored just below the label that was tapped.
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)

                .setTouchable(true)
                //显示PopupWindow
                .size(WindowManager.LayoutParams.MATCH_PARENT, DpUtil.dip2px(this, 300)).create()
                .showAsDropDown(view, 0, 0, Gravity.CENTER);
    }

    /**
     * Loads title codes. The list becomes a reset entry with an empty code followed by the
     * server's entries.
     */
    private void getDictList() {
        RestProxy.getInstance().getDicList(new Observer<DicResponse>() {


            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DicResponse value) {

                // Putting the reset entry at index 0 is what lets the click handler treat position
                // 0 as clearing the title code.
                list.clear();
                list.add(new DicResponse.Dic("全部", ""));
                list.addAll(value.data);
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
     * Loads departments the same way. The reset entry at index 0 makes position 0 mean deptId "0".
     */
    private void getDepartmentList() {
        RestProxy.getInstance().getDepartment2List(new Observer<DicResponse>() {


            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DicResponse value) {

                list.clear();
                list.add(new DicResponse.Dic("全部", ""));
                list.addAll(value.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // Besides the toast, this also closes the doctor list's refresh indicator, as
                // onComplete does on success.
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
     * Renders the popup's entries from the shared list. The type fixed at construction picks which
     * filter a click updates.
     */
    class AddMedicineAdapter extends RecyclerView.Adapter<AddMedicineAdapter.Holder> {
        private Context context;
        int type;

        AddMedicineAdapter(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_textview, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.tv_name.setText(list.get(position).name);
            // Highlights any entry whose name equals deptName. The check runs in every popup type,
            // since it compares by name.
            if (list.get(position).name.equals(deptName)) {
                Log.e("每一项id---", "" + list.get(position).name);
                holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));
            }else {
                holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.commonBlack));
            }

            holder.itemView.setOnClickListener(view -> {
                if (type == 0) {
                    // Position 0 clears the department: deptId becomes "0", deptName is emptied so
                    // no entry stays highlighted, and the default label comes back.
                    if (position == 0) {
                        deptId = "0";
                        deptName = "";
                        btn_keshi.setText("科室");
                    } else {
                        btn_keshi.setText(list.get(position).name);
                        deptId = list.get(position).id;
                        deptName=list.get(position).name;
                    }

                    // The label stays green after any choice, the reset included.
                    btn_keshi.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));

                    getDoctorList(deptId, currentString, isPrescription);
                    mPopWindow.dissmiss();
                } else if (type == 1) {

                    // Position 0 clears the title code. Any other position takes that entry's code
                    // and shows its name.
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

                    // Goes by the entry's code, not its position. The second entry (code "1") sets
                    // isPrescription to "1", the third (code "2") sets it to "0", and the first
                    // (code "0") takes the else branch, clearing the filter and greying the label.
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

                    // Goes by code, not position. Changing diagType also changes the request, row
                    // click routing and button visibility on the next bind. For example, code "3"
                    // gives diagType 4, so rows open DoctorDetailActivity and their buttons follow
                    // each doctor's type.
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
                        // Resetting to 0 puts the screen in the same mode as opening it with type
                        // 0.
                        diagType = 0;
                    }
                    getDoctorList(deptId, currentString, isPrescription);

                    mPopWindow.dissmiss();

                }
            });
        }


        @Override
        public int getItemCount() {
            return list.size();
        }


        /**
         * Holds the single text view of a popup entry.
         */
        class Holder extends RecyclerView.ViewHolder {
            TextView tv_name;

            public Holder(View v) {
                super(v);
                tv_name = v.findViewById(R.id.text);
            }
        }
    }

}
