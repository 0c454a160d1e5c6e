/*
 * Feeds the home page's middle carousel. Each page is a new ImageView loaded from one banner's
 * content with rounded corners, and the page count is the list's size.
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
 * 首页中部的轮播图
 */
public class RollViewMiddleAdapter extends StaticPagerAdapter {
    private Context mContext;
    private List<BannerListResponse.Middle> list;

    public RollViewMiddleAdapter(Context mContext, List<BannerListResponse.Middle> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        // The view is built with the container's context, while the image load uses the context
        // given to the constructor.
        ImageDisplay.loadRoundedCornerImage(mContext, list.get(position).content, view);
        // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
