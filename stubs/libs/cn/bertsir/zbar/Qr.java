// Stand-in for the ZBar scanner's Qr (cn.bertsir.zbarLibary:zbarlibary, not served here).
package cn.bertsir.zbar;

public class Qr {
    /** The text a scan read. */
    public static class ScanResult {
        private final String content;

        public ScanResult(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }
}
