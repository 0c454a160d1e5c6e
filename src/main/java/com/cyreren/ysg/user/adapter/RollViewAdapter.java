/*
 * Supplies pages for a StaticPagerAdapter-based carousel: one page per Header in the list.
 * getCount returns the list size, which fixes the page count. getView builds the page for a given
 * index.
 */
package com.cyreren.ysg.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.utils.ImageDisplay;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.rest.response.BannerListResponse;

import java.util.List;

/**
 * 首页的轮播图
 */
public class RollViewAdapter extends StaticPagerAdapter {
    private Context mContext;
    private List<BannerListResponse.Header> list;

    public RollViewAdapter(Context mContext, List<BannerListResponse.Header> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A fresh ImageView is made on each call and stretched to fill the container. The Header's
        // content field is used as the image address, loaded with rounded corners through
        // mContext.
        ImageView view = new ImageView(container.getContext());
        ImageDisplay.loadRoundedCornerImage(mContext, list.get(position).content, view);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int getCount() {
        return list.size();
    }

}
