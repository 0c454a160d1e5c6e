/*
 * Shows one meeting attendee's video in an overlay window that floats over other apps; the user
 * can drag it, and a tap asks the app to return to the meeting. onCreate builds one shared
 * LayoutParams, with overlay type, non-focusable, top-left gravity, 300x500 at (300, 300). Each
 * onStartCommand with a non-null intent inflates a new view, binds the video for the "userid"
 * extra and adds it with those params, replacing any earlier view. The drag listener edits the
 * same LayoutParams, so a replaced window reopens where the last one was left. The static
 * isStarted flag is true from onCreate until onDestroy.
 */
package com.taltevex.ysg.user.service;

import android.app.Service;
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
import com.taltevex.ysg.user.R;

public class FloatingService extends Service {
    private static final String TAG = "FloatingService";
    /**
     * Public and static, so other classes can read it without binding. Set in onCreate and cleared
     * in onDestroy.
     */
    public static boolean isStarted = false;

    private WindowManager windowManager;
    /**
     * Shared by showFloatingWindow and the drag listener. Its x/y hold the window's current offset
     * and carry over when the view is inflated again.
     */
    private WindowManager.LayoutParams layoutParams;
    private View view;


    @Override
    public void onCreate() {
        super.onCreate();

        isStarted = true;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // 设置窗口相关的属性
        layoutParams = new WindowManager.LayoutParams();
        // 8.0及以上使用 TYPE_APPLICATION_OVERLAY，以下使用 TYPE_PHONE
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        //图片格式
        layoutParams.format = PixelFormat.RGBA_8888; // 支持透明

        // 可设置悬浮窗的焦点、窗体外触摸等属性
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // With top-left gravity, x and y are plain offsets from the screen's top-left corner, so a
        // drag can add raw finger deltas to them directly.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        // 设置初始位置
        layoutParams.width = 300;
        layoutParams.height = 500;
        layoutParams.x = 300;
        layoutParams.y = 300;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the intent is null, nothing is shown. A missing "userid" extra gives 0L, which is
        // then passed on as the attendee id.
        if (intent != null) {
            long userId = intent.getLongExtra("userid", 0L);
            showFloatingWindow(userId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isStarted = false;

        if (view != null) {
            windowManager.removeView(view);
        }
    }

    private void showFloatingWindow(long userId) {
        // Below API 23 no window is ever shown. On 23 and up it is shown only if overlay
        // permission is already granted; this code never asks for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查是否已经有了悬浮窗的权限
            if (Settings.canDrawOverlays(this)) {
                // Removing the old view before adding a new one keeps a second start from stacking
                // two overlays.
                if (view != null) {
                    windowManager.removeView(view);
                }
                LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
                view = layoutInflater.inflate(R.layout.float_view_inner_layout, null);

                YSXMobileRTCVideoView videoView = view.findViewById(R.id.iv_live_cover);
                videoView.getVideoViewManager().addAttendeeVideoUnit(userId, new YSXMobileRTCVideoUnitRenderInfo(0, 0, 100, 100));
                // 将悬浮窗 View 添加到 Window 中
                windowManager.addView(view, layoutParams);
                // Each new view gets its own listener, so its drag state starts fresh.
                view.setOnTouchListener(new FloatingOnTouchListener());
            }
        }
    }

    /**
     * Keeps two points: x/y is the last raw position, used for step-by-step dragging, and
     * downx/downy is the press point, used to tell a tap from a drag.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        private int x;
        private int y;
        int downx = 0;
        int downy = 0;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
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
                    // Example: the last raw x is 400 and the event is at 410, so movedX is 10 and
                    // layoutParams.x goes from 300 to 310. The next delta is then measured from
                    // 410.
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;

                    // 更新悬浮窗控件布局
                    windowManager.updateViewLayout(view, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    int upx = (int) event.getRawX();
                    int upy = (int) event.getRawY();
                    int disx = Math.abs(upx - downx);
                    int disy = Math.abs(upy - downy);
                    // Straight-line distance from press to release. Down (100,100) and up
                    // (112,116) gives sqrt(144+256) = 20, which is not below 20, so it counts as a
                    // drag. Up at (110,110) gives about 14.1, so it counts as a tap.
                    double moveddistance = Math.sqrt(Math.pow(disx, 2) + Math.pow(disy, 2));
                    Log.e(TAG, "onTouch:moveddistance " + String.valueOf(moveddistance));
                    Log.e("Upx-Upy", "upx:" + String.valueOf(upx) + "upy:" + String.valueOf(upy));
                    // 移动距离很小时视为点击，通知返回会议
                    if (moveddistance < 20) {
                        Intent intent = new Intent();
                        intent.setAction("returnmeeting");
                        intent.putExtra("RETURNTOMEETING",1);
                        sendBroadcast(intent);
                    }
                    break;
                default:
                    break;
            }

            // Returning false leaves the event unconsumed, so the view's own onTouchEvent still
            // runs after this.
            return false;
        }
    }
}
