/*
 * Shows the saved scan history from ScanResultUtils in a three-column grid and lets the user
 * switch into an edit mode to select entries and delete them after a confirmation dialog. initData
 * calls init, which shows either the list or an empty placeholder and, when there is history,
 * calls dealData to copy the entries into mHistoryList and create or refresh the adapter.
 * Selection lives on each HistoryBean's selected flag plus isAllSelected. The select-all button
 * and the adapter's checkbox callback both keep the bottom bar's counter and delete button in step
 * with that state.
 */
package com.soldalin.onekey.scan.ui.scan;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldalin.onekey.scan.R;
import com.soldalin.onekey.scan.adapter.HistoryAdapter;
import com.soldalin.onekey.scan.bean.HistoryBean;
import com.soldalin.onekey.scan.dialog.DeleteHistoryDialog;
import com.soldalin.onekey.scan.ui.base.BaseActivity;
import com.soldalin.onekey.scan.util.ScanResultUtils;
import com.soldalin.onekey.scan.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class TxtHistoryActivity extends BaseActivity {

    /**
     * The adapter is built around this same list instance, so dealData clears and refills it in
     * place instead of replacing it.
     */
    public List<HistoryBean> mHistoryList = new ArrayList<>();
    public HistoryAdapter adapter;
    /**
     * Set by the select-all button and recomputed by the checkbox callback; deleteHistory uses it
     * to choose between wiping everything and deleting only the selected entries.
     */
    public boolean isAllSelected;
    /**
     * True while not editing. A tap enters edit mode when this is true, then flips it, so the
     * adapter receives false while the edit bar is showing.
     */
    public boolean canEdit = true;

    @Override
    public void initView(Bundle savedInstanceState) {

        StatusBarUtil.INSTANCE.setPaddingSmart(this, findViewById(R.id.rl_history_top));

        ((RecyclerView) findViewById(R.id.rcv_history)).setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));

        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        // getNotifi redraws every item so the cells pick up the edit flag just passed to the
        // adapter.
        findViewById(R.id.tv_edit).setOnClickListener(v -> {
            if (canEdit) {
                getEdit();
            } else {
                getComplete();
            }
            canEdit = !canEdit;
            setCanEdit(canEdit);
            getNotifi();
        });

        findViewById(R.id.tv_all).setOnClickListener(v -> {
            // The flag is flipped before getSelectall, which reads it to set labels and every
            // bean's selection.
            isAllSelected = !isAllSelected;
            getSelectall();
        });

        findViewById(R.id.tv_delete).setOnClickListener(v -> {
            DeleteHistoryDialog dialog = new DeleteHistoryDialog(this);
            // Deletion runs only from the dialog's confirm callback.
            dialog.setOnSelectButtonListener(() -> deleteHistory());
            dialog.show();
        });

    }

    /**
     * 删除历史
     */
    void deleteHistory() {
        // Ids are joined with a trailing comma, e.g. ids 3 and 7 give "3,7,"; toDelete skips the
        // empty piece after the last comma.
        String historyIds = "";
        if (isAllSelected) {
            if (mHistoryList.size() > 0) {
                for (HistoryBean bean : mHistoryList) {
                    historyIds = historyIds + bean.getId() + ",";
                }

                // Deletes the whole files directory. History is cleared and the screen reloaded
                // only if FileUtil reports success; otherwise nothing changes.
                boolean isDelete=FileUtil.DeleteFolder(getFilesDir().getPath());
                Log.e("file path delete all",getFilesDir().getPath());
                if(isDelete){
                    updateBottomSatus();
                    ScanResultUtils.INSTANCE.clearHistory();
                    init();
                }

            }

        } else {
            // With nothing selected, historyIds stays empty and toDelete does nothing, but the
            // bottom bar is still reset.
            if (mHistoryList.size() > 0) {
                for (HistoryBean bean : mHistoryList) {
                    if (bean.isSelected()) {
                        historyIds = historyIds + bean.getId() + ",";
                    }
                }
                updateBottomSatus();

                toDelete(historyIds);
            }
        }
    }

    /**
     * The adapter exists only after dealData has run with non-empty history, hence the null check.
     */
    public void getNotifi() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 取消编辑
     */
    private void getComplete() {
        ((TextView) findViewById(R.id.tv_edit)).setText("编辑");
        ((RelativeLayout) findViewById(R.id.rl_bottom)).setVisibility(View.GONE);
    }

    public void setCanEdit(boolean canEdit) {
        if (adapter != null) {
            adapter.setCanEdit(canEdit);
        }
    }

    /**
     * 编辑
     */
    private void getEdit() {
        ((TextView) findViewById(R.id.tv_edit)).setText("取消");
        ((RelativeLayout) findViewById(R.id.rl_bottom)).setVisibility(View.VISIBLE);
    }

    /**
     * 全选
     */
    private void getSelectall() {
        Log.e("全选", isAllSelected + "");
        // Selecting all shows the full list size, e.g. five entries give "已选择(5)", and enables
        // delete; clearing shows zero and disables it.
        if (isAllSelected) {
            ((TextView) findViewById(R.id.tv_all)).setText("反选");
            if (!mHistoryList.isEmpty()) {
                ((TextView) findViewById(R.id.tv_select_num)).setText("已选择(" + mHistoryList.size() + ")");
            } else {
                ((TextView) findViewById(R.id.tv_select_num)).setText("已选择(0)");
            }
            ((TextView) findViewById(R.id.tv_delete)).setEnabled(true);

        } else {
            ((TextView) findViewById(R.id.tv_all)).setText("全选");
            ((TextView) findViewById(R.id.tv_select_num)).setText("已选择(0)");
            ((TextView) findViewById(R.id.tv_delete)).setEnabled(false);
        }
        // Each bean's flag is set to match, so the adapter's checkboxes follow the select-all
        // state after the redraw.
        for (HistoryBean bean : mHistoryList) {
            bean.setSelected(isAllSelected);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        init();
    }

    private void init() {

        // The adapter is only created here when the store holds at least one entry; with none,
        // only the placeholder is shown.
        if (ScanResultUtils.INSTANCE.getHistoryList().size() > 0) {
            ((TextView) findViewById(R.id.tv_edit)).setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.rl_history)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.ll_no_history)).setVisibility(View.GONE);
            dealData();

        } else {
            ((TextView) findViewById(R.id.tv_edit)).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.rl_history)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.ll_no_history)).setVisibility(View.VISIBLE);
        }

    }

    private void dealData() {
        // Refilling in place keeps the adapter's list reference valid, so a plain
        // notifyDataSetChanged is enough on later reloads.
        mHistoryList.clear();
        mHistoryList.addAll(ScanResultUtils.INSTANCE.getHistoryList());

        if (adapter == null) {

            adapter = new HistoryAdapter(this, mHistoryList);
            adapter.setOnItemClickListener(new HistoryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    // Opens the detail screen with mode 1 for the tapped entry, looked up by its
                    // position in the shared list.
                    TxtDetailActivity.Companion.actionStart(TxtHistoryActivity.this, 1,mHistoryList.get(pos));
                }
            });

            ((RecyclerView) findViewById(R.id.rcv_history)).setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();
        }

        if (adapter != null) {
            // The checkbox listener is set again on every reload, replacing the previous one.
            adapter.setOnCheckBoxClickListener(new HistoryAdapter.OnCheckBoxClickListener() {
                @Override
                public void onItemClick(int id, CheckBox cb) {
                    // isAllSelected starts true and any unselected bean turns it false, so an
                    // empty list counts as all selected. checkFlag becomes true if any bean is
                    // selected.
                    boolean checkFlag = false; //是否选中标识，true为有选中，false为无选中
                    String ids = "";
                    Log.e("historyIds", "" + id);
                    isAllSelected = true;
                    for (HistoryBean bean : mHistoryList) {
                        //如果选中
                        if (bean.isSelected()) {
                            checkFlag = true;
                            // The callback's id is appended once per selected bean, not each
                            // bean's own id, so only the count of pieces matters: three selected
                            // beans give three pieces.
                            if (TextUtils.isEmpty(ids)) {
                                ids = ids + id;
                                Log.e("historyIds111", ids);
                            } else {
                                ids = ids + "," + id;
                                Log.e("goodsIds222", ids);
                            }
                        } else {
                            isAllSelected = false;
                        }
                    }
                    if (isAllSelected) {
                        ((TextView) findViewById(R.id.tv_all)).setText("反选");
                    } else {
                        ((TextView) findViewById(R.id.tv_all)).setText("全选");
                    }

                    ((TextView) findViewById(R.id.tv_delete)).setEnabled(checkFlag);

                    // The counter is the number of comma-separated pieces, e.g. "4,4,4" gives
                    // "已选择(3)".
                    if (!TextUtils.isEmpty(ids)) {
                        ((TextView) findViewById(R.id.tv_select_num)).setText("已选择(" + StringsKt.split(ids, new String[]{","}, false, 0).size() + ")");
                    } else {
                        ((TextView) findViewById(R.id.tv_select_num)).setText("已选择(0)");
                    }
                }
            });
        }


    }

    private void toDelete(String historyIds) {
        if (!TextUtils.isEmpty(historyIds)) {
            // A limit of 0 means no limit on the number of pieces.
            List<String> ids = (List<String>) StringsKt.split(historyIds, new String[]{","}, false, 0);
            for (String s : ids) {
                if (!TextUtils.isEmpty(s)) {
                    // Each entry's text file is named "<filesDir>/<id>-<app_name>.txt" and is
                    // removed before its history record.
                    FileUtil.DeleteFolder( getFilesDir().getPath() + "/" + s + "-" + getResources().getString(R.string.app_name) + ".txt");
                    // The record is looked up by its string id and then removed from the store.
                    HistoryBean bean = ScanResultUtils.INSTANCE.findHistoryById(s);
                    ScanResultUtils.INSTANCE.deleteHistory(bean);
                }
            }
            // Reloads once after all deletions so the grid and the placeholder reflect the
            // remaining history.
            init();
        }
    }

    /**
     * Resets the bottom bar to the nothing-selected state; the beans' own flags are not touched
     * here.
     */
    private void updateBottomSatus(){
        ((TextView) findViewById(R.id.tv_all)).setText("全选");
        ((TextView) findViewById(R.id.tv_select_num)).setText("已选择(0)");
        ((TextView) findViewById(R.id.tv_delete)).setEnabled(false);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_txt_history;
    }
}
