/*
 * Builds an eye-examination booking form and posts it as a form body. The hospital comes either
 * from a device id in the launching intent, which triggers a lookup and sets source to "0", or
 * from a hospital screen returned with request code 22. The patient comes from a family-member
 * screen returned with code 21. Both hospital paths refill the shared checkLists that the inner
 * adapter shows, and tapping a row toggles that item's code in listCode. Eye side and time come
 * from bottom pickers that write into text views, and submitEyeBook reads those texts and the
 * stored ids back, validates them, posts them and opens a result screen with the response.
 */
package com.cyreren.ysg.user.ui.activity.eyecheck;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.MyFamilyActivity;
import com.rest.response.BaseJsonResponse;
import com.rest.response.BaseListResponse;
import com.rest.response.MyFamilyListResponse;

import tools.android.common.util.DateUtils;
import org.apache.commons.collections4.CollectionUtils;
import lib.core.util.common.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

import org.jetbrains.annotations.NotNull;

public class EyeBookActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_eye_type)
    public RecyclerView rvEyeType;
    @BindView(R.id.ll_eye_hospital)
    public LinearLayout rlEyeHospital;
    @BindView(R.id.rl_patient_name)
    public RelativeLayout rlPatientName;
    @BindView(R.id.tv_patient_name)
    public TextView tvPatientName;
    @BindView(R.id.rl_eye_left)
    public RelativeLayout rlEyeLeft;
    @BindView(R.id.tv_eye_left)
    public TextView tvEyeLeft;
    @BindView(R.id.rl_eye_time)
    public RelativeLayout rlEyeTime;
    @BindView(R.id.tv_look_time)
    public TextView tvLookTime;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.tv_project)
    public TextView tvProject;
    @BindView(R.id.tv_eye_hospital_name)
    public TextView tvEyeHospitalName;

    /**
     * Created in initViews over checkLists; both hospital paths call notifyDataSetChanged on it
     * after changing that list.
     */
    private EyeHospitalItemAdapter mEyeHospitalItemAdapter;
    /**
     * Holds the three eye-side labels added in initData; the option picker shows them and the
     * chosen label goes into tvEyeLeft.
     */
    public List<String> optionsItems = new ArrayList<>();
    /**
     * Codes of ticked check items, each at most once; submitEyeBook requires at least one and
     * sends them through StringUtils.listToString as the checkList field.
     */
    public List<String> listCode = new ArrayList<>();//检查项目集合

    /**
     * The adapter holds this same list object, so both hospital paths clear and refill it in place
     * instead of assigning a new list.
     */
    public List<BaseListResponse.checkLists> checkLists = new ArrayList<>();
    /**
     * Scratch flag for toggleCheck: set while searching listCode and reset to false after each
     * toggle on a non-empty list.
     */
    public boolean isContain = false;
    /**
     * Stays "" unless the launching intent carries a hosDevId; it is posted either way.
     */
    public String hosDevId = "";//存入数据库的医院ID
    public String applyHosid = "";//医院ID
    /**
     * initData switches this to "0" when the intent carries a hosDevId.
     */
    public String source = "1";//默认预约检查
    public String applyHosname;//医院名称
    public String applyCheckTime;//预约检查时间
    /**
     * Set only from a request-21 result; submitEyeBook validates the visible patient name, not
     * this field.
     */
    public String applyPatid;//患者id

    private void onOptionSelected(int options1, int options2, int options3, View v) {
        // Only the first-level position is used, since the picker is given one level of options.
        String tx = optionsItems.get(options1);
        if (!StringUtils.isEmpty(tx)) {
            tvEyeLeft.setText(tx);
        }
    }

    private void onTimeSelected(Date date, View v) {
        // The formatted text is what submitEyeBook later sends as applyCheckTime.
        tvLookTime.setText(getTime(date));
    }

    /**
     * 获取医院的详情
     */
    private void getEyeHospitalList() {
        // Queries by hosDevId with an empty second argument and uses only the first returned entry
        // for the hospital name, applyHosid and the check items.
        ApiClient.getInstance().getHospitalDevices(hosDevId, "", new HttpCallback<List<BaseListResponse>>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(List<BaseListResponse> response) {
                try {
                    // CollectionUtils.isEmpty treats null as empty, so a null or empty reply
                    // leaves the form unchanged.
                    if (!CollectionUtils.isEmpty(response)) {
                        tvEyeHospitalName.setText(response.get(0).hosName);
                        applyHosid = response.get(0).hosId;
                        Log.e("检查项目集合---", "" + response.get(0).checkLists);
                        // Unlike the request-22 path, listCode is not cleared here; on this path
                        // it is still empty because the lookup runs from initData.
                        checkLists.clear();
                        checkLists.addAll(response.get(0).checkLists);
                        mEyeHospitalItemAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Any exception while applying the reply is only printed, so the form can be
                    // left partly updated.
                    e.printStackTrace();
                }
            }
        });
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // A new formatter each call, using the default locale; HH is the 24-hour clock, so a 3 pm
        // choice is shown as 15:00:00.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    private void initOptionPicker() {//条件选择器初始化
        // Built again on every tap, so each tap shows a new picker over the current optionsItems.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            onOptionSelected(options1, options2, options3, v);
        }).build();
        // Null second and third levels make this a single-column picker.
        pvOptions.setPicker(optionsItems, null, null);//一级
        pvOptions.show();
    }

    private void initTimePicker() {//Dialog 模式下,在底部弹出
        Calendar selectedDate = Calendar.getInstance();

        //控制时间范围
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar startDate = Calendar.getInstance();
        // Sets year, month and day to their current values and keeps the current time of day, so
        // the range starts at the moment the picker opens.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from 0, so this is January 1 of that year, still at the current
        // time of day.
        endDate.set(2031, 0, 1);

        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {
            //选中事件回调
            onTimeSelected(date, v);
        })
                .setTimeSelectChangeListener(date -> Log.i("pvTime", "onTimeSelectChanged"))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, true, true, true}).isDialog(true)
                .addOnCancelClickListener(v -> Log.i("pvTime", "onCancelClickListener"))
                .setLineSpacingMultiplier(2.0F) //设置间距行数
                .build();

        // isDialog(true) requests dialog mode; the null check skips the layout changes if no
        // dialog was produced.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            // Gives the picker content full width and pins it to the bottom of the dialog
            // container.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // 0.3 only lightly dims the screen behind the picker; 0 would leave it undimmed
                // and 1 fully dark.
                dialogWindow.setDimAmount(0.3f);//设置Dialog外白色区域的透明度（值：0f~1f）
            }
        }
        pvTime.show();
    }

    @Override
    public void initData() {
        // A device id in the intent selects the device path: source becomes "0", the time field is
        // prefilled and the hospital details are fetched.
        String hospitalDevice = getIntent().getStringExtra("hosDevId");
        if (!StringUtils.isEmpty(hospitalDevice)) {
            hosDevId = hospitalDevice;
            source = "0";
            tvLookTime.setText(DateUtils.getCurrentTime());
            getEyeHospitalList();
        }
        // Appended on each initData call; the picker expects exactly these three labels.
        optionsItems.add("左眼");
        optionsItems.add("右眼");
        optionsItems.add("双眼");
    }

    @Override
    public void initViews() {
        tvTitle.setText("预约检查单");

        LinearLayoutManager mLinearLayoutItem = new LinearLayoutManager(this);
        mLinearLayoutItem.setOrientation(LinearLayoutManager.VERTICAL);
        rvEyeType.setLayoutManager(mLinearLayoutItem);
        // Passes checkLists itself rather than a copy, so later clear, addAll and
        // notifyDataSetChanged calls change the rows shown.
        mEyeHospitalItemAdapter = new EyeHospitalItemAdapter(mContext, checkLists);
        rvEyeType.setAdapter(mEyeHospitalItemAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled or failed child screen leaves the form unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Matches the MyFamilyActivity launch in onViewClicked; the extra is cast to
            // MyFamilyListResponse.
            case 21:
                //获取患者信息
                if (data != null) {
                    MyFamilyListResponse mMyFamilyListResponse = (MyFamilyListResponse) data.getSerializableExtra("obj_MyFamilyListResponse");
                    tvPatientName.setText(mMyFamilyListResponse.name);
                    applyPatid = mMyFamilyListResponse.patientId;
                }
                break;
            // Matches the EyeHospitalActivity launch in onViewClicked; the extra is cast to
            // BaseListResponse.
            case 22:
                //获取医院的信息
                if (data != null) {
                    BaseListResponse mEyeHospital = (BaseListResponse) data.getSerializableExtra("eyeHospital");
                    tvEyeHospitalName.setText(mEyeHospital.hosName);
                    applyHosid = mEyeHospital.hosId;
                    Log.e("检查项目---", mEyeHospital.checkLists.size() + "");
                    // listCode is cleared along with the items, so no code from the previous
                    // hospital's list can be submitted.
                    listCode.clear();
                    checkLists.clear();
                    checkLists.addAll(mEyeHospital.checkLists);
                    mEyeHospitalItemAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * The request codes 21 and 22 used here must match the cases in onActivityResult.
     */
    @OnClick({R.id.ll_eye_hospital, R.id.rl_patient_name, R.id.rl_eye_left, R.id.rl_eye_time, R.id.tv_submit})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_eye_hospital://医院名称
                startActivityForResult(EyeHospitalActivity.class, 22);
                break;
            case R.id.rl_patient_name://就诊人
                startActivityForResult(MyFamilyActivity.class, 21);
                break;
            case R.id.rl_eye_left://左右
                initOptionPicker();
                break;
            case R.id.rl_eye_time://检查时间
                initTimePicker();
                break;
            case R.id.tv_submit://提交
                submitEyeBook();
                break;
        }
    }

    /**
     * 检查项目列表
     */
    public class EyeHospitalItemAdapter extends RecyclerView.Adapter<EyeHospitalItemAdapter.ViewHolder> {

        public Context mContext;
        /**
         * The same object as the activity's checkLists, so changes made there show up here after a
         * notify.
         */
        public List<BaseListResponse.checkLists> mCheckLists;

        public EyeHospitalItemAdapter(Context context, List<BaseListResponse.checkLists> mList) {
            this.mContext = context;
            this.mCheckLists = mList;
        }

        /**
         * 选中和取消
         */
        private void toggleCheck(int position, ViewHolder holder, View v) {
            // Searches listCode for the row's code. If found, it removes the code and shows the
            // plain icon; if not, it adds the code and shows the focused icon. Example: with
            // listCode [A], tapping row B gives [A, B], and tapping row A then gives [B].
            if (listCode.size() > 0) {
                for (int i = 0; i < listCode.size(); i++) {
                    if (listCode.get(i).equals(mCheckLists.get(position).code)) {
                        isContain = true;
                    }
                }
                if (isContain) {
                    // remove(Object) drops the first equal entry, and codes are only added when
                    // absent, so this removes the only copy.
                    listCode.remove(mCheckLists.get(position).code);
                    holder.ivEyeItemCheck.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.check));
                } else {
                    listCode.add(mCheckLists.get(position).code);
                    holder.ivEyeItemCheck.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.check_focus));
                }
                isContain = false;
                Log.e("擅长list---", listCode.size() + "");
            } else {
                listCode.add(mCheckLists.get(position).code);
                holder.ivEyeItemCheck.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.check_focus));
            }
        }

        @NotNull
        @Override
        public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hospital_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The check icon is set from listCode here as well as in toggleCheck, so a row bound again
            // shows only ticks that listCode holds.
            holder.tvEyeItemName.setText(mCheckLists.get(position).name);
            holder.ivEyeItemCheck.setImageDrawable(ContextCompat.getDrawable(mContext, listCode.contains(mCheckLists.get(position).code) ? R.mipmap.check_focus : R.mipmap.check));
            // The listener is replaced on every bind, so a recycled holder toggles the row it
            // currently shows.
            holder.itemView.setOnClickListener(v -> toggleCheck(position, holder, v));
        }

        @Override
        public int getItemCount() {
            return mCheckLists.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_eye_item_name)
            public TextView tvEyeItemName;
            @BindView(R.id.iv_eye_item_check)
            public ImageView ivEyeItemCheck;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills both fields through the matching generated ViewHolder binding.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * 提交预约检查单信息
     */
    private void submitEyeBook() {
        // Validation reads the visible texts rather than stored ids, in the order hospital,
        // patient, check items, time; the first missing one shows a toast and stops the submit.
        String hosName = tvEyeHospitalName.getText().toString().trim();
        String patientName = tvPatientName.getText().toString().trim();
        String checkTime = tvLookTime.getText().toString().trim();
        // The eye side is not validated, so whatever tvEyeLeft shows is sent as checkSeries.
        String checkSeries = tvEyeLeft.getText().toString().trim();
        if (StringUtils.isEmpty(hosName)) {
            ToastUtils.showTopToast(mContext, "请选择检查医院");
            return;
        }
        if (StringUtils.isEmpty(patientName)) {
            ToastUtils.showTopToast(mContext, "请选择就诊人");
            return;
        }
        if (listCode.size() <= 0) {
            ToastUtils.showTopToast(mContext, "请至少选择一项检查项目");
            return;
        }
        if (StringUtils.isEmpty(checkTime)) {
            ToastUtils.showTopToast(mContext, "请选择检查时间");
            return;
        }

        Log.e("字符串---", StringUtils.listToString(listCode));
        // applyHosid comes from whichever hospital source ran last, while hosDevId stays "" on the
        // picker path.
        FormBody body = new FormBody.Builder()
                .add("checkList", StringUtils.listToString(listCode))
                .add("checkSeries", checkSeries)//左右眼
                .add("hosDevId", hosDevId)//存入数据库的医院ID
                .add("applyHosid", applyHosid)//医院ID
                .add("applyHosname", hosName)//医院名称
                .add("applyPatid", applyPatid)//患者id
                .add("applyCheckTime", checkTime)//预约检查时间
                .add("source", source)//预约来源
                .build();
        // A successful reply opens EyeBookResultActivity with the whole response under
        // "createCheck"; errors go to ToastUtils.handleError.
        ApiClient.getInstance().postBody(body, new Observer<BaseJsonResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseJsonResponse mBaseListResponse) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("createCheck", mBaseListResponse);
                    startActivity(EyeBookResultActivity.class, bundle);
                } catch (Exception e) {
                    // Exceptions from building the bundle or starting the result screen are only
                    // printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.handleError(mContext, throwable);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_eye_book;
    }
}
