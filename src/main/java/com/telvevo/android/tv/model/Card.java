/*
 * Card record filled from JSON by the Google API client. Each public field takes the value of the
 * key named in its Key annotation, such as "object_id" into objectId. The nested user and the
 * paged image list are parsed the same way.
 */
package com.telvevo.android.tv.model;

import com.example.aa.model.User;
import com.google.api.client.util.Key;

public final class Card {

    @Key("object_id")
    public long objectId;
    @Key("id")
    public long id;
    @Key("created_time")
    public String createdTime;
    @Key("updated_time")
    public String updatedTime;
    @Key("user")
    public User user;
    @Key("comment_count")
    public long commentCount;
    @Key("like_count")
    public long likeCount;
    @Key("repost_count")
    public long repostCount;
    @Key("caption")
    public String caption;
    @Key("player")
    public String player;
    @Key("site")
    public String site;
    @Key("type")
    public String type;
    @Key("url")
    public String url;
    @Key("images")
    public ListModel<Image> images;
    @Key("tips")
    public String tips;
    @Key("is_active")
    public boolean isActive;
    @Key("stream")
    public String stream;
    @Key("tags")
    public String tags;
    @Override
    public String toString() {
        return "todo";
    }
}
