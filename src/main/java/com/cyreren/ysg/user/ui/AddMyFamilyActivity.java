/*
 * Lets the user add a family member, or view one read-only and delete it. initData reads a
 * serialized "obj" extra; when it is present the member's details are fetched and filled in, and
 * initViews disables every input and relabels the button to delete. The confirm click then deletes
 * or adds depending on that same field. When adding, the area comes from a dialog that stores
 * comma-separated codes in ids, and the relation comes from a popup list that stores its code in
 * currentRaltion. initViews locks the form only if myFamily is already set when it runs.
 */
package com.cyreren.ysg.user.ui;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.dialog.AreaDialogFragment;
import com.cyreren.ysg.user.ui.widget.CustomPopWindow;
import com.cyreren.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.response.BaseResponse;
import com.rest.response.DicResponse;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.MyFamilyResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import util.AES128;
import util.DpUtil;
import util.MatchUtil;

public class AddMyFamilyActivity extends BaseActivity {

    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_id_card)
    EditText edt_id_card;
    @BindView(R.id.edt_area)
    TextView edt_area;
    @BindView(R.id.edt_area_detail)
    EditText edt_area_detail;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_relation)
    TextView edt_relation;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    AddMedicineAdapter adapter;
    /**
     * Comma-separated area codes from the area dialog; addFamily sends its first three parts
     * separately.
     */
    String ids;
    /**
     * Non-null means view-and-delete mode; null means add mode.
     */
    MyFamilyListResponse.MyFamily myFamily;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_my_family;
    }

    @Override
    protected void initViews() {
        if (myFamily != null) {
            edt_name.setEnabled(false);
            edt_id_card.setEnabled(false);
            edt_area_detail.setEnabled(false);
            edt_area.setEnabled(false);
            edt_phone.setEnabled(false);
            edt_relation.setEnabled(false);
            btn_confirm.setText("删除");
        }
    }

    @Override
    protected void initData() {
        myFamily = (MyFamilyListResponse.MyFamily) getIntent().getSerializableExtra("obj");
        if (myFamily != null) {
            getPatientDetail();
        }
    }


    @OnClick(R.id.btn_confirm)
    void btn_confirm() {
        if (myFamily != null) {
            delFamily();
        } else {
            addFamily();
        }
    }

    @OnClick(R.id.edt_area)
    void edt_area() {
        showAreaDialog();
    }

    @OnClick(R.id.edt_relation)
    void edt_relation() {
        showPopListView(edt_relation);
    }

    private void getPatientDetail() {
        // On success the fields are filled from response.data; onError is empty, so a failed
        // request leaves the form blank.
        RestProxy.getInstance().getPatientDetail(myFamily.id, new Observer<MyFamilyResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyFamilyResponse response) {
                edt_name.setText(response.data.name);
                edt_id_card.setText(response.data.idcard);
                edt_area_detail.setText(response.data.addr);
                edt_phone.setText(response.data.phone);
                // Only display names are set here, not currentRaltion or ids, because this mode
                // only allows deletion.
                edt_relation.setText(response.data.relationName);
                edt_area.setText(response.data.area);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void addFamily() {
        // The ID number is checked before anything else, so an invalid one stops the add without a
        // request.
        if (!MatchUtil.checkIDCard(edt_id_card.getText().toString().trim(), this)) {
            Toast.makeText(this, "身份证有误", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Only the phone number is encrypted with AES128 before sending; the other fields go
            // as typed.
            RestProxy.getInstance().addFamily(edt_name.getText().toString(), edt_id_card.getText().toString(),
                    AES128.encryptStringAES(edt_phone.getText().toString(), "AES_KEY_16_BYTES"),
                    edt_area_detail.getText().toString(),
                    currentRaltion, "0", ids.split(",")[0], ids.split(",")[1], ids.split(",")[2], new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            // The screen closes only on a successful response; errors stay on
                            // screen as a toast.
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            ToastUtil.onError(AddMyFamilyActivity.this, e);

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.onError(AddMyFamilyActivity.this, e);
        }

    }

    private void delFamily() {
        try {
            RestProxy.getInstance().delFamily(myFamily.id, new Observer<BaseResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    ToastUtil.onError(AddMyFamilyActivity.this, e);
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Created on first use and then reused, so a chosen area survives closing and reopening the
     * dialog.
     */
    private AreaDialogFragment mAreaDialogFragment;

    private void showAreaDialog() {
        if (mAreaDialogFragment == null) {

            mAreaDialogFragment = AreaDialogFragment.newInstance();
            mAreaDialogFragment.show(getSupportFragmentManager(), "mAreaDialogFragment");
            // onConfirm stores the codes in ids and shows the name in edt_area.
            mAreaDialogFragment.setmListener(new AreaDialogFragment.OnItemClickListener() {
                @Override
                public void onConfirm(String area_code, String area_name) {
                    ids = area_code;
                    edt_area.setText(area_name);
                }
            });
        } else {

            // Shows the dialog again only when it is neither attached nor visible, so a repeated
            // tap does not add the same fragment twice.
            if (!mAreaDialogFragment.isAdded() && !mAreaDialogFragment.isShowing()) {
                mAreaDialogFragment.show(getSupportFragmentManager(), "mAreaDialogFragment");
            }

        }
    }

    /**
     * Backs the relation popup's adapter and is refilled each time the popup opens.
     */
    List<DicResponse.Dic> list = new ArrayList<>();
    /**
     * Code of the chosen relation, sent unchanged by addFamily; an empty string until one is
     * picked.
     */
    String currentRaltion = "";
    private CustomPopWindow mPopWindow;

    /**
     * Each call builds a new adapter and popup and replaces mPopWindow, which the item click later
     * dismisses.
     */
    private void showPopListView(View anchorView) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new AddMedicineAdapter();
        recyclerView.setAdapter(adapter);
        // Clearing first stops repeated opens from duplicating the four entries.
        list.clear();
        // Labels are spouse, parents, children and other, with codes 2 to 5.
        list.add(new DicResponse.Dic("配偶", "2"));
        list.add(new DicResponse.Dic("父母", "3"));
        list.add(new DicResponse.Dic("子女", "4"));
        list.add(new DicResponse.Dic("其他", "5"));
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setTouchable(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, DpUtil.dip2px(this, 300.0F))
                .create()
                .showAsDropDown(anchorView, 0, 0, Gravity.CENTER);

    }


    class AddMedicineAdapter extends RecyclerView.Adapter<AddMedicineAdapter.Holder> {
        @NonNull
        @Override
        public AddMedicineAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(AddMyFamilyActivity.this).inflate(R.layout.item_textview, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AddMedicineAdapter.Holder holder, int position) {
            // A tap shows the label, stores the code and dismisses the popup; the position
            // captured at bind time is valid because the list does not change while the popup is
            // open.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    edt_relation.setText(list.get(position).name);
                    currentRaltion = list.get(position).code;
                    mPopWindow.dissmiss();
                }
            });
            holder.tv_name.setText(list.get(position).name);

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tv_name;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.text);
            }
        }
    }
}
