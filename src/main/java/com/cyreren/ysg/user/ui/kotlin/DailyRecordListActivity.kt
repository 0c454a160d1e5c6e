/*
 * Shows a pull-to-refresh list of visit records held by DailyRecordListViewModel. initViews sets
 * up the list, the refresh header and footer, and the observers. initData, and every pull-down,
 * asks the view model to fetch the records. The view model's dataChanged or refreshFail signal
 * then redraws the list and ends the refresh spinner as succeeded or failed. The adapter reads
 * viewModel.list directly at bind time, so that list and the dataChanged signal must stay in step.
 * Tapping a row opens DailyDetailActivity with that row's outpId, and a separate button opens a
 * rules dialog.
 */
package com.cyreren.ysg.user.ui.kotlin

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyreren.ysg.user.R
import com.cyreren.ysg.user.base.BaseActivity
import com.cyreren.ysg.user.ui.dialog.RulesDialogFragment
import tools.android.common.util.DensityUtil
import com.cyreren.ysg.user.viewmodel.DailyRecordListViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class DailyRecordListActivity : BaseActivity() {

    lateinit var adapter: MyAdapter
    lateinit var mRulesDialogFragment: RulesDialogFragment

    /**
     * Obtained lazily through ViewModelProviders scoped to this activity, so the adapter and both
     * observers read the same list that getDailyList fills.
     */
    val viewModel by lazy {
        ViewModelProviders.of(this).get(DailyRecordListViewModel::class.java)
    }

    override fun initViews() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        val layoutManager = LinearLayoutManager(this)
        adapter = MyAdapter()
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Adds a 16dp gap below every row, converted to pixels for the device density by
        // DensityUtil.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.bottom = DensityUtil.dip2px(this@DailyRecordListActivity, 16f)
            }
        })
        refreshLayout.setRefreshFooter(
            com.scwang.smart.refresh.footer.BallPulseFooter(
                this
            ).setSpinnerStyle(SpinnerStyle.Scale)
        )
        refreshLayout.setRefreshHeader(com.scwang.smart.refresh.header.ClassicsHeader(this))

        // Only pull-down refresh is used; load-more is switched off, so there is no paging.
        refreshLayout.setEnableLoadMore(false)
        // A pull-down reruns initData, which is a full reload through getDailyList.
        refreshLayout.setOnRefreshListener {
            initData()
        }

        refreshLayout.setOnLoadMoreListener {

        }
        // Each dataChanged emission redraws the whole list and ends the header spinner as
        // succeeded, while refreshFail ends it as failed, so the spinner stops on either outcome.
        viewModel.dataChanged.observe(this, Observer {
            adapter.notifyDataSetChanged()
            refreshLayout.finishRefresh(true)
        })
        viewModel.refreshFail.observe(this, Observer {
            refreshLayout.finishRefresh(false)
        })
        findViewById<View>(R.id.btn_must_know).setOnClickListener {
            showRulesDialogFragment()
        }
    }


    //规则说明弹窗
    fun showRulesDialogFragment() {
        // A new dialog is built on each tap, and the field is reassigned so the confirm callback
        // dismisses the dialog currently shown.
        mRulesDialogFragment = RulesDialogFragment.newInstance("8")
        mRulesDialogFragment.setmListener(object : RulesDialogFragment.RulesListener {
            override fun onConfirm() {
                mRulesDialogFragment.dismiss()
            }
        })
        mRulesDialogFragment.show(supportFragmentManager, "mSchudeleDialogFragment")
    }
    override fun initData() {
        viewModel.getDailyList()
    }

    override fun getLayoutResource(): Int = R.layout.activity_daily_record

    inner class MyAdapter : RecyclerView.Adapter<MyAdapter.Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                LayoutInflater.from(this@DailyRecordListActivity).inflate(
                    R.layout.item_daily_record,
                    parent,
                    false
                )
            )
        }

        /**
         * The count comes straight from the view model's list, so it matches whatever getDailyList
         * last stored.
         */
        override fun getItemCount(): Int = viewModel.list.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.tv_name.text = viewModel.list[position].docName
            holder.tv_patient.text = "就诊人:${viewModel.list[position].patientName}"
            holder.tv_dep_name.text = viewModel.list[position].deptName
            holder.tv_time.text = "就诊日期:${viewModel.list[position].scheduleDate}  ${viewModel.list[position].scheduleTime}"
            holder.tv_status.text = viewModel.list[position].flagName

            // Only records whose flag is 401 show the cancel button. Other flags set it to GONE
            // explicitly, so a recycled holder does not keep a button left visible by an earlier
            // row.
            if (viewModel.list[position].flag == 401) {
                holder.btn_cancel.visibility = View.VISIBLE
            } else {
                holder.btn_cancel.visibility = View.GONE
            }
            holder.btn_cancel.setOnClickListener {
                viewModel.cancelDaily(this@DailyRecordListActivity, viewModel.list[position].outpId)
            }

            // A row tap opens the detail screen and passes outpId under the "outpId" key, which
            // DailyDetailActivity reads in initData.
            holder.itemView.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("outpId", viewModel.list[position].outpId)
                startActivity(DailyDetailActivity::class.java, bundle)
            }
        }

        /**
         * Looks up the row's views once per holder, so binding does not search the layout again.
         */
        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tv_name = itemView.findViewById<TextView>(R.id.tv_name)
            val tv_patient = itemView.findViewById<TextView>(R.id.tv_patient)
            val tv_time = itemView.findViewById<TextView>(R.id.tv_time)
            val tv_dep_name = itemView.findViewById<TextView>(R.id.tv_dep_name)
            val tv_status = itemView.findViewById<TextView>(R.id.tv_status)
            val btn_cancel = itemView.findViewById<TextView>(R.id.btn_cancel)
        }
    }
}
