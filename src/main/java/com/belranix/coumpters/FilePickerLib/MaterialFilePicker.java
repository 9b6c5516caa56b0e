/*
 * A builder that collects the calling activity, request code, hidden-files flag and title; start
 * then launches FilePickerActivity with these values as extras. withActivity must come before
 * start, because start uses the activity both to build the intent and to launch it.
 */
package com.belranix.coumpters.FilePickerLib;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts FilePickerActivity for a result; the picked file's path comes back as the extra
 * FilePickerActivity.RESULT_FILE_PATH.
 */
public class MaterialFilePicker {
    private Activity activity;
    /**
     * If left unset it stays 0, so the result returns with request code 0.
     */
    private int requestCode;
    private boolean hiddenFiles;
    private String title;

    public MaterialFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MaterialFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MaterialFilePicker withHiddenFiles(boolean hiddenFiles) {
        this.hiddenFiles = hiddenFiles;
        return this;
    }

    public MaterialFilePicker withTitle(String title) {
        this.title = title;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.SHOW_HIDDEN, hiddenFiles);
        intent.putExtra(FilePickerActivity.TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }
}
