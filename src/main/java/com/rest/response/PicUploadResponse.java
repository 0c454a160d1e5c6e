/*
 * Holds the result of an image upload: a resource id, a share URL and a share thumbnail URL.
 */
package com.rest.response;

public class PicUploadResponse {
    public String resourceId;
    public String shareUrl;
    public String ShareThumbnailUrl;
    public String shareThumbnailUrl;

    public String getResourceId() {
        return resourceId;
    }

    /**
     * Returns the capitalized ShareThumbnailUrl field, the same one setShareThumbnailUrl writes.
     */
    public String getShareThumbnailUrl() {
        return ShareThumbnailUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setShareThumbnailUrl(String shareThumbnailUrl) {
        ShareThumbnailUrl = shareThumbnailUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
