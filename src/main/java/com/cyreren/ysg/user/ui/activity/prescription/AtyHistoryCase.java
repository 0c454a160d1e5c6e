/*
 * Shows one medical record. The diagnosis id from the starting intent is sent through the REST
 * proxy, and the returned data fills the hospital, patient, history and diagnosis text views. It
 * also fills a three-column grid of photos. The grid's adapter reads photoList, which the response
 * callback appends to before asking the adapter to redraw.
 */
package com.cyreren.ysg.user.ui.activity.prescription;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.util.GlideUtil;
import com.cyreren.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.response.Photo;
import com.rest.response.PrescriptionMedhisDto;
import com.rest.response.PrescriptionResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的病历
 */
public class AtyHistoryCase extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hospita_name)
    TextView tvHospitaName;
    @BindView(R.id.tv_dept_name)
    TextView tvDeptName;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.tv_patient_sex)
    TextView tvPatientSex;
    @BindView(R.id.tv_patient_age)
    TextView tvPatientAge;
    @BindView(R.id.tv_medhiszs)
    TextView tvMedhiszs;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.tv_medhisxbs)
    TextView tvMedhisxbs;
    @BindView(R.id.tv_medhisjws)
    TextView tvMedhisjws;
    @BindView(R.id.tv_eyespecial)
    TextView tvEyespecial;
    @BindView(R.id.tv_diagnames)
    TextView tvDiagnames;
    @BindView(R.id.tv_diagnoseadvice)
    TextView tvDiagnoseadvice;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.tv_time)
    TextView tvTime;

    List<PrescriptionResponse.Prescription> list = new ArrayList<>();
    /**
     * Backing list for the photo grid; it starts empty, so the grid shows nothing until a response
     * arrives.
     */
    List<Photo> photoList = new ArrayList<>();
    private String orderId, receiverPhone, receiverAddress;
    private String diagnoseId;
    @Override
    protected int getLayoutResource() {
        return R.layout.aty_history_case;
    }

    @Override
    protected void initViews() {
        tvTitle.setText("我的病历");
        // Three photos per row. Nested scrolling is turned off, so the grid does not pass scroll
        // gestures on to a scrolling parent.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvPhotos.setLayoutManager(manager);
        adapter = new MyAdapter();
        rvPhotos.setNestedScrollingEnabled(false);
        rvPhotos.setAdapter(adapter);
        rvPhotos.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 1-pixel gap under each photo and none at the sides; the onDraw override
                // only calls the default.
                outRect.bottom = 1;
            }
        });
    }

    @Override
    protected void initData() {
        // If the extra is missing, diagnoseId is null and is passed to the request as it is.
        diagnoseId = getIntent().getStringExtra("diagnoseId");
        getPrescriptionMedhisDtoByIdApp(diagnoseId);
    }

    MyAdapter adapter;

    private void getPrescriptionMedhisDtoByIdApp(String id) {
        RestProxy.getInstance().getPrescriptionMedhisDtoByIdApp(id, new Observer<PrescriptionMedhisDto>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PrescriptionMedhisDto prescriptionMedhisDto) {
                // Each text view is filled straight from the response data; the labelled fields
                // get a fixed prefix, such as 科室： before the department name.
                PrescriptionMedhisDto.BaseData data = prescriptionMedhisDto.data;
                tvHospitaName.setText(data.hospitalName);
                tvDeptName.setText("科室："+data.dept);
                tvTime.setText("就诊时间："+data.diagDate);
                tvIdCard.setText("就诊卡号："+data.card);
                tvMedhiszs.setText(data.medhisZs);
                tvMedhisxbs.setText(data.medhisXbs);
                tvMedhisjws.setText(data.medhisJws);
                tvEyespecial.setText(data.eyeSpecial);
                tvDiagnames.setText(data.diagNames);
                tvDiagnoseadvice.setText(data.diagnoseAdvice);
                tvPatientName.setText("就诊人:"+data.name);
                tvPatientSex.setText("性别:"+data.sex);
                tvPatientAge.setText("年龄:"+data.age);
                // Photos are appended rather than replaced, so each response adds to what is
                // already listed; notifyDataSetChanged then redraws the whole grid.
                photoList.addAll(data.picList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // On error the text views keep their layout defaults and the grid stays empty;
                // ToastUtil reports the throwable.
                ToastUtil.onError(mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void setStatusColor(TextView tv, String status) {
        // Statuses "11", "7" and "5" get grey text and any other string gets the red colour. A
        // null status makes the string switch throw a NullPointerException.
        switch (status) {
            case "11":
            case "7":
            case "5":
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.ff999999));
                break;
            default:                      // 其他状态
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.fff54c4c));
                break;
        }

    }

    private String getStatus(int status) {
        // Maps codes 401 to 405 to their display labels; any other code, for example 400, gives an
        // empty string.
        switch (status) {
            case 401:
                return "待支付";
            case 402:
                return "未发货";
            case 403:
                return "已发货";
            case 404:
                return "已收货";
            case 405:
                return "待领取";
        }
        return "";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            // shareUrl is preferred, and thumbnailUrl is used only when shareUrl is empty. With
            // both empty nothing is loaded, so a recycled holder keeps its previous image.
            if (!TextUtils.isEmpty(photoList.get(position).shareUrl)) {
                GlideUtil.loadImage(mContext, photoList.get(position).shareUrl, holder.image);
            } else if (!TextUtils.isEmpty(photoList.get(position).thumbnailUrl)) {
                GlideUtil.loadImage(mContext, photoList.get(position).thumbnailUrl, holder.image);
            }
        }

        @Override
        public int getItemCount() {
            return photoList.size();
        }

        /**
         * Holds the views of one item_photo cell; onBindViewHolder loads the picture into image.
         */
        class Holder extends RecyclerView.ViewHolder {

            ImageView image;
            ImageView btn_del_photo;

            Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                btn_del_photo = itemView.findViewById(R.id.btn_del_photo);
            }
        }

    }


}
