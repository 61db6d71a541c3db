/*
 * Featured entry mapped from JSON by Key annotations: title, type, url, an object id and a paged
 * image list.
 */
package com.telvevo.android.tv.model;

import com.google.api.client.util.Key;

public class Featured {

    @Key("id")
    public long id;
    @Key("title")
    public String title;
    @Key("type")
    public String type;
    @Key("object_id")
    public long objectId;
    @Key("url")
    public String url;
    @Key("images")
    public ListModel<Image> images;

}
