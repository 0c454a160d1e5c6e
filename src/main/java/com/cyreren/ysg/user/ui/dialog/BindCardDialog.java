/*
 * Shows a bottom dialog with a list of card rows and two buttons. The number of rows comes from
 * the public list, whose strings are not read by the shown code. The confirm button, found by the
 * id close, calls the listener's callback and then dismisses. Cancel only dismisses.
 */
package com.cyreren.ysg.user.ui.dialog;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseDialogFragment;
import com.rest.response.PrescriptionResponse;

import tools.android.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BindCardDialog extends BaseDialogFragment {
    private Dialog mDialog;
    private TextView btn_confirm, btn_cancel;
    private RecyclerView recyclerView;
    /**
     * Public so that callers can reach the adapter and the backing list.
     */
    public AddMedicineAdapter adapter;
    public List<String> list = new ArrayList<>();

    public PrescriptionResponse.Prescription p = new PrescriptionResponse.Prescription();


    public BindCardDialog() {

    }

    public static BindCardDialog newInstance() {
        return new BindCardDialog();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Blocks the back button. Outside touches are blocked separately in onViewCreated.
        setCancelable(false);
        Window win = mDialog.getWindow();
        if (null != win) {
            win.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bind_card, container, false);
        // mScreenWidth comes from BaseDialogFragment, and the root is stretched to at least that
        // width.
        view.setMinimumWidth(mScreenWidth);

        // The confirm button is looked up under the id close.
        btn_confirm = view.findViewById(R.id.close);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AddMedicineAdapter();
        recyclerView.setAdapter(adapter);
        // Leaves a 1dp gap below each row. The height is converted from dp to pixels for the
        // current screen.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtil.dp2px(getActivity(), 1.0F);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        //设置回调方法
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mListener has no null check, so setOnItemClickListener must be called before
                // confirm is tapped.
                mListener.callback();
                dismiss();
            }
        });
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDialog() exists by this point, so the outside-touch rule is set here.
        getDialog().setCanceledOnTouchOutside(false);

    }

    public class AddMedicineAdapter extends RecyclerView.Adapter<AddMedicineAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates item_card without attaching it, leaving placement to RecyclerView.
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_card, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the size of list.
            return list.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_make, tv_name;
            public ImageView img_card;

            public Holder(View itemView) {
                super(itemView);
                img_card = itemView.findViewById(R.id.img_card);

            }
        }
    }

    private OnConfirmListener mListener;

    /**
     * Despite its name, this sets the listener that the confirm button calls.
     */
    public void setOnItemClickListener(OnConfirmListener listener) {
        this.mListener = listener;


    }

    //回调接口
    public interface OnConfirmListener {
        void callback();
    }
}
