/*
 * Lists doctors in a recycler view and offers two filter buttons, one for job title and one for
 * department. Tapping a button calls showPopListView, which builds a fresh popup adapter, starts
 * the matching server request and shows the popup. The response refills the shared list field that
 * the popup adapter reads. Choosing a popup row writes its name to the tapped button, passes it to
 * getDoctorList and dismisses the popup held in mPopWindow. Tapping a doctor row opens PayActivity
 * with that Doctor, and pull-to-refresh reruns initData.
 */
package com.cyreren.ysg.user.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.utils.ImageManager;
import app.utils.ToastUtils;
import app.widget.PopWindow;
import app.api.ApiClient;
import app.callback.HttpCallback;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseFragment;
import com.cyreren.ysg.user.ui.PayActivity;
import com.rest.response.DicResponse;
import com.rest.response.Doctor;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import tools.android.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BookDoctorByNameFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.doctor_recyclerView)
    public RecyclerView doctor_recyclerView;
    @BindView(R.id.btn_zhichen)
    public TextView btn_zhichen;
    @BindView(R.id.btn_keshi)
    public TextView btn_keshi;

    /**
     * Backs every popup adapter and is not cleared when a popup opens, so a new popup first shows
     * the previous request's rows until its own response arrives.
     */
    public List<DicResponse> list = new ArrayList<>();
    /**
     * Replaced on each popup. Request callbacks notify whichever adapter is stored here when they
     * arrive, so a response that comes after the other popup opens fills that one.
     */
    public AddMedicineAdapter adapter;
    private PopWindow mPopWindow;
    public DoctorAdapter doctorAdapter;
    public String deptId;
    /**
     * Read by DoctorAdapter for both the row count and each row's contents.
     */
    public List<Doctor> doctorList = new ArrayList<>();

    /**
     * Attaches an empty Bundle, so getArguments in initData is non-null but holds no deptId, which
     * then reads as null.
     */
    public static BookDoctorByNameFragment newInstance() {
        Bundle args = new Bundle();
        BookDoctorByNameFragment fragment = new BookDoctorByNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_book_docot_name;
    }

    private void showPopListView(View v, final int type) {
        // A null root inflates the popup layout without parent layout params; its size comes from
        // the builder below.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_window, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager ml = new LinearLayoutManager(mContext);
        ml.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(ml);
        // The adapter is created before the request starts so the callbacks have an adapter to
        // notify.
        adapter = new AddMedicineAdapter(type);
        recyclerView.setAdapter(adapter);
        // Type 0 loads job titles through an HttpCallback; any other type loads departments
        // through an RxJava Observer.
        if (type == 0) {
            getDictList();
        } else {
            getDepartmentList();
        }
        // Full width and 300 dp tall, converted to pixels for the current display density.
        mPopWindow = new PopWindow.Builder(getActivity())
                .setView(view)
                .setOutsideTouchable(true)
                .size(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 300))
                .create()
                .showAtLocation(v, 0, 0, Gravity.CENTER);
    }

    /**
     * Called by the view binding's click listener; type 0 makes a chosen popup row write to this
     * button.
     */
    @OnClick(R.id.btn_zhichen)
    public void btn_zhichen() {
        showPopListView(btn_zhichen, 0);
    }

    @OnClick(R.id.btn_keshi)
    public void btn_keshi() {
        showPopListView(btn_keshi, 1);
    }

    @Override
    public void initData() {
        // Throws a NullPointerException if the fragment was created without arguments; through
        // newInstance the value is null.
        deptId = getArguments().getString("deptId");
        getDoctorList("", "", "");
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        LinearLayoutManager ml = new LinearLayoutManager(mContext);
        ml.setOrientation(RecyclerView.VERTICAL);
        doctor_recyclerView.setLayoutManager(ml);
        doctorAdapter = new DoctorAdapter();
        doctor_recyclerView.setAdapter(doctorAdapter);
        // Adds 16 dp of space below every doctor card; onDraw only defers to the default drawing.
        doctor_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtil.dp2px(mContext, 16);

            }
        });
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        // Load more is switched off, so the empty load-more listener below is not triggered while
        // it stays off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reruns initData, which re-reads deptId and calls getDoctorList again.
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
    }

    private void getDictList() {
        ApiClient.getInstance().getJobTitles(new HttpCallback<List<DicResponse>>() {
            @Override
            public void onSuccess(List<DicResponse> response) {
                // Replaces rather than appends, so reopening a popup does not duplicate rows.
                list.clear();
                list.addAll(response);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.handleError(mContext, throwable);
            }
        });
    }

    private void getDepartmentList() {
        ApiClient.getInstance().getDictionaries(new Observer<List<DicResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<DicResponse> response) {
                list.clear();
                list.addAll(response);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                // Ends any running pull-to-refresh as failed before reporting the error;
                // onComplete ends it as successful.
                refreshLayout.finishRefresh(false);
                ToastUtils.handleError(mContext, throwable);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    private void getDoctorList(String name, String jobTitle, String department) {

    }


    public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position) {
            // The listener captures the position at bind time, and the row is rebound whenever the
            // adapter is notified of a data change.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The Doctor travels as a Serializable extra under obj_Doctor, with type 1
                    // passed alongside for PayActivity.
                    bundle.putSerializable("obj_Doctor", doctorList.get(position));
                    bundle.putInt("type", 1);
                    startActivity(PayActivity.class, bundle);
                }
            });
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            // The skill text is prefixed with a fixed label; the job title, score and name are set
            // as they come.
            holder.tv_skill.setText("擅长:" + doctorList.get(position).docGoodAtNames);
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).docName);
            // Loads the thumbnail from its URL into img_head through the app's ImageManager.
            ImageManager.getInstance().loadImage(mContext, doctorList.get(position).thumbnailUrl, holder.img_head);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_book_doctor_online, parent, false));
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name;
            public TextView tv_level;
            public TextView tv_skill;
            public TextView tv_star;
            public ImageView img_head;

            /**
             * Each child view is looked up once per holder, so binding a row makes no findViewById
             * calls.
             */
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

    public class AddMedicineAdapter extends RecyclerView.Adapter<AddMedicineAdapter.Holder> {
        /**
         * Fixed when the popup is built: 0 for job titles, any other value for departments.
         */
        public int type;

        public AddMedicineAdapter(int type) {
            this.type = type;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull AddMedicineAdapter.Holder holder, @SuppressLint("RecyclerView") int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 writes the chosen name to btn_zhichen and any other type writes it to
                    // btn_keshi. Both reload the doctors filtered by that choice and close the popup.
                    if (type == 0) {
                        btn_zhichen.setText(list.get(position).name);
                        getDoctorList("", list.get(position).name, "");
                        mPopWindow.dismiss();
                    } else {
                        btn_keshi.setText(list.get(position).name);
                        getDoctorList("", "", list.get(position).name);
                        mPopWindow.dismiss();
                    }
                }
            });
            // Rows show only the entry's name, which is also the value passed on when the row is
            // chosen.
            holder.tv_name.setText(list.get(position).name);

        }

        @Override
        public AddMedicineAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AddMedicineAdapter.Holder(LayoutInflater
                    .from(getActivity()).inflate(R.layout.item_textview, parent, false));
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name;

            public Holder(View itemView) {
                super(itemView);
                // In the row layout the text view has the id text.
                tv_name = (TextView) itemView.findViewById(R.id.text);
            }
        }

    }

}
