// Stand-in for the ZBar scanner's QrConfig (cn.bertsir.zbarLibary:zbarlibary, not served here): the
// stand-in's typing dialog uses the title and the text under the frame; the camera, sound, zoom,
// album and scan-line settings have nothing to act on here and are accepted as they are.
package cn.bertsir.zbar;

public class QrConfig {
    String titleText, desText;
    boolean showTitle = true, showDes = true;

    public static class Builder {
        private final QrConfig config = new QrConfig();

        public Builder setDesText(String text) { config.desText = text; return this; }
        public Builder setShowDes(boolean show) { config.showDes = show; return this; }
        public Builder setTitleText(String text) { config.titleText = text; return this; }
        public Builder setShowTitle(boolean show) { config.showTitle = show; return this; }
        public Builder setShowLight(boolean show) { return this; }
        public Builder setShowAlbum(boolean show) { return this; }
        public Builder setNeedCrop(boolean crop) { return this; }
        public Builder setCornerColor(int color) { return this; }
        public Builder setLineColor(int color) { return this; }
        public Builder setLineSpeed(int speed) { return this; }
        public Builder setScanType(int type) { return this; }
        public Builder setScanViewType(int type) { return this; }
        public Builder setCustombarcodeformat(int format) { return this; }
        public Builder setPlaySound(boolean play) { return this; }
        public Builder setDingPath(int rawId) { return this; }
        public Builder setIsOnlyCenter(boolean onlyCenter) { return this; }
        public Builder setTitleBackgroudColor(int color) { return this; }
        public Builder setTitleTextColor(int color) { return this; }
        public Builder setShowZoom(boolean show) { return this; }
        public Builder setAutoZoom(boolean auto) { return this; }
        public Builder setFingerZoom(boolean finger) { return this; }
        public Builder setDoubleEngine(boolean doubleEngine) { return this; }
        public Builder setLooperScan(boolean looper) { return this; }
        public Builder setScreenOrientation(int orientation) { return this; }
        public Builder setOpenAlbumText(String text) { return this; }
        public Builder setLooperWaitTime(int time) { return this; }
        public Builder setScanLineStyle(int style) { return this; }
        public Builder setAutoLight(boolean auto) { return this; }
        public Builder setShowVibrator(boolean show) { return this; }

        public QrConfig create() {
            return config;
        }
    }
}
