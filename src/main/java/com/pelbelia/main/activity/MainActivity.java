/*
 * The main screen after login. main stacks the live follow list and a PK list holder into
 * R.id.container, in that order. If the launch intent asks for it, main opens the invite screen on
 * top. It then fetches the sign-in bonus and, when today is not yet signed, shows BonusViewHolder
 * over the whole content area. onDestroy cancels the bonus request by its tag.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.my.InviteActivity;
import com.pelbelia.main.bean.BonusBean;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.main.views.BonusViewHolder;
import com.pelbelia.main.views.FollowChild1ViewHolder;
import com.pelbelia.main.views.MainHomePkViewHolder;

/**
 * The app's main screen after login: the home tab and the PK list go in R.id.container; the daily
 * sign-in bonus shows over it until today's bonus is claimed. An agent is shown the invite screen.
 */
public class MainActivity extends AbsActivity {

    /**
     * showInvite travels as an intent extra; LoginActivity passes true when the login reply marks
     * the user as an agent.
     */
    public static void forward(Context context, boolean showInvite) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("showInvite", showInvite);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void main() {
        super.main();
        ViewGroup container = findViewById(R.id.container);
        new FollowChild1ViewHolder(mContext, container, FollowChild1ViewHolder.LIVE).addToParent();
        new MainHomePkViewHolder(mContext, container, 2).addToParent();
        // An intent without the extra defaults to false, so the invite screen stays closed.
        if (getIntent().getBooleanExtra("showInvite", false)) {
            startActivity(new Intent(mContext, InviteActivity.class));
        }
        MainHttpUtil.getBonusList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The code check and the info.length guard keep info[0] from being read on a
                // failed or empty reply.
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    // is_sign 0 means today's bonus is unclaimed. Any other value leaves the bonus
                    // hidden.
                    if (obj.getIntValue("is_sign") == 0) {
                        // Attached to android.R.id.content, so the bonus covers the whole screen
                        // and not just the container.
                        BonusViewHolder bonusViewHolder = new BonusViewHolder(mContext, findViewById(android.R.id.content));
                        bonusViewHolder.setData(JSON.parseArray(obj.getString("bonus_list"), BonusBean.class),
                                obj.getIntValue("bonus_day"), obj.getString("count_day"));
                        bonusViewHolder.show();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels by the tag "getBonusList" before super.onDestroy runs.
        MainHttpUtil.cancel("getBonusList");
        super.onDestroy();
    }
}
