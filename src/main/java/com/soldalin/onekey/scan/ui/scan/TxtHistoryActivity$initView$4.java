package com.soldalin.onekey.scan.ui.scan;

import com.soldalin.onekey.scan.dialog.DeleteHistoryDialog;

/**
 * Click handler for the delete button; holds the activity so the dialog and its callback can reach
 * it.
 */
public final class TxtHistoryActivity$initView$4 implements android.view.View.OnClickListener {
 public final com.soldalin.onekey.scan.ui.scan.TxtHistoryActivity this$0;

 @Override
 public final void onClick(android.view.View it) {
     // The activity is the dialog's context, so the dialog lives only as long as the screen.
     DeleteHistoryDialog dialog = new DeleteHistoryDialog(this$0);
     dialog.setOnSelectButtonListener(new TxtHistoryActivity$initView$4$1(this));
     dialog.show();
 }

 public TxtHistoryActivity$initView$4(com.soldalin.onekey.scan.ui.scan.TxtHistoryActivity activity) {
  super();
  this.this$0 = activity;
 }
}
