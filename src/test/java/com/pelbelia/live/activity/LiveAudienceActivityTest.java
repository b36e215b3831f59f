/*
 * Enters audience rooms through watch, advances the looper clock, and checks overlay text, player
 * state, dialogs, started intents and the backend's coins and calls. Viewer 1001's balance is
 * traced through several tests: an 8-diamond grab gives 508, so it starts at 500.
 */
package com.pelbelia.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.utils.SpUtil;
import com.pelbelia.live.R;
import com.pelbelia.live.custom.LiveLightView;
import com.pelbelia.live.bean.LiveChatBean;
import com.pelbelia.live.bean.LiveDanMuBean;
import com.pelbelia.live.bean.LiveEnterRoomBean;
import com.pelbelia.live.bean.LiveReceiveGiftBean;
import com.pelbelia.live.views.LiveRoomViewHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LiveAudienceActivityTest extends LiveTest {

    @Test
    public void watchesATimeChargedRoomAndLeaves() throws Exception {
        // liveType 3 makes the room time-charged.
        LiveAudienceActivity a = watch("1002", 3);
        // Large vote counts are shortened, for example to 1.2万.
        assertEquals("1.2万", text(a, R.id.votes));
        assertEquals("800", text(a, R.id.coinTotal));
        assertEquals("1人", text(a, R.id.guard_num));
        assertEquals("2", text(a, R.id.user_count));
        assertEquals("（2）", text(a, R.id.tv_recommend_total));
        assertTrue(a.mPlayer.isPlaying());
        tap(a.findViewById(R.id.btn_zxb));
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").contains("/week_star_rank?uid=1002"));
        tap(a.findViewById(R.id.root));
        assertTrue(((ViewGroup) a.findViewById(R.id.container)).getChildAt(1) instanceof LiveLightView);
        // One 60 s charge tick takes 10 coins (500 to 490), and votes and the user list are polled
        // in the same window.
        idle(60000);
        await(() -> backend.calls.contains("Live.getVotes") && backend.calls.contains("Live.getUserList"));
        assertEquals("490", backend.user("1001").getString("coin"));
        a.onBackPressed();
        assertTrue(a.isFinishing());
        await(() -> backend.calls.contains("Live.leaveRoom"));
    }

    @Test
    public void aViewerOutOfCoinsIsStoppedAndAskedToTopUp() throws Exception {
        // Logs in as 1003, whose balance cannot cover the time charge.
        CommonAppConfig.getInstance().setLoginInfo("1003", "token1003", true);
        ActivityController<LiveAudienceActivity> controller = Robolectric.buildActivity(LiveAudienceActivity.class,
                new Intent().putExtra("liveUid", "1002").putExtra("stream", "1002_1").putExtra("liveType", 3)).setup();
        LiveAudienceActivity a = controller.get();
        await(() -> text(a, R.id.name).length() > 0);
        idle(60000);
        // At the first 60 s tick the charge fails, playback stops and a top-up prompt is shown.
        await(() -> dialog() != null && dialog().isShowing());
        assertEquals("余额不足，充值后才能继续观看", text(dialog(), R.id.content));
        assertFalse(a.mPlayer.isPlaying());
        // Confirm opens CoinExchangeActivity. Coming back through pause and resume restarts
        // playback, the next tick prompts again, and cancel leaves the room.
        dialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("CoinExchangeActivity"));
        controller.pause().resume();
        assertTrue(a.mPlayer.isPlaying());
        idle(60000);
        await(() -> dialog().isShowing());
        dialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void followingPutsASystemLineIntoTheChatAndTheCardCountsTheFan() throws Exception {
        // Sets the current user from the backend's 1001 record, which supplies the name 小云 for the
        // system line.
        UserBean me = JSON.parseObject(backend.user("1001").toJSONString(), UserBean.class);
        CommonAppConfig.getInstance().setUserBean(me);
        LiveAudienceActivity a = watch("1002", 0);
        tap(a.findViewById(R.id.btn_follow));
        ViewGroup chat = a.findViewById(R.id.chat_recyclerView);
        // A follow adds exactly one chat line.
        await(() -> chat.getChildCount() == 1);
        assertEquals("小云关注了主播", ((android.widget.TextView) chat.getChildAt(0)).getText().toString());
        tap(a.findViewById(R.id.avatar));
        await(() -> text(dialog(), R.id.content).length() > 0);
        assertEquals("阿星", text(dialog(), R.id.title));
        // The card shows 2 fans after the follow.
        assertEquals("ID:1002  关注 0  粉丝 2", text(dialog(), R.id.content));
        // The chat stays hidden while the card is up and shows again once the dismissal has been
        // processed.
        assertEquals(View.INVISIBLE, chat.getVisibility());
        dialog().dismiss();
        idle(0);
        assertEquals(View.VISIBLE, chat.getVisibility());
    }

    @Test
    public void theRedPackIsVerifiedWhileCountingAndGrabbedOnceWhenOpen() throws Exception {
        LiveAudienceActivity a = watch("1002", 0);
        View pack = a.findViewById(R.id.view_platform_red_pack);
        assertEquals(View.VISIBLE, pack.getVisibility());
        // While counting down, a tap shows the pack's details rather than grabbing it.
        assertEquals("00:29", text(a, R.id.tv_platform_red_pack_time));
        tap(pack);
        await(() -> text(dialog(), R.id.content).length() > 0);
        assertEquals("主播的新春红包：共 3 个，开启后点击领取", text(dialog(), R.id.content));
        idle(30000);
        // After 30 s the pack is open and shows its own 00:59 counter.
        assertEquals("00:59", text(a, R.id.tv_platform_red_pack_time));
        tap(a.findViewById(R.id.tv_platform_red_pack_open));
        Dialog window = dialog();
        window.findViewById(R.id.btn_confirm).performClick();
        // The grab credits 8 (500 to 508), and a second grab is refused.
        await(() -> "恭喜抢到 8 钻石".equals(text(window, R.id.content)));
        assertEquals("508", backend.user("1001").getString("coin"));
        window.findViewById(R.id.btn_confirm).performClick();
        await(() -> "你已领过该红包".equals(text(window, R.id.content)));
        // After a further 60 s the pack is hidden.
        idle(60000);
        assertEquals(View.INVISIBLE, pack.getVisibility());
        LiveRoomViewHolder room = a.mLiveRoomViewHolder;
        // After clearData, the later onUserRedPack(10, 20) call drives the display, showing 00:10
        // instead of the earlier 30.
        room.onUserRedPack(30, 60);
        room.clearData();
        room.onUserRedPack(10, 20);
        assertEquals("00:10", text(a, R.id.tv_platform_red_pack_time));
    }

    @Test
    public void theBannerOpensTasksAndTheLuckyBag() throws Exception {
        LiveAudienceActivity a = watch("1002", 0);
        ViewGroup banner = a.findViewById(R.id.banner_task);
        // The first child opens the task screen; after 3 s the same child opens the lucky bag.
        banner.getChildAt(0).performClick();
        assertEquals("live", shadowOf(a.getApplication()).getNextStartedActivity().getStringExtra("type"));
        idle(3000);
        banner.getChildAt(0).performClick();
        Dialog bag = dialog();
        assertEquals("参与一次 10 钻石，满员开奖", text(bag, R.id.content));
        bag.findViewById(R.id.btn_confirm).performClick();
        await(() -> text(bag, R.id.content).contains("福袋由") || text(bag, R.id.content).startsWith("恭喜你"));
        // Joining only moves coins between 1001 and 1003, so their sum stays 510 whichever of them
        // wins.
        int coins = backend.user("1001").getIntValue("coin") + backend.user("1003").getIntValue("coin");
        assertEquals(510, coins);
    }

    @Test
    public void theOverlayOpensItsWindowsWithTheRoomsData() throws Exception {
        LiveAudienceActivity a = watch("1002", 0);
        tap(a.findViewById(R.id.btn_votes));
        // The votes list has two rows, with 橙子 at 500 on top.
        await(() -> ((ViewGroup) dialog().findViewById(R.id.recyclerView)).getChildCount() == 2);
        View first = ((ViewGroup) dialog().findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("橙子 500", text(first, R.id.tv_username) + " " + text(first, R.id.tv_value));
        tap(a.findViewById(R.id.view_bounty_pk));
        ViewGroup rank = dialog().findViewById(R.id.recyclerView);
        // The bounty rank has four rows, numbered with two digits, for example "04".
        await(() -> rank.getChildCount() == 4);
        assertEquals("甜甜", text(rank.getChildAt(0), R.id.tv_name));
        assertEquals("04", text(rank.getChildAt(3), R.id.tv_number));
        tap(a.findViewById(R.id.btn_prize_pool_level));
        await(() -> "奖池等级 Lv.3，奖池 5200 钻石".equals(text(dialog(), R.id.content)));
    }

    @Test
    public void pickingAFamilyRoomMovesThere() throws Exception {
        LiveAudienceActivity a = watch("1002", 0);
        tap(a.findViewById(R.id.luck_container));
        // The refreshView's first child is the scrolling list.
        ViewGroup list = (ViewGroup) ((ViewGroup) dialog().findViewById(R.id.refreshView)).getChildAt(0);
        await(() -> list.getChildCount() == 3);
        // The middle row marks the current room. Picking the third row finishes this room, starts
        // room 2001 and calls Live.leaveRoom.
        assertEquals("当前直播间", text(list.getChildAt(1), R.id.title));
        list.getChildAt(2).performClick();
        await(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("2001", next.getStringExtra("liveUid"));
        await(() -> backend.calls.contains("Live.leaveRoom"));
    }

    @Test
    public void theFamilyListIsRebuiltWhenTheRoomIsRecreated() throws Exception {
        ActivityController<LiveAudienceActivity> controller = Robolectric.buildActivity(LiveAudienceActivity.class,
                new Intent().putExtra("liveUid", "1002").putExtra("stream", "1002_1").putExtra("liveType", 0)).setup();
        await(() -> text(controller.get(), R.id.name).length() > 0);
        tap(controller.get().findViewById(R.id.luck_container));
        // Recreating with the family dialog open still ends with a dialog listing all three rows.
        controller.recreate();
        ViewGroup list = (ViewGroup) ((ViewGroup) dialog().findViewById(R.id.refreshView)).getChildAt(0);
        await(() -> list.getChildCount() == 3);
        assertEquals("当前直播间", text(list.getChildAt(1), R.id.title));
    }

    @Test
    public void theViewersGridTogglesSettingsAndSpinsTheLuckPan() throws Exception {
        LiveAudienceActivity a = watch("1002", 0);
        tap(a.findViewById(R.id.btn_more));
        // Tag 2017 turns the "live_zhajiang_effect" preference off; it reads true when unset.
        dialog().getWindow().getDecorView().findViewWithTag(2017).performClick();
        assertFalse(SpUtil.getInstance().getBooleanValue("live_zhajiang_effect", true));
        tap(a.findViewById(R.id.btn_more));
        dialog().getWindow().getDecorView().findViewWithTag(2016).performClick();
        Dialog pan = dialog();
        pan.findViewById(R.id.btn_confirm).performClick();
        await(() -> text(pan, R.id.content).startsWith("恭喜抽中"));
        // The prize is read from the text as 100, 20 or 0. The expected balance of 490 plus the
        // prize means a spin costs 10 from 500.
        int prize = text(pan, R.id.content).endsWith("100钻石") ? 100 : text(pan, R.id.content).endsWith("20钻石") ? 20 : 0;
        assertEquals(490 + prize, backend.user("1001").getIntValue("coin"));
    }

    @Test
    public void theOverlaySplitsChatUpdatesVotesAndCountsThePk() throws Exception {
        LiveAudienceActivity a = watch("2002", 0);
        LiveRoomViewHolder room = a.mLiveRoomViewHolder;
        // Of these five chat types, two land in the chat list and three in the gift chat list.
        for (int type : new int[]{0, 6, 7, 10, 2}) {
            room.insertChat(JSON.parseObject("{\"type\":" + type + ",\"userNiceName\":\"u\",\"content\":\"c\"}", LiveChatBean.class));
        }
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.chat_recyclerView)).getChildCount());
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.chat_gift_recyclerView)).getChildCount());

        room.showGiftMessage(JSON.parseObject("{\"userNiceName\":\"u\",\"giftName\":\"火箭\",\"giftCount\":1,\"swfType\":1,"
                + "\"votes\":\"12345.67\",\"cointotal\":\"9999\"}", LiveReceiveGiftBean.class));
        // 12345.67 votes display as 1.2万, and cointotal is shown as sent.
        assertEquals("1.2万", text(a, R.id.votes));
        assertEquals("9999", text(a, R.id.coinTotal));
        assertEquals(View.VISIBLE, a.findViewById(R.id.svga).getVisibility());
        assertEquals("u 送出 火箭 x1", text(a, R.id.gift_group_1));
        // With effects controlled, a swfType 0 gift leaves the gif view gone.
        room.controlEffect(true);
        room.showGiftMessage(JSON.parseObject("{\"swfType\":0,\"votes\":\"1\",\"cointotal\":\"1\"}", LiveReceiveGiftBean.class));
        assertEquals(View.GONE, a.findViewById(R.id.gif_image).getVisibility());

        room.onEnterRoom(JSON.parseObject("{\"userNiceName\":\"橙子\"}", LiveEnterRoomBean.class));
        assertEquals("橙子 进入了直播间", text(a, R.id.enter_room_tip));
        room.showDanmu(JSON.parseObject("{\"userNiceName\":\"u\",\"content\":\"hi\",\"votes\":\"88\"}", LiveDanMuBean.class));
        // A danmu's votes replace the shown vote count.
        assertEquals("88", text(a, R.id.votes));
        room.showRightUser("2001", "", "甜甜");
        ViewGroup root = a.findViewById(R.id.root);
        // The right-hand user view is added as root's last child.
        assertEquals("甜甜", text(root.getChildAt(root.getChildCount() - 1), R.id.name));

        // A 61 s countdown shows 01:00 after one second, then 进行中 once it runs out.
        room.showBountyPkCountdown(61);
        idle(1000);
        assertEquals("01:00", text(a, R.id.tv_bounty_pk_countdown));
        idle(61000);
        assertEquals("进行中", text(a, R.id.tv_bounty_pk_countdown));
    }
}
