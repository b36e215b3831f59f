/*
 * Shows the current user's invite screen: an invite code, today's and total vote earnings,
 * commission rates, and a two-page pager of InviteViewHolder lists. main() wires the views and
 * starts getInviteInfo() without waiting for it. It then builds the pager and its MagicIndicator
 * tabs and loads page 0. Each page's holder is created the first time its page is selected and
 * reloaded on every later selection. The fetched invite data is kept in mInviteBean and feeds the
 * share presenter and the invite poster dialog, which can be saved to the album. A second dialog
 * lets the user bind a parent by entering a code.
 */
package com.pelbelia.main.activity.my;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.ViewPagerAdapter;
import com.pelbelia.common.custom.DrawablePagerIndicator;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.PermissionCallback;
import com.pelbelia.common.utils.BitmapUtil;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.common.utils.PermissionUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.common.views.AbsCommonViewHolder;
import com.pelbelia.live.presenter.UserHomeSharePresenter;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.InviteBean;
import com.pelbelia.main.custom.CustomOtpView;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.main.views.InviteViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class InviteActivity extends AbsActivity implements View.OnClickListener {

    private MagicIndicator inviteIndicator;
    private ViewPager inviteViewPager;
    private static final int REQUEST_STORAGE_PERMISSION = 1;

    /**
     * PAGE_COUNT sizes both mViewList and mViewHolders, and the titles array in main() has the
     * same length because title index i selects page i.
     */
    private static final int PAGE_COUNT = 2;
    /**
     * One empty FrameLayout per page, created up front so the adapter has a fixed set of pages;
     * holders later inflate their content into these frames.
     */
    private List<FrameLayout> mViewList;
    /**
     * Slot i holds page i's holder once loadPageData has built it; null means that page has not
     * been shown yet.
     */
    private AbsCommonViewHolder[] mViewHolders;

    private CustomOtpView tvInviteCode;
    private TextView tvTodayTicket;
    private TextView tvAllTicket;
    private TextView tvInviteTips;

    /**
     * Null until getInviteInfo() succeeds; until then the invite button does nothing, because
     * showInviteDialog returns early on null.
     */
    private InviteBean mInviteBean;

    private UserHomeSharePresenter mUserHomeSharePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void main() {
        super.main();
        inviteViewPager = findViewById(R.id.invite_view_pager);
        inviteIndicator = findViewById(R.id.invite_indicator);
        tvInviteCode = findViewById(R.id.tv_invite_code);
        tvTodayTicket = findViewById(R.id.tv_today_ticket);
        tvAllTicket = findViewById(R.id.tv_all_ticket);
        tvInviteTips = findViewById(R.id.tv_invite_tips);
        findViewById(R.id.btn_copy).setOnClickListener(this);
        findViewById(R.id.btn_bind_parent).setOnClickListener(this);
        findViewById(R.id.btn_invite).setOnClickListener(this);


        mUserHomeSharePresenter = new UserHomeSharePresenter(this);

        // The result arrives asynchronously, after the pager below is already set up, and fills
        // the header views and mInviteBean.
        getInviteInfo();

        mViewList = new ArrayList<>();
        FrameLayout frameLayout;
        for (int i = 0; i < PAGE_COUNT; i++) {
            frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
        }
        // With only two pages, a limit of 1 keeps both pages attached, so switching tabs does not
        // tear down either holder's views.
        inviteViewPager.setOffscreenPageLimit(1);
        inviteViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        inviteViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selection reloads the page, not just the first visit.
                loadPageData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewHolders = new AbsCommonViewHolder[PAGE_COUNT];
        // Titles map by index to pages: index 0 is the holder built with type 1 and index 1 the
        // holder built with type 2.
        final String[] titles = new String[]{"充值", "主播"};
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, com.pelbelia.live.R.color.gray1));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, com.pelbelia.live.R.color.textColor));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Title clicks drive the pager; the reverse direction, pager to indicator,
                        // comes from ViewPagerHelper.bind below.
                        inviteViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                DrawablePagerIndicator indicator = new DrawablePagerIndicator(context);
                indicator.setDrawableRes(R.mipmap.icon_title_tab);
                indicator.setMode(2);
                indicator.setYOffset(DpUtil.dp2px(1));
                indicator.setLineHeight(DpUtil.dp2px(8));
                indicator.setLineWidth(DpUtil.dp2px(22));
                return indicator;
            }
        });
        commonNavigator.setAdjustMode(true);
        inviteIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable created without a color draws nothing, so only its 20dp intrinsic width
        // matters; with SHOW_DIVIDER_MIDDLE it leaves a blank gap between the two titles.
        ColorDrawable drawable = new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DpUtil.dp2px(20);
            }
        };
        titleContainer.setDividerDrawable(drawable);
        // Forwards the pager's scroll and selection events so the indicator follows swipes.
        ViewPagerHelper.bind(inviteIndicator, inviteViewPager);
        // Setting the adapter does not fire onPageSelected for the initial page, so page 0 is
        // loaded explicitly.
        loadPageData(0);
    }

    /**
     * Builds a page's holder on the first call, attaching it to that page's FrameLayout and the
     * activity lifecycle, and calls loadData() on every call. For example, the first call for
     * position 1 creates InviteViewHolder(..., 2) and loads it; a later call reuses that holder
     * and only reloads. The method returns quietly if main() has not yet allocated mViewHolders or
     * the frame is missing.
     */
    private void loadPageData(int position) {
        if (mViewHolders == null) {
            return;
        }
        AbsCommonViewHolder vh = mViewHolders[position];
        if (vh == null && position < mViewList.size()) {
            FrameLayout fl = mViewList.get(position);
            if (fl == null) {
                return;
            }
            if (position == 0) {
                vh = new InviteViewHolder(mContext, fl, 1);
            } else if (position == 1) {
                vh = new InviteViewHolder(mContext, fl, 2);
            }
            // Only positions 0 and 1 produce a holder; any other position leaves its slot empty
            // and loads nothing.
            if (vh == null) {
                return;
            }
            mViewHolders[position] = vh;
            // The holder is attached and bound to the lifecycle before its first loadData().
            vh.addToParent();
            vh.subscribeActivityLifeCycle();
        }
        if (vh != null) {
            vh.loadData();
        }
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btn_copy) {
            ClipboardManager cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the trimmed value currently shown in the OTP view, which getInviteInfo() set
            // from the invite code.
            ClipData clipData = ClipData.newPlainText("text", tvInviteCode.getOtpValue().trim());
            cbm.setPrimaryClip(clipData);
            ToastUtil.show(com.pelbelia.common.R.string.copy_success);
        } else if (id == R.id.btn_bind_parent) {
            showBindParentDialog(this);
        } else if (id == R.id.btn_invite) {
            // Passes mInviteBean as it stands, which is still null if the info request has not
            // returned.
            showInviteDialog(this, mInviteBean);
        }

    }


    /**
     * 绑定上级
     */
    public void showBindParentDialog(Context context) {
        // The dialog stays open until the server accepts a code; empty input is rejected locally
        // without any request.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_bind_parent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        final EditText etCode = dialog.findViewById(R.id.et_code);
        Button btnConfirm = dialog.findViewById(R.id.btn_confirm);
        dialog.show();
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请填写邀请码");
                    return;
                }
                MainHttpUtil.bindParent(code, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            ToastUtil.show(msg);
                            dialog.dismiss();
                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                });


            }
        });
    }

    /**
     * 邀请好友弹窗
     */
    public void showInviteDialog(Context context, InviteBean inviteBean) {
        // Does nothing until invite info has loaded.
        if (inviteBean == null) return;
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_invite);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // llRoot is the poster area that is captured as an image when saving.
        LinearLayout llRoot = dialog.findViewById(R.id.ll_root);
        RoundedImageView rivAvatar = dialog.findViewById(R.id.riv_avatar);
        TextView tvName = dialog.findViewById(R.id.tv_name);
        TextView tvInviteCode = dialog.findViewById(R.id.tv_invite_code);
        ImageView ivQrCode = dialog.findViewById(R.id.iv_qr_code);
        TextView btnSave = dialog.findViewById(R.id.btn_save_invite);
        // Images load only for non-empty URLs; otherwise the layout's own images stay in place.
        if (!TextUtils.isEmpty(inviteBean.getUserinfo().getAvatar()))
            ImgLoader.display(context, inviteBean.getUserinfo().getAvatar(), rivAvatar);
        if (!TextUtils.isEmpty(inviteBean.getQr()))
            ImgLoader.display(context, inviteBean.getQr(), ivQrCode);

        tvName.setText(inviteBean.getUserinfo().getUserNicename());
        tvInviteCode.setText("邀请码： " + inviteBean.getCode());
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Write-storage permission is requested first, and the snapshot and save run only
                // inside onAllGranted, so a denial saves nothing.
                PermissionUtil.requestWithTip(InviteActivity.this, new PermissionCallback() {
                    @Override
                    public void onAllGranted() {
                        // Renders llRoot as it is currently drawn into a bitmap, then writes that
                        // bitmap to the album.
                        Bitmap bitmap = BitmapUtil.getInstance().getViewBitmap(llRoot);
                        BitmapUtil.getInstance().saveBitmapToAlbum(context, bitmap);
                        ToastUtil.show("已保存");
                    }
                }, WordUtil.getString(R.string.permission_tip_save_photo), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });

        dialog.show();

    }


    /**
     * 获取邀请信息
     */
    private void getInviteInfo() {
        MainHttpUtil.getInviteInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // A success that carries an empty info array changes nothing, so the header
                    // keeps its layout defaults.
                    if (info.length > 0) {
                        JSONObject object = JSON.parseObject(info[0]);
                        InviteBean inviteBean = JSON.toJavaObject(object, InviteBean.class);
                        if (inviteBean != null) {
                            mInviteBean = inviteBean;
                            tvInviteCode.setOtpValue(inviteBean.getCode());

                            // The share presenter targets the logged-in user's own uid, taking the
                            // name and avatar from the invite response.
                            mUserHomeSharePresenter.setToUid(CommonAppConfig.getInstance().getUid());
                            mUserHomeSharePresenter.setToName(inviteBean.getUserinfo().getUserNicename());
                            mUserHomeSharePresenter.setAvatarThumb(inviteBean.getUserinfo().getAvatar());

                            // Vote strings pass through formatVote; for example, "12.00" is shown
                            // as "12票" and an empty value as "0票".
                            tvTodayTicket.setText(String.format("%s票", formatVote(inviteBean.getTodayVote())));
                            tvAllTicket.setText(String.format("%s票", formatVote(inviteBean.getTotalVote())));
                            // The two commission rates are inserted exactly as returned, each
                            // followed by a percent sign.
                            tvInviteTips.setText("邀请玩家充值收益是" + inviteBean.getAgentCharge() + "%，邀请主播收益是" + inviteBean.getAgentGift() + "%");

                        }

                    }
                }
            }
        });
    }

    /**
     * Returns "0" for null or empty input; otherwise removes every ".00" occurrence, so "35.00"
     * becomes "35" while "35.50" is unchanged.
     */
    private String formatVote(String vote) {
        if (TextUtils.isEmpty(vote)) return "0";
        return vote.replace(".00","");
    }
}
