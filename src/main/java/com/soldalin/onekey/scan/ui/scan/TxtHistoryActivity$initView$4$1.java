package com.soldalin.onekey.scan.ui.scan;

import com.soldalin.onekey.scan.dialog.DeleteHistoryDialog;

/**
 * Confirm-button callback of the delete dialog; this$0.this$0 reaches the activity through the
 * click listener.
 */
public final class TxtHistoryActivity$initView$4$1 implements DeleteHistoryDialog.OnSelectButtonListener {
 public final com.soldalin.onekey.scan.ui.scan.TxtHistoryActivity$initView$4 this$0;

 public TxtHistoryActivity$initView$4$1(com.soldalin.onekey.scan.ui.scan.TxtHistoryActivity$initView$4 outer) {
  super();
  this.this$0 = outer;
 }

 @Override
 public void sure() {
  // Runs the delete only after the user confirms in the dialog.
  this.this$0.this$0.deleteHistory();
 }
}
