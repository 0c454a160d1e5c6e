/*
 * Shows the current user's family members in a pull-to-refresh list and runs a card-binding flow
 * for them. The list is fetched on every resume and on pull-down, and each response replaces the
 * contents of `list` before the adapter redraws. Tapping a row stores it in `myFamily`, and the
 * card-info, bind and create requests read its patientId from there, so they only work after a row
 * tap. For an unbound member a chain follows: a ChooseDialog, then getYSGCardInfo picks a branch
 * from operationType, then a CodeDialog whose confirm calls bindCard or createCard, and each of
 * those reloads the list on success. A bound member tapped when `type` is not 1 is handed back to
 * the caller as the "obj" result.
 */
package com.taltevex.ysg.user.ui;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.user.base.BaseActivity;
import com.taltevex.ysg.user.base.BaseApplication;
import com.taltevex.ysg.user.ui.dialog.ChooseDialog;
import com.taltevex.ysg.user.ui.dialog.CodeDialog;
import com.taltevex.ysg.user.util.DpUtil;
import com.taltevex.ysg.user.util.ToastUtil;
import com.cyreren.ysg.user.R;
import com.rest.business.RestProxy;
import com.rest.response.BaseResponse;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.YSGCardInfoResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MyFamilyActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MyAdapter adapter;
    /**
     * Read from the "type" extra, -1 when absent; only the value 1 stops a tap on a bound member
     * from being returned to the caller, so any other value makes this screen a picker.
     */
    int type;
    /**
     * Backing data for MyAdapter; it is cleared and refilled in place rather than reassigned, so
     * the adapter keeps reading the same list object.
     */
    List<MyFamilyListResponse.MyFamily> list = new ArrayList<>();
    /**
     * Last tapped member, null until a row is tapped; getYSGCardInfo, bindCard and createCard read
     * its patientId, and the change-phone branch reads its id.
     */
    MyFamilyListResponse.MyFamily myFamily;
    /**
     * Reassigned by each showChooseDialog variant, and all three show under the same fragment tag.
     */
    private ChooseDialog mChooseDialog;
    private CodeDialog mCodeDialog;

    @Override
    protected int getLayoutResource() {
        return com.taltevex.ysg.user.R.layout.activity_my_family;
    }

    @Override
    protected void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // 添加条目间距
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 条目底部偏移
                outRect.bottom = DpUtil.dip2px(MyFamilyActivity.this, 16.0F);
            }
        });
        // The footer is set up even though load-more is switched off just below, and the load-more
        // listener is empty; the whole family list comes from one request.
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableLoadMore(false);
        //下拉刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads the full list; onError and onComplete of that request end the pull-down
                // spinner.
                getFamilyList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

        });
    }

    @Override
    protected void initData() {
        // Must run before any row is tapped, because the row click handler compares against this
        // value.
        type = getIntent().getIntExtra("type", -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means the list is current after returning from AddMyFamilyActivity or
        // ChangePhoneActivity, as well as on first display.
        getFamilyList();
    }


    @OnClick(R.id.btn_add_family)
    void btn_add_family() {
        startActivity(AddMyFamilyActivity.class);
    }

    /**
     * 获取用户家庭列表
     */
    private void getFamilyList() {
        RestProxy.getInstance().getMyFamily(BaseApplication.currentUserId, new Observer<MyFamilyListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(MyFamilyListResponse response) {
                // Clear then addAll replaces the rows wholesale, so a member removed on the server
                // disappears from the screen.
                list.clear();
                list.addAll(response.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // A failed request ends the spinner as unsuccessful; a successful one ends it in
                // onComplete instead of onNext.
                refreshLayout.finishRefresh(false);
                ToastUtil.onError(MyFamilyActivity.this, e);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * 是否绑卡弹窗
     */
    private void showChooseDialog() {
        // A new dialog instance is built on each call, and its listener is attached after show.
        mChooseDialog = ChooseDialog.newInstance();
        mChooseDialog.show(getSupportFragmentManager(), "mFinishDialog");
        mChooseDialog.setText("是否想要绑定自费就诊卡/医保卡", "绑卡", "暂不绑卡");
        mChooseDialog.setmListener(new ChooseDialog.OnItemClickListener() {
            @Override
            public void onConfirm() {
                // Confirming asks the server which card action applies to `myFamily` before
                // anything is bound or created.
                getYSGCardInfo();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void showChooseDialog2(final String phone) {
        mChooseDialog = ChooseDialog.newInstance();
        mChooseDialog.show(getSupportFragmentManager(), "mFinishDialog");
        mChooseDialog.setText("您在示范诊疗中心曾创建过卡号，请关联绑定", "绑卡", "暂不绑卡");
        mChooseDialog.setmListener(new ChooseDialog.OnItemClickListener() {
            @Override
            public void onConfirm() {
                // Mode 0 makes the code dialog's confirm call bindCard to link the existing card.
                showCodeDialog(phone, 0);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void showChooseDialog3(final String phone) {
        mChooseDialog = ChooseDialog.newInstance();
        mChooseDialog.show(getSupportFragmentManager(), "mFinishDialog");
        mChooseDialog.setText("是否在医院里新建自费就诊卡", "新建", "暂不新建");
        mChooseDialog.setmListener(new ChooseDialog.OnItemClickListener() {
            @Override
            public void onConfirm() {
                // Mode 2 makes the code dialog's confirm call createCard for a new self-paid card.
                showCodeDialog(phone, 2);
            }

            @Override
            public void onCancel() {
            }
        });
    }


    private void getYSGCardInfo() {
        // myFamily was set by the row click that opened the first choose dialog.
        RestProxy.getInstance().getYSGCardInfo(myFamily.patientId, new Observer<YSGCardInfoResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(YSGCardInfoResponse response) {
                // Branches on operationType: 0 offers to link an existing card, 1 opens
                // ChangePhoneActivity with the member id and the phone ending, and 2 offers to
                // create a card; any other value does nothing.
                if (response.data.operationType == 0) {
                    //未绑卡绑卡操作 验证码
                    showChooseDialog2(response.data.phone);
                } else if (response.data.operationType == 1) {
                    //已绑卡 换绑手机号  验证码
                    Bundle bundle = new Bundle();
                    bundle.putString("id", myFamily.id);
                    bundle.putString("endPhoneNo", response.data.endPhoneNo);
                    startActivity(ChangePhoneActivity.class,bundle);
                }else if (response.data.operationType == 2) {
                    // 未绑卡新建卡
                    showChooseDialog3(response.data.phone);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(MyFamilyActivity.this, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * The `type` parameter shadows the activity field of the same name and selects the request: 0
     * binds, 2 creates, and any other value ignores the entered code.
     */
    private void showCodeDialog( final String phone, final int type) {
        mCodeDialog = CodeDialog.newInstance();
        mCodeDialog.show(getSupportFragmentManager(), "mCodeDialog");
        mCodeDialog.setText(phone);
        mCodeDialog.setmListener(new CodeDialog.OnItemClickListener() {
            @Override
            public void onConfirm(String code) {
                if (type==0){
                    bindCard(code);
                }else if (type==2){
                    createCard(code);
                }
            }

            @Override
            public void onCancel() {
                // Cancelling the code dialog closes the whole activity, not only the dialog.
                finish();
            }
        });
    }

    private void bindCard(final String code) {
        RestProxy.getInstance().bindCard(myFamily.patientId, code, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse response) {
                // Reloads so the row's card status label reflects the new binding.
                getFamilyList();
                Toast.makeText(MyFamilyActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(MyFamilyActivity.this, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }
    private void createCard(final String code) {
        RestProxy.getInstance().createCard(myFamily.patientId, code, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse response) {
                getFamilyList();
                Toast.makeText(MyFamilyActivity.this, "新增成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(MyFamilyActivity.this, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Rows are read straight from `list` by position, so changes to the list appear only after
     * notifyDataSetChanged.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new Holder(LayoutInflater.from(MyFamilyActivity.this).inflate(com.taltevex.ysg.user.R.layout.item_family, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            // The position is captured when the row is bound and looked up again at click time;
            // the list is only replaced together with notifyDataSetChanged, which rebinds the
            // rows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myFamily = list.get(position);
                    // isBindingCard is 0 for unbound, 1 for bound and 2 for under review; a tap on
                    // a row under review only records myFamily.
                    if (list.get(position).isBindingCard == 0) {
                        //未绑卡 开始绑卡
                        showChooseDialog();
                    } else if (list.get(position).isBindingCard == 1) {
                        //已绑卡
                        if (type != 1) {
                            //选择家属回调
                            Intent intent = new Intent();
                            // The member travels as a Serializable extra under "obj", the same key
                            // the edit button uses.
                            intent.putExtra("obj", list.get(position));
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            });
            holder.tv_name.setText(list.get(position).name);
            holder.tv_phone.setText(list.get(position).phone);
            if (list.get(position).isBindingCard == 0) {
                holder.tv_type.setText("未绑卡");
            } else if (list.get(position).isBindingCard == 2) {
                holder.tv_type.setText("审核中");
            } else if (list.get(position).isBindingCard == 1) {
                //已绑卡
                if (list.get(position).cardType == 1) {
                    holder.tv_type.setText("自费卡");
                } else if (list.get(position).cardType == 2) {
                    holder.tv_type.setText("医保卡");
                } else if (list.get(position).cardType == 3) {
                    holder.tv_type.setText("自费卡 医保卡");
                }
            }
            holder.btn_edt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Passes the tapped member under "obj" to the same screen used for adding a
                    // member.
                    bundle.putSerializable("obj", list.get(position));
                    startActivity(AddMyFamilyActivity.class, bundle);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up the four row views once, when the row is inflated, so binding does not search
         * the view tree again.
         */
        class Holder extends RecyclerView.ViewHolder {
            ImageView btn_edt;
            TextView tv_name;
            TextView tv_phone;
            TextView tv_type;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(com.taltevex.ysg.user.R.id.tv_name);
                tv_phone = itemView.findViewById(com.taltevex.ysg.user.R.id.tv_phone);
                tv_type = itemView.findViewById(com.taltevex.ysg.user.R.id.tv_type);
                btn_edt = itemView.findViewById(com.taltevex.ysg.user.R.id.btn_edt);
            }
        }
    }
}
