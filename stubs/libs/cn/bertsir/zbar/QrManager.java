// Stand-in for the ZBar scanner's QrManager (cn.bertsir.zbarLibary:zbarlibary, not served here):
// there is no camera here, so "scanning" is a plain dialog in which the user types the code's text;
// OK hands it to the callback, cancel hands nothing.
package cn.bertsir.zbar;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

public class QrManager {
    private static final QrManager INSTANCE = new QrManager();
    private QrConfig config;

    public interface OnScanResultCallback {
        void onScanSuccess(Qr.ScanResult result);
    }

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig config) {
        this.config = config;
        return this;
    }

    public void startScan(Context activity, OnScanResultCallback callback) {
        EditText input = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle(config.showTitle ? config.titleText : null)
                .setMessage(config.showDes ? config.desText : null)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> callback.onScanSuccess(new Qr.ScanResult(input.getText().toString())))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
