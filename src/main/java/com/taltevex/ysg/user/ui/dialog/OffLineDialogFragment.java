/*
 * Shows a bottom-anchored, non-cancelable list of bookable times for one doctor, department, date
 * and interval, and hands the chosen time back to a caller. newInstance stores the five strings as
 * arguments, and onCreateView reads them, builds the list with OffLineAdapter over the shared list
 * field, and starts the schedule request. The response fills that list and preselects its first
 * entry, a row tap overwrites that selection, and the confirm button passes the selection to the
 * listener and dismisses. schTime, scheduleId and price are the selection state shared by these
 * three paths, and setmListener must be called before confirm is tapped.
 */
package com.taltevex.ysg.user.ui.dialog;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.adapter.OffLineAdapter;
import com.taltevex.ysg.user.base.BaseDialogFragment;
import com.taltevex.ysg.user.util.DpUtil;
import com.taltevex.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.response.ScheduleListResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 线下预约的时间
 */
public class OffLineDialogFragment extends BaseDialogFragment {

    private RecyclerView recyclerView;
    private Dialog mDialog;
    private OnItemClickListener mListener;

    private OffLineAdapter adapter;

    private Disposable disposable;

    private int lastPosition = -1;

    /**
     * Shared by the adapter, the response handler and the row-tap handler. The adapter is built
     * over this same instance, so it is cleared and refilled in place rather than replaced.
     */
    private List<ScheduleListResponse.Schedule> list = new ArrayList<>();
    /**
     * schTime, scheduleId and price hold the current selection. They stay null until a response
     * with at least one time arrives or a row is tapped.
     */
    private String docId, deptId, schDate, timeInterval, schTime, scheduleId, price, scheduleTime;

    private TextView tvConfirm, tvScheduleTime;

    /**
     * Values travel through the arguments Bundle, which survives fragment recreation, under the
     * keys read back in onCreateView.
     */
    public static OffLineDialogFragment newInstance(String docId, String deptId, String schDate, String timeInterval, String scheduleTime) {
        Bundle bundle = new Bundle();
        bundle.putString("docId", docId);
        bundle.putString("deptId", deptId);
        bundle.putString("schDate", schDate);
        bundle.putString("timeInterval", timeInterval);
        bundle.putString("scheduleTime", scheduleTime);
        OffLineDialogFragment newFragment = new OffLineDialogFragment();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_offline, container);

        recyclerView = layout.findViewById(com.cyreren.ysg.user.R.id.recyclerView);
        tvConfirm = layout.findViewById(R.id.tv_confirm);
        tvScheduleTime = layout.findViewById(R.id.tv_schedule_time);
        // A span count of 1 lays the times out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new OffLineAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets 10 dp, as converted by DpUtil.dip2px, on the left, right and
                // bottom and none on top, so rows are spaced only below.
                outRect.right = DpUtil.dip2px(getActivity(), 10);
                outRect.left = DpUtil.dip2px(getActivity(), 10);
                outRect.bottom = DpUtil.dip2px(getActivity(), 10);
            }
        });

        // The arguments must be read before getScheduleTimeList, which sends docId, deptId,
        // schDate and timeInterval in the request.
        docId = getArguments().getString("docId");
        deptId = getArguments().getString("deptId");
        schDate = getArguments().getString("schDate");
        timeInterval = getArguments().getString("timeInterval");
        scheduleTime = getArguments().getString("scheduleTime");


        getScheduleTimeList();
        // The header shows the scheduleTime argument, not a value from the response, and the same
        // argument is what confirm returns.
        tvScheduleTime.setText(scheduleTime);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current selection plus the scheduleTime argument. If the list came
                // back empty and no row was tapped, the three selection values are still null.
                mListener.onConfirm(schTime, scheduleTime, scheduleId, price);
                dismiss();
            }
        });

        adapter.setOnItemClickLitener(new OffLineAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // notifyDataSetChanged rebinds every row, so all rows are redrawn once the adapter
                // holds the tapped position, not only the tapped one.
                adapter.setPosition(position);
                adapter.notifyDataSetChanged();
                // Tapping overwrites the default picked in onNext. For example, with three times
                // loaded, tapping index 2 makes confirm send the third entry's schTime, scheduleId
                // and price.
                schTime = list.get(position).schTime;
                scheduleId = list.get(position).scheduleId;
                price = list.get(position).price;
                Log.d("price",price);

            }
        });

        return layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        // Disposing the request's subscription keeps a late response from reaching onNext after
        // the views and adapter are gone. disposable is null if the request never subscribed.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mDialog = super.onCreateDialog(savedInstanceState);

        // Back presses and outside touches cannot close the dialog, so in this class it closes
        // only through dismiss in the confirm handler.
        setCancelable(false);

        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature has to run before super.onActivityCreated, which sets the dialog's
        // content view, because requesting a window feature after content is set throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the sheet spans the full width and is as
        // tall as its content.
        getDialog().getWindow().setLayout(-1, -2); //指定大小width and height
    }

    public OnItemClickListener getmListener() {
        return mListener;
    }

    public void setmListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener {
        void onConfirm(String schTime,
                       String scheduleTime, String scheduleId, String price);
    }

    public boolean isShowing() {
        // Returns false before onCreateDialog has run, since mDialog is still null then.
        return mDialog != null && mDialog.isShowing();
    }

    private void getScheduleTimeList() {

        Observer<ScheduleListResponse> rxObserver = new Observer<ScheduleListResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(@NonNull ScheduleListResponse response) {
                // Replaces any earlier results. When the response holds at least one time, the
                // first entry becomes the default selection, so confirming without tapping a
                // row books it.
                list.clear();
                list.addAll(response.data.times);
                if (!list.isEmpty()) {
                    schTime = list.get(0).schTime;
                    scheduleId = list.get(0).scheduleId;
                    price = list.get(0).price;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only reported through ToastUtil. The list keeps its previous rows and
                // the selection is unchanged.
                ToastUtil.onError(getActivity(), e);
            }

            @Override
            public void onComplete() {
            }
        };
        RestProxy.getInstance().getScheduleList(docId, deptId, schDate, timeInterval, "3", rxObserver);

    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            //导入布局并创建对象
            Holder holder = new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_offline_time, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, final int position) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).flag == 1) {
                        schTime = list.get(position).schTime;
                        scheduleId = list.get(position).scheduleId;
                        price = list.get(position).price;
                        holder.tv_dateTime.setTextColor(ContextCompat.getColor(getActivity(), R.color.ff55b8a9));
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder
        {
            TextView tv_dateTime;

            public Holder(View itemView)
            {
                super(itemView);
                tv_dateTime = itemView.findViewById(R.id.tv_dateTime);
            }
        }
    }
}
