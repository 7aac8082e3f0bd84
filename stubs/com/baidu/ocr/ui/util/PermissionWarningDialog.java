// Stand-in for the Baidu OCR UI PermissionWarningDialog: tells that a permission is missing, with an OK button.
package com.baidu.ocr.ui.util;

import android.app.AlertDialog;
import android.content.Context;

public class PermissionWarningDialog extends AlertDialog {
    public PermissionWarningDialog(Context context) {
        super(context);
        setMessage("缺少必要的权限，请在系统设置中授予后重试。");
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> dismiss());
    }
}
