/*
 * Shows a floating overlay window with one meeting attendee's video, which can be dragged around
 * the screen and tapped to return to the meeting. onCreate builds a single LayoutParams object
 * that every overlay and drag reuses. Each start command reads a "userid" extra and rebuilds the
 * overlay for that user. The inner touch listener moves the window by changing that shared
 * LayoutParams, and on a near-stationary tap sends a "returnmeeting" broadcast. The static
 * isStarted flag is true from onCreate until onDestroy, which also removes the overlay.
 */
package com.cyreren.ysg.user.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.chinamobile.ysx.YSXMobileRTCVideoUnitRenderInfo;
import com.chinamobile.ysx.YSXMobileRTCVideoView;
import com.cyreren.ysg.user.R;

public class FloatingService extends Service {
    private static final String TAG = "FloatingService";
    /**
     * Static, so any code in the process can read it without a service reference; it tracks the
     * service instance's lifetime, not whether an overlay is visible.
     */
    public static boolean isStarted = false;
    private View view;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isStarted = true;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // From API 26 (O) overlays must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // NOT_FOCUSABLE leaves key input with the app below, and NOT_TOUCH_MODAL passes touches
        // outside the window to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Pixel size 300x500, placed at (300,300) from the screen's top-left because gravity is
        // LEFT|TOP; the drag listener changes x and y on this same object.
        layoutParams.width = 300;
        layoutParams.height = 500;
        layoutParams.x = 300;
        layoutParams.y = 300;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes when the system restarts the service; nothing is shown in that case.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // A missing "userid" extra becomes 0.
        long userid = intent.getLongExtra("userid",0);
        showFloatingWindow(userid);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isStarted = false;
        // view stays null when the overlay permission was never granted, so there may be nothing
        // to remove.
        if (view != null) {
            windowManager.removeView(view);
        }

    }

    private void showFloatingWindow(long userid) {
        // The permission check sits inside the API 23 check, so below API 23 no overlay is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                // Removing the old view first keeps a single overlay per service; the new one
                // reuses layoutParams and so appears where the last drag left it.
                if (view != null) {
                    windowManager.removeView(view);
                }
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.float_view_inner_layout, null);
                YSXMobileRTCVideoView videoView = view.findViewById(R.id.iv_live_cover);
                // The attendee's video unit is attached before the view is added to the window.
                videoView.getVideoViewManager().addAttendeeVideoUnit(userid, new YSXMobileRTCVideoUnitRenderInfo(0, 0, 100, 100));
                windowManager.addView(view, layoutParams);
                view.setOnTouchListener(new FloatingOnTouchListener());
            }
        }
    }

    private class FloatingOnTouchListener implements View.OnTouchListener {
        /**
         * x and y hold the last raw position and change on every move, while downx and downy stay
         * at the press point for the tap test.
         */
        private int x;
        private int y;
        int downx = 0;
        int downy = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    downx = (int) event.getRawX();
                    downy = (int) event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    // Moves are applied as deltas: from (400,600) to (410,590) adds 10 to
                    // layoutParams.x and subtracts 10 from layoutParams.y.
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;
                    // 更新悬浮球控件位置
                    windowManager.updateViewLayout(v, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    int upx = (int) event.getRawX();
                    int upy = (int) event.getRawY();
                    // a short tap (under 20px of movement) returns to the meeting
                    double movedDistance = Math.sqrt(Math.pow(Math.abs(upx-downx),2) + Math.pow(Math.abs(upy-downy),2));
                    Log.e(TAG, "onTouch:moveddistance " + movedDistance);
                    Log.e("Upx-Upy","upx:"+upx+"upy:"+upy);
                    if (movedDistance < 20) {
                        Intent returnintent = new Intent();
                        returnintent.setAction("returnmeeting");
                        returnintent.putExtra("RETURNTOMEETING", 1);
                        sendBroadcast(returnintent);
                    }
                    break;
            }
            // Returning false leaves the event unconsumed by this listener.
            return false;
        }
    }
}
