/*
 * Tests the invite screen for the logged-in user. open() waits until today's ticket text is
 * filled, which marks the first load as done. bind() opens the bind-parent dialog, types a code,
 * confirms and returns that dialog so a test can check whether it closed. The main test goes
 * through copying the invite code, binding twice, saving the poster, and the recharge and anchor
 * profit pages of the pager.
 */
package com.pelbelia.main.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.main.R;
import com.pelbelia.test.AppTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InviteActivityTest extends AppTest {

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    private static InviteActivity open() throws InterruptedException {
        InviteActivity activity = Robolectric.setupActivity(InviteActivity.class);
        TextView today = activity.findViewById(R.id.tv_today_ticket);
        await(() -> today.length() > 0);
        return activity;
    }

    private static Dialog bind(InviteActivity activity, String code) {
        activity.findViewById(R.id.btn_bind_parent).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_code)).setText(code);
        dialog.findViewById(R.id.btn_confirm).performClick();
        return dialog;
    }

    @Test
    public void invitesFriendsAndListsWhatTheyEarned() throws Exception {
        InviteActivity activity = open();
        // Ticket amounts drop empty cents and keep real ones: 12 shows as 12票 and 3580.50 keeps
        // its cents. The last test adds 0 and 8.50.
        assertEquals("12票", text(activity.findViewById(R.id.tv_today_ticket)));
        assertEquals("3580.50票", text(activity.findViewById(R.id.tv_all_ticket)));
        assertEquals("邀请玩家充值收益是10%，邀请主播收益是5%", text(activity.findViewById(R.id.tv_invite_tips)));
        activity.findViewById(R.id.btn_copy).performClick();
        assertEquals("A8K3P2", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        Dialog dialog = bind(activity, "Z4X9W6");
        // A successful bind closes the dialog. The second bind below is refused with a toast and
        // leaves its dialog open.
        await(() -> !dialog.isShowing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        Dialog again = bind(activity, "M5Q7R1");
        await(() -> "您已绑定过上级".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.isShowing());
        again.dismiss();

        activity.findViewById(R.id.btn_invite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog poster = ShadowDialog.getLatestDialog();
        assertEquals("小云", text(poster.findViewById(R.id.tv_name)));
        assertEquals("邀请码： A8K3P2", text(poster.findViewById(R.id.tv_invite_code)));
        // The storage permission is granted before saving, so the poster is written to the
        // external images MediaStore and the first insert can be checked.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        poster.findViewById(R.id.btn_save_invite).performClick();
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());

        ViewPager pager = activity.findViewById(R.id.invite_view_pager);
        RecyclerView recharges = pager.getChildAt(0).findViewById(R.id.recycler_invite_profit);
        // The first page shows five rows. After autoLoadMore it holds two rows, the first with a
        // profit of +6.00.
        await(() -> recharges.getChildCount() == 5);
        ((SmartRefreshLayout) pager.getChildAt(0).findViewById(R.id.refresh_layout)).autoLoadMore();
        await(() -> recharges.getChildCount() == 2);
        assertEquals("+6.00", text(recharges.getChildAt(0).findViewById(R.id.profit)));

        MagicIndicator indicator = activity.findViewById(R.id.invite_indicator);
        ((CommonNavigator) indicator.getChildAt(0)).getTitleContainer().getChildAt(1).performClick();
        RecyclerView anchors = pager.getChildAt(1).findViewById(R.id.recycler_invite_profit);
        await(() -> anchors.getChildCount() == 3);
        ViewGroup first = (ViewGroup) anchors.getChildAt(0);
        assertEquals("阿星", text(first.findViewById(R.id.name)));
        assertEquals("+36.50", text(first.findViewById(R.id.profit)));
        assertEquals("2024-06-12 20:40", text(first.findViewById(R.id.time)));
    }

    @Test
    public void emptyCodeIsRefusedWithoutARequest() throws Exception {
        InviteActivity activity = open();
        // A code of a single space counts as empty. It gets a toast, the dialog stays open and
        // Main.bindParent is never called.
        Dialog dialog = bind(activity, " ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写邀请码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(backend.calls.contains("Main.bindParent"));
    }

    @Test
    public void votesDropOnlyEmptyCents() throws Exception {
        // Logging in as 1003 before opening the screen loads that user's amounts: 0 shows as 0票
        // and 8.50 keeps its cents.
        CommonAppConfig.getInstance().setLoginInfo("1003", "token1003", true);
        InviteActivity activity = open();
        assertEquals("0票", text(activity.findViewById(R.id.tv_today_ticket)));
        assertEquals("8.50票", text(activity.findViewById(R.id.tv_all_ticket)));
    }
}
