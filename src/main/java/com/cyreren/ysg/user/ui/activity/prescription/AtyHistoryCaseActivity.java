/*
 * Shows a single medical-history record for the diagnose id passed in the launching Intent.
 * initViews sets the title and builds a three-column photo grid backed by photoList. initData
 * reads the id and requests the record from ApiClient. When onNext arrives it fills the text
 * fields, appends the record's pictures to photoList, and refreshes the adapter. That means
 * initViews must already have created the adapter before the response comes back.
 */
package com.cyreren.ysg.user.ui.activity.prescription;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.ImageDisplay;
import app.utils.ToastUtils;
import app.api.ApiClient;

import butterknife.BindView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.rest.response.Photo;
import com.rest.response.PrescriptionMedhisDto;
import com.rest.response.PrescriptionResponse;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AtyHistoryCaseActivity extends BaseActivity {
    @BindView(R.id.iv_sign)
    public ImageView ivSign;
    @BindView(R.id.tv_diagnoseadvice)
    public TextView tvDiagnoseadvice;
    @BindView(R.id.tv_diagnames)
    public TextView tvDiagnames;
    @BindView(R.id.tv_eyespecial)
    public TextView tvEyespecial;
    @BindView(R.id.tv_medhisjws)
    public TextView tvMedhisjws;
    @BindView(R.id.tv_medhisxbs)
    public TextView tvMedhisxbs;
    @BindView(R.id.rv_photos)
    public RecyclerView rvPhotos;
    @BindView(R.id.tv_medhiszs)
    public TextView tvMedhiszs;
    @BindView(R.id.tv_patient_age)
    public TextView tvPatientAge;
    @BindView(R.id.tv_patient_sex)
    public TextView tvPatientSex;
    @BindView(R.id.tv_patient_name)
    public TextView tvPatientName;
    @BindView(R.id.tv_id_card)
    public TextView tvIdCard;
    @BindView(R.id.tv_dept_name)
    public TextView tvDeptName;
    @BindView(R.id.tv_hospita_name)
    public TextView tvHospitaName;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    public MyAdapter adapter;
    /**
     * Not read by anything in this class; the grid is fed from photoList instead.
     */
    public List <PrescriptionResponse.Prescription> list = new ArrayList <> ();
    /**
     * Shared between the network callback, which appends to it, and MyAdapter, which reads its
     * size and items. Both run on the UI thread only if ApiClient delivers results there.
     */
    public List <Photo> photoList = new ArrayList <> ();
    private String diagnoseId;
    private String receiverPhone;
    private String receiverAddress;
    private String orderId;

    /**
     * The observer keeps no Disposable, because onSubscribe ignores it. Nothing here cancels the
     * request when the activity goes away.
     */
    private void getPrescriptionMedhisDtoByIdApp(String id) {
        ApiClient.getInstance().getMedhisPrescription (id, new Observer <PrescriptionMedhisDto> () {
            @SuppressLint ("SetTextI18n")
            @Override
            public void onNext(PrescriptionMedhisDto data) {
                // Hospital name, history sections and diagnosis fields are shown as received. The
                // department, time, card number and patient fields get a fixed label prefix in
                // front of the value.
                tvHospitaName.setText (data.hospitalName);
                tvDeptName.setText ("科室：" + data.dept);
                tvTime.setText ("就诊时间：" + data.diagDate);
                tvIdCard.setText ("就诊卡号：" + data.card);
                tvMedhiszs.setText (data.medhisZs);
                tvMedhisxbs.setText (data.medhisXbs);
                tvMedhisjws.setText (data.medhisJws);
                tvEyespecial.setText (data.eyeSpecial);
                tvDiagnames.setText (data.diagNames);
                tvDiagnoseadvice.setText (data.diagnoseAdvice);
                tvPatientName.setText ("就诊人:" + data.name);
                tvPatientSex.setText ("性别:" + data.sex);
                tvPatientAge.setText ("年龄:" + data.age);
                // The pictures are added to what is already there, so photoList grows on each
                // response. With a single request from initData, it simply holds the record's
                // pictures.
                photoList.addAll (data.picList);
                // A full refresh is needed because the adapter has no other way of learning that
                // photoList changed.
                adapter.notifyDataSetChanged ();
            }

            @Override
            public void onError(Throwable e) {
                // A failure leaves every field at its layout default and the grid empty, and the
                // user sees only the toast.
                ToastUtils.handleError (mContext, e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Statuses "5", "7" and "11" get the ff999999 colour and every other status gets fff54c4c.
     * Calling switch on a null status throws a NullPointerException.
     */
    private void setStatusColor(TextView tvOrderStatus, String status) {
        switch (status) {
            case "5":
            case "7":
            case "11":
                tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.ff999999));
                break;
            default:
                tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.fff54c4c));
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.aty_history_case;
    }

    @Override
    public void initData() {
        // Null if the caller did not put a "diagnoseId" extra, and in that case null is passed to
        // the request as is.
        diagnoseId = getIntent().getStringExtra("diagnoseId");
        getPrescriptionMedhisDtoByIdApp(diagnoseId);
    }

    @SuppressLint ("SetTextI18n")
    @Override
    public void initViews() {
        tvTitle.setText("我的病历");

        // Three items per row: with 7 photos, rows hold 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvPhotos.setLayoutManager(layoutManager);
        adapter = new MyAdapter();
        // With nested scrolling off, the grid does not take scroll gestures from an enclosing
        // scrolling parent.
        rvPhotos.setNestedScrollingEnabled(false);
        rvPhotos.setAdapter(adapter);
        rvPhotos.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 1-pixel gap under every photo cell. The onDraw override below only calls
                // super and draws nothing extra.
                outRect.bottom = 1;
            }

            @Override
            public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
    }

    /**
     * Maps order status codes 401 to 405 to their labels. Any other code falls through every case
     * and returns the empty string.
     */
    private String getStatus(int status) {
        String statusText = "";
        switch (status) {
            case 401:
                statusText = "待支付";
                break;
            case 402:
                statusText = "未发货";
                break;
            case 403:
                statusText = "已发货";
                break;
            case 404:
                statusText = "已收货";
                break;
            case 405:
                statusText = "待领取";
                break;
        }
        return statusText;
    }

    public class MyAdapter extends RecyclerView.Adapter <MyAdapter.Holder> {

        @Override
        public int getItemCount() {
            return photoList.size();
        }

        @Override
        public void onBindViewHolder(@NotNull Holder holder, int position) {
            // Prefers shareUrl and falls back to thumbnailUrl. When both are empty, no load is
            // started and the holder keeps whatever image it showed before.
            if (!TextUtils.isEmpty(photoList.get(position).shareUrl)) {
                ImageDisplay.loadImage(mContext, photoList.get(position).shareUrl, holder.image);
            } else if (!TextUtils.isEmpty(photoList.get(position).thumbnailUrl)) {
                ImageDisplay.loadImage(mContext, photoList.get(position).thumbnailUrl, holder.image);
            }
        }

        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_photo, parent, false));
        }


        /**
         * Caches the two image views of item_photo so they are not searched for again on each
         * bind; only image is used when binding here.
         */
        public class Holder extends RecyclerView.ViewHolder {
            public ImageView btn_del_photo;
            public ImageView image;

            public Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                btn_del_photo = itemView.findViewById(R.id.btn_del_photo);
            }
        }
    }
}
