package com.cyreren.ysg.user.eventbus;

/**
 * EventBus event; subscribers read its public fields directly.
 */
public class VersionUpdateEvent {
    public String currentVersion;
    public String url;
    public boolean isUpdate;
    public boolean isForce;

    /**
     * Only url, currentVersion and isUpdate are assigned here; isForce keeps its default of false.
     */
    public VersionUpdateEvent(String url, String currentVersion, boolean isUpdate) {
        this.url = url;
        this.currentVersion = currentVersion;
        this.isUpdate = isUpdate;
    }
}
