/*
 * A TextureView that hands all drawing to a BaseRawDataRenderer, which each constructor creates
 * and gives this view as both arguments of setRenderView. Callers first store an EGL context, and
 * optionally config attributes and a drawer, through init. They then call initRender, followed by
 * startRender, drawI420YUV for each frame, and finally stopRender and release; each of these
 * forwards to the same renderer. Layout passes feed the view's width-to-height ratio to the
 * renderer's EGL render, and the four surface-texture callbacks do no work of their own.
 */
package com.chinamobile.ysx;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import java.nio.ByteBuffer;

import sdk.android.api.org.webrtc.EglBase;
import sdk.android.api.org.webrtc.RendererCommon;

import us.zoom.amdroidlib.util.ThreadUtils;
import us.zoom.rawdatarender.BaseRawDataRenderer;
import us.zoom.rawdatarender.BaseZoomRawDataEvent;
import us.zoom.rawdatarender.RawDataBufferType;
import us.zoom.rawdatarender.ZoomSurfaceViewRender;

public class YSXTextureViewRender extends TextureView implements BaseZoomRawDataEvent, TextureView.SurfaceTextureListener {
    public static final int VideoAspect_Full_Filled = 0;
    public static final int VideoAspect_PanAndScan = 1;
    /**
     * The tag is the simple name of ZoomSurfaceViewRender, not of this class, so every renderer
     * built here is labelled with that name.
     */
    private static final String TAG = ZoomSurfaceViewRender.class.getSimpleName();
    private BaseRawDataRenderer mRender;
    private EglBase.Context mEglContext;
    private int[] mConfigAttributes;
    private RendererCommon.GlDrawer mDrawer;

    /**
     * Both constructors build the renderer at once, so mRender is non-null for the whole life of
     * the view.
     */
    public YSXTextureViewRender(Context context) {
        super(context);
        this.mRender = new BaseRawDataRenderer(TAG);
        this.mRender.setRenderView(this,this);
    }

    public YSXTextureViewRender(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        this.mRender = new BaseRawDataRenderer(TAG);
        this.mRender.setRenderView(this,this);
    }

    public void clearImage() {
        this.mRender.clearImage();
    }

    public void clearImage(float shareScale, float shareViewScale, float offsetX, float offsetY) {
        this.mRender.clearImage(shareScale, shareViewScale, offsetX, offsetY);
    }

    /**
     * Only stores the context; the renderer sees it when initRender runs, so calling init after
     * initRender does not change an already initialised renderer.
     */
    public void init(EglBase.Context sharedContext) {
        this.mEglContext = sharedContext;
    }

    public void init(EglBase.Context sharedContext, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        this.mEglContext = sharedContext;
        this.mConfigAttributes = configAttributes;
        this.mDrawer = drawer;
    }

    public long getEGLContextHandle() {
        return this.mRender.getEGLContextHandle();
    }

    public void setBufferType(YSXRawDataBufferType type) {
        this.mRender.setBufferType(this.transRawDataBufferType(type));
    }

    public void setMirror(boolean flip) {
        this.mRender.getEglRender().setMirror(flip);
    }

    /**
     * Uses the three-argument renderer init only when both config attributes and drawer were set
     * by the three-argument init; if only one of them is set, the context-only form is used. Both
     * branches return true, and if init was never called, a null context is passed on.
     */
    public boolean initRender() {
        if (this.mConfigAttributes != null && this.mDrawer != null) {
            this.mRender.init(this.mEglContext, this.mConfigAttributes, this.mDrawer);
            return true;
        } else {
            this.mRender.init(this.mEglContext);
            return true;
        }
    }

    public boolean startRender() {
        return this.mRender.start();
    }

    public void stopRender() {
        this.mRender.stop();
    }

    public void release() {
        this.mRender.release();
    }

    public void drawI420YUV(ByteBuffer dataY, ByteBuffer dataU, ByteBuffer dataV, int strideY, int strideU, int strideV, long delay) {
        this.mRender.drawI420YUV(dataY, dataU, dataV, strideY, strideU, strideV, delay);
    }

    /**
     * The renderer reports -1 when no buffer type has been set. That case becomes an exception, so
     * setBufferType must be called before this.
     */
    public int getBufferType() {
        int type = this.mRender.getBufferType();
        if (type == -1) {
            throw new IllegalArgumentException("Buffer type is not set");
        } else {
            return type;
        }
    }

    /**
     * Passes width divided by height to the EGL render: a 1280 by 720 layout gives 1280/720 ≈
     * 1.778. A zero height gives Infinity, or NaN when the width is also zero. The 1.0F factors do
     * not change the result.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ThreadUtils.checkIsOnMainThread();
        float aspectRatio = (float)(right - left) * 1.0F / ((float)(bottom - top) * 1.0F);
        this.setLayoutAspectRatio(aspectRatio);
    }

    protected void setLayoutAspectRatio(float layoutAspectRatio) {
        this.mRender.getEglRender().setLayoutAspectRatio(layoutAspectRatio);
    }

    public void setVideoAspectModel(int mode) {
        this.mRender.getEglRender().setVideoAspectModel(mode);
    }

    /**
     * Maps each YSXRawDataBufferType to the renderer enum constant of the same name; null, or any
     * value without a branch, falls back to BYTE_BUFFER.
     */
    private RawDataBufferType transRawDataBufferType(YSXRawDataBufferType type) {
        RawDataBufferType rawDataBufType = RawDataBufferType.BYTE_BUFFER;
        if (type == YSXRawDataBufferType.BYTE_BUFFER) {
            rawDataBufType = RawDataBufferType.BYTE_BUFFER;
        } else if (type == YSXRawDataBufferType.BYTE_ARRAY) {
            rawDataBufType = RawDataBufferType.BYTE_ARRAY;
        } else if (type == YSXRawDataBufferType.TEXTURE) {
            rawDataBufType = RawDataBufferType.TEXTURE;
        }

        return rawDataBufType;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself after this
     * callback.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
