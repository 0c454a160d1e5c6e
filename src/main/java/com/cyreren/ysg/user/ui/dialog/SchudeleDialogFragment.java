/*
 * Shows a bottom sheet listing a doctor's schedules and hands the one the user books to a
 * ScheduleListener. onCreateView sets up the RecyclerView with MyAdapter, reads docId from the
 * arguments and calls getDoctorDetail, whose onNext replaces the shared list with the doctor's
 * scheduleInfoDtoList and refreshes the adapter. MyAdapter reads that same list for its count and
 * rows, and each row's button reports its schedule to the listener unless the row is fully booked.
 * Selecting a row does not dismiss the dialog, and canceling is turned off.
 */
package com.cyreren.ysg.user.ui.dialog;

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
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;

import app.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseDialogFragment;
import com.rest.response.Doctor;

import tools.android.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * function: 日程选择
 */
public class SchudeleDialogFragment extends BaseDialogFragment {

    private ScheduleListener mListener;
    private Dialog mDialog;
    private RecyclerView recyclerView;
    /**
     * The one list shared by the fetch callback and MyAdapter; the shown code only clears and
     * refills it and never reassigns it, so the adapter always reads the current data.
     */
    private List<Doctor.Schedule> list = new ArrayList<>();
    private MyAdapter adapter;
    private String timeInterval;
    private String schDate;
    private String docId;
    private String deptId;


    public interface ScheduleListener {
        void onScheduleSelected(Doctor.Schedule schedule);
    }

    /**
     * The adapter must already exist when onNext runs, which is why onCreateView creates it before
     * calling this method. Errors go to ToastUtils.handleError with the current activity, and the
     * list is left as it was.
     */
    private void getDoctorDetail() {
        ApiClient.getInstance().getDoctor(docId, new Observer<Doctor>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Doctor doctor) {
                // Clearing first means each response replaces the rows rather than appending to
                // them; notifyDataSetChanged then redraws every row.
                list.clear();
                list.addAll(doctor.scheduleInfoDtoList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(getActivity(), e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static SchudeleDialogFragment newInstance(String docId) {
        Bundle args = new Bundle();
        args.putString("docId", docId);
        SchudeleDialogFragment dialog = new SchudeleDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    public ScheduleListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes the superclass
        // call; the transparent background and full width come after it.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置dialog宽度为屏幕的宽度
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Bottom gravity, together with the MATCH_PARENT width set in onActivityCreated, places
        // the list as a sheet along the lower edge of the screen.
        setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_datetime, container);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // Each row gets 10 dp of space on the left, right and bottom, converted to pixels with
        // DensityUtil; onDraw adds nothing beyond the default drawing.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State s) {
                super.getItemOffsets(outRect, view, parent, s);
                outRect.right = DensityUtil.dp2px(getActivity(), 10.0F);
                outRect.left = DensityUtil.dp2px(getActivity(), 10.0F);
                outRect.bottom = DensityUtil.dp2px(getActivity(), 10.0F);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State s) {
                super.onDraw(c, parent, s);
            }
        });
        // docId must be read before getDoctorDetail, which passes it to getDoctor.
        docId = getArguments().getString("docId");

        getDoctorDetail();
        return v;
    }

    public void setmListener(ScheduleListener mListener) {
        this.mListener = mListener;
    }

    /**
     * An inner, non-static class so it can read the fragment's list, activity and listener
     * directly.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_schedule, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, final int position) {
            holder.tv_scheduleTime.setText(list.get(position).scheduleTime);
            holder.tv_dateTime.setText(list.get(position).dateTime);
            holder.tv_regFee.setText(list.get(position).deptName);
            // An isSchedule of 0 renders the fully booked style, and any other value renders the
            // booking style. The click handler below is attached in both cases, but ignores fully
            // booked rows.
            if (0 == list.get(position).isSchedule) {   // 0:无号
                holder.btn_confirm.setText("已约满");
                holder.btn_confirm.setBackgroundResource(R.drawable.shape_grey);
                holder.btn_confirm.setTextColor(Color.parseColor("#D5D5D5"));
            } else {
                holder.btn_confirm.setText("预约");
                holder.btn_confirm.setBackgroundResource(R.drawable.selector_button);
                holder.btn_confirm.setTextColor(Color.parseColor("#FFFFFF"));
            }
            holder.btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (0 == list.get(position).isSchedule) {
                        return;
                    }
                    // The listener receives the list element itself and the dialog stays open, so
                    // closing it is up to the listener.
                    mListener.onScheduleSelected(list.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up the four row views once per inflated row, so binding only sets text, styles and
         * the click handler.
         */
        public class Holder extends RecyclerView.ViewHolder {

            public TextView tv_scheduleTime;
            public TextView tv_dateTime;
            public TextView tv_regFee;
            public TextView btn_confirm;

            public Holder(View view) {
                super(view);
                tv_scheduleTime = (TextView) view.findViewById(R.id.tv_scheduleTime);
                tv_dateTime = (TextView) view.findViewById(R.id.tv_dateTime);
                tv_regFee = (TextView) view.findViewById(R.id.tv_regFee);
                btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);
            }
        }
    }
}
