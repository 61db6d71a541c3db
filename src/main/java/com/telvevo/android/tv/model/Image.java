/*
 * Serializable image reference whose only field, uri, is read from the JSON key "uri".
 */
package com.telvevo.android.tv.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class Image implements Serializable {
    private static final long serialVersionUID = -2324475779473086390L;

    @Key("uri")
    public String uri;

}
