/*
 * Reuses dialog_confirm and sets its title and message in code; cancel only dismisses, while
 * confirm notifies the listener and then dismisses.
 */
package com.soldalin.onekey.scan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.soldalin.onekey.scan.R;

/** Asks before deleting the marked history records; sure() on confirm. */
public class DeleteHistoryDialog extends Dialog {

    public interface OnSelectButtonListener {
        void sure();
    }

    private OnSelectButtonListener listener;

    public DeleteHistoryDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_title)).setText("删除记录");
        ((TextView) findViewById(R.id.tv_content)).setText("确定删除选中的记录吗？");
        // Calls sure() before dismissing, so a listener must be set before the user can confirm.
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            listener.sure();
            dismiss();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnSelectButtonListener(OnSelectButtonListener l) {
        listener = l;
    }
}
