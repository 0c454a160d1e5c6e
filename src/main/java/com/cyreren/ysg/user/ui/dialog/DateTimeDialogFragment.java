/*
 * Presents a bottom-anchored grid of schedule time slots for one doctor, department, date and time
 * interval, and reports the slot the user picks. newInstance stores those four query values in the
 * arguments, and onCreateView builds a two-column RecyclerView, reads the values back and requests
 * the schedules through ApiClient. Each response replaces the shared list that MyAdapter reads
 * directly, and then the adapter is refreshed. Tapping a bookable slot passes its time and
 * scheduleId to the listener and dismisses the dialog; the request's Disposable is released when
 * the view is destroyed.
 */
package com.cyreren.ysg.user.ui.dialog;

import android.app.Dialog;
import android.graphics.Canvas;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseDialogFragment;
import com.rest.response.ScheduleListResponse;

import tools.android.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/*
* 选择时间段框
* */
public class DateTimeDialogFragment extends BaseDialogFragment {
    private DateTimeSelectListener mListener;
    private Dialog mDialog;
    private RecyclerView recyclerView;
    private MyAdapter adapter;
    /**
     * The four query values come from the arguments and are passed unchanged to getSchedules.
     */
    private String timeInterval;
    private String schDate;
    private String deptId;
    private String docId;
    /**
     * Captured in onSubscribe so onDestroyView can cancel a request that is still in flight.
     */
    private Disposable disposable;

    /**
     * The single backing store for MyAdapter, which indexes it directly by position.
     */
    private List<ScheduleListResponse.Schedule> list = new ArrayList<>();


    private void getScheduleTimeList() {
        ApiClient.getInstance().getSchedules(docId, deptId, schDate, timeInterval, "0", new Observer<ScheduleListResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Stored before any result arrives, so destroying the view at any point can
                // dispose the request.
                disposable = d;
            }


            @Override
            public void onNext(@NonNull ScheduleListResponse result) {
                // Each response replaces the whole list instead of adding to it, and
                // notifyDataSetChanged redraws every cell.
                list.clear();
                list.addAll(result.times);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // On failure the list keeps its earlier contents, which is empty on the first
                // load.
                e.printStackTrace();
                ToastUtils.handleError(getActivity(), e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 初始化提示框
     *
     * @return
     */
    public static DateTimeDialogFragment newInstance(String docId, String deptId, String schDate, String timeInterval) {
        // onCreateView reads these back under the same keys before it makes the request.
        Bundle args = new Bundle();
        args.putString("docId", docId);
        args.putString("deptId", deptId);
        args.putString("schDate", schDate);
        args.putString("timeInterval", timeInterval);
        DateTimeDialogFragment dialog = new DateTimeDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }


    public DateTimeSelectListener getmListener() {
        return mListener;
    }

    /**
     * 是否正在显示
     *
     * @return
     */
    public boolean isShowing() {
        if (mDialog != null && mDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * 初始化弹框样式
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requireNonNull fails at once with a NullPointerException if the dialog or its window is
        // missing; the feature has to be requested before super sets the content view.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (disposable != null) {
            // Disposing stops a late onNext from touching the adapter once the view is gone.
            disposable.dispose();
            disposable = null;
        }
        super.onDestroyView();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        setCancelable(false);
        Window window = mDialog.getWindow();
        if (null != window) {
            // Anchors the sheet to the bottom of the screen, while the width is set to match
            // parent in onActivityCreated.
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_datetime, container);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Two slots are shown per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every cell gets 10dp of space on its left, right and bottom, converted to pixels
                // on each call.
                outRect.right = DensityUtil.dp2px(getActivity(), 10.0F);
                outRect.left = DensityUtil.dp2px(getActivity(), 10.0F);
                outRect.bottom = DensityUtil.dp2px(getActivity(), 10.0F);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        // The adapter is already attached above, so onNext always has an adapter to notify;
        // without arguments no request is made and the grid stays empty.
        if (getArguments() != null) {
            docId = getArguments().getString("docId");
            deptId = getArguments().getString("deptId");
            schDate = getArguments().getString("schDate");
            timeInterval = getArguments().getString("timeInterval");
            getScheduleTimeList();
        }
        return view;
    }

    /**
     * 设置异步回调
     *
     * @param mListener
     */
    public void setmListener(DateTimeSelectListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 异步回调对象
     */
    public interface DateTimeSelectListener {
        /**
         * Receives the slot's schTime and scheduleId.
         */
        void onTimeSelected(String time, String scheduleId);
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {

            // The listener is set again on every bind and uses the position captured at bind time;
            // only slots with flag 1 react, and mListener must be set by then.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).flag == 1) {
                        mListener.onTimeSelected(list.get(position).schTime, list.get(position).scheduleId);
                        dismiss();
                    }
                }
            });

            // Flag 1 shows the time alone, flag 0 adds the suffix " 已约", and any other value sets
            // no text.
            if (list.get(position).flag == 1) { // 有效号
                holder.tv_dateTime.setText(list.get(position).schTime);
            } else if (list.get(position).flag == 0) { // 已约号
                holder.tv_dateTime.setText(list.get(position).schTime + " 已约");
            }
        }

        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

            // Inflated against parent with attachToRoot false, so the parent's layout params apply
            // while RecyclerView attaches the view itself.
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_schedule_time, parent, false));
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_dateTime;

            public Holder(View view) {
                super(view);
                tv_dateTime = view.findViewById(R.id.tv_dateTime);
            }

        }
    }
}
