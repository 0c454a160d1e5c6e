/*
 * Wraps one audio raw data frame (buffer, length, sample rate, channel count) with a native handle
 * whose reference count lives in the audio raw data helper of the RTCConference singleton. A
 * handle of -1 means no native frame is attached, and the ref-count methods then do nothing or
 * return false. To keep a frame past its callback, call canAddRef, then addRef, and later
 * releaseRef once per addRef.
 */
package com.chinamobile.ysx;

import java.nio.ByteBuffer;

import us.zoom.internal.RTCConference;

public class YSXSDKAudioRawData {
    ByteBuffer buffer;
    int bufferLen;
    int sampleRate;
    int channelNum;
    /**
     * -1 marks "no native frame". releaseRef resets it to -1 when the native count drops to zero
     * or below, so later ref calls become no-ops.
     */
    private long nativeHandle = -1;

    public YSXSDKAudioRawData(ByteBuffer buffer, int bufferLen, int sampleRate, int channelNum, long nativeHandle) {
        this.buffer = buffer;
        this.bufferLen = bufferLen;
        this.sampleRate = sampleRate;
        this.channelNum = channelNum;
        this.nativeHandle = nativeHandle;
    }

    /**
     * channelNum stays at its default 0 because this constructor takes no channel count.
     */
    public YSXSDKAudioRawData(ByteBuffer buffer, int bufferLen, int sampleRate, long nativeHandle) {
        this.buffer = buffer;
        this.bufferLen = bufferLen;
        this.sampleRate = sampleRate;
        this.nativeHandle = nativeHandle;
    }

    public boolean canAddRef() {
        if (nativeHandle == -1) {
            return false;
        }
        return RTCConference.getInstance().getAudioRawDataHelper().canAddRef(nativeHandle);
    }

    public void addRef() {
        if (nativeHandle != -1) {
            RTCConference.getInstance().getAudioRawDataHelper().addRef(nativeHandle);
        }
    }

    public void releaseRef() {
        if (nativeHandle == -1) {
            return;
        }
        // A returned count of 0 or less means the native frame is gone, so the handle is dropped.
        if (RTCConference.getInstance().getAudioRawDataHelper().releaseRef(nativeHandle) <= 0) {
            nativeHandle = -1;
        }
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public void setBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public int getBufferLen() {
        return bufferLen;
    }

    public void setBufferLen(int bufferLen) {
        this.bufferLen = bufferLen;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }
}
