/*
 * Holds a user's id and nickname, filled from the JSON fields named in @Key.
 */
package com.example.aa.model;

import com.google.api.client.util.Key;

/**
 * data model user.
 */
public class User {

    @Key("id")
    public long id;
    @Key("nickname")
    public String nickname;
}
