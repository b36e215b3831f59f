/*
 * Fills item_task_receive rows using BaseQuickAdapter, which calls convert once for each item it
 * binds.
 */
package com.pelbelia.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.TaskRewardBean;

/**
 * The rewards waiting to be claimed: the task's name and its reward.
 */
public class TaskReceiveAdapter extends BaseQuickAdapter<TaskRewardBean, BaseViewHolder> {

    public TaskReceiveAdapter() {
        super(R.layout.item_task_receive);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskRewardBean item) {
        helper.setText(R.id.name, item.getName());
        // The reward is shown after a plus sign: a value of "10" reads "+10".
        helper.setText(R.id.number, String.format("+%s", item.getReward_value()));
    }
}
