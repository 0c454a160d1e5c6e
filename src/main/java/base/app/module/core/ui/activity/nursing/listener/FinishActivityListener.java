package base.app.module.core.ui.activity.nursing.listener;

/** Closes the open nurse consultation chat. */
public interface FinishActivityListener {
    void finishNurseConsultChatActivity();
}
