// Stand-in for the X5 web view SDK, which no registry serves: answers a page's SSL error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
