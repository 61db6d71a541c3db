// Stand-in for the X5 web view SDK, which no registry serves: the system web view's chrome client.
package com.tencent.smtt.sdk;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
