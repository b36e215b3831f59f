/*
 * Tests the user-report screen for target uid 1002. Before each test a picture is written to a
 * temporary folder, the pelbelia.gallery property points the gallery at that folder, and the test
 * waits for seven report reasons. Sent reports are read from AuthApi.reports and uploaded files
 * from AuthApi.files, keyed by remote name. A report's content is the chosen reason label, a
 * space, and the typed text.
 */
package com.pelbelia.main.activity.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.backend.AuthApi;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.CommonAppContext;
import com.pelbelia.main.R;
import com.pelbelia.test.AppTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

public class UserReportActivityTest extends AppTest {
    /**
     * The bytes written as the gallery photo, which the upload must receive unchanged.
     */
    private static final byte[] PICTURE = {(byte) 0x89, 'P', 'N', 'G', 4, 5, 6};
    @Rule
    public TemporaryFolder gallery = new TemporaryFolder();
    private UserReportActivity activity;

    @Before
    public void openTheReportOf1002() throws Exception {
        Files.write(gallery.newFile("proof.jpg").toPath(), PICTURE);
        System.setProperty("pelbelia.gallery", gallery.getRoot().getPath());
        Intent intent = new Intent(CommonAppContext.sInstance, UserReportActivity.class).putExtra("toUid", "1002");
        activity = Robolectric.buildActivity(UserReportActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 7);
    }

    /**
     * Clicks the reason row at the given position, then types the extra text into the edit field
     * from the live module's layout.
     */
    private void chooseReason(int position, String text) {
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(position).performClick();
        ((EditText) activity.findViewById(com.pelbelia.live.R.id.edit)).setText(text);
    }

    @Test
    public void aReportWithOnePhotoArrivesWithItsRemoteName() throws Exception {
        chooseReason(1, "骗钱");
        ViewGroup photos = activity.findViewById(com.pelbelia.live.R.id.rv_photo);
        ((ViewGroup) photos.getChildAt(0)).getChildAt(0).performClick();
        activity.findViewById(com.pelbelia.live.R.id.btn_confirm).performClick();
        await(activity::isFinishing);
        assertEquals("感谢您的举报，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        JSONObject report = AuthApi.reports.getJSONObject(0);
        assertEquals("1002", report.getString("touid"));
        assertEquals("涉嫌欺诈 骗钱", report.getString("content"));
        // The report's image field is the remote name the file was stored under, and that entry
        // holds exactly the photo bytes.
        assertArrayEquals(PICTURE, AuthApi.files.get(report.getString("image")));
        assertEquals(1, AuthApi.files.size());
    }

    @Test
    public void aFailedUploadSaysSoAndSendsNoReport() throws Exception {
        chooseReason(1, "骗钱");
        // Overwriting the photo with zero bytes after choosing the reason makes the later upload
        // fail.
        Files.write(new File(gallery.getRoot(), "proof.jpg").toPath(), new byte[0]);
        ViewGroup photos = activity.findViewById(com.pelbelia.live.R.id.rv_photo);
        ((ViewGroup) photos.getChildAt(0)).getChildAt(0).performClick();
        // The first confirm uses an expired token, so it ends with the login-expired toast and a
        // closed dialog.
        CommonAppConfig.getInstance().setLoginInfo("1001", "expired", true);
        activity.findViewById(com.pelbelia.live.R.id.btn_confirm).performClick();
        await(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        CommonAppConfig.getInstance().setLoginInfo("1001", "token1001", true);
        activity.findViewById(com.pelbelia.live.R.id.btn_confirm).performClick();
        await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // The test waits 300 milliseconds of wall-clock time so late callbacks can run before
        // counting. Each of the two confirms requested one upload token, and neither sent a
        // report.
        long settled = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > settled);
        assertEquals(2, Collections.frequency(backend.calls, "Upload.getQiNiuToken"));
        assertTrue(AuthApi.reports.isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theListsReportButtonNeedsAReason() throws Exception {
        // Without a reason the list's report button only shows a toast. Reason 0 gives the 色情低俗
        // label, and sending it is the last backend call.
        activity.findViewById(R.id.btn_report).performClick();
        assertEquals("请选择举报理由", ShadowToast.getTextOfLatestToast());
        chooseReason(0, "广告");
        activity.findViewById(R.id.btn_report).performClick();
        await(activity::isFinishing);
        assertEquals("色情低俗 广告", AuthApi.reports.getJSONObject(0).getString("content"));
        assertEquals("Main.activeReport", backend.calls.get(backend.calls.size() - 1));
    }
}
