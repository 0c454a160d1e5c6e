/*
 * Describes one stored image by URI, resource id, and full, thumbnail and share URLs.
 */
package com.rest.response;

public class Photo {

    public String uri;
    public String resourceId;
    public String url;
    public String thumbnailUrl;
    public String shareUrl;
}
