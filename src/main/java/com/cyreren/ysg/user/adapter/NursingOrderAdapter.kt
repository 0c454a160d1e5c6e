/*
 * Renders nursing appointment orders as list rows, choosing the status label, its colour and which
 * action views show from each order's fields. convert first fills the fixed texts, then branches
 * on appointmentStatus to set every status-dependent view, and finally lets orderStatus overwrite
 * the label for two special cases. Because rows are recycled, each appointmentStatus branch sets
 * the visibility of every status-dependent view itself rather than relying on what the row showed
 * before.
 */
package com.cyreren.ysg.user.adapter

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyreren.ysg.user.R
import com.rest.response.NursingOrderResponse

class NursingOrderAdapter(data: MutableList<NursingOrderResponse.NursingOrder>) :
    BaseQuickAdapter<NursingOrderResponse.NursingOrder, BaseViewHolder>(R.layout.item_nursing_appoint_order, data) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: NursingOrderResponse.NursingOrder) {
        holder.setText(R.id.tv_appoint_name, "预约人：${item.patientName}")
            .setText(R.id.tv_address, "地址：${item.adress}")
            .setText(R.id.tv_date, "时间：${item.appointmentTime}")
            .setGone(R.id.tv_name, TextUtils.isEmpty(item.nurseName))
        // Going by the labels, 0 is awaiting payment, 1 and 2 awaiting review, 3 booked, 4
        // cancelled and 5 completed; any other value is labelled as evaluated.
        when (item.appointmentStatus) {
            0 -> {
                holder.setText(R.id.tv_status, "待支付")
                    .setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.fff54c4c))
                // The amount shown is orderAmount converted to Float and divided by 100, so 2550
                // appears as ￥25.5.
                holder.setText(R.id.tv_name, "暂未分配护士，请等待")
                    .setGone(R.id.tv_name, false)
                    .setGone(R.id.tv_work, true)
                    .setText(R.id.tv_money, "￥" + (item.orderAmount.toFloat() / 100))
                    .setGone(R.id.tv_money, false)
                    .setGone(R.id.tv_consumeMaterials, true)
                    .setGone(R.id.tv_reason, true)
                    .setGone(R.id.tv_pay_tip, false)
                // The colour span starts at index 2, just after the two-character prefix, and ends
                // five characters before the end; with leftMin 15 the text has 11 characters, so
                // indices 2 to 5 cover the number and the two characters after it.
                val ssb = SpannableStringBuilder("请在" + item.leftMin + "分钟内完成支付")
                ssb.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_F2A37D)),
                    2,
                    ssb.length - 5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.setText(R.id.tv_pay_tip, ssb)
                    .setGone(R.id.tv_pay, false)
                    .setGone(R.id.tv_cancel, false)
                    .setGone(R.id.tv_evaluate, true)
            }
            3 -> {
                holder.setText(R.id.tv_status, "已预约")
                    .setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.mainGreen))
                // Cancel is hidden once isSetOut equals 1, and the consumables view starts hidden
                // so the loop below only has to reveal it.
                holder.setText(R.id.tv_name, item.nurseName)
                    .setGone(R.id.tv_work, false)
                    .setGone(R.id.tv_money, true)
                    .setGone(R.id.tv_pay_tip, true)
                    .setGone(R.id.tv_reason, true)
                    .setGone(R.id.tv_pay, true)
                    .setGone(R.id.tv_cancel, item.isSetOut == 1)
                    .setGone(R.id.tv_evaluate, true)
                    .setGone(R.id.tv_consumeMaterials, true)
                // The consumables view appears as soon as one entry has orderStatus 10, and the
                // break stops a later entry from hiding it again; a null or empty list leaves it
                // hidden.
                if (item.consumeMaterials!=null){
                    for (bean in item.consumeMaterials) {
                        if (bean.orderStatus == 10) {
                            holder.setGone(R.id.tv_consumeMaterials, false)
                            break
                        } else {
                            holder.setGone(R.id.tv_consumeMaterials, true)
                        }
                    }
                }
            }
            5 -> {
                holder.setText(R.id.tv_status, "已完成")
                    .setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.color_A8D2CB))
                holder.setText(R.id.tv_name, item.nurseName)
                    .setGone(R.id.tv_work, false)
                    .setGone(R.id.tv_money, true)
                    .setGone(R.id.tv_pay_tip, true)
                    .setGone(R.id.tv_consumeMaterials, true)
                    .setGone(R.id.tv_reason, true)
                    .setGone(R.id.tv_pay, true)
                    .setGone(R.id.tv_cancel, true)
                    .setGone(R.id.tv_evaluate, false)

            }
            4 -> {
                holder.setText(R.id.tv_status, "已取消")
                    .setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.ff999999))
                // The reason view is visible only when cancelReason is non-empty, and its text is
                // written only in that case.
                holder.setText(R.id.tv_name, item.nurseName)
                    .setGone(R.id.tv_work, false)
                    .setGone(R.id.tv_money, true)
                    .setGone(R.id.tv_pay_tip, true)
                    .setGone(R.id.tv_consumeMaterials, true)
                    .setGone(R.id.tv_reason, TextUtils.isEmpty(item.cancelReason))
                    .setGone(R.id.tv_pay, true)
                    .setGone(R.id.tv_cancel, true)
                    .setGone(R.id.tv_evaluate, true)
                if(!TextUtils.isEmpty(item.cancelReason)){
                    holder.setText(R.id.tv_reason, "取消原因：${item.cancelReason}")
                }

            }
            // As in the booked state, cancel is hidden when isSetOut equals 1.
            1, 2 -> {
                holder.setText(R.id.tv_status, "待审核")
                    .setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.fff54c4c))
                holder.setText(R.id.tv_name, "暂未分配护士，请等待")
                    .setGone(R.id.tv_name, false)
                    .setGone(R.id.tv_money, true)
                    .setGone(R.id.tv_work, true)
                    .setGone(R.id.tv_consumeMaterials, true)
                    .setGone(R.id.tv_reason, true)
                    .setGone(R.id.tv_pay_tip, true)
                    .setGone(R.id.tv_cancel, if(item.isSetOut == 1) true else false)
                    .setGone(R.id.tv_pay, true)
                    .setGone(R.id.tv_evaluate, true)
            }
            else -> {
                holder.setText(R.id.tv_status, "已评价")
                    .setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.color_A8D2CB))
                holder.setText(R.id.tv_name, item.nurseName)
                    .setGone(R.id.tv_work, false)
                    .setGone(R.id.tv_money, true)
                    .setGone(R.id.tv_pay_tip, true)
                    .setGone(R.id.tv_consumeMaterials, true)
                    .setGone(R.id.tv_reason, true)
                    .setGone(R.id.tv_pay, true)
                    .setGone(R.id.tv_cancel, true)
                    .setGone(R.id.tv_evaluate, true)
            }
        }

        // This runs after the appointmentStatus branch, so orderStatus 50 or 900 replaces the
        // label text and hides cancel while the colour chosen above stays; other values change
        // nothing.
        when(item.orderStatus){
            50 ->{
                holder.setText(R.id.tv_status, "退款中")
                    .setGone(R.id.tv_cancel, true)
            }
            900->{
                holder.setText(R.id.tv_status, "订单异常")
                    .setGone(R.id.tv_cancel, true)
            }
        }
    }
}
