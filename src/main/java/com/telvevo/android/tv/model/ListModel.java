/*
 * Generic page of results mapped from JSON: count, next and previous come from same-named keys,
 * and the items of type T fill results.
 */
package com.telvevo.android.tv.model;

import com.google.api.client.util.Key;

import java.io.Serializable;
import java.util.List;

/**
 * data model list.
 */
public class ListModel<T> implements Serializable {
    private static final long serialVersionUID = 7268591939585377342L;
    @Key("count")
    public long count;
    @Key("next")
    public String next;
    @Key("previous")
    public String previous;

    @Key("results")
    public List<T> results;
}
