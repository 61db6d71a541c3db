package com.telvevo.android.tv.model;

/**
 * data model list.
 */
public class Home extends ListModel<Ad> {
}
