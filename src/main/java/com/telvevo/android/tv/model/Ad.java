/*
 * Ad read from JSON, holding a paged image list under "images".
 */
package com.telvevo.android.tv.model;

import com.google.api.client.util.Key;

public class Ad {

    @Key("images")
    public ListModel<Image> images;
}
