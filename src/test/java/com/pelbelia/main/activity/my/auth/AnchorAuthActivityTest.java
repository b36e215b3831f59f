package com.pelbelia.main.activity.my.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.backend.AuthApi;
import com.pelbelia.common.CommonAppConfig;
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

public class AnchorAuthActivityTest extends AppTest {
    /**
     * Bytes written into the gallery file. The upload test compares each stored file with them
     * byte for byte, so any change to the uploaded content shows up there.
     */
    private static final byte[] PICTURE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    @Rule
    public TemporaryFolder gallery = new TemporaryFolder();

    /**
     * Every test gets a new temporary folder holding card.png, with the folder's path in the
     * pelbelia.gallery system property. The tests then expect a tap on a card view to pick that
     * file.
     */
    @Before
    public void fillTheGallery() throws Exception {
        Files.write(gallery.newFile("card.png").toPath(), PICTURE);
        System.setProperty("pelbelia.gallery", gallery.getRoot().getPath());
    }

    /**
     * Asserts the toast right after the click without awaiting, so it only suits refusals the
     * activity makes before any network call.
     */
    private static void commit(AnchorAuthActivity activity, String toast) {
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksTheAgreementThenTheFrontThenTheBack() {
        AnchorAuthActivity activity = Robolectric.setupActivity(AnchorAuthActivity.class);
        // With nothing filled in, the agreement box is checked first, then the front picture and
        // then the back picture.
        commit(activity, "请阅读并同意《主播协议》");
        ((CheckBox) activity.findViewById(R.id.login_tip_check)).setChecked(true);
        commit(activity, "请上传身份证正面");
        activity.findViewById(R.id.iv_card_front).performClick();
        commit(activity, "请上传身份证背面");
        // None of these refusals may ask the backend for an upload token.
        assertFalse(backend.calls.contains("Upload.getQiNiuToken"));
    }

    @Test
    public void uploadsBothCardsAndTheUserIsThenVerified() throws Exception {
        AnchorAuthActivity activity = Robolectric.setupActivity(AnchorAuthActivity.class);
        ((CheckBox) activity.findViewById(R.id.login_tip_check)).setChecked(true);
        activity.findViewById(R.id.iv_card_front).performClick();
        activity.findViewById(R.id.iv_card_back).performClick();
        activity.findViewById(R.id.tv_commit).performClick();
        // The activity finishes only once the uploads and the submission have gone through.
        await(activity::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, AuthApi.files.size());
        // The auth record of user 1001 names the stored files by key, so these two lookups tie the
        // record to the bytes that were uploaded.
        JSONObject state = AuthApi.auth.getJSONObject("1001");
        assertArrayEquals(PICTURE, AuthApi.files.get(state.getString("front_view")));
        assertArrayEquals(PICTURE, AuthApi.files.get(state.getString("back_view")));

        // A fresh launch must switch to the result page, which shows that the backend keeps the
        // verification for the rest of the test.
        AnchorAuthActivity again = Robolectric.setupActivity(AnchorAuthActivity.class);
        await(() -> again.findViewById(R.id.page_auth_result).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedUploadSaysSoAndSubmitsNothing() throws Exception {
        // Empty contents make the picture upload fail once it is tried.
        Files.write(new File(gallery.getRoot(), "card.png").toPath(), new byte[0]);
        AnchorAuthActivity activity = Robolectric.setupActivity(AnchorAuthActivity.class);
        ((CheckBox) activity.findViewById(R.id.login_tip_check)).setChecked(true);
        activity.findViewById(R.id.iv_card_front).performClick();
        activity.findViewById(R.id.iv_card_back).performClick();
        // A bad token makes the first submit stop at the login check, before the empty file
        // matters. The progress dialog must be closed again afterwards.
        CommonAppConfig.getInstance().setLoginInfo("1001", "expired", true);
        activity.findViewById(R.id.tv_commit).performClick();
        await(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the valid token restored, the same submit reaches the upload, which fails, and the
        // anchor auth call is never made.
        CommonAppConfig.getInstance().setLoginInfo("1001", "token1001", true);
        activity.findViewById(R.id.tv_commit).performClick();
        await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(backend.calls.contains("Main.anchorAuth"));
    }
}
