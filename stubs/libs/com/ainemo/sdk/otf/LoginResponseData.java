// Stand-in for XYLink's LoginResponseData (the XYLink video-call SDK, not served here): the app reads
// nothing from a login answer, so it carries nothing.
package com.ainemo.sdk.otf;

public class LoginResponseData {
}
