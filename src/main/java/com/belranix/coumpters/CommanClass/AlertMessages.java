package com.belranix.coumpters.CommanClass;

import android.app.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Shows the app's three kinds of message in a dialog of their own, so that a message raised while
 * another dialog is open appears on top of it.
 */
public class AlertMessages {
    Activity context;

    public AlertMessages(Activity context) {
        this.context = context;
    }

    /**
     * A form check that failed, or another notice for the user.
     */
    public void showWarningMessage(String message) {
        show(SweetAlertDialog.WARNING_TYPE, message);
    }

    /**
     * The StatusMsg of a response whose Status is ERROR.
     */
    public void showErrorMessage(String message) {
        show(SweetAlertDialog.ERROR_TYPE, message);
    }

    public void showErrorInConnection() {
        show(SweetAlertDialog.ERROR_TYPE, "No internet connection!");
    }

    private void show(int type, String message) {
        if (context == null || context.isFinishing()) {
            return;
        }
        new SweetAlertDialog(context, type).setTitleText(message).show();
    }
}
