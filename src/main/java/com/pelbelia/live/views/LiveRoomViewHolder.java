/*
 * Runs the overlay drawn over a live stream for both the broadcaster and viewers: header info, the
 * audience strip, two chat lists, gift and entry animations, red-pack and bounty-PK countdowns,
 * and shortcut buttons that hand off to the hosting activity. Callers feed room data through the
 * setters and event methods after init(). setLiveInfo must run before any polling, because the
 * refresh and time-charge requests skip their work while the anchor uid is empty. A single
 * LiveRoomHandler runs every timed job, getNextTime aligns the delays, and most ticks reschedule
 * themselves. The hosting context picks the behavior, and many actions cast it to LiveActivity;
 * clearData resets the overlay for reuse, while release and onDestroy stop the timers, requests
 * and EventBus registration.
 */
package com.pelbelia.live.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.CommonHttpUtil;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.common.views.AbsViewHolder;
import com.pelbelia.live.R;
import com.pelbelia.live.activity.LiveActivity;
import com.pelbelia.live.activity.LiveAnchorActivity;
import com.pelbelia.live.activity.LiveAudienceActivity;
import com.pelbelia.live.adapter.BannerLiveTaskAdapter;
import com.pelbelia.live.adapter.LiveChatAdapter;
import com.pelbelia.live.adapter.LiveUserAdapter;
import com.pelbelia.live.bean.AnchorRedBean;
import com.pelbelia.live.bean.BannerLiveTaskBean;
import com.pelbelia.live.bean.GlobalGiftBean;
import com.pelbelia.live.bean.LiveBuyGuardMsgBean;
import com.pelbelia.live.bean.LiveChatBean;
import com.pelbelia.live.bean.LiveDanMuBean;
import com.pelbelia.live.bean.LiveEnterRoomBean;
import com.pelbelia.live.bean.LiveGiftPrizePoolWinBean;
import com.pelbelia.live.bean.LiveLuckGiftWinBean;
import com.pelbelia.live.bean.LiveReceiveGiftBean;
import com.pelbelia.live.bean.LiveUserGiftBean;
import com.pelbelia.live.bean.RedPackBean;
import com.pelbelia.live.custom.LiveLightView;
import com.pelbelia.live.custom.TopGradual;
import com.pelbelia.live.dialog.LiveFudaiDialog;
import com.pelbelia.live.dialog.LiveUserDialogFragment;
import com.pelbelia.live.event.WindowChangedEvent;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.live.presenter.LiveDanmuPresenter;
import com.pelbelia.live.presenter.LiveEnterRoomAnimPresenter;
import com.pelbelia.live.presenter.LiveGiftAnimPresenter;
import com.pelbelia.live.presenter.LiveLightAnimPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as the shared click listener for most overlay buttons, and onClick routes each tap by view
 * id.
 */
public class LiveRoomViewHolder extends AbsViewHolder implements View.OnClickListener {

    /**
     * Root of the inflated layout; viewer taps on it send a light, and onKeyBoardChanged shifts it
     * vertically when the keyboard opens.
     */
    private ViewGroup mRoot;
    private ImageView mAvatar;
    private ImageView btn_close;
    private TextView mName;
    private TextView mID;
    private TextView mVotesName;
    private TextView mLiveTimeTextView;
    private TextView mVotes;
    /**
     * The votes total that mVotes shows, before transVotes shortens it.
     */
    private String mVotesTotal;
    private TextView tv_like_total;
    private TextView mCoinTotal;
    private TextView mGuardNum;
    private View mBtnFollow;
    private TextView mUserCount;
    private RecyclerView mUserRecyclerView;
    private RecyclerView mChatRecyclerView;
    private RecyclerView mChatGiftRecyclerView;
    private LiveUserAdapter mLiveUserAdapter;
    private LiveChatAdapter mLiveChatAdapter;
    private LiveChatAdapter mLiveChatAdapter2;
    private ImageView mZXBIMG;
    /**
     * Anchor uid stored by setLiveInfo; while it is empty, follow, the user dialogs and both
     * polling requests do nothing.
     */
    private String mLiveUid;
    private String mStream;
    /**
     * Delay in milliseconds between audience-list refreshes; zero or a negative value falls back
     * to 60000 in startRefreshUserList.
     */
    protected int mUserListInterval;
    private LiveLightAnimPresenter mLightAnimPresenter;
    private LiveEnterRoomAnimPresenter mLiveEnterRoomAnimPresenter;
    private LiveDanmuPresenter mLiveDanmuPresenter;
    /**
     * Built lazily by the first method that needs a gift animation, always from the four animation
     * targets given to the constructor; receiveLiveRed and receiveJoinMsg use it only if it
     * already exists.
     */
    private LiveGiftAnimPresenter mLiveGiftAnimPresenter;
    private View mBtnPrizePool;
    private TextView mPrizePoolLevel;
    private View mBtnRedPack;
    private RelativeLayout mRedPackRes;
    private TextView mRedPackNum;
    /**
     * Owns every timed job; release sets it to null, after which the scheduling methods skip
     * silently because of their null checks.
     */
    private LiveRoomHandler mLiveRoomHandler;
    /**
     * Vertical offset in pixels used by onKeyBoardChanged; setOffsetY also copies it into the
     * static LiveLightView.sOffsetY.
     */
    private int mOffsetY;
    private HttpCallback mRefreshUserListCallback;
    private HttpCallback mTimeChargeCallback;
    /**
     * Passed as liveStatus to the user dialog; written only by setLiveStatus.
     */
    private int mLiveStatus;
    private View view_platform_red_pack;
    private TextView tv_platform_red_pack_time;
    private TextView tv_platform_red_pack_open;
    private Banner banner_task;
    private View btn_every_task;
    private View mFamilyContainer, vZhan, giftGroup1, giftGroup2, giftGroup3;

    /**
     * Family data from setfamily; familyLiveNums stays null until a payload with a positive count
     * arrives, and until then the family container's click does nothing.
     */
    private int familyId;
    private String familyName;
    private String familyLiveNums;

    private TextView tv_recommend;
    private TextView tv_recommend_total;
    private View view_bounty_pk;
    private TextView tv_bounty_pk_countdown;
    /**
     * Written by setIsZb and forwarded unchanged to openJiazuWindow.
     */
    private boolean isZb = false;


    /**
     * Last dialog opened from the lucky-bag banner page; receiveJoinMsg forwards join messages to
     * it while it is set.
     */
    private LiveFudaiDialog fudaiDialog;
    private List<RedPackBean> mRedPackList = new ArrayList<>();
    /**
     * Red-pack id from onAnchorRedPack; receiveAnchorRedPack returns early while it is empty.
     */
    private String mRedId = "";


    /**
     * Seconds left on the bounty-PK countdown, decremented once per handler tick by
     * updatePkCountdown.
     */
    private long mBountyPkCountDown = 0;

    /**
     * Keeps the shared animation targets so that every lazily built LiveGiftAnimPresenter draws
     * into the same GIF, SVGA and AnimView views and the same prize-pool container.
     */
    public LiveRoomViewHolder(Context context, ViewGroup parentView,
                              GifImageView gifImageView,
                              SVGAImageView svgaImageView,
                              AnimView animView,
                              ViewGroup liveGiftPrizePoolContainer) {
        super(context, parentView);
        mGifImageView = gifImageView;
        mSVGAImageView = svgaImageView;
        mAnimView = animView;
        mLiveGiftPrizePoolContainer = liveGiftPrizePoolContainer;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_room;
    }


    /**
     * Binds views, adapters, presenters, the handler and both HTTP callbacks, then registers with
     * EventBus; every setter that touches these fields needs this to have run first.
     */
    @Override
    public void init() {
        // Three gift group views are looked up here and kept in fields.
        giftGroup1 = findViewById(R.id.gift_group_1);
        giftGroup2 = findViewById(R.id.gift_group_2);
        giftGroup3 = findViewById(R.id.gift_group_3);
        vZhan = findViewById(R.id.vZhan);
        // The close button gets the shared listener, and onClick sends it to close().
        findViewById(R.id.btn_close).setOnClickListener(this);
        btn_close = findViewById(R.id.btn_close);
        mRoot = findViewById(R.id.root);
        mAvatar = findViewById(R.id.avatar);
        mName = findViewById(R.id.name);
        mID = findViewById(R.id.id_val);
        tv_like_total = findViewById(R.id.tv_like_total);
        mBtnFollow = findViewById(R.id.btn_follow);
        mVotesName = findViewById(R.id.votes_name);
        mVotes = findViewById(R.id.votes);
        mCoinTotal = findViewById(R.id.coinTotal);
        mGuardNum = findViewById(R.id.guard_num);
        mUserCount = findViewById(R.id.user_count);
        // Tapping the audience count opens the activity's audience window.
        mUserCount.setOnClickListener(this);
        mUserRecyclerView = findViewById(R.id.user_recyclerView);
        // Horizontal strip of audience avatars; tapping one opens that user's dialog through
        // showUserDialog.
        mUserRecyclerView.setHasFixedSize(true);
        mUserRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mLiveUserAdapter = new LiveUserAdapter(mContext);
        mLiveUserAdapter.setOnItemClickListener((bean, position) -> showUserDialog(bean.getId()));
        mUserRecyclerView.setAdapter(mLiveUserAdapter);
        mChatRecyclerView = findViewById(R.id.chat_recyclerView);
        mChatRecyclerView.setHasFixedSize(true);
        mChatRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Both chat lists get the same TopGradual decoration.
        mChatRecyclerView.addItemDecoration(new TopGradual());

        mChatGiftRecyclerView = findViewById(R.id.chat_gift_recyclerView);
        mChatGiftRecyclerView.setHasFixedSize(true);
        mChatGiftRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mChatGiftRecyclerView.addItemDecoration(new TopGradual());


        // Two adapters split incoming chat by type in insertChat; only the main list opens a user
        // dialog when a row is tapped.
        mLiveChatAdapter = new LiveChatAdapter(mContext);
        mLiveChatAdapter2 = new LiveChatAdapter(mContext);
        mLiveChatAdapter.setOnItemClickListener((bean, position) -> showUserDialog(bean.getId()));

        mZXBIMG = findViewById(R.id.btn_zxb);
        mZXBIMG.setOnClickListener(view -> {
            // mLiveUid is read at tap time, so the rank page is opened for whatever uid
            // setLiveInfo last stored.
            WebViewActivity.forward(mContext, CommonAppConfig.HOST + "/appapi/contribute/week_star_rank?uid=" + mLiveUid);
        });


        mChatRecyclerView.setAdapter(mLiveChatAdapter);
        // The second adapter backs chat_gift_recyclerView, which receives the chat types that
        // insertChat routes away from the main list.
        mChatGiftRecyclerView.setAdapter(mLiveChatAdapter2);
        mBtnFollow.setOnClickListener(this);
        mAvatar.setOnClickListener(this);
        findViewById(R.id.btn_votes).setOnClickListener(this);
        findViewById(R.id.btn_guard).setOnClickListener(this);
        findViewById(R.id.llToCoin).setOnClickListener(this);
        mBtnPrizePool = findViewById(R.id.btn_prize_pool_level);
        mPrizePoolLevel = findViewById(R.id.prize_pool_level);
        mBtnPrizePool.setOnClickListener(this);
        mBtnRedPack = findViewById(R.id.btn_red_pack);
        mRedPackRes = findViewById(R.id.red_pack_res);
        mRedPackNum = findViewById(R.id.red_pack_num);
        view_platform_red_pack = findViewById(R.id.view_platform_red_pack);
        tv_platform_red_pack_time = findViewById(R.id.tv_platform_red_pack_time);
        tv_platform_red_pack_open = findViewById(R.id.tv_platform_red_pack_open);
        // The open label and the whole red-pack view share one click path; onClick routes both by
        // view id.
        tv_platform_red_pack_open.setOnClickListener(this);
        view_platform_red_pack.setOnClickListener(this);

        banner_task = findViewById(R.id.banner_task);
        btn_every_task = findViewById(R.id.btn_every_task);
        // A separate task button exists besides the banner's task page, and both go to
        // RouteUtil.forwardTask("live").
        btn_every_task.setOnClickListener(this);

        mFamilyContainer = findViewById(R.id.luck_container);
        tv_recommend = findViewById(R.id.tv_recommend);
        tv_recommend_total = findViewById(R.id.tv_recommend_total);
        view_bounty_pk = findViewById(R.id.view_bounty_pk);
        view_bounty_pk.setOnClickListener(this);
        tv_bounty_pk_countdown = findViewById(R.id.tv_bounty_pk_countdown);

        // Opens the family window only after setfamily stored a positive live count; parseInt
        // turns the stored string back into a number for the call.
        mFamilyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (familyLiveNums == null) {
                    return;
                }
                openJiazuWindow(familyId, familyName, Integer.parseInt(familyLiveNums), isZb);
            }
        });


        mBtnRedPack.setOnClickListener(this);
        // The live-duration label is updated each second by showAnchorLiveTime once
        // startAnchorLiveTime runs.
        mLiveTimeTextView = findViewById(R.id.live_time);


        // Only viewers get the root tap that sends a light; the duration label and the close icon
        // differ between viewers and the broadcaster, while the room id is shown and the like
        // label hidden for both.
        if (mContext instanceof LiveAudienceActivity) {
            mRoot.setOnClickListener(this);
            mID.setVisibility(View.VISIBLE);
            tv_like_total.setVisibility(View.GONE);
            mLiveTimeTextView.setVisibility(View.GONE);
            btn_close.setVisibility(View.VISIBLE);
            btn_close.setImageResource(R.mipmap.icon_live_ready_close);
        } else {
            mID.setVisibility(View.VISIBLE);
            tv_like_total.setVisibility(View.GONE);
            mLiveTimeTextView.setVisibility(View.VISIBLE);
            btn_close.setVisibility(View.VISIBLE);
            btn_close.setImageResource(R.mipmap.icon_closebtn);
        }

        // The light animation is attached to the parent view, and the entry animation to this
        // holder's own content view.
        mLightAnimPresenter = new LiveLightAnimPresenter(mContext, mParentView);
        mLiveEnterRoomAnimPresenter = new LiveEnterRoomAnimPresenter(mContext, mContentView);
        mLiveRoomHandler = new LiveRoomHandler(this);

        // Handles a fetched audience list: on code 0 with at least one info entry, the first entry
        // is parsed as a JSON object holding nums and userlist; the count label is set and the
        // strip replaced.
        mRefreshUserListCallback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Any other code, or an empty info array, leaves the count and strip as they were.
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    int nums = obj.getIntValue("nums");
                    mUserCount.setText(String.valueOf(nums));
                    if (mLiveUserAdapter != null) {
                        List<LiveUserGiftBean> list = JSON.parseArray(obj.getString("userlist"), LiveUserGiftBean.class);
                        mLiveUserAdapter.refreshList(list);
                    }
                }
            }
        };

        // Handles a time-charge result for viewers only. Code 0 asks the activity to refresh
        // votes, and any other code stops further charges and pauses playback. Code 1008 also
        // marks coins as short and shows a dialog whose confirm opens the coin page and whose
        // cancel leaves the room.
        mTimeChargeCallback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (mContext instanceof LiveAudienceActivity) {
                    final LiveAudienceActivity liveAudienceActivity = (LiveAudienceActivity) mContext;
                    if (code == 0) {
                        liveAudienceActivity.roomChargeUpdateVotes();//用来更新映票数
                    } else {
                        // The pending charge message must be removed because requestTimeCharge
                        // already scheduled the next tick before this response arrived.
                        if (mLiveRoomHandler != null) {
                            mLiveRoomHandler.removeMessages(LiveRoomHandler.WHAT_TIME_CHARGE);
                        }
                        liveAudienceActivity.pausePlay();
                        if (code == 1008) {
                            liveAudienceActivity.setCoinNotEnough(true);
                            DialogUitl.showSimpleDialog(mContext, WordUtil.getString(R.string.live_coin_not_enough), false, new DialogUitl.SimpleCallback2() {
                                @Override
                                public void onConfirmClick(Dialog dialog, String content) {
                                    RouteUtil.forwardMyCoin(mContext);
                                }

                                @Override
                                public void onCancelClick() {
                                    liveAudienceActivity.exitLiveRoom();
                                }
                            });
                        }
                    }
                }
            }
        };
        // Paired with the unregister in onDestroy; onWindowChangedEvent receives events only while
        // this registration holds.
        EventBus.getDefault().register(this);
    }


    /**
     * Only the main chat list is toggled; INVISIBLE keeps its space in the layout, so the views
     * around it do not move.
     */
    public void hide() {
        if (mChatRecyclerView != null && mChatRecyclerView.getVisibility() == View.VISIBLE) {
            mChatRecyclerView.setVisibility(View.INVISIBLE);
        }
    }

    public void show() {
        if (mChatRecyclerView != null && mChatRecyclerView.getVisibility() != View.VISIBLE) {
            mChatRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when the hosting context is LiveAnchorActivity; the red-pack clicks and handler
     * ticks branch on this.
     */
    private boolean isAnchor() {
        return mContext instanceof LiveAnchorActivity;
    }

    /**
     * 调整公聊高度
     *
     * @param isReduceHeight 是否降低高度
     */
    public void updateChatHeight(boolean isReduceHeight) {
        // Sets the main chat list to 150dp when reduced and 200dp otherwise, converted with
        // DpUtil; the gift chat list keeps its height.
        if (null != mChatRecyclerView) {
            ViewGroup.LayoutParams layoutParams = mChatRecyclerView.getLayoutParams();
            if (isReduceHeight) {
                layoutParams.height = DpUtil.dp2px(150);
            } else {
                layoutParams.height = DpUtil.dp2px(200);
            }
            mChatRecyclerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 显示/隐藏 vZhan
     * @param show 是否显示
     */
    public void changeViewHeight(boolean show) {
        // vZhan is used without a null check, so init must have run.
        if (show) {
            vZhan.setVisibility(View.VISIBLE);
        } else {
            vZhan.setVisibility(View.GONE);
        }
    }

    /**
     * 显示幸运转盘
     */
    public void showLuckPan() {
        // The button is looked up on each call, and setting the listener here is what lets onClick
        // route btn_luck_pan.
        View btnLuckPan = findViewById(R.id.btn_luck_pan);
        btnLuckPan.setVisibility(View.VISIBLE);
        btnLuckPan.setOnClickListener(this);
    }

    public void setAvatar(String url) {
        if (mAvatar != null) {
            ImgLoader.displayAvatar(mContext, url, mAvatar);
        }
    }

    public void setfamily(JSONObject jsonObject) {
        // A null payload changes nothing, while an empty object hides the family container.
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.isEmpty()) {
            mFamilyContainer.setVisibility(View.INVISIBLE);
        } else {
            // familyLiveNums must be a numeric string, since parseInt throws on null or
            // non-digits. The container is shown only to viewers, but the fields and the count
            // label update for both roles. Example: "3" stores the id and name and sets the label
            // to （3）.
            if (Integer.parseInt(jsonObject.getString("familyLiveNums")) > 0) {
                if (mContext instanceof LiveAudienceActivity) {
                    mFamilyContainer.setVisibility(View.VISIBLE);
                }

                familyId = jsonObject.getIntValue("familyId");
                familyName = jsonObject.getString("familyName");
                familyLiveNums = jsonObject.getString("familyLiveNums");
                tv_recommend_total.setText("（" + familyLiveNums + "）");
            } else {
                mFamilyContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setName(String name) {
        if (mName != null) {
            mName.setText(name);
        }
    }

    public void setRoomNum(String roomNum) {
        if (mID != null) {
            mID.setText(roomNum);
        }
    }


    /**
     * Null or empty titles are ignored; otherwise the gift presenter is built if needed and plays
     * the title animation.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (mLiveGiftAnimPresenter == null) {
                mLiveGiftAnimPresenter = new LiveGiftAnimPresenter(mContext, mContentView,
                        mGifImageView, mSVGAImageView, mAnimView, mLiveGiftPrizePoolContainer);
            }
            mLiveGiftAnimPresenter.showLiveTitleAnim(title);
        }
    }


    public void setAnchorLevel(int anchorLevel) {
    }


    /**
     * Stored only, and read later as liveStatus when a user dialog opens.
     */
    public void setLiveStatus(int liveStatus) {
        mLiveStatus = liveStatus;
    }

    public void setIsZb(boolean isZb) {
        this.isZb = isZb;
    }

    /**
     * Attention 0 shows the follow button and any other value hides it; visibility is changed only
     * when it differs from the target.
     */
    public void setAttention(int attention) {
        if (mBtnFollow != null) {
            if (attention == 0) {
                if (mBtnFollow.getVisibility() != View.VISIBLE) {
                    mBtnFollow.setVisibility(View.VISIBLE);
                }
            } else {
                if (mBtnFollow.getVisibility() != View.GONE) {
                    mBtnFollow.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The list is handed to the adapter's refreshList, the same path the HTTP refresh uses.
     */
    public void setUserList(List<LiveUserGiftBean> list) {
        if (mLiveUserAdapter != null) {
            mLiveUserAdapter.refreshList(list);
        }
    }

    /**
     * Unlike most setters this has no null check, so mUserCount must already be bound by init.
     */
    public void setAudienceCount(int audienceCount) {
        mUserCount.setText(String.valueOf(audienceCount));
    }


    /**
     * The text passes through transVotes, so a fractional value loses everything after the first
     * dot before formatting.
     */
    public void setVotes(String votes) {
        if (mVotes != null) {
            mVotesTotal = votes;
            mVotes.setText(transVotes(votes));
        }
    }

    public void setCoinTotal(String coinTotal) {
        if (mCoinTotal != null) {
            mCoinTotal.setText(transVotes(coinTotal));
        }
    }

    public void setRedPackBtnVisible(boolean isVisible) {
    }


    public void showPrizePoolLevel(String level) {
    }

    /**
     * Passes the switches straight to initBanner, where each switch counts as on only when it
     * equals "1" exactly.
     */
    public void setTaskSwitch(String task_switch, String bagSwitch, String bagCoin) {
        initBanner(task_switch, bagSwitch, bagCoin);
    }

    /**
     * Builds the banner pages in a fixed order, daily task first and lucky bag second. Example:
     * task_switch "1" with bagSwitch "0" gives one page whose id is task.
     */
    private void initBanner(String task_switch, String bagSwitch, String bagCoin) {
        List<BannerLiveTaskBean> list = new ArrayList<>();

        if (TextUtils.equals("1", task_switch)) {
            BannerLiveTaskBean taskBean = new BannerLiveTaskBean("task", R.mipmap.live_aud_everyday_task);
            list.add(taskBean);
        }
        if (TextUtils.equals("1", bagSwitch)) {
            BannerLiveTaskBean taskBean = new BannerLiveTaskBean("fudai", R.mipmap.live_fudai_icon);
            list.add(taskBean);
        }

        // With neither switch on, the method returns before touching the banner, so any earlier
        // adapter and listener stay in place.
        if (list.isEmpty()) {
            return;
        }
        banner_task.setAdapter(new BannerLiveTaskAdapter(mContext, list))
                .setIndicator(new CircleIndicator(mContext));
        // bagCoin is captured by the listener, so every dialog opened from it gets the value from
        // this initBanner call.
        banner_task.setOnBannerListener(new OnBannerListener<BannerLiveTaskBean>() {
            @Override
            public void OnBannerClick(BannerLiveTaskBean data, int position) {
                if ("task".equals(data.getId())) {
                    RouteUtil.forwardTask("live");//日常任务
                } else if ("fudai".equals(data.getId())) {

                    // A new dialog is built for each tap and kept in fudaiDialog so receiveJoinMsg
                    // can reach it; mContext must be a FragmentActivity for the cast to hold.
                    fudaiDialog = new LiveFudaiDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("bag_coin", bagCoin);
                    fudaiDialog.setArguments(bundle);
                    fudaiDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "LiveFudaiDialog");

                }
            }
        });
    }

    /**
     * 显示本场点赞数
     */
    public void updateLikeTotal(String total_like) {
        // init hides this label in both role branches, so the text is not seen unless its
        // visibility changes.
        if (tv_like_total != null) {
            tv_like_total.setText(String.format("本场点赞%s", total_like));
        }
    }

    /**
     * Keeps only the text before the first dot, parses it as a long and formats it with
     * StringUtil.toWan4. Example: "12345.67" becomes 12345 before formatting. Null, empty or
     * non-numeric input throws, because nothing guards the parse.
     */
    private String transVotes(String votes) {
        if (votes.contains(".")) {
            return StringUtil.toWan4(Long.parseLong(votes.split("\\.")[0]));
        }
        return StringUtil.toWan4(Long.parseLong(votes));
    }


    /**
     * A positive count is shown followed by the people unit string; zero or a negative count shows
     * the no-data string.
     */
    public void setGuardNum(int guardNum) {
        if (mGuardNum != null) {
            if (guardNum > 0) {
                mGuardNum.setText(guardNum + WordUtil.getString(R.string.ren));
            } else {
                mGuardNum.setText(R.string.main_list_no_data);
            }
        }
    }

    /**
     * Must run before refreshUserList, requestTimeCharge, follow and the user dialogs, which all
     * read these fields.
     */
    public void setLiveInfo(String liveUid, String stream, int userListInterval) {
        mLiveUid = liveUid;
        mStream = stream;
        mUserListInterval = userListInterval;
    }


    /**
     * Applies the three counters from a guard purchase and lets the audience strip update the
     * buyer's guard mark.
     */
    public void onGuardInfoChanged(LiveBuyGuardMsgBean bean) {
        setGuardNum(bean.getGuardNum());
        setVotes(bean.getVotes());
        setCoinTotal(bean.getCointotal());
        if (mLiveUserAdapter != null) {
            mLiveUserAdapter.onGuardChanged(bean.getUid(), bean.getGuardType());
        }
    }

    /**
     * 主播平台红包等待时机到来(红包时机)
     */
    public void onAnchorRedPackPre(long countdown) {
        // Ignored while a pre-open countdown is still running. Seconds are shown as mm:ss; for
        // example 125 gives 02:05. The immediate message starts the ticks that
        // onAnchorRedPackWaitOpen handles.
        if (mCountdown > 0) {
            return;
        }
        mCountdown = countdown;
        view_platform_red_pack.setVisibility(View.VISIBLE);
        tv_platform_red_pack_time.setVisibility(View.VISIBLE);
        tv_platform_red_pack_open.setEnabled(true);
        view_platform_red_pack.setEnabled(true);
        tv_platform_red_pack_time.setText(String.format(Locale.getDefault(), "%02d:%02d", mCountdown / 60, mCountdown % 60));
        //启动倒计时
        mLiveRoomHandler.sendEmptyMessage(LiveRoomHandler.WHAT_RED_PACK_COUNTDOWN);
    }

    /***
     * 倒计时阶段
     */
    public void onAnchorRedPackWaitOpen() {
        //倒计时为零时
        if (mCountdown == 0) {
            // At zero the tick chain stops; the anchor's receive phase starts only when
            // onAnchorRedPack is called.
            mLiveRoomHandler.removeMessages(LiveRoomHandler.WHAT_RED_PACK_COUNTDOWN);
            return;
        }
        // Decrements before formatting, so the first tick after a start at 125 shows 02:04;
        // getNextTime aligns the next tick to a whole second.
        mCountdown--;
        tv_platform_red_pack_time.setText(String.format(Locale.getDefault(), "%02d:%02d", mCountdown / 60, mCountdown % 60));
        mLiveRoomHandler.sendEmptyMessageAtTime(LiveRoomHandler.WHAT_RED_PACK_COUNTDOWN, getNextTime(1000));

    }

    /**
     * 主播平台红包领取时间期间
     */
    public void onAnchorRedPackWaitReceive() {
        //领取倒计时结束
        if (mReceiveLimit == 0) {
            // When the receive window ends the entry is hidden but left enabled for the next
            // round, and no further message is scheduled.
            view_platform_red_pack.setVisibility(View.INVISIBLE);
            tv_platform_red_pack_open.setEnabled(true);
            view_platform_red_pack.setEnabled(true);
            return;
        }
        mReceiveLimit--;
        tv_platform_red_pack_time.setText(String.format(Locale.getDefault(), "%02d:%02d", mReceiveLimit / 60, mReceiveLimit % 60));
        mLiveRoomHandler.sendEmptyMessageAtTime(LiveRoomHandler.WHAT_RED_PACK_RECEIVE_LIMIT, getNextTime(1000));

    }


    private String anchorRedContent = "";

    /**
     * @param anchorRedType     红包类型，0 为无红包
     * @param countdown         领取剩余时长
     * @param id                红包id
     * @param anchorRedContent  红包文案
     */
    public void onAnchorRedPack(int anchorRedType, long countdown, String id, String anchorRedContent) {
        // Overwrites the type, text, id and mReceiveLimit on every call, then restarts the receive
        // ticks that onAnchorRedPackWaitReceive counts down.
        this.anchorRedType = anchorRedType;
        this.anchorRedContent = anchorRedContent;
        view_platform_red_pack.setVisibility(View.VISIBLE);
        tv_platform_red_pack_time.setVisibility(View.VISIBLE);
        mRedId = id;
        mReceiveLimit = countdown;
        tv_platform_red_pack_open.setEnabled(true);
        view_platform_red_pack.setEnabled(true);
        tv_platform_red_pack_time.setText(String.format(Locale.getDefault(), "%02d:%02d", mReceiveLimit / 60, mReceiveLimit % 60));
        mLiveRoomHandler.removeMessages(LiveRoomHandler.WHAT_RED_PACK_RECEIVE_LIMIT);
        mLiveRoomHandler.sendEmptyMessage(LiveRoomHandler.WHAT_RED_PACK_RECEIVE_LIMIT);
    }

    /**
     * A non-zero value lets btn_red_pack open the anchor red-pack window; hideAnchorRedPack resets
     * it to 0.
     */
    private int anchorRedType;

    public void hideAnchorRedPack() {
        // Only the broadcaster's overlay is reset here; for viewers the call returns at once.
        if (!(mContext instanceof LiveAnchorActivity)) {
            return;
        }
        anchorRedType = 0;
        anchorRedContent = "";
        mRedPackRes.setVisibility(View.GONE);
        view_platform_red_pack.setVisibility(View.GONE);
        tv_platform_red_pack_time.setVisibility(View.GONE);
    }

    /**
     * Seconds before a red pack can be opened, and seconds the open window lasts. Both tick once
     * per second through the handler and decide what a tap on the platform red-pack view does.
     */
    private long mCountdown = 0;
    private long mReceiveLimit = 0;

    public void onUserRedPack(long countdown, long receive_limit) {
        // Ignored while either phase is still running, so a second announcement cannot reset an
        // active red pack. Example: countdown 30 with receive_limit 60 shows 00:30, counts to
        // zero, then shows 01:00 and counts down until the entry hides.
        if (mCountdown > 0 || mReceiveLimit > 0) {
            return;
        }
        mCountdown = countdown;
        mReceiveLimit = receive_limit;
        view_platform_red_pack.setVisibility(View.VISIBLE);
        tv_platform_red_pack_time.setVisibility(View.VISIBLE);
        tv_platform_red_pack_open.setEnabled(true);
        view_platform_red_pack.setEnabled(true);
        tv_platform_red_pack_time.setText(String.format(Locale.getDefault(), "%02d:%02d", mCountdown / 60, mCountdown % 60));
        mLiveRoomHandler.sendEmptyMessage(LiveRoomHandler.WHAT_RED_PACK_COUNTDOWN);

    }

    public void onUserRedPackWaitOpen() {
        // At zero the wait phase ends: its messages are cleared and the receive phase starts at
        // once from the stored mReceiveLimit.
        if (mCountdown == 0) {
            mLiveRoomHandler.removeMessages(LiveRoomHandler.WHAT_RED_PACK_COUNTDOWN);
            tv_platform_red_pack_open.setEnabled(true);
            view_platform_red_pack.setEnabled(true);
            //启动消失倒计时
            tv_platform_red_pack_time.setText(String.format(Locale.getDefault(), "%02d:%02d", mReceiveLimit / 60, mReceiveLimit % 60));
            mLiveRoomHandler.sendEmptyMessage(LiveRoomHandler.WHAT_RED_PACK_RECEIVE_LIMIT);
            return;
        }
        mCountdown--;
        tv_platform_red_pack_time.setText(String.format(Locale.getDefault(), "%02d:%02d", mCountdown / 60, mCountdown % 60));
        // Each tick schedules the next one, so the chain runs until the counter reaches zero or
        // the messages are removed.
        mLiveRoomHandler.sendEmptyMessageAtTime(LiveRoomHandler.WHAT_RED_PACK_COUNTDOWN, getNextTime(1000));
    }

    public void onUserRedPackWaitClose() {
        // The receive phase is over, so the entry is hidden and no further tick is posted.
        if (mReceiveLimit == 0) {
            view_platform_red_pack.setVisibility(View.INVISIBLE);
            tv_platform_red_pack_open.setEnabled(true);
            view_platform_red_pack.setEnabled(true);
            return;
        }
        mReceiveLimit--;
        tv_platform_red_pack_time.setText(String.format(Locale.getDefault(), "%02d:%02d", mReceiveLimit / 60, mReceiveLimit % 60));
        mLiveRoomHandler.sendEmptyMessageAtTime(LiveRoomHandler.WHAT_RED_PACK_RECEIVE_LIMIT, getNextTime(1000));
    }


    @Override
    public void onClick(View v) {
        // The light on root is sent before the canClick check, so background taps are not held
        // back by it; every other action needs canClick() to return true.
        final int id = v.getId();
        if (id == R.id.root) {
            light();
        }
        if (!canClick()) {
            return;
        }
        if (id == R.id.avatar) {
            showAnchorUserDialog();
        } else if (id == R.id.btn_follow) {
            follow();
        } else if (id == R.id.btn_votes) {
            openCoinWater();
        } else if (id == R.id.llToCoin) {
            openCoinWater();
        } else if (id == R.id.btn_guard) {
            ((LiveActivity) mContext).openGuardListWindow();
        } else if (id == R.id.btn_red_pack) {
            // Opens the anchor red-pack window only after onAnchorRedPack has set a non-zero type.
            if (anchorRedType != 0) {
                ((LiveActivity) mContext).openAnchorPlatformRedPackWindow(anchorRedType, anchorRedContent);
            }
        } else if (id == R.id.btn_prize_pool_level) {
            ((LiveActivity) mContext).openPrizePoolWindow();
        } else if (id == R.id.btn_luck_pan) {
            ((LiveActivity) mContext).openLuckPanWindow();
        } else if (id == R.id.user_count) {
            ((LiveActivity) mContext).openLiveUserWindow();
        } else if (id == R.id.btn_close) {
            close();
        } else if (id == R.id.view_platform_red_pack || id == R.id.tv_platform_red_pack_open) {
            // The broadcaster claims by id. A viewer in the wait phase gets the verify step, and
            // in the receive phase gets the red-pack window with id "0" and empty text. With both
            // counters at zero a tap does nothing.
            if (isAnchor()) {
                receiveAnchorRedPack();
            } else if (mCountdown > 0) {
                ((LiveActivity) mContext).openUserPlatformRedPackVerify();
            } else if (mReceiveLimit > 0) {
                ((LiveActivity) mContext).openUserPlatformRedPackWindow(mCountdown, "0", "");
            }
        } else if (id == R.id.btn_every_task) {
            RouteUtil.forwardTask("live");
        } else if (id == R.id.view_bounty_pk) {
            ((LiveActivity) mContext).showBountyPkRule();
        }
    }

    /**
     * 主播领一个红包
     */
    private void receiveAnchorRedPack() {
        // An empty mRedId means no red pack has been announced through onAnchorRedPack yet.
        if (TextUtils.isEmpty(mRedId)) {
            return;
        }
        ((LiveActivity) mContext).openUserPlatformRedPackWindow(mCountdown, mRedId, anchorRedContent);
    }

    public void receiveLiveRed(UserBean u, String num) {
        // The red animation plays only if an earlier call already built the gift presenter.
        if (mLiveGiftAnimPresenter != null) {
            mLiveGiftAnimPresenter.showAnchorRed(new AnchorRedBean(u, num));

        }
    }


    /*关闭直播*/
    private void close() {
        // Viewers leave as if pressing back, and the broadcaster closes the stream; any other
        // context is ignored.
        if (mContext instanceof LiveAudienceActivity) {
            ((LiveAudienceActivity) mContext).onBackPressed();
        } else if (mContext instanceof LiveAnchorActivity) {
            ((LiveAnchorActivity) mContext).closeLive();
        }
    }

    /*关注主播*/
    private void follow() {
        // Requires a known anchor uid. The setAttention callback receives the new state, and only
        // a result of 1 posts a system chat line built from the current user's nickname.
        if (TextUtils.isEmpty(mLiveUid)) {
            return;
        }
        CommonHttpUtil.setAttention(mLiveUid, new CommonCallback<Integer>() {
            @Override
            public void callback(Integer isAttention) {
                if (isAttention == 1) {
                    ((LiveActivity) mContext).sendSystemMessage
                            (CommonAppConfig.getInstance().getUserBean().getUserNiceName() + WordUtil.getString(R.string.live_follow_anchor));
                }
            }
        });
    }

    /**
     * 插入用户到用户列表
     */
    public void insertUser(LiveUserGiftBean bean) {
        // Single-user insert; the adapter decides where the row goes.
        if (mLiveUserAdapter != null) {
            mLiveUserAdapter.insertItem(bean);
        }
    }

    /**
     * 插入多个用户到用户列表
     */
    public void insertUser(List<LiveUserGiftBean> list) {
        if (mLiveUserAdapter != null) {
            mLiveUserAdapter.insertList(list);
        }
    }

    /**
     * 从用户列表移除用户
     */
    public void removeUser(String uid) {
        if (mLiveUserAdapter != null) {
            mLiveUserAdapter.removeItem(uid);
        }
    }


    /**
     * Cancels any request tagged getUserList before fetching again, then schedules the next
     * refresh before the response arrives, so the loop keeps going whatever the result. Nothing
     * happens when the anchor uid is unknown or release has cleared the callback.
     */
    public void refreshUserList() {
        if (!TextUtils.isEmpty(mLiveUid)) {
            if (mRefreshUserListCallback != null) {
                LiveHttpUtil.cancel("getUserList");
                LiveHttpUtil.getUserList(mLiveUid, mStream, 1, mRefreshUserListCallback);
                startRefreshUserList();
            }
        }
    }

    public void startRefreshUserList() {
        if (mLiveRoomHandler != null) {
            // Example: an interval of 0 falls back to 60000 ms, so with uptime 12345 the message
            // is due at 72000.
            mLiveRoomHandler.sendEmptyMessageAtTime(LiveRoomHandler.WHAT_REFRESH_USER_LIST,
                    getNextTime(mUserListInterval <= 0 ? 1 * 60 * 1000 : mUserListInterval));
        }
    }


    /**
     * Same pattern as refreshUserList: cancel the request tagged timeCharge, send a new one, then
     * schedule the next charge.
     */
    private void requestTimeCharge() {
        if (!TextUtils.isEmpty(mLiveUid)) {
            if (mTimeChargeCallback != null) {
                LiveHttpUtil.cancel("timeCharge");
                LiveHttpUtil.timeCharge(mLiveUid, mStream, mTimeChargeCallback);
                startRequestTimeCharge();
            }
        }
    }

    /**
     * Charges repeat every 60 s aligned to whole seconds, and the failure branch of
     * mTimeChargeCallback removes this message to end the loop.
     */
    public void startRequestTimeCharge() {
        if (mLiveRoomHandler != null) {
            mLiveRoomHandler.sendEmptyMessageAtTime(LiveRoomHandler.WHAT_TIME_CHARGE,
                    getNextTime(1 * 60 * 1000));
        }
    }


    /**
     * Types 6, 7 and 10 go to the second adapter bound to chat_gift_recyclerView, and every other
     * type goes to the main chat list.
     */
    public void insertChat(LiveChatBean bean) {
        //类型 6、7、10 放入第二个聊天列表
        if (bean.getType() == 6 || bean.getType() == 7 || bean.getType() == 10) {
            if (mLiveChatAdapter2 != null) {
                mLiveChatAdapter2.insertItem(bean);
            }
        } else {
            if (mLiveChatAdapter != null) {
                mLiveChatAdapter.insertItem(bean);
            }
        }
    }

    /**
     * Plays the light animation on the parent view, separate from light(), which forwards the tap
     * to the activity.
     */
    public void playLightAnim() {
        if (mLightAnimPresenter != null) {
            mLightAnimPresenter.play();
        }
    }

    /**
     * Casts to LiveAudienceActivity; the only caller is the root tap, which init wires for viewers
     * only.
     */
    private void light() {
        ((LiveAudienceActivity) mContext).light();
    }


    /**
     * Writes a static field, so the value is shared by every LiveLightView, alongside the instance
     * copy used for keyboard shifting.
     */
    public void setOffsetY(int offsetY) {
        LiveLightView.sOffsetY = offsetY;
        mOffsetY = offsetY;
    }


    /**
     * Moves the root up by the keyboard height minus mOffsetY. Example: a 600 px keyboard with
     * offset 0 gives -600, and offset 200 gives -400. An offset of 600 or more, or a negative one,
     * leaves the translation as it was. A keyboard height of 0 resets it to 0.
     */
    public void onKeyBoardChanged(int visibleHeight, int keyBoardHeight) {
        if (mRoot == null) {
            return;
        }
        if (keyBoardHeight == 0) {
            mRoot.setTranslationY(0);
        } else {
            if (mOffsetY == 0) {
                mRoot.setTranslationY(-keyBoardHeight);
            } else if (mOffsetY > 0 && mOffsetY < keyBoardHeight) {
                mRoot.setTranslationY(mOffsetY - keyBoardHeight);
            }
        }
    }


    /**
     * Both chat lists scroll, so the two stay in step after a layout change.
     */
    public void chatScrollToBottom() {
        if (mLiveChatAdapter != null) {
            mLiveChatAdapter.scrollToBottom();
        }
        if (mLiveChatAdapter2 != null) {
            mLiveChatAdapter2.scrollToBottom();
        }
    }

    /**
     * Null is ignored. An entry animation also triggers an immediate audience-list refresh, which
     * schedules its own next refresh.
     */
    public void onEnterRoom(LiveEnterRoomBean bean) {
        if (bean == null) {
            return;
        }
        if (mLiveEnterRoomAnimPresenter != null) {
            mLiveEnterRoomAnimPresenter.enterRoom(bean);
            refreshUserList();
        }
    }

    /**
     * 弹幕
     */
    public void showDanmu(LiveDanMuBean bean) {
        // Updates the votes label from the message first, then builds the danmu presenter on the
        // parent view on first use.
        if (mVotes != null) {
            mVotesTotal = bean.getVotes();
            mVotes.setText(transVotes(bean.getVotes()));
        }
        if (mLiveDanmuPresenter == null) {
            mLiveDanmuPresenter = new LiveDanmuPresenter(mContext, mParentView);
        }
        mLiveDanmuPresenter.showDanmu(bean);
    }

    /*点主播头像*/
    private void showAnchorUserDialog() {
        if (TextUtils.isEmpty(mLiveUid)) {
            return;
        }
        showUserDialog(mLiveUid);
    }

    /**
     * Needs both the anchor uid and the target uid. The dialog receives the room's uid, stream and
     * live status plus the tapped uid.
     */
    private void showUserDialog(String uid) {
        if (!TextUtils.isEmpty(mLiveUid) && !TextUtils.isEmpty(uid)) {
            LiveUserDialogFragment fragment = new LiveUserDialogFragment();
            fragment.setLifeCycleListener((LiveActivity) mContext);
            Bundle bundle = new Bundle();
            bundle.putString("liveUid", mLiveUid);
            bundle.putString("stream", mStream);
            bundle.putString("toUid", uid);
            bundle.putInt("liveStatus", mLiveStatus);
            fragment.setArguments(bundle);
            // The host must be a LiveActivity, which also serves as the fragment's lifecycle
            // listener.
            fragment.show(((LiveActivity) mContext).getSupportFragmentManager(), "LiveUserDialogFragment");
        }
    }


    //贡献榜
    private void openContributeWindow() {
        ((LiveActivity) mContext).openContributeWindow();
    }

    //钻石流水
    private void openCoinWater() {
        ((LiveActivity) mContext).openCoinWaterWindow();
    }

    //家族
    private void openJiazuWindow(int familyid, String familyName, int familyLiveNums, boolean isZb) {
        ((LiveActivity) mContext).openJiazuWindow(familyid, familyName, familyLiveNums,isZb);
    }

    /**
     * Delivered on the main thread by EventBus; it only writes the open flag and game view height
     * to the log.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWindowChangedEvent(WindowChangedEvent e) {
        Log.i("pfy", "onWindowChangedEvent: " + e.isOpen() + e.getGameViewHeight());
    }

    /**
     * Reads the default display's metrics through the given context and returns the height in
     * pixels.
     */
    public int getScreenheight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }


    private GifImageView mGifImageView;
    private SVGAImageView mSVGAImageView;
    private AnimView mAnimView;
    private ViewGroup mLiveGiftPrizePoolContainer;


    /**
     * 显示礼物
     */
    public void showGiftMessage(LiveReceiveGiftBean bean) {
        L.e("LiveGiftAnimPresenter", "显示礼物动画");
        // Both counters are refreshed from the gift message before the animation, and mVotes and
        // mCoinTotal must already be bound.
        mVotesTotal = bean.getVotes();
        mVotes.setText(transVotes(bean.getVotes()));
        mCoinTotal.setText(transVotes(bean.getCointotal()));
        if (mLiveGiftAnimPresenter == null) {
            mLiveGiftAnimPresenter = new LiveGiftAnimPresenter(mContext, mContentView, mGifImageView,
                    mSVGAImageView, mAnimView, mLiveGiftPrizePoolContainer);
        }
        mLiveGiftAnimPresenter.showGiftAnim(bean);
    }

    /**
     * 控制礼物特效显示
     */
    public void controlEffect(boolean isClose) {
        // Builds the presenter if needed, so the on/off setting also applies to animations that
        // come later.
        if (mLiveGiftAnimPresenter == null) {
            mLiveGiftAnimPresenter = new LiveGiftAnimPresenter(mContext, mContentView, mGifImageView,
                    mSVGAImageView, mAnimView, mLiveGiftPrizePoolContainer);
        }
        mLiveGiftAnimPresenter.controlEffect(isClose);
    }

    /**
     * Adds votes to the total behind the label, and an empty label is skipped. The total is kept
     * apart because the label may show it shortened, such as 1.2万. Example: 100 plus 5.5 sums to
     * 105.5, which goes through StringUtil.format, and then transVotes keeps the part before any dot.
     */
    public void updateVotes(String votes) {
        if (mVotes == null) {
            return;
        }
        if (TextUtils.isEmpty(mVotes.getText().toString().trim())) {
            return;
        }
        try {
            mVotesTotal = StringUtil.format(Double.parseDouble(mVotesTotal) + Double.parseDouble(votes));
            mVotes.setText(transVotes(mVotesTotal));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looked up on every call rather than cached in a field.
     */
    public ViewGroup getInnerContainer() {
        return findViewById(R.id.inner_container);
    }

    /**
     * Each tick adds 1000 ms to the running total, shows it through StringUtil.getDurationText and
     * schedules the next tick. The total counts ticks, not wall-clock time.
     */
    private void showAnchorLiveTime() {
        if (mLiveTimeTextView != null) {
            mAnchorLiveTime += 1000;
            mLiveTimeTextView.setText("时长：" + StringUtil.getDurationText(mAnchorLiveTime));
            startAnchorLiveTime();
        }
    }

    public void startAnchorLiveTime() {
        if (mLiveRoomHandler != null) {
            // Removing first keeps exactly one pending tick, even if start is called repeatedly.
            mLiveRoomHandler.removeMessages(LiveRoomHandler.WHAT_ANCHOR_LIVE_TIME);
            mLiveRoomHandler.sendEmptyMessageAtTime(LiveRoomHandler.WHAT_ANCHOR_LIVE_TIME,
                    getNextTime(1000));
        }
    }

    /**
     * The light repeats every 500 ms; below 1000 ms getNextTime does not align, so the delay is
     * exact.
     */
    public void startAnchorLight() {
        if (mLiveRoomHandler != null) {
            mLiveRoomHandler.removeMessages(LiveRoomHandler.WHAT_ANCHOR_LIGHT);
            mLiveRoomHandler.sendEmptyMessageAtTime(LiveRoomHandler.WHAT_ANCHOR_LIGHT,
                    getNextTime(500));
        }
    }

    public void startAnchorCheckLive() {
        if (mLiveRoomHandler != null) {
            mLiveRoomHandler.removeMessages(LiveRoomHandler.WHAT_ANCHOR_CHECK_LIVE);
            // The live check repeats every 60 s through anchorCheckLive, which schedules the next
            // check.
            mLiveRoomHandler.sendEmptyMessageAtTime(LiveRoomHandler.WHAT_ANCHOR_CHECK_LIVE,
                    getNextTime(60000));
        }
    }

    /**
     * In a non-anchor context no new message is scheduled, so the chain stops after this tick.
     */
    private void anchorCheckLive() {
        if (mContext instanceof LiveAnchorActivity) {
            ((LiveAnchorActivity) mContext).checkLive();
            startAnchorCheckLive();
        }
    }


    /**
     * Schedules anchorEndLive about 50 s later, aligned to a whole second; calling anchorResume
     * within that time removes the message and the stream continues.
     */
    public void anchorPause() {
        if (mLiveRoomHandler != null) {
            mLiveRoomHandler.sendEmptyMessageAtTime(LiveRoomHandler.WHAT_ANCHOR_PAUSE,
                    getNextTime(50000));
        }
    }

    // 1 秒及以上的延时对齐到整秒
    private long getNextTime(int time) {
        // Example with uptime 12345: 500 returns 12845, while 1000 returns 13000 because the 345
        // ms remainder is dropped. The result is an uptimeMillis timestamp for
        // sendEmptyMessageAtTime.
        long curTime = SystemClock.uptimeMillis();
        if (time < 1000) {
            return curTime + time;
        }
        return time + curTime - curTime % 1000;
    }

    public void anchorResume() {
        if (mLiveRoomHandler != null) {
            mLiveRoomHandler.removeMessages(LiveRoomHandler.WHAT_ANCHOR_PAUSE);
        }
    }

    /**
     * Accumulated live time in milliseconds, advanced only by showAnchorLiveTime.
     */
    private long mAnchorLiveTime;

    /**
     * Reached only through the pause message, so the stream ends only if no anchorResume came
     * first.
     */
    private void anchorEndLive() {
        if (mContext instanceof LiveAnchorActivity) {
            ((LiveAnchorActivity) mContext).endLive();
        }
    }

    /**
     * Forwards a light to the anchor activity and keeps the 500 ms chain going; other contexts end
     * the chain.
     */
    private void anchorLight() {
        if (mContext instanceof LiveAnchorActivity) {
            ((LiveAnchorActivity) mContext).light();
            startAnchorLight();
        }
    }


    /**
     * Like the other broadcast handlers below, this builds the gift presenter on first use and
     * passes the message through unchanged with its type.
     */
    public void onLuckGiftWin(LiveLuckGiftWinBean bean, int type) {
        if (mLiveGiftAnimPresenter == null) {
            mLiveGiftAnimPresenter = new LiveGiftAnimPresenter(mContext, mContentView, mGifImageView,
                    mSVGAImageView, mAnimView, mLiveGiftPrizePoolContainer);
        }
        mLiveGiftAnimPresenter.showLuckGiftWinAnim(bean, type);
    }

    public void onLuckGiftLowWin(LiveLuckGiftWinBean bean) {
        if (mLiveGiftAnimPresenter == null) {
            mLiveGiftAnimPresenter = new LiveGiftAnimPresenter(mContext, mContentView, mGifImageView,
                    mSVGAImageView, mAnimView, mLiveGiftPrizePoolContainer);
        }
        mLiveGiftAnimPresenter.showLuckGiftLowWinAnim(bean);
    }

    public void onPrizePoolWin(LiveGiftPrizePoolWinBean bean) {
        if (mLiveGiftAnimPresenter == null) {
            mLiveGiftAnimPresenter = new LiveGiftAnimPresenter(mContext, mContentView, mGifImageView,
                    mSVGAImageView, mAnimView, mLiveGiftPrizePoolContainer);
        }
        mLiveGiftAnimPresenter.showPrizePoolWinAnim(bean);
    }

    public void onPrizePoolUp(String level) {
        if (mLiveGiftAnimPresenter == null) {
            mLiveGiftAnimPresenter = new LiveGiftAnimPresenter(mContext, mContentView, mGifImageView,
                    mSVGAImageView, mAnimView, mLiveGiftPrizePoolContainer);
        }
        mLiveGiftAnimPresenter.showPrizePoolUp(level);
    }

    /**
     * Global gift broadcasts share the same lazily built presenter, so they queue with the room's
     * own gift animations there.
     */
    public void onGlobalGift(GlobalGiftBean bean) {
        if (mLiveGiftAnimPresenter == null) {
            mLiveGiftAnimPresenter = new LiveGiftAnimPresenter(mContext, mContentView, mGifImageView,
                    mSVGAImageView, mAnimView, mLiveGiftPrizePoolContainer);
        }
        mLiveGiftAnimPresenter.showGlobalGift(bean);
    }

    /**
     * 大转盘世界广播
     */
    public void onTurntableMsg(String msg) {
        if (mLiveGiftAnimPresenter == null) {
            mLiveGiftAnimPresenter = new LiveGiftAnimPresenter(mContext, mContentView, mGifImageView,
                    mSVGAImageView, mAnimView, mLiveGiftPrizePoolContainer);
        }
        mLiveGiftAnimPresenter.onTurntableMsg(msg);
    }

    /**
     * 宝盒中广播
     */
    public void onBoxMsg(String msg) {
        if (mLiveGiftAnimPresenter == null) {
            mLiveGiftAnimPresenter = new LiveGiftAnimPresenter(mContext, mContentView, mGifImageView,
                    mSVGAImageView, mAnimView, mLiveGiftPrizePoolContainer);
        }
        mLiveGiftAnimPresenter.onBoxMsg(msg);
    }



    /**
     * Built by the first showRightUser and added to mRoot; hideRightUser removes it and drops it,
     * so the next show builds a new one.
     */
    PkUserViewHolder pkUserViewHolder = null;


    public void showRightUser(String otherUid, String avatar, String nickName) {
        if (pkUserViewHolder == null) {
            pkUserViewHolder = new PkUserViewHolder(mContext, mRoot);
            pkUserViewHolder.addToParent();
        }
        pkUserViewHolder.showRightUser(otherUid, avatar, nickName);
    }

    public void hideRightUser() {
        if (pkUserViewHolder != null) {
            pkUserViewHolder.removeFromParent();
        }
        // Cleared even when it was already null, so repeated hides are harmless.
        pkUserViewHolder = null;
    }

    /**
     * Needs init to have run; both lists are fully rebound so existing rows pick up the new size.
     */
    public void setChatFontSize(int size) {
        mLiveChatAdapter.setFontSize(size);
        mLiveChatAdapter.notifyDataSetChanged();
        mLiveChatAdapter2.setFontSize(size);
        mLiveChatAdapter2.notifyDataSetChanged();
    }

    /**
     * The raw JSON goes to the lucky-bag dialog first, if one was opened. The message must parse
     * as a JSON object. When is_win is 1 a congratulation naming winner_name is shown, but only if
     * the gift presenter already exists.
     */
    public void receiveJoinMsg(String data) {
        if (fudaiDialog != null) {
            fudaiDialog.receiveJoinMsg(data);
        }
        JSONObject jsonObject = JSONObject.parseObject(data);
        int is_win = jsonObject.getIntValue("is_win");
        String winner_name = jsonObject.getString("winner_name");

        if (is_win == 1) {
            String format = String.format("恭喜 %s 获得了一个福袋！", winner_name);
            if (mLiveGiftAnimPresenter != null) {
                mLiveGiftAnimPresenter.showFudaiLuck(format);
            }
        }

    }

    /**
     * Overwrites any running countdown. For a positive value the pending tick is replaced, so only
     * one chain runs; zero or less shows the in-progress text at once.
     */
    public void showBountyPkCountdown(long countdown) {
        mBountyPkCountDown = countdown;
        if (view_bounty_pk.getVisibility() != View.VISIBLE) {
            view_bounty_pk.setVisibility(View.VISIBLE);
        }
        if (mBountyPkCountDown > 0) {
            //启动倒计时
            mLiveRoomHandler.removeMessages(LiveRoomHandler.WHAT_BOUNTY_PK_COUNTDOWN);
            mLiveRoomHandler.sendEmptyMessageAtTime(LiveRoomHandler.WHAT_BOUNTY_PK_COUNTDOWN, getNextTime(1000));
        } else {
            tv_bounty_pk_countdown.setText("进行中");
        }
    }

    /**
     * Example: starting at 61, the first tick shows 01:00; once the count reaches zero the next
     * tick shows the in-progress text and stops the chain.
     */
    public void updatePkCountdown() {
        if (mBountyPkCountDown <= 0) {
            tv_bounty_pk_countdown.setText("进行中");
            mLiveRoomHandler.removeMessages(LiveRoomHandler.WHAT_BOUNTY_PK_COUNTDOWN);
            return;
        }

        mBountyPkCountDown--;
        tv_bounty_pk_countdown.setText(String.format(Locale.getDefault(), "%02d:%02d", mBountyPkCountDown / 60, mBountyPkCountDown % 60));
        mLiveRoomHandler.sendEmptyMessageAtTime(LiveRoomHandler.WHAT_BOUNTY_PK_COUNTDOWN, getNextTime(1000));
    }

    /**
     * Only the label changes; the panel stays visible.
     */
    public void bountyPkEnd() {
        tv_bounty_pk_countdown.setText("已结束");
    }


    /**
     * Cancels the tagged requests, stops and drops the handler, releases the presenters, and
     * clears both HTTP callbacks so refreshUserList and requestTimeCharge become no-ops
     * afterwards.
     */
    @Override
    public void release() {
        LiveHttpUtil.cancel("getUserList");
        LiveHttpUtil.cancel("timeCharge");
        CommonHttpUtil.cancel("setAttention");
        if (mLiveRoomHandler != null) {
            mLiveRoomHandler.release();
        }
        mLiveRoomHandler = null;
        if (mLightAnimPresenter != null) {
            mLightAnimPresenter.release();
        }
        if (mLiveEnterRoomAnimPresenter != null) {
            mLiveEnterRoomAnimPresenter.release();
        }
        if (mLiveGiftAnimPresenter != null) {
            mLiveGiftAnimPresenter.release();
        }
        mRefreshUserListCallback = null;
        mTimeChargeCallback = null;
        // Also takes down the PK user view so it does not stay attached to mRoot.
        hideRightUser();
    }

    /**
     * 清空直播间数据
     */
    public void clearData() {
        LiveHttpUtil.cancel("getUserList");
        LiveHttpUtil.cancel("timeCharge");
        CommonHttpUtil.cancel("setAttention");
        if (mLiveRoomHandler != null) {
            // Passing null removes every queued message and callback, which ends all countdown and
            // polling chains at once.
            mLiveRoomHandler.removeCallbacksAndMessages(null);
        }
        // With their ticks gone the red-pack phases end too, so the next room's red pack shows.
        mCountdown = 0;
        mReceiveLimit = 0;
        if (mAvatar != null) {
            mAvatar.setImageDrawable(null);
        }
        if (mName != null) {
            mName.setText("");
        }
        if (mID != null) {
            mID.setText("");
        }
        if (mVotes != null) {
            mVotes.setText("");
        }
        if (mGuardNum != null) {
            mGuardNum.setText("");
        }
        if (mLiveUserAdapter != null) {
            mLiveUserAdapter.clear();
        }
        if (mLiveChatAdapter != null) {
            mLiveChatAdapter.clear();
        }
        if (mLiveChatAdapter2 != null) {
            mLiveChatAdapter2.clear();
        }
        if (mLiveEnterRoomAnimPresenter != null) {
            mLiveEnterRoomAnimPresenter.cancelAnim();
            mLiveEnterRoomAnimPresenter.resetAnimView();
        }
        if (mLiveDanmuPresenter != null) {
            // The danmu presenter is released and then reset, so it can keep serving the next
            // room.
            mLiveDanmuPresenter.release();
            mLiveDanmuPresenter.reset();
        }
        if (mLiveGiftAnimPresenter != null) {
            mLiveGiftAnimPresenter.cancelAllAnim();
        }
        hideRightUser();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveHttpUtil.cancel("getUserList");
        LiveHttpUtil.cancel("timeCharge");
        // Matches the EventBus registration made in init; the handler itself is stopped by
        // release, not here.
        EventBus.getDefault().unregister(this);
        CommonHttpUtil.cancel("setAttention");
    }



    /**
     * Turns message codes into calls on the holder; most of those calls reschedule the same code,
     * forming repeating chains that run until their messages are removed.
     */
    private static class LiveRoomHandler extends Handler {
        private static final int WHAT_REFRESH_USER_LIST = 1;
        private static final int WHAT_TIME_CHARGE = 2;
        private static final int WHAT_ANCHOR_LIVE_TIME = 3;
        private static final int WHAT_ANCHOR_PAUSE = 4;
        private static final int WHAT_ANCHOR_LIGHT = 5;
        private static final int WHAT_ANCHOR_CHECK_LIVE = 6;
        private static final int WHAT_RED_PACK_COUNTDOWN = 7;
        private static final int WHAT_RED_PACK_RECEIVE_LIMIT = 8;
        private static final int WHAT_BOUNTY_PK_COUNTDOWN = 10;
        private LiveRoomViewHolder mLiveRoomViewHolder;

        public LiveRoomHandler(LiveRoomViewHolder liveRoomViewHolder) {
            mLiveRoomViewHolder = new WeakReference<>(liveRoomViewHolder).get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Once release has set the holder to null, any message still delivered is ignored.
            if (mLiveRoomViewHolder == null) {
                return;
            }
            switch (msg.what) {
                case WHAT_REFRESH_USER_LIST:
                    mLiveRoomViewHolder.refreshUserList();
                    break;
                case WHAT_TIME_CHARGE:
                    mLiveRoomViewHolder.requestTimeCharge();
                    break;
                case WHAT_ANCHOR_LIVE_TIME:
                    mLiveRoomViewHolder.showAnchorLiveTime();
                    break;
                case WHAT_ANCHOR_PAUSE:
                    mLiveRoomViewHolder.anchorEndLive();
                    break;
                case WHAT_ANCHOR_LIGHT:
                    mLiveRoomViewHolder.anchorLight();
                    break;
                case WHAT_ANCHOR_CHECK_LIVE:
                    mLiveRoomViewHolder.anchorCheckLive();
                    break;
                // Red-pack ticks are shared by both roles, and isAnchor picks the anchor or viewer
                // countdown.
                case WHAT_RED_PACK_COUNTDOWN:
                    if (mLiveRoomViewHolder.isAnchor()) {
                        mLiveRoomViewHolder.onAnchorRedPackWaitOpen();
                    } else {
                        mLiveRoomViewHolder.onUserRedPackWaitOpen();
                    }
                    break;
                // The receive-limit tick likewise splits by role, between
                // onAnchorRedPackWaitReceive and onUserRedPackWaitClose.
                case WHAT_RED_PACK_RECEIVE_LIMIT:
                    if (mLiveRoomViewHolder.isAnchor()) {
                        mLiveRoomViewHolder.onAnchorRedPackWaitReceive();
                    } else {
                        mLiveRoomViewHolder.onUserRedPackWaitClose();
                    }
                    break;
                case WHAT_BOUNTY_PK_COUNTDOWN:
                    mLiveRoomViewHolder.updatePkCountdown();
                    break;
            }
        }

        /**
         * Clears every queued message and drops the holder reference, so nothing further reaches
         * the holder.
         */
        public void release() {
            removeCallbacksAndMessages(null);
            mLiveRoomViewHolder = null;
        }
    }
}
