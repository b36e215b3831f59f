/*
 * Binds each live PK pairing into a row with two covers, two names and two gift totals. The host's
 * values come from the LiveBean's own fields and the opponent's from its pk_* fields. Avatars load
 * asynchronously through ImgLoader and are placed on each cover once decoded. Tapping a cover
 * reports a LiveBean to the item click listener inherited from RefreshAdapter: the row's own bean
 * for the left cover, and for the right cover one shared bean refilled from the opponent fields.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.main.R;
import com.pelbelia.main.custom.AnyshapeImageView;

public class PkAdapter extends RefreshAdapter<LiveBean> {
    /**
     * One instance is reused by every row's right-cover click. Each click overwrites its uid,
     * stream, title, pull, gift total, userinfo and nickname, so a listener that keeps the
     * reference will see its contents change on the next right-cover tap.
     */
    private LiveBean mRightLiveBean=new LiveBean();
    public PkAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.pk_item_layout, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    /**
     * The views are looked up once per holder. setData replaces both cover click listeners on
     * every bind, so each listener refers to the latest bound data.
     */
    class Vh extends RecyclerView.ViewHolder  {
        AnyshapeImageView mCover,mCover2;
        TextView mName,mName2,left,right;
        /**
         * The row last bound, so a late avatar load for an earlier row is dropped.
         */
        LiveBean mBean;
        public Vh(View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.cover);
            mCover2 = itemView.findViewById(R.id.cover2);
            mName = itemView.findViewById(R.id.pk_user1_name);
            mName2 = itemView.findViewById(R.id.pk_user2_name);
            left = itemView.findViewById(R.id.left);
            right = itemView.findViewById(R.id.right);
        }

        void setData(LiveBean liveBean, int position) {
            // The tag records the position of the latest bind. The left listener reads only this
            // tag, while the right listener reads opponent fields with the position passed to this
            // call but reports the tag's value.
            itemView.setTag(position);
            mBean = liveBean;
            // The success callback runs after the load finishes and casts the result to
            // BitmapDrawable to set its bitmap, if the holder still shows this row. On failure
            // nothing is set, so a recycled cover keeps the image it last showed.
            ImgLoader.displayDrawable(mContext, liveBean.getUserinfo().getAvatar(), new ImgLoader.DrawableCallback() {
                @Override
                public void onLoadSuccess(Drawable res) {
                    BitmapDrawable bd = (BitmapDrawable) res;
                    if (mBean == liveBean) {
                        mCover.setImageBitmap(bd.getBitmap());
                    }
                }

                @Override
                public void onLoadFailed() {

                }
            });
            ImgLoader.displayDrawable(mContext, liveBean.getPk_userinfo().getAvatar(), new ImgLoader.DrawableCallback() {
                @Override
                public void onLoadSuccess(Drawable res) {
                    BitmapDrawable bd = (BitmapDrawable) res;
                    if (mBean == liveBean) {
                        mCover2.setImageBitmap(bd.getBitmap());
                    }
                }

                @Override
                public void onLoadFailed() {

                }
            });
            mName.setText(liveBean.getUserinfo().getUserNiceName());
            mName2.setText(liveBean.getPk_userinfo().getUserNiceName());
            // The gift totals are shown exactly as the getters return them, the host on the left
            // and the opponent on the right.
            left.setText(liveBean.getGift_amount());
            right.setText(liveBean.getPk_gift_amount());
            mCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!canClick()) {
                        return;
                    }
                    Object tag = itemView.getTag();
                    if (tag != null) {
                        int position = (int) tag;
                        if (mOnItemClickListener != null) {
                            // The host's nickname is copied from the nested userinfo onto the
                            // bean's top-level field before the bean is passed on. The right-cover
                            // handler does the same for its shared bean, so listeners can read the
                            // name from either bean in one place.
                            mList.get(position).setUserNiceName(mList.get(position).getUserinfo().getUserNiceName());
                            mOnItemClickListener.onItemClick(mList.get(position), position);
                        }
                    }
                }
            });
            // The right-hand cover opens the PK opponent's room, built from the pk_* fields
            mCover2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The shared bean is rebuilt before the tag check, so it is refilled even when
                    // no listener is set.
                    mRightLiveBean.setUid(mList.get(position).getPk_uid());
                    mRightLiveBean.setStream(mList.get(position).getPk_stream());
                    mRightLiveBean.setTitle(mList.get(position).getPk_title());
                    mRightLiveBean.setPull(mList.get(position).getPk_pull());
                    mRightLiveBean.setGift_amount(mList.get(position).getPk_gift_amount());
                    mRightLiveBean.setUserinfo(mList.get(position).getPk_userinfo());
                    mRightLiveBean.setUserNiceName(mList.get(position).getPk_userinfo().getUserNiceName());
                    Object tag = itemView.getTag();
                    if (tag != null) {
                        Log.i("pfy", "onClick: 22222222");
                        int position = (int) tag;
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(mRightLiveBean, position);
                        }
                    }
                }
            });
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag != null) {
                int position = (int) tag;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mList.get(position), position);
                }
            }
        }
    };
}
