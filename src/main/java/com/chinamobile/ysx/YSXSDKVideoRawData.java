/*
 * Holds one video frame as separate Y, U and V plane buffers, with width, height, rotation, range
 * flag and format. It also carries a native handle whose reference count lives in the video raw
 * data helper of the RTCConference singleton. Ref counting works as in the audio frame: -1 means
 * no native frame, canAddRef is called before addRef, and releaseRef is called once per addRef.
 */
package com.chinamobile.ysx;

import java.nio.ByteBuffer;

import us.zoom.internal.RTCConference;

public class YSXSDKVideoRawData {
    /**
     * The only format constant defined here. YSXSDKRenderer passes 0 for every frame.
     */
    public final static int FORMAT_TYPE_I420 = 0;
    private ByteBuffer yBuffer;
    private ByteBuffer uBuffer;
    private ByteBuffer vBuffer;
    private boolean isLimited;
    private int streamWidth;
    private int streamHeight;
    private int rotation;
    private int format;
    /**
     * Set back to -1 once releaseRef sees the native count reach zero or below. Later ref calls
     * then do nothing.
     */
    private long nativeHandle = -1;

    public YSXSDKVideoRawData(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean isLimited, int streamWidth, int streamHeight, int rotation, int format, long nativeHandle) {
        this.yBuffer = yBuffer;
        this.uBuffer = uBuffer;
        this.vBuffer = vBuffer;
        this.isLimited = isLimited;
        this.streamWidth = streamWidth;
        this.streamHeight = streamHeight;
        this.rotation = rotation;
        this.format = format;
        this.nativeHandle = nativeHandle;
    }

    public boolean canAddRef() {
        if (nativeHandle == -1) {
            return false;
        }
        // With no handle, false is returned without calling into native code.
        return RTCConference.getInstance().getVideoRawDataHelper().canAddRef(nativeHandle);
    }

    public void addRef() {
        if (nativeHandle != -1) {
           RTCConference.getInstance().getVideoRawDataHelper().addRef(nativeHandle);
        }
    }

    public void releaseRef() {
        if (nativeHandle == -1) {
            return;
        }
        // A returned count of 0 or less means the native frame is freed, so the handle is cleared.
        if (RTCConference.getInstance().getVideoRawDataHelper().releaseRef(nativeHandle) <= 0) {
            nativeHandle = -1;
        }
    }

    public ByteBuffer getyBuffer() {
        return yBuffer;
    }

    public ByteBuffer getuBuffer() {
        return uBuffer;
    }

    public ByteBuffer getvBuffer() {
        return vBuffer;
    }

    public boolean isLimited() {
        return isLimited;
    }

    public int getStreamWidth() {
        return streamWidth;
    }

    public int getStreamHeight() {
        return streamHeight;
    }

    public int getRotation() {
        return rotation;
    }

    public int getFormat() {
        return format;
    }
}
