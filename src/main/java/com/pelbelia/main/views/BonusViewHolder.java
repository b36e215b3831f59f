/*
 * Shows a seven-day sign-in bonus panel inside a parent view group and plays a reward sequence
 * once the day's bonus is claimed. setData fills the seven day slots with each day's coin amount
 * and highlights every day up to mDay; show then attaches the content view and fades in the
 * background. Tapping the sign button sends the bonus request, and a zero result code swaps the
 * dialog for the result panel and chains animations through their end listeners. showCoin reads
 * mList and mDay, so setData must run before the sign button is tapped.
 */
package com.pelbelia.main.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.common.views.AbsViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.BonusBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.List;

public class BonusViewHolder extends AbsViewHolder implements View.OnClickListener {

    private View mBg;
    private View mDialog;
    private View mResult;
    private View mImg1;
    private View mImg2;
    private TextView mCoin;
    private TextView mDayView;
    /**
     * Parallel arrays filled in init: index i holds the slot and the coin label for day i + 1, so
     * both must stay seven long and in the same order.
     */
    private RelativeLayout[] mItemViews;
    private TextView[] mTxtViews;
    private List<BonusBean> mList;
    private View mBtnSign;
    /**
     * One-based count of days that setData highlights; showCoin also reads the reward at index
     * mDay - 1.
     */
    private int mDay;

    public BonusViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_bonus;
    }

    @Override
    public void init() {
        mBg = findViewById(R.id.bg);
        mDialog = findViewById(R.id.dialog);
        mDayView = findViewById(R.id.day);
        mItemViews = new RelativeLayout[7];
        mItemViews[0] = findViewById(R.id.btn_day_1);
        mItemViews[1] = findViewById(R.id.btn_day_2);
        mItemViews[2] = findViewById(R.id.btn_day_3);
        mItemViews[3] = findViewById(R.id.btn_day_4);
        mItemViews[4] = findViewById(R.id.btn_day_5);
        mItemViews[5] = findViewById(R.id.btn_day_6);
        mItemViews[6] = findViewById(R.id.btn_day_7);
        mTxtViews = new TextView[7];
        mTxtViews[0] = findViewById(R.id.txt1);
        mTxtViews[1] = findViewById(R.id.txt2);
        mTxtViews[2] = findViewById(R.id.txt3);
        mTxtViews[3] = findViewById(R.id.txt4);
        mTxtViews[4] = findViewById(R.id.txt5);
        mTxtViews[5] = findViewById(R.id.txt6);
        mTxtViews[6] = findViewById(R.id.txt7);
        mResult = findViewById(R.id.result);
        mImg1 = findViewById(R.id.img1);
        mImg2 = findViewById(R.id.qd_img);
        mCoin = findViewById(R.id.coin);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.qd_img).setOnClickListener(this);
        mBtnSign = findViewById(R.id.btn_sign);
        mBtnSign.setOnClickListener(this);
    }

    /**
     * The loop reads mList.get(i) for all seven slots, so the list needs at least seven entries.
     * continueDay goes between two string resources, and the result is parsed as HTML, so those
     * resources may carry markup.
     */
    public void setData(List<BonusBean> list, int day, String continueDay) {
        Log.i("pfy", "setData: " + day);
        mList = list;
        mDay = day;
        String string = WordUtil.getString(R.string.bonus_sign_1) + continueDay
                + WordUtil.getString(R.string.bonus_day);
        mDayView.setText(Html.fromHtml(string));
        for (int i = 0, length = mItemViews.length; i < length; i++) {
            mTxtViews[i].setText(mList.get(i).getCoin() + "金币");
            // For example, with mDay 3 the slots at indexes 0, 1 and 2 turn highlighted and white.
            // With mDay 0 no slot changes, and the rest keep their layout styling.
            if (i <= mDay - 1) {
                mItemViews[i].setBackgroundResource(R.drawable.shape_naums);
                ((TextView) mItemViews[i].getChildAt(0)).setTextColor(Color.WHITE);
                mTxtViews[i].setTextColor(Color.WHITE);
            }
        }
    }

    public void show() {
        // Detaching from any current parent first lets show be called again without addView
        // throwing for a view that already has a parent.
        ViewParent parent = mContentView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mContentView);
        }
        if (mParentView != null) {
            mParentView.addView(mContentView);
        }
        // Fades the background to full opacity over 300 ms, starting from whatever alpha the
        // layout gives it.
        mBg.animate().alpha(1).setDuration(300).start();
    }

    private void dismiss() {
        // Removes the view only when it is attached to mParentView; otherwise, or when it is
        // already detached, nothing happens. Repeated calls are therefore harmless.
        ViewParent parent = mContentView.getParent();
        if (parent != null) {
            if (parent == mParentView) {
                mParentView.removeView(mContentView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!canClick()) {
            return;
        }
        int id = v.getId();
        // The close button and qd_img both just dismiss; only btn_sign starts a request.
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.btn_sign) {
            getBonus();
        } else if (id == R.id.qd_img) {
            dismiss();
        }
    }

    /**
     * 领取签到奖励
     */
    private void getBonus() {
        // Disabled before the request so repeated taps cannot send duplicate claims. Nothing in
        // this class turns it back on, whatever the response.
        mBtnSign.setClickable(false);
        MainHttpUtil.getBonus(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Code 0 counts as a successful claim; any other code shows the server's message
                // as a toast and leaves the dialog in place.
                if (code == 0) {
                    playSuccessAnim();
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    private void playSuccessAnim() {
        // Hides the sign dialog and reveals the result panel before the timed steps begin.
        mDialog.setVisibility(View.GONE);
        mResult.setVisibility(View.VISIBLE);
        RotateAnimation animation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        // Runs for 600 ms, going from 0.5 past 1.15 and settling at 1. Its end listener starts
        // showCoin, which makes it the first link of the chain.
        ValueAnimator animator = ValueAnimator.ofFloat(0.5f, 1.15f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showCoin();
            }
        });
        animator.setDuration(600);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    private void showCoin() {
        mCoin.setVisibility(View.VISIBLE);
        // The reward shown is for the current day, e.g. mDay 2 shows "+" followed by
        // mList.get(1)'s coin. mDay must lie between 1 and the list size, or this lookup throws.
        mCoin.setText("+" + mList.get(mDay - 1).getCoin());
        // Pops the coin label from half size up to 1.5 and back to normal over 500 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0.5f, 1.5f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                mCoin.setScaleX(value);
                mCoin.setScaleY(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCoin != null) {
                    // Waits 500 ms on the coin view's message queue before the hide step, leaving
                    // the full-size reward on screen briefly.
                    mCoin.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mBg != null && mImg1 != null && mImg2 != null && mCoin != null) {
                                playHideAnim();
                            }
                        }
                    }, 500);
                }
            }
        });
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    private void playHideAnim() {
        // Over 500 ms the coin shrinks from 1 to 0.2 while the background alpha falls from 1 to 0.
        // Both follow the interpolated fraction: at fraction 0.5, alpha is 0.5 and scale is 0.6.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.2f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                mBg.setAlpha(1f - animation.getAnimatedFraction());
                mCoin.setScaleX(value);
                mCoin.setScaleY(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the content view ends the sequence, using the same parent check as the
                // close button.
                dismiss();
            }
        });
        animator.start();
    }
}
