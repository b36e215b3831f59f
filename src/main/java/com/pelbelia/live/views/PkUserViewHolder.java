/*
 * View holder for the PK opponent's avatar and nickname in view_pk_user. init looks up the two
 * views, and showRightUser fills them.
 */
package com.pelbelia.live.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.views.AbsViewHolder;
import com.pelbelia.live.R;

/**
 * The PK opponent, shown on the right.
 */
public class PkUserViewHolder extends AbsViewHolder {
    private ImageView mAvatar;
    private TextView mName;

    public PkUserViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_pk_user;
    }

    /**
     * mAvatar and mName are assigned only here, so this has to run before showRightUser.
     */
    @Override
    public void init() {
        mAvatar = findViewById(R.id.avatar);
        mName = findViewById(R.id.name);
    }

    /**
     * Loads the avatar into mAvatar and puts the nickname in mName.
     */
    public void showRightUser(String otherUid, String avatar, String nickName) {
        ImgLoader.displayAvatar(mContext, avatar, mAvatar);
        mName.setText(nickName);
    }
}
