/*
 * Shows a guard task's name, description and progress. It reads the TaskBean from the "data"
 * argument once the activity has been created, and fills a label and a progress bar from it.
 */
package com.pelbelia.main.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.pelbelia.common.custom.GradientProgressBar;
import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.TaskBean;

/**
 * The guard task's progress, from the task under the argument "data".
 */
public class GoldVeinGuardDialog extends AbsDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gold_vein_guard;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must hold a TaskBean under "data", because every field below is read from
        // it.
        TaskBean bean = (TaskBean) getArguments().getSerializable("data");
        ((TextView) findViewById(R.id.name)).setText(bean.getName());
        ((TextView) findViewById(R.id.desc)).setText(bean.getDesc());
        ((TextView) findViewById(R.id.tv_cur_progress)).setText(String.format("当前进度：%s/%s", bean.getCurrent_progress(), bean.getTarget_times()));
        GradientProgressBar progressbar = findViewById(R.id.progressbar);
        // The maximum is set before the progress so the current value is measured against the
        // target. For example, 3 of 10 fills three tenths of the bar and the label reads 3/10.
        progressbar.setMax(bean.getTarget_times());
        progressbar.setProgress(bean.getCurrent_progress());
    }
}
