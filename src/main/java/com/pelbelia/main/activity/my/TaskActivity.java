/*
 * Shows a task list and a panel of claimable rewards, both filled from server calls started in
 * main(). The task list's JSON also carries an optional start/end date pair that picks the
 * subtitle text. The claim-all button posts a request, then reloads both lists so claimed rewards
 * drop out. Tapping a task row either leaves the screen or opens a detail dialog with that task's
 * data, depending on which child view was hit.
 */
package com.pelbelia.main.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemChildClickListener;
import com.pelbelia.common.utils.DateFormatUtil;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.MainActivity;
import com.pelbelia.main.adapter.TaskAdapter;
import com.pelbelia.main.adapter.TaskReceiveAdapter;
import com.pelbelia.main.bean.TaskBean;
import com.pelbelia.main.bean.TaskRewardBean;
import com.pelbelia.main.dialog.GoldVeinGuardDialog;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Implements TaskAdapter.ActionListener only for the user-row callbacks at the bottom; task-row
 * child clicks come through a separate listener set in main().
 */
public class TaskActivity extends AbsActivity implements TaskAdapter.ActionListener {

    private RecyclerView mEverydayTask;
    private View view_one_key_receive;
    private RecyclerView rv_receive_task;
    private TextView btn_receive;
    private TextView tv_sub_title;
    private TaskAdapter mTaskAdapter;
    private TaskReceiveAdapter mReceiveAdapter;

    /**
     * Starts the screen with no extras, so "type" is absent and the finish button on a task opens
     * MainActivity instead of just closing.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, TaskActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    protected void main() {
        tv_sub_title = findViewById(R.id.tv_sub_title);
        mEverydayTask = findViewById(R.id.everyday_task);
        // Tasks are laid out as a vertical list; the reward strip below uses a horizontal one.
        mEverydayTask.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mTaskAdapter = new TaskAdapter(this);
        mEverydayTask.setAdapter(mTaskAdapter);
        mTaskAdapter.setOnItemChildClickListener(new OnItemChildClickListener<TaskBean>() {
            @Override
            public void onItemChildClick(View view, TaskBean bean, int position) {
                // Only the two child ids tofinish and view_progress are handled; clicks on any
                // other child view of a row do nothing.
                if (view.getId() == R.id.tofinish) {
                    //带type参数进入 则返回
                    if (getIntent().hasExtra("type")) {
                        finish();
                    } else {//否则 去首页
                        Intent intent = new Intent(mContext, MainActivity.class);
                        // CLEAR_TOP brings an existing MainActivity to the front and removes the
                        // activities above it, so this screen is popped as well.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } else if (view.getId() == R.id.view_progress) {
                    showGoldVeinGuard(bean);
                }
            }
        });
        // Views for the reward panel must be bound before getTaskRewardList runs, because its
        // callback changes the panel's visibility.
        initReceiveTask();
        getTaskList();
        getTaskRewardList();
    }

    private void initReceiveTask() {
        view_one_key_receive = findViewById(R.id.view_one_key_receive);
        rv_receive_task = findViewById(R.id.rv_receive_task);
        btn_receive = findViewById(R.id.btn_receive);
        rv_receive_task.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mReceiveAdapter = new TaskReceiveAdapter();
        rv_receive_task.setAdapter(mReceiveAdapter);
        btn_receive.setOnClickListener(v -> receiveAll());
    }

    private void getTaskList() {
        MainHttpUtil.getTaskFansList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // info[0] is expected to be one JSON object holding "list", "start" and "end";
                    // a non-zero code leaves the list and subtitle as they were.
                    JSONObject extraData = JSON.parseObject(info[0]);
                    List<TaskBean> list = JSON.parseArray(extraData.getString("list"), TaskBean.class);
                    mTaskAdapter.setList(list);
                    String start = extraData.getString("start");
                    String end = extraData.getString("end");
                    // Both dates must be non-empty to show a range. A result of 1 or -1 from
                    // compareDateRange picks one of two fixed messages, and any other result shows
                    // "start~end", e.g. start "2024-01-01" and end "2024-01-31" give
                    // "…(活动时间：2024-01-01~2024-01-31)".
                    if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                        int compare = DateFormatUtil.compareDateRange(start, end);
                        if (compare == 1) {
                            tv_sub_title.setText("累积点滴 收获满满(活动时间：很遗憾活动已经结束！)");
                        } else if (compare == -1) {
                            tv_sub_title.setText("累积点滴 收获满满(活动时间：活动未开始，敬请期待！)");
                        } else {
                            tv_sub_title.setText(String.format("累积点滴 收获满满(活动时间：%s~%s)", start, end));
                        }
                    } else {
                        tv_sub_title.setText("累积点滴 收获满满");
                    }
                }
            }
        });
    }


    private void getTaskRewardList() {
        MainHttpUtil.getTaskRewardList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Arrays.toString joins the info strings as "[a, b]", so when each element is
                    // a JSON object the result parses as a JSON array, e.g. {"{...}","{...}"}
                    // becomes "[{...}, {...}]".
                    List<TaskRewardBean> list = JSON.parseArray(Arrays.toString(info), TaskRewardBean.class);
                    // An empty or null result hides the whole claim panel, including the claim-all
                    // button.
                    if (list == null || list.isEmpty()) {
                        view_one_key_receive.setVisibility(View.GONE);
                    } else {
                        mReceiveAdapter.setNewData(list);
                        view_one_key_receive.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void receiveAll() {
        MainHttpUtil.receiveAll(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The server message is shown whether the claim succeeded or not.
                ToastUtil.show(msg);
                if (code == 0) {
                    // Reloading both lists lets claimed rewards leave the strip and task progress
                    // reflect the claim.
                    getTaskRewardList();
                    getTaskList();
                }
            }
        });
    }

    //显示金脉守护弹窗
    private void showGoldVeinGuard(TaskBean bean) {
        GoldVeinGuardDialog dialog = new GoldVeinGuardDialog();
        Bundle bundle = new Bundle();
        // The dialog reads the task from its arguments under the key "data", so TaskBean has to
        // stay Serializable.
        bundle.putSerializable("data", bean);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "GoldVeinGuardDialog");
    }

    @Override
    protected void onDestroy() {
        // Only the request tagged "getFansList" is cancelled here; the reward and claim requests
        // are not cancelled by tag.
        MainHttpUtil.cancel("getFansList");
        super.onDestroy();
    }

    @Override
    public void onItemClick(UserBean u) {
        // Opens the home page of the user whose id the adapter reports.
        RouteUtil.forwardUserHome(TaskActivity.this, u.getId());
    }

    /**
     * Message clicks from the adapter are ignored on this screen.
     */
    @Override
    public void onMsgClick(UserBean u) {

    }

    @Override
    protected boolean isStatusBarWhite() {
        // Returning true asks the base activity for a white status-bar style.
        return true;
    }
}
