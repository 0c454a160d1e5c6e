/*
 * Lazily created singleton that registers one SDK in-meeting listener and passes its three audio
 * events on to every AudioEvent held in the inherited callbacks collection. The private
 * constructor runs init, so the first getInstance call is what adds the listener to the SDK's
 * in-meeting service.
 */
package com.cyreren.ysg.user.ui.customizedmeetingui.audio;

import com.chinamobile.ysx.YSXSdk;
import com.cyreren.ysg.user.ui.customizedmeetingui.BaseCallback;
import com.cyreren.ysg.user.ui.customizedmeetingui.BaseEvent;
import com.cyreren.ysg.user.ui.customizedmeetingui.SimpleInMeetingListener;

public class MeetingAudioCallback  extends BaseCallback<MeetingAudioCallback.AudioEvent>{


    public interface AudioEvent extends BaseEvent {
        void onUserAudioStatusChanged(long userId);

        void onUserAudioTypeChanged(long userId);

        void onMyAudioSourceTypeChanged(int volume);
    }

    static MeetingAudioCallback instance;
    /**
     * Overrides only the three audio methods, and each loops over the subscribers in order; every
     * other event falls through to the adapter's empty or logging bodies.
     */
    SimpleInMeetingListener audioListener =new SimpleInMeetingListener(){
        @Override
        public void onUserAudioStatusChanged(long userId) {
            for (AudioEvent event : callbacks){
                event.onUserAudioStatusChanged(userId);
            }
        }

        @Override
        public void onUserAudioTypeChanged(long userId) {
            for (AudioEvent event : callbacks){
                event.onUserAudioTypeChanged(userId);
            }
        }

        @Override
        public void onMyAudioSourceTypeChanged(int volume) {
            for (AudioEvent event : callbacks){
                event.onMyAudioSourceTypeChanged(volume);
            }
        }
    };
    @Override
    protected void init() {
        YSXSdk.getInstance().getInMeetingService().addListener(audioListener);
    }
    /**
     * Private, so instances come only from getInstance and the listener is registered once per
     * instance.
     */
    private MeetingAudioCallback() {
        init();
    }
    public static MeetingAudioCallback getInstance() {
        // The outer test skips locking once the instance exists; the inner test stops two threads
        // that both saw null from each building an instance and registering a second listener.
        if (instance == null) {
            synchronized (MeetingAudioCallback.class) {
                if (instance == null){
                    instance = new MeetingAudioCallback();
                }
            }
        }
        return instance;
    }
}
