/*
 * Makes a fresh holder for each banner page the pager builds.
 */
package com.example.aa.widget.banner;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
