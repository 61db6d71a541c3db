/*
 * Serializable wrapper for a JSON object whose "orders" array is parsed into Order records.
 */
package com.telvevo.android.tv.model;

import com.google.api.client.util.Key;

import java.io.Serializable;
import java.util.List;

/**
 * data model order.
 */
public class Orders implements Serializable {
    private static final long serialVersionUID = -5327889959604561268L;

    @Key("orders")
    public List<Order> orders;
}
