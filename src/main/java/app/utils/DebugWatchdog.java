package app.utils;

import android.content.Context;

/**
 * Runs AntiDebug.monitorDebugger with the given context, so the thread it is started on loops for
 * the life of the process.
 */
public final class DebugWatchdog implements Runnable {
    public final Context context;
    public DebugWatchdog(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        AntiDebug.monitorDebugger(context);
    }
}
