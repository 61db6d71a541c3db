/*
 * Sets up each subclass screen by naming convention. onCreate lowercases the class name minus its
 * suffix and looks up a layout and a menu resource by that name. It sets the layout and installs a
 * navigation_bar toolbar as the action bar when the layout has one. The menu id is stored for
 * onCreateOptionsMenu, so onCreate must run first.
 */
package com.example.aa.framework.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.telvevo.android.tv.R;
import com.example.aa.framework.util.LogUtils;

import java.util.Locale;

public class BaseActivity extends AppCompatActivity {

    private int mMenuRes;
    private Toolbar mNavigationBar;

    public Toolbar getNavigationBar() {
        return mNavigationBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String className = this.getClass().getSimpleName();

        LogUtils.logi(className + ": onCreate");

        // 去掉类名末尾的 "Activity"（8个字符）得到资源名
        String name = className.substring(0, className.length() - 8)
                .toLowerCase(Locale.ENGLISH);

        // For HomeActivity the last eight characters are cut, giving name home, layout
        // activity_home and menu home. A class name shorter than eight characters makes substring
        // throw.
        String layoutName = "activity_" + name;
        int layoutResID = getResources().getIdentifier(layoutName, "layout",
                getPackageName());

        if (layoutResID > 0) {
            setContentView(layoutResID);
        } else {
            LogUtils.loge(layoutName + ".xml not exists!");
        }

        mMenuRes = getResources().getIdentifier(name, "menu",
                getPackageName());

        mNavigationBar = (Toolbar) findViewById(R.id.navigation_bar);
        if (mNavigationBar != null) {
            setSupportActionBar(mNavigationBar);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // getIdentifier returns 0 when no menu matches, so mMenuRes stays 0 and the default menu
        // handling runs.
        if (mMenuRes > 0) {
            getMenuInflater().inflate(mMenuRes, menu);
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

}
