/*
 * Runs anchor verification. The activity shows either the form page or the done page according to
 * server status, and lets the user pick front and back ID card photos. Both photos are uploaded to
 * Qiniu with a freshly fetched token, and then the two remote file names are submitted. Each step
 * of the chain (token request, upload, anchorAuth) starts from the previous step's callback. The
 * picked local paths wait in fields between picking and commit.
 */
package com.pelbelia.main.activity.my.auth;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.model.Response;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.bean.UploadInfoBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.CommonHttpUtil;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.JsonBean;
import com.pelbelia.common.upload.UploadBean;
import com.pelbelia.common.upload.UploadCallback;
import com.pelbelia.common.upload.UploadQnImplJh;
import com.pelbelia.common.upload.UploadStrategyJh;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.GlideEngine;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.SandboxFileEngine;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AnchorAuthActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Form page, visible while is_anchor_auth is anything other than "1". page_auth_result is its
     * counterpart, and getAuthStatus always shows exactly one of the two.
     */
    private LinearLayout page_auth;
    private LinearLayout page_auth_result;
    private TextView titleView;
    private TextView et_name;
    private TextView et_card;
    private ImageView iv_card_front;
    private ImageView iv_card_back;
    private TextView tv_commit;
    private Dialog mLoading;
    /**
     * Built anew on each upload, with the token fetched for it.
     */
    private UploadStrategyJh mUploadStrategy;
    private CheckBox login_tip_check;


    @Override
    protected int getLayoutId() {
        return R.layout.anchor_auth_renlian;
    }

    @Override
    protected void main() {
        super.main();

        page_auth = findViewById(R.id.page_auth);
        page_auth_result = findViewById(R.id.page_auth_result);
        titleView = findViewById(R.id.titleView);
        titleView.setText("主播认证");
        et_name = findViewById(R.id.et_name);
        et_card = findViewById(R.id.et_card);
        iv_card_front = findViewById(R.id.iv_card_front);
        iv_card_back = findViewById(R.id.iv_card_back);
        tv_commit = findViewById(R.id.tv_commit);
        login_tip_check = findViewById(R.id.login_tip_check);

        iv_card_front.setOnClickListener(this);
        iv_card_back.setOnClickListener(this);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });

        // Opens the anchor agreement page. commit() refuses to proceed until login_tip_check is
        // ticked.
        findViewById(R.id.login_tip).setOnClickListener(v-> WebViewActivity.forward(mContext, HtmlConfig.AGREEMENT_ANCHOR,true));


        //获取认证信息和状态
        getAuthStatus();

    }

    @Override
    protected void onResume() {
        // Refetching on every resume keeps the visible page in step with the server after the user
        // returns from another screen.
        super.onResume();

        //获取认证信息和状态
        getAuthStatus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // chooseImage's argument tells the result callback which side was picked: 1 is the front
        // and 2 is the back.
        if (id == R.id.iv_card_front) {//上传身份证正面
            chooseImage(1);
        } else if (id == R.id.iv_card_back) {//上传身份证反面
            chooseImage(2);
        }
    }

    //处理提交信息
    private String mCardFrontPath;
    /**
     * Both paths stay null until a photo is picked for that side, and a null path blocks commit.
     * Picking again for the same side overwrites the earlier path.
     */
    private String mCardBackPath;

    private void commit() {
        // Checks run in a fixed order: agreement, then front, then back. The first failure shows
        // its toast and returns, so only one message appears at a time.
        if (!login_tip_check.isChecked()) {
            ToastUtil.show("请阅读并同意《主播协议》");
            return;
        }

        if (mCardFrontPath == null) {
            ToastUtil.show("请上传身份证正面");
            return;
        }
        if (mCardBackPath == null) {
            ToastUtil.show("请上传身份证背面");
            return;
        }
        // The front photo goes in first and the back second. uploadNext reads the remote names by
        // index 0 and 1, so this order decides which name is sent as which side.
        List<File> list = new ArrayList<>();
        list.add(new File(mCardFrontPath));
        list.add(new File(mCardBackPath));
        uploadImage(list);

    }

    private void chooseImage(int type) {
        // Opens a single-selection gallery without a camera entry. The sandbox engine is set so
        // the result can carry a sandbox path.
        PictureSelector.create(mContext)
                .openGallery(SelectMimeType.ofImage())
                .isDisplayCamera(false)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSandboxFileEngine(new SandboxFileEngine())
                .setSelectionMode(1)//单选
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A null or empty result, as well as a cancel, leaves the stored paths and
                        // previews unchanged.
                        if (result == null || result.size() <= 0) return;
                        // Prefers the sandbox path and falls back to the real path only when the
                        // sandbox one is empty.
                        String path = result.get(0).getSandboxPath();
                        if (TextUtils.isEmpty(path)){
                            path = result.get(0).getRealPath();
                        }
                        if (type == 1) {//身份证正面
                            mCardFrontPath = path;
                            ImgLoader.display(mContext, new File(mCardFrontPath), iv_card_front);
                        } else if (type == 2) {//身份证反面
                            mCardBackPath = path;
                            ImgLoader.display(mContext, new File(mCardBackPath), iv_card_back);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    //上传图像
    private void uploadImage(List<File> files) {
        // A null or empty list returns before the loading dialog appears.
        if (files == null || files.isEmpty()) {
            return;
        }
        /**
         *  获取上传凭证
         */
        showLoading();
        CommonHttpUtil.getUploadQiNiuToken(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The token comes from the "token" field of the first info element. A non-zero
                // code or empty info ends the chain at this point, with the server's message.
                if (code == 0 && info.length > 0) {
                    String token = JSON.parseObject(info[0]).getString("token");
                    L.e("-------上传的token------>" + token);
                    uploadNext(token, files);
                } else {
                    hideLoading();
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onError() {
                hideLoading();
                ToastUtil.show("上传失败");
            }
        });
    }

    //上传图像下一步
    private void uploadNext(String token, List<File> files) {
        /**
         *  上传图片
         */
        UploadInfoBean bean = new UploadInfoBean();
        UploadInfoBean.QiniuInfoBean qiniuInfoBean = new UploadInfoBean.QiniuInfoBean();
        qiniuInfoBean.setQNToken(token);
        // The zone is a fixed value, handed to the upload strategy together with the token.
        qiniuInfoBean.setQNZone("qiniu_hd");
        bean.setQNInfo(qiniuInfoBean);
        mUploadStrategy = new UploadQnImplJh(mContext, bean);
        List<UploadBean> list = new ArrayList<>();
        for (File file : files) {
            list.add(new UploadBean(file, 0));
        }
        mUploadStrategy.upload(list, true, new UploadCallback() {
            @Override
            public void onFinish(List<UploadBean> list, boolean isSuccess) {
                /**
                 *  提交
                 */
                hideLoading();
                // A failed upload ends here. Submission needs at least two results, with index 0
                // as the front and index 1 as the back; with fewer no request is sent.
                if (!isSuccess) {
                    ToastUtil.show("上传失败");
                    return;
                }
                if (list.size()>1){
                    MainHttpUtil.anchorAuth(list.get(0).getRemoteFileName(),
                            list.get(1).getRemoteFileName(), new HttpCallback() {
                                @Override
                                public void onSuccess(int code, String msg, String[] info) {
                                    // The server message is always shown. Only code 0 closes the
                                    // activity.
                                    ToastUtil.show(msg);
                                    if (code == 0) {
                                        finish();
                                    }
                                }
                            });
                }
            }
        });
    }

    private void getAuthStatus() {
        MainHttpUtil.getAuthInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code shows the form page. Code 0 with empty info leaves the current
                // visibility as it is.
                if (code == 0) {
                    if (info.length > 0) {
                        JSONObject obj = JSONObject.parseObject(info[0]);
                        String isAnchorAuth = obj.getString("is_anchor_auth");
                        // Only the exact string "1" counts as verified. Any other value shows the
                        // form page.
                        if (isAnchorAuth.equals("1")) {//完成主播认证

                            page_auth.setVisibility(View.GONE);
                            page_auth_result.setVisibility(View.VISIBLE);

                        } else {
                            page_auth_result.setVisibility(View.GONE);
                            page_auth.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    page_auth_result.setVisibility(View.GONE);
                    page_auth.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void showLoading() {
        // The dialog is created once and reused. The isShowing check stops a second show when
        // commit is tapped again while an upload is still running.
        if (mLoading == null) {
            mLoading = DialogUitl.loadingDialog(mContext, WordUtil.getString(R.string.avater_upload));
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    /**
     * 隐藏等待框
     */
    private void hideLoading() {
        // Safe to call whether or not the dialog was ever created or shown.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
