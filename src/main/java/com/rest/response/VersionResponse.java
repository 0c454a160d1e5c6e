/*
 * Holds version data: a number, source, type, download URLs, platform and an update flag.
 */
package com.rest.response;

public class VersionResponse {
    public int vision;
    public String source;
    public String type;
    public String apkUrl;
    public String url;
    public String platform;
    public int isUpdate;
}
