/*
 * App update info parsed from JSON; with unnamed Key annotations, the keys url, type, force and
 * version match the field names.
 */
package com.telvevo.android.tv.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * app update.
 */
public class Update implements Serializable {
    private static final long serialVersionUID = -4425829042903242611L;

    @Key
    public String url;
    @Key
    public String type;
    @Key
    public long force;
    @Key
    public long version;
}
