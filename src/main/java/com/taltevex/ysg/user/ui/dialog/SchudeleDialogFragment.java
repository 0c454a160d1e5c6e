/*
 * A bottom-anchored, non-cancelable list of one doctor's visiting sessions, each with a button
 * that hands that session to the caller. newInstance stores the doctor id, and onCreateView builds
 * the list, reads the id and calls getDoctorDetail, whose response refills the shared list and
 * rebinds the inner MyAdapter. The fragment never dismisses itself: setCancelable(false) blocks
 * back presses and outside touches, so the listener given to setmListener has to close it.
 */
package com.taltevex.ysg.user.ui.dialog;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.base.BaseDialogFragment;
import com.taltevex.ysg.user.util.DpUtil;
import com.taltevex.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.response.Doctor;
import com.rest.response.DoctorDetailResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 出诊时间
 */
public class SchudeleDialogFragment extends BaseDialogFragment {

    private RecyclerView recyclerView;
    private Dialog mDialog;
    private OnItemClickListener mListener;

    private MyAdapter adapter;

    /**
     * Read by MyAdapter for its count and binding and refilled in place by onNext, so the adapter
     * always sees the same instance.
     */
    List<Doctor.Schedule> list = new ArrayList<>();
    private String docId, deptId, schDate, timeInterval;

    public static SchudeleDialogFragment newInstance(String docId) {
        Bundle bundle = new Bundle();
        bundle.putString("docId", docId);
        SchudeleDialogFragment newFragment = new SchudeleDialogFragment();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_datetime, container);

        recyclerView = layout.findViewById(com.cyreren.ysg.user.R.id.recyclerView);
        // Lays the sessions out in one vertical column.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives 10 dp on the left, right and bottom of every row and none on top.
                outRect.right = DpUtil.dip2px(getActivity(), 10);
                outRect.left = DpUtil.dip2px(getActivity(), 10);
                outRect.bottom = DpUtil.dip2px(getActivity(), 10);
            }
        });


        // docId has to be set before getDoctorDetail, which sends it in the request.
        docId = getArguments().getString("docId");

        getDoctorDetail();

        return layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mDialog = super.onCreateDialog(savedInstanceState);

        setCancelable(false);

        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The title feature is requested before super.onActivityCreated sets the dialog's content,
        // since a later request throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Uses full width (-1) and the content's height (-2).
        getDialog().getWindow().setLayout(-1, -2); //指定大小width and height
    }

    public OnItemClickListener getmListener() {
        return mListener;
    }

    public void setmListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener {
        void onConfirm(Doctor.Schedule doctor);
    }

    public boolean isShowing() {
        // Returns false until onCreateDialog has run.
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * 获取医生详情
     */
    private void getDoctorDetail() {
        Observer<DoctorDetailResponse> rxObserver = new Observer<DoctorDetailResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull DoctorDetailResponse response) {

                // Replaces any earlier rows with the response's scheduleInfoDtoList and rebinds
                // all rows. Nothing is preselected, so a choice exists only once a button is
                // tapped.
                list.clear();
                list.addAll(response.data.scheduleInfoDtoList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // On error only a message is shown, and the list keeps its previous rows, which
                // are none on the first load.
                ToastUtil.onError(getActivity(), e);
            }

            @Override
            public void onComplete() {

            }
        };
        RestProxy.getInstance().getDoctorDetail(docId, rxObserver);
    }

    /**
     * Binds each session row from list and routes its button to mListener, so the row count always
     * equals list.size().
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            //导入布局并创建对象
            Holder holder = new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_schedule, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, final int position) {

            // The three text views are filled from the row at this position, with deptName going
            // into tv_regFee.
            holder.tv_scheduleTime.setText(list.get(position).scheduleTime);
            holder.tv_dateTime.setText(list.get(position).dateTime);
            holder.tv_regFee.setText(list.get(position).deptName);

            // When isSchedule is 0 the button gets the grey style and its own label, and any other
            // value gets the active style. Both branches set text, background and color because
            // holders are recycled, and a holder last used for a grey row would otherwise keep
            // that look.
            if (list.get(position).isSchedule == 0) {
                holder.btn_confirm.setText("已约满");
                holder.btn_confirm.setBackgroundResource(R.drawable.shape_grey);
                holder.btn_confirm.setTextColor(Color.parseColor("#D5D5D5"));
            } else {
                holder.btn_confirm.setText("预约");
                holder.btn_confirm.setBackgroundResource(R.drawable.selector_button);
                holder.btn_confirm.setTextColor(Color.parseColor("#FFFFFF"));
            }


            // The listener gets the row whatever its isSchedule value, and nothing happens when no
            // listener is set. position is captured at bind time, and notifyDataSetChanged rebinds
            // every row, which keeps it current after a refill.
            holder.btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onConfirm(list.get(position));
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up the row's views once per holder so binding does not search the layout each
         * time.
         */
        class Holder extends RecyclerView.ViewHolder {
            TextView tv_scheduleTime, tv_dateTime, tv_regFee;
            TextView btn_confirm;

            public Holder(View itemView) {
                super(itemView);
                tv_scheduleTime = itemView.findViewById(R.id.tv_scheduleTime);
                tv_dateTime = itemView.findViewById(R.id.tv_dateTime);
                tv_regFee = itemView.findViewById(R.id.tv_regFee);
                btn_confirm = itemView.findViewById(com.cyreren.ysg.user.R.id.btn_confirm);
            }
        }
    }
}
