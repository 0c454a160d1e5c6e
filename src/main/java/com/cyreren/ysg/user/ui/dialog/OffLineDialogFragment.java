/*
 * Shows a bottom sheet that loads the bookable time slots for one doctor, department, date and
 * interval, lets the user pick one, and returns the pick to an OnScheduleSelectListener.
 * newInstance packs the five query values into arguments. onCreateView unpacks them, builds the
 * list with OffLineAdapter over the shared list field, and starts getScheduleTimeList. The request
 * callback refills that list and preselects the first slot, a row tap replaces the selection, and
 * confirm sends the selection before dismissing. The pending request's Disposable is kept so
 * onDestroyView can cancel it.
 */
package com.cyreren.ysg.user.ui.dialog;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.OffLineAdapter;
import com.cyreren.ysg.user.base.BaseDialogFragment;
import com.rest.response.ScheduleListResponse;

import io.reactivex.disposables.Disposable;

import tools.android.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class OffLineDialogFragment extends BaseDialogFragment {
    private OnScheduleSelectListener mListener;
    private Dialog mDialog;
    private RecyclerView recyclerView;
    private OffLineAdapter adapter;
    private TextView tvConfirm;
    private TextView tvScheduleTime;

    /**
     * scheduleId, price and schTime describe the selected slot. The load callback and row taps
     * write them, and only confirm reads them.
     */
    private String scheduleId;
    private String price;

    private int lastPosition = -1;
    private Disposable disposable;
    /**
     * The same list object is handed to the adapter and refilled in place, so the adapter, the
     * click handlers and the selection fields all index the same entries.
     */
    private List<ScheduleListResponse.Schedule> list = new ArrayList<>();

    private String docId;
    private String deptId;
    private String schDate;
    private String timeInterval;
    private String schTime;
    /**
     * Display text from the caller. It is shown in the header and returned unchanged as formatTime
     * on confirm.
     */
    private String scheduleTime;

    /**
     * If no slot was loaded or tapped, the slot fields are still null when sent.
     */
    private void onConfirmClick(View view) {
        mListener.onScheduleConfirmed(schTime, scheduleTime, scheduleId, price);
        dismiss();
    }

    public interface OnScheduleSelectListener {
        /**
         * formatTime receives the caller's scheduleTime argument, not a value taken from the
         * loaded slots.
         */
        void onScheduleConfirmed(String schTime, String formatTime, String scheduleId, String price);
    }

    public OffLineDialogFragment() {

    }

    public static OffLineDialogFragment newInstance(String docId, String deptId, String schDate, String timeInterval, String scheduleTime) {
        Bundle args = new Bundle();
        args.putString("docId", docId);
        args.putString("deptId", deptId);
        args.putString("schDate", schDate);
        args.putString("timeInterval", timeInterval);
        args.putString("scheduleTime", scheduleTime);
        OffLineDialogFragment fragment = new OffLineDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public OnScheduleSelectListener getmListener() {
        return mListener;
    }

    public void setmListener(OnScheduleSelectListener mListener) {
        this.mListener = mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // 对话框大小
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Disposing stops the schedule response from reaching a callback that touches the list and
        // adapter after the view is gone. Setting the field to null makes a second call skip the
        // dispose.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroyView();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // With no cancel control in this class, the confirm button is the only way to close the
        // sheet.
        setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_offline, container);

        recyclerView = view.findViewById(R.id.recyclerview);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvScheduleTime = view.findViewById(R.id.tv_schedule_time);

        // A one-column grid lays rows out like a vertical list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(manager);
        adapter = new OffLineAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);

        // Adds a 10dp gap on the left, right and bottom of every row. The onDraw override adds
        // nothing to the default drawing.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DensityUtil.dip2px(getActivity(), 10.0F);
                outRect.left = DensityUtil.dip2px(getActivity(), 10.0F);
                outRect.bottom = DensityUtil.dip2px(getActivity(), 10.0F);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        // The adapter is attached before the load starts, so the callback's notifyDataSetChanged
        // has something to refresh. Without arguments, no request is made and the list stays
        // empty.
        if (getArguments() != null) {
            docId = getArguments().getString("docId");
            deptId = getArguments().getString("deptId");
            schDate = getArguments().getString("schDate");
            timeInterval = getArguments().getString("timeInterval");
            scheduleTime = getArguments().getString("scheduleTime");
            getScheduleTimeList();
        }
        // This is null when the fragment was created without arguments.
        tvScheduleTime.setText(scheduleTime);

        tvConfirm.setOnClickListener(this::onConfirmClick);

        // Marks the tapped position in the adapter, redraws every row so the highlight moves, and
        // copies that slot's fields. For example, tapping row 2 after a load replaces the row-0
        // values chosen there.
        adapter.setOnItemClickLitener((view1, position) -> {
            //更新选中item
            adapter.setPosition(position);
            adapter.notifyDataSetChanged();
            schTime = list.get(position).schTime;
            scheduleId = list.get(position).scheduleId;
            price = list.get(position).price;
            Log.d("price", price);
        });

        return view;
    }

    /**
     * 获取时间段列表
     */
    private void getScheduleTimeList() {
        // Passes the query values plus a fixed "3". The list is filled only when the response
        // arrives, not during this call.
        ApiClient.getInstance().getSchedules(docId, deptId, schDate, timeInterval, "3", new HttpCallback<ScheduleListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroyView can cancel the request.
                disposable = d;
            }

            @Override
            public void onSuccess(ScheduleListResponse data) {
                // Clears and refills the list rather than replacing it, so the object shared with
                // the adapter stays the same. An empty response leaves an empty list and the
                // earlier selection fields unchanged.
                list.clear();
                list.addAll(data.times);
                // Preselecting entry 0 lets confirm work without a tap.
                if (!list.isEmpty()) {
                    schTime = list.get(0).schTime;
                    scheduleId = list.get(0).scheduleId;
                    price = list.get(0).price;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // On failure, the list keeps its previous contents and ToastUtils reports the
                // error.
                ToastUtils.handleError(getActivity(), e);
            }
        });
    }

    /**
     * Binds rows over the same shared list. A row click selects its slot only when the entry's
     * flag equals 1 and then colours that row's time text; any other flag ignores the tap.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_offline_time, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.itemView.setOnClickListener(v -> {
                // position is the index captured when the row was bound, not re-read at click
                // time.
                if (list.get(position).flag == 1) {
                    schTime = list.get(position).schTime;
                    scheduleId = list.get(position).scheduleId;
                    price = list.get(position).price;
                    holder.tv_dateTime.setTextColor(ContextCompat.getColor(getActivity(), R.color.ff55b8a9));
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_dateTime;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tv_dateTime = itemView.findViewById(R.id.tv_dateTime);
            }
        }
    }
}
