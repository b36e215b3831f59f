/*
 * Hosts a single MyLevelViewHolder whose level kind comes from the launching intent's "type"
 * extra.
 */
package com.pelbelia.main.activity.my;

import android.widget.FrameLayout;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.main.R;
import com.pelbelia.main.views.MyLevelViewHolder;

public class MyLevelActivity extends AbsActivity {

    private FrameLayout container;

    private int type = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_level;
    }

    @Override
    protected void main() {
        super.main();
        container = findViewById(R.id.container);

        // A missing extra defaults to 1. Value 1 titles the page as anchor level and any other
        // value as wealth level; the same value is passed to the holder.
        type = getIntent().getIntExtra("type",1);

        if(type == 1){
            setTitle("主播等级");
        }else{
            setTitle("财富等级");
        }

        MyLevelViewHolder myLevelViewHolder = new MyLevelViewHolder(mContext, container,type);

        myLevelViewHolder.addToParent();
        myLevelViewHolder.subscribeActivityLifeCycle();
        myLevelViewHolder.loadData();
        myLevelViewHolder.setType(type);

    }

    @Override
    protected void initData() {
        super.initData();

    }


}
