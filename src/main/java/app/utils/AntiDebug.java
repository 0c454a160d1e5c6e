/*
 * Ends the process when it finds itself debugged or traced. checkEnvironment checks the debuggable
 * flag once, starts a DebugWatchdog thread that runs monitorDebugger, then checks TracerPid once.
 * monitorDebugger loops every 300 ms over the platform debugger-connected check and the same
 * TracerPid read. On any hit it shows a top toast, kills its own pid and calls System.exit(1).
 */
package app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

public class AntiDebug {

    /**
     * 客户端类可调用检测调试
     */
    public static void checkEnvironment(Context context) {
        // 调试状态检测
        if (isDebuggable(context)) {
            ToastUtils.showTopToast(context,"已被动态调试");
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }

        // 启动监控线程
        new Thread(new DebugWatchdog(context), "SafeGuardThread").start();
        if(isTracerAttached()){
            ToastUtils.showTopToast(context,"已被其他恶意进程跟踪");
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private static boolean isDebuggable(Context context) {
        try {
            // A manifest flag check that is true only when the app was built debuggable; a failure
            // to read the flag counts as not debuggable.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 自定义方式检测
     */
    private static boolean isTracerAttached() {
        // Scans this process's status file for the TracerPid line, e.g. "TracerPid:\t0", which
        // splits on the colon into two parts; a parsed value other than 0 means another process is
        // tracing this one.
        int pid = android.os.Process.myPid();
        String filename = String.format(Locale.US,"/proc/%d/status", pid);
        File statusFile = new File(filename);
        try {
            BufferedReader reader = new BufferedReader(new FileReader(statusFile));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("TracerPid")) {
                    String[] parts = line.split(":");
                    if (parts.length == 2) {
                        int tracerPid = Integer.parseInt(parts[1].trim());
                        if (tracerPid != 0) {
                            return true;
                        }
                    }
                }
            }
            reader.close();
        } catch (Exception e) {
            // Any read or parse failure falls through to false, which counts as not traced.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 循环检测调试器与跟踪进程
     */
    public  static void monitorDebugger(Context context) {
        while (true) {
            try {
                // The sleep sets the 300 ms period; an interrupt is only printed and the loop goes
                // on, so this method never returns on its own.
                Thread.sleep(300);

                // 主检测：Android标准API
                if (android.os.Debug.isDebuggerConnected()) {
                    ToastUtils.showTopToast(context,"已被动态调试");
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }

                // 辅助检测：读取 /proc 状态中的 TracerPid
                if (isTracerAttached()) {
                    ToastUtils.showTopToast(context,"已被其他恶意进程跟踪");
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();

            }
        }

    }

}
