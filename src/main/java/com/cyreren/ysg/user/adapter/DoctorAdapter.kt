/*
 * Binds each Doctor in the supplied list to one row of the item_book_doctor_online layout through
 * BaseQuickAdapter's convert callback. Each optional field either fills and shows its view or
 * hides it, so a recycled row never keeps another doctor's values.
 */
package com.cyreren.ysg.user.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.RatingBar

import app.utils.ImageManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyreren.ysg.user.R
import com.rest.response.Doctor

import lib.core.util.common.StringUtils

class DoctorAdapter(data: MutableList<Doctor>) : BaseQuickAdapter<Doctor, BaseViewHolder>(R.layout.item_book_doctor_online, data) {
    override fun convert(holder: BaseViewHolder, doctor: Doctor) {
        holder.setText(R.id.tv_level, doctor.jobTitleName)
        holder.setText(R.id.tv_skill, "擅长:" + doctor.docGoodAtNames)
        holder.setText(R.id.tv_name, doctor.docName)
        // When num is empty, the consultation count view is hidden outright rather than showing
        // the label with nothing after it.
        if (!StringUtils.isEmpty(doctor.num)) {
            holder.setText(R.id.tv_turn_num, "咨询数" + doctor.num)
            holder.setVisible(R.id.tv_turn_num, true)
        } else {
            holder.setGone(R.id.tv_turn_num, true)
        }
        ImageManager.getInstance().loadImage(context, doctor.thumbnailUrl, holder.getView<ImageView>(R.id.img_head))
        // Only an isPrescription value of exactly 1 gets the prescription label and colour; any
        // other value, 0 included, gets the non-prescription pair.
        if (doctor.isPrescription == 1) {
            holder.setText(R.id.tv_recipel, "处方")
            holder.setTextColor(R.id.tv_recipel, Color.parseColor("#ff209187"))
        } else {
            holder.setText(R.id.tv_recipel, "非处方")
            holder.setTextColor(R.id.tv_recipel, Color.parseColor("#ffd5d5d5"))
        }
        if (!StringUtils.isEmpty(doctor.deptName)) {
            holder.setText(R.id.tv_deptName, doctor.deptName)
            holder.setVisible(R.id.tv_deptName, true)
        } else {
            holder.setGone(R.id.tv_deptName, true)
        }
        // Only the exact string "0" hides the recommend badge; any other value, null included,
        // shows it.
        if ("0" == doctor.isRecommend) {
            holder.setGone(R.id.iv_recommend, true)
        } else {
            holder.setVisible(R.id.iv_recommend, true)
        }
        // The star text and the RatingBar use score when it is present and evaluate otherwise; the
        // chosen string must parse as a float, so "4.5" gives a rating of 4.5.
        if (!StringUtils.isEmpty(doctor.score)) {
            holder.setText(R.id.tv_star, doctor.score)
            holder.getView<RatingBar>(R.id.ratingBar).rating = doctor.score.toFloat()
        } else {
            holder.setText(R.id.tv_star, doctor.evaluate)
            holder.getView<RatingBar>(R.id.ratingBar).rating = doctor.evaluate.toFloat()
        }
    }

}
