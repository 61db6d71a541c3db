/*
 * Opens a document or video named in the "app" intent extra with an external viewer app. onInit
 * unwraps the path, picks a MIME type from its suffix, and either opens a cached copy or starts a
 * download. When storage permission must be asked first, the flow resumes in
 * onRequestPermissionsResult. A download ends in onDownloadSuccess, which hands the file to
 * doOpenFile. An AlibabaEvent posted on the EventBus closes the screen.
 */
package com.telvevo.android.tv.ui.app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.telvevo.android.tv.event.AlibabaEvent;
import com.example.aa.base.BaseCMActivity;
import com.example.aa.framework.util.FileSystemUtil;
import com.example.aa.util.EncoderUtil;
import com.example.aa.util.PermissionsChecker;
import com.example.aa.util.ToastUtil;
import com.example.aa.util.UrlUtil;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppActivity extends BaseCMActivity {

    private static final int REQUEST_PERMISSION_STORAGE_CODE = 1;
    /**
     * Local cache target set in onInit and reused by the permission callback for the download.
     */
    private File file;
    private String path;
    /**
     * MIME type chosen from the suffix; it stays null when onInit returns early on an unsupported
     * suffix.
     */
    private String intentValue;
    private String suffix;
    
    @Override
    public void onInit() {
        // Done first, before the unsupported-format return, so onDestroy's unregister has a
        // matching registration.
        EventBus.getDefault().register(this);
        path = getIntent().getStringExtra("app");
        // The extra is decoded and parsed into key-value pairs, and its "content" value is decoded
        // again to give the file path or URL.
        path = EncoderUtil.decode(path);
        Map<String, String> param = UrlUtil.contentParse(path);
        path = param.get("content");
        path = EncoderUtil.decode(path);
        // The suffix is the text after the last dot, e.g. "docs/report.PDF" gives "PDF". A path
        // with no dot leaves suffix null, which matches no case below and ends in the unsupported
        // toast.
        if (path.indexOf(".") > -1) {
            suffix = path.substring(path.lastIndexOf(".") + 1);
        }
        
        // Comparisons ignore case, so "PDF" maps to application/pdf. An unlisted suffix toasts and
        // returns before any file or download is set up.
        if ("ppt".equalsIgnoreCase(suffix)) {
            intentValue = "application/vnd.ms-powerpoint";
        } else if ("pptx".equalsIgnoreCase(suffix)) {
            intentValue = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        } else if ("pps".equalsIgnoreCase(suffix)) {
            intentValue = "application/vnd.ms-powerpoint";
        } else if ("ppsx".equalsIgnoreCase(suffix)) {
            intentValue = "application/vnd.openxmlformats-officedocument.presentationml.slideshow";
        } else if ("potx".equalsIgnoreCase(suffix)) {
            intentValue = "application/vnd.openxmlformats-officedocument.presentationml.template";
        } else if ("pdf".equalsIgnoreCase(suffix)) {
            intentValue = "application/pdf";
        } else if ("xls".equalsIgnoreCase(suffix)) {
            intentValue = "application/vnd.ms-excel";
        } else if ("xlsx".equalsIgnoreCase(suffix)) {
            intentValue = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        } else if ("xltx".equalsIgnoreCase(suffix)) {
            intentValue = "application/vnd.openxmlformats-officedocument.spreadsheetml.template";
        }else if ("doc".equalsIgnoreCase(suffix)) {
            intentValue = "application/msword";
        } else if ("docx".equalsIgnoreCase(suffix)) {
            intentValue = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        } else if ("dotx".equalsIgnoreCase(suffix)) {
            intentValue = "application/vnd.openxmlformats-officedocument.wordprocessingml.template";
        } else if ("avi".equalsIgnoreCase(suffix)) {
            intentValue = "video/x-msvideo";
        } else if ("mp4".equalsIgnoreCase(suffix)) {
            intentValue = "video/mp4";
        } else if ("wmv".equalsIgnoreCase(suffix)) {
            intentValue = "video/x-ms-wmv";
        } else if ("3gp".equalsIgnoreCase(suffix)) {
            intentValue = "video/3gpp";
        }else {
            doToast("暂时不支持该格式文件");
            return;
        }

        // The cache file name comes from the path and suffix and sits under the "cs" directory.
        // file.exists() below treats a file already there as downloaded.
        String name = FileSystemUtil.getMd5FileName(path, suffix);
        file = FileSystemUtil.createFilePath(this, "cs", name);

        // Without write permission, the request is made and this method ends;
        // onRequestPermissionsResult continues with the download.
        if (PermissionsChecker.lacksPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE_CODE);
        } else {
            // An existing cache file is opened directly, with no download.
            if (file.exists()) {
                doOpenFile(file);
            } else {
                doShowProgress("正在缓冲");
                doDownload("", path, file);
            }
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_STORAGE_CODE) {
            // Only the first result is read, matching the single permission requested; a dismissed
            // dialog gives no result and counts as a denial.
            boolean ret = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (ret) {
                doShowProgress("正在缓冲");
                doDownload("", path, file);
            } else {
                doToast("相关权限已经被禁止");
            }
        }
    }

    @Override
    public void onDownloadSuccess(String filename, File file) {
        super.onDownloadSuccess(filename, file);
        // The file parameter hides the field; it is opened only when it was passed and exists on
        // disk.
        if (file != null && file.exists()) {
            doOpenFile(file);
        }
    }

    public void doOpenFile(File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(file);

            intent.setDataAndType(uri, intentValue);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.toast(this, "无法打开此类型文件，请在电视上安装相关APP。", ToastUtil.LONG);
        }

    }

    /**
     * Delivered on the main thread; finishing here ends the activity at whatever step it is in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AlibabaEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
