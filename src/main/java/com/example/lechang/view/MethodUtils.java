/*
 * Static helpers for short toasts and one loading dialog that all screens share. LoadingDialog
 * first closes any dialog still tracked, so at most one is held. The dialog is indeterminate and
 * cancelable, and dismissing when none is shown does nothing.
 */
package com.example.lechang.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class MethodUtils {
	// 当前显示的加载框
	private static ProgressDialog loadingDialog;

	public static void MyToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void LoadingDialog(Context context, String text) {
		loadingDialogDismiss();
		loadingDialog = ProgressDialog.show(context, null, text, true, true);
	}

	public static void loadingDialogDismiss() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
