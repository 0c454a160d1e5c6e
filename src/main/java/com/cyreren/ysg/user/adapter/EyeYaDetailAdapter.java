/*
 * Shows a list of eye pressure measurements with one row each, holding left and right values as
 * editable fields or read-only text depending on a check flag. Edits are written into the
 * Impression objects of the list passed to the constructor, so the caller reads the entered values
 * from its own list. Each holder keeps its last pair of text watchers, and every rebind removes
 * that pair before adding new ones for the new position. In edit mode, rows after the first have a
 * delete button.
 */
package com.cyreren.ysg.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreren.ysg.user.R;
import com.rest.response.BaseJsonResponse;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class EyeYaDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list. Deletions and edits then
     * change the caller's list directly.
     */
    private List<BaseJsonResponse.Impression> mEyeYaList = new ArrayList<>();
    public Boolean isFromHome = true;
    /**
     * Only the value "2" selects read-only mode. null and any other value select edit mode.
     */
    private String mCheckFlag;
    private ImpressionListener mListener;

    public EyeYaDetailAdapter(Context context, List<BaseJsonResponse.Impression> list) {
        this.mEyeYaList = list;
    }

    /**
     * notifyDataSetChanged rebinds every row, which renumbers the labels and gives each watcher a
     * fresh position after a deletion.
     */
    private void removeItem(int position, View view) {
        mEyeYaList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mEyeYaList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull final RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder eyeYaDetail1Holder = (ViewHolder) holder;

        // Labels count from one: position 0 shows "第1次测量", position 1 shows "第2次测量".
        eyeYaDetail1Holder.eyeYaNum.setText("第" + (position + 1) + "次测量");
        // The displayed label is stored back into the item's title, so the model carries the same
        // numbering as the screen.
        mEyeYaList.get(position).title = eyeYaDetail1Holder.eyeYaNum.getText().toString().trim();

        // Removing the previous watchers before the setText calls below prevents those calls from
        // writing this item's values into the item the recycled row showed before.
        eyeYaDetail1Holder.etEyeYaLeft.removeTextChangedListener(eyeYaDetail1Holder.leftWatcher);
        eyeYaDetail1Holder.etEyeYaRight.removeTextChangedListener(eyeYaDetail1Holder.rightWatcher);

        Log.e("mCheckFlag---", String.valueOf(mCheckFlag));
        if ("2".equals(mCheckFlag)) {
            eyeYaDetail1Holder.ivDelEyeYa.setVisibility(View.GONE);
            eyeYaDetail1Holder.etEyeYaLeft.setVisibility(View.GONE);
            eyeYaDetail1Holder.etEyeYaRight.setVisibility(View.GONE);
            eyeYaDetail1Holder.tvEyeYaLeft.setVisibility(View.VISIBLE);
            eyeYaDetail1Holder.tvEyeYaRight.setVisibility(View.VISIBLE);
            eyeYaDetail1Holder.tvEyeYaLeft.setText(mEyeYaList.get(position).osEyePressure);
            eyeYaDetail1Holder.tvEyeYaRight.setText(mEyeYaList.get(position).odEyePressure);
        } else {
            // The first row never has a delete button, so this screen cannot empty the list. After
            // a deletion, the rebind hides the button on the new first row.
            if (position == 0) {
                eyeYaDetail1Holder.ivDelEyeYa.setVisibility(View.GONE);
            } else {
                eyeYaDetail1Holder.ivDelEyeYa.setVisibility(View.VISIBLE);
            }
            eyeYaDetail1Holder.etEyeYaLeft.setVisibility(View.VISIBLE);
            eyeYaDetail1Holder.etEyeYaRight.setVisibility(View.VISIBLE);
            eyeYaDetail1Holder.tvEyeYaLeft.setVisibility(View.GONE);
            eyeYaDetail1Holder.tvEyeYaRight.setVisibility(View.GONE);
            // These setText calls run while no watcher is attached, so filling the fields does not
            // write back into the list.
            eyeYaDetail1Holder.etEyeYaLeft.setText(mEyeYaList.get(position).osEyePressure);
            eyeYaDetail1Holder.etEyeYaRight.setText(mEyeYaList.get(position).odEyePressure);
        }

        eyeYaDetail1Holder.ivDelEyeYa.setOnClickListener(view -> {
            // The position is read when the click happens, not the captured one. NO_POSITION,
            // which occurs while a layout update is pending, is ignored.
            int pos = eyeYaDetail1Holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                removeItem(pos, view);
            }
        });

        // The watcher is stored on the holder so the next bind can remove it. It writes the
        // trimmed text into the item at the position captured for this bind.
        eyeYaDetail1Holder.etEyeYaLeft.addTextChangedListener(eyeYaDetail1Holder.leftWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mEyeYaList.get(position).osEyePressure = eyeYaDetail1Holder.etEyeYaLeft.getText().toString().trim();
            }
        });

        eyeYaDetail1Holder.etEyeYaRight.addTextChangedListener(eyeYaDetail1Holder.rightWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mEyeYaList.get(position).odEyePressure = eyeYaDetail1Holder.etEyeYaRight.getText().toString().trim();
            }
        });
    }


    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_eye_ya_detail, viewGroup, false);
        return new ViewHolder(v);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.eye_ya_num)
        public TextView eyeYaNum;
        @BindView(R.id.iv_del_eye_ya)
        public ImageView ivDelEyeYa;
        @BindView(R.id.tv_ya_average_left)
        public TextView tvYaAverageLeft;
        @BindView(R.id.et_eye_ya_left)
        public EditText etEyeYaLeft;
        @BindView(R.id.tv_eye_ya_left)
        public TextView tvEyeYaLeft;
        @BindView(R.id.tv_ya_average_right)
        public TextView tvYaAverageRight;
        @BindView(R.id.et_eye_ya_right)
        public EditText etEyeYaRight;
        @BindView(R.id.tv_eye_ya_right)
        public TextView tvEyeYaRight;
        /**
         * These are the watchers attached at the last bind. A holder that has never been bound has
         * null here, and removing null is skipped at the first bind.
         */
        TextWatcher leftWatcher;
        TextWatcher rightWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public int Position;


    public interface ImpressionListener {
        void onImpressionChanged(BaseJsonResponse.Impression impression);
    }

    /**
     * This does not notify the adapter, so rows already on screen change mode only after the
     * caller refreshes them.
     */
    public void setCheckFlag(String checkFlag) {
        mCheckFlag = checkFlag;
    }
}
