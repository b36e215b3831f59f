/*
 * Drives the room's gift and announcement animations. Three Line queues each show one text at a
 * time for 3 s and play their texts in arrival order. Gifts, low lucky wins and their effects go
 * to the gift line. Titles, broadcasts, big lucky wins, red packs, turntable, box and lucky-bag
 * messages go to the broadcast line. Prize pool news goes to the prize pool line. A received gift
 * also plays one effect in the GIF, SVGA or MP4 view, which mEffectEnd hides again after 3 s.
 * While effects are closed, gift lines still show but no effect plays.
 */
package com.pelbelia.live.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.live.R;
import com.pelbelia.live.bean.AnchorRedBean;
import com.pelbelia.live.bean.GlobalGiftBean;
import com.pelbelia.live.bean.LiveGiftPrizePoolWinBean;
import com.pelbelia.live.bean.LiveLuckGiftWinBean;
import com.pelbelia.live.bean.LiveReceiveGiftBean;
import com.tencent.qgame.animplayer.AnimView;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Gift lines (gift_group_1), broadcast lines (gift_group_2) and prize-pool lines (in the prize
 * pool container) each show one text at a time for 3 s, in order. A gift's effect plays in the GIF,
 * SVGA or MP4 view by its swfType, unless effects are closed.
 */
public class LiveGiftAnimPresenter {
    /**
     * The time each line text stays up, and how long a gift effect plays before mEffectEnd hides
     * it.
     */
    private static final int SHOW_TIME = 3000;
    private final Context mContext;
    private final GifImageView mGifImageView;
    private final SVGAImageView mSVGAImageView;
    private final AnimView mAnimView;
    private final Line mGiftLine;
    private final Line mBroadcastLine;
    private final Line mPrizePoolLine;
    private boolean mEffectClosed;
    /**
     * Hides all three effect views and stops SVGA and MP4 playback. It runs before each new
     * effect, on the 3 s timeout, when effects are closed, and on cancel.
     */
    private final Runnable mEffectEnd;

    public LiveGiftAnimPresenter(Context context, View contentView, GifImageView gifImageView,
                                 SVGAImageView svgaImageView, AnimView animView, ViewGroup prizePoolContainer) {
        mContext = context;
        mGifImageView = gifImageView;
        mSVGAImageView = svgaImageView;
        mAnimView = animView;
        mGiftLine = new Line(contentView.findViewById(R.id.gift_group_1));
        mBroadcastLine = new Line(contentView.findViewById(R.id.gift_group_2));
        // The prize pool line has no view in the layout; this TextView is created and added to the
        // given container.
        TextView poolText = new TextView(context);
        prizePoolContainer.addView(poolText);
        mPrizePoolLine = new Line(poolText);
        mEffectEnd = () -> {
            mGifImageView.setVisibility(View.GONE);
            mSVGAImageView.stopAnimation();
            mSVGAImageView.setVisibility(View.GONE);
            mAnimView.stopPlay();
            mAnimView.setVisibility(View.GONE);
        };
    }

    public void showLiveTitleAnim(String title) {
        mBroadcastLine.add(title);
    }

    public void showAnchorRed(AnchorRedBean bean) {
        mBroadcastLine.add(bean.getUser().getUserNiceName() + " 领取了主播红包 " + bean.getNum());
    }

    public void showGiftAnim(LiveReceiveGiftBean bean) {
        mGiftLine.add(bean.getUserNiceName() + " 送出 " + bean.getGiftName() + " x" + bean.getGiftCount());
        // The text is queued before this check, so closing effects never hides the gift line
        // itself.
        if (mEffectClosed) {
            return;
        }
        // Clears any effect still playing, so at most one effect view is visible at a time.
        mEffectEnd.run();
        if (bean.getSwfType() == 1) {
            mSVGAImageView.setVisibility(View.VISIBLE);
            ImgLoader.display(mContext, bean.getSwf(), mSVGAImageView);
            mSVGAImageView.startAnimation();
        } else if (bean.getSwfType() == 2) {
            mAnimView.setVisibility(View.VISIBLE);
            mAnimView.startPlay(bean.getSwf());
        } else {
            // Any swfType other than 1 or 2 falls back to the GIF view, and it loads giftIcon, not
            // swf.
            mGifImageView.setVisibility(View.VISIBLE);
            ImgLoader.display(mContext, bean.getGiftIcon(), mGifImageView);
        }
        // The timer is posted on mGifImageView whatever view plays. Removing the earlier one makes
        // the effect last 3 s from the latest gift, not the first.
        mGifImageView.removeCallbacks(mEffectEnd);
        mGifImageView.postDelayed(mEffectEnd, SHOW_TIME);
    }

    /**
     * Closed effects stop the one playing; the lines still show.
     */
    public void controlEffect(boolean isClose) {
        // Opening effects again does not replay anything; the next gift plays normally.
        mEffectClosed = isClose;
        if (isClose) {
            mEffectEnd.run();
        }
    }

    public void showLuckGiftWinAnim(LiveLuckGiftWinBean bean, int type) {
        mBroadcastLine.add("恭喜 " + bean.getUserNiceName() + " 送出 " + bean.getGiftName() + " 中得 " + bean.getTimes() + " 倍大奖");
    }

    public void showLuckGiftLowWinAnim(LiveLuckGiftWinBean bean) {
        mGiftLine.add(bean.getUserNiceName() + " 的 " + bean.getGiftName() + " 中得 " + bean.getTimes() + " 倍");
    }

    public void showPrizePoolWinAnim(LiveGiftPrizePoolWinBean bean) {
        mPrizePoolLine.add("恭喜 " + bean.getUserNiceName() + " 获得奖池 " + bean.getCoin());
    }

    public void showPrizePoolUp(String level) {
        mPrizePoolLine.add("奖池升级到 Lv." + level);
    }

    public void showGlobalGift(GlobalGiftBean bean) {
        mBroadcastLine.add(bean.getUserNiceName() + " 在 " + bean.getAnchorName() + " 的直播间送出 " + bean.getGiftName());
    }

    public void onTurntableMsg(String msg) {
        mBroadcastLine.add(msg);
    }

    public void onBoxMsg(String msg) {
        mBroadcastLine.add(msg);
    }

    public void showFudaiLuck(String msg) {
        mBroadcastLine.add(msg);
    }

    /**
     * Drops queued and showing texts on all three lines and the pending effect timeout, then hides
     * the effect views at once.
     */
    public void cancelAllAnim() {
        mGiftLine.clear();
        mBroadcastLine.clear();
        mPrizePoolLine.clear();
        mGifImageView.removeCallbacks(mEffectEnd);
        mEffectEnd.run();
    }

    public void release() {
        cancelAllAnim();
    }

    /**
     * A text view that shows queued texts one after another.
     */
    private static class Line {
        private final TextView mText;
        private final List<String> mQueue = new ArrayList<>();
        /**
         * One Runnable instance, so clear can remove exactly the callback that next posted.
         */
        private final Runnable mNext = this::next;

        Line(TextView text) {
            mText = text;
            mText.setVisibility(View.GONE);
        }

        /**
         * A line that is not VISIBLE is idle and shows the text at once. Otherwise the pending
         * next picks it up. Example: A added at 0 s and B at 1 s show at 0 s and 3 s, and the line
         * goes GONE at 6 s.
         */
        void add(String text) {
            mQueue.add(text);
            if (mText.getVisibility() != View.VISIBLE) {
                next();
            }
        }

        private void next() {
            // An empty queue hides the view, which marks the line idle for the next add.
            if (mQueue.isEmpty()) {
                mText.setVisibility(View.GONE);
                return;
            }
            mText.setText(mQueue.remove(0));
            mText.setVisibility(View.VISIBLE);
            mText.postDelayed(mNext, SHOW_TIME);
        }

        void clear() {
            mQueue.clear();
            mText.removeCallbacks(mNext);
            mText.setVisibility(View.GONE);
        }
    }
}
