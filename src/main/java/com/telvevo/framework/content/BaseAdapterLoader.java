/*
 * A list-valued loader whose data list is created on the first add, with sorting supplied by
 * subclasses.
 */
package com.telvevo.framework.content;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器适用加载器。
 *
 * 这是一个基本的抽象类，加载的数据是一个列表。
 */
public abstract class BaseAdapterLoader<T> extends BaseLoader<List<T>> {

    protected int mSort;
    protected int mSortOrder;
    protected int mSortGroup;

    public BaseAdapterLoader(Context context, Uri uri) {
        super(context, uri);
    }

    /**
     * Creates the list lazily, so mData stays null until the first add or an assignment elsewhere.
     */
    public void add(T e) {
        if (mData == null) {
            mData = new ArrayList<T>();
        }
        mData.add(e);
    }

    public abstract void sort(List<T> data, int sort, boolean descending);

    @Override
    public int getCount() {
        // Reports 0 while no list exists, so callers need not check for null.
        return mData != null ? mData.size() : 0;
    }
}
