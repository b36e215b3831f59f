/*
 * Lets the user report another user, given by the "toUid" extra, by picking a reason from a list
 * loaded from the server, typing extra text and attaching up to six images. The reason list's
 * footer holds the text box and photo grid, and the grid always ends with an empty "add" cell
 * while there is room for more photos. Submitting with photos first gets an upload token, uploads
 * the files, stores their remote names comma-joined in mPhotoUrl and then calls submit() again,
 * which now sends the report. Keyboard height changes shift the list so the footer stays visible.
 */
package com.pelbelia.main.activity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.pelbelia.common.activity.AbsFrontActivity;
import com.pelbelia.common.adapter.PhotoItemAdapter;
import com.pelbelia.common.bean.PhotoBean;
import com.pelbelia.common.bean.UploadInfoBean;
import com.pelbelia.common.custom.ItemDecoration;
import com.pelbelia.common.http.CommonHttpUtil;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.KeyBoardHeightChangeListener;
import com.pelbelia.common.upload.UploadBean;
import com.pelbelia.common.upload.UploadCallback;
import com.pelbelia.common.upload.UploadQnImplJh;
import com.pelbelia.common.upload.UploadStrategyJh;
import com.pelbelia.common.utils.GlideEngine;
import com.pelbelia.common.utils.KeyBoardHeightUtil;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.SandboxFileEngine;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.live.adapter.LiveReportAdapter;
import com.pelbelia.live.bean.LiveReportBean;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户举报
 */
public class UserReportActivity extends AbsFrontActivity implements LiveReportAdapter.ActionListener
        , KeyBoardHeightChangeListener, View.OnClickListener {
    /**
     * The target user id travels only through this extra; with no extra, submit and onReportClick
     * return without doing anything.
     */
    public static void forward(Context context, String toUid) {
        Intent intent = new Intent(context, UserReportActivity.class);
        intent.putExtra("toUid", toUid);
        context.startActivity(intent);
    }

    private String mToUid;
    private RecyclerView mRecyclerView;
    private LiveReportAdapter mAdapter;
    private KeyBoardHeightUtil mKeyBoardHeightUtil;
    private EditText edit;
    private RecyclerView rvPhoto;
    private PhotoItemAdapter mPhotoItemAdapter;
    /**
     * Upper bound on attached photos, used both for the picker limit and to decide whether to keep
     * the add cell.
     */
    private int mMaxNum = 6;
    private UploadStrategyJh mUploadStrategy;
    /**
     * Null until an upload finishes; once it holds the joined remote names, submit sends the
     * report instead of uploading again.
     */
    private String mPhotoUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_report;
    }

    @Override
    public boolean isSoftInputShowed() {
        // Returns false so the base class does not treat the soft keyboard as open when the screen
        // starts.
        return false;
    }

    @Override
    protected void main() {
        setTitle(WordUtil.getString(R.string.report));
        mToUid = getIntent().getStringExtra("toUid");
        mRecyclerView = findViewById(R.id.recyclerView);
        // The confirm button is looked up by its id from the live module, since the layout reuses
        // that module's resources.
        findViewById(com.pelbelia.live.R.id.btn_confirm).setOnClickListener(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new LiveReportAdapter(mContext, new ArrayList<>());
        mAdapter.setActionListener(this);
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
        // The keyboard watcher is created here but started only after the reason list loads in
        // getReportClass.
        mKeyBoardHeightUtil = new KeyBoardHeightUtil(mContext, findViewById(android.R.id.content), this);
        // The adapter owns the footer view, so the text box and photo grid are found inside it
        // rather than in the activity layout.
        View footView = mAdapter.getFootView();
        edit = footView.findViewById(com.pelbelia.live.R.id.edit);
        rvPhoto = footView.findViewById(com.pelbelia.live.R.id.rv_photo);
        initPhoto();
        getReportClass();
    }

    private void initPhoto() {
        rvPhoto.setLayoutManager(new GridLayoutManager(mContext, 3));
        ItemDecoration itemDecoration = new ItemDecoration(mContext, Color.TRANSPARENT, 5f, 5f);
        rvPhoto.addItemDecoration(itemDecoration);
        mPhotoItemAdapter = new PhotoItemAdapter(mContext);
        rvPhoto.setAdapter(mPhotoItemAdapter);
        // A PhotoBean with no file is the add cell; it starts as the only item.
        mPhotoItemAdapter.addData(new PhotoBean());
        mPhotoItemAdapter.setOnItemClickListener((bean, position) -> {
            // Only the add cell opens the picker; taps on photos already chosen are ignored.
            if (bean.getPhoto() == null) {
                chooseImage();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.pelbelia.live.R.id.btn_confirm) {
            submit();
        }
    }

    @Override
    public void onReportClick(LiveReportBean bean, String content) {
        // With no target id nothing is sent, so the user gets no feedback.
        if (TextUtils.isEmpty(mToUid)) {
            return;
        }
        if (bean == null) {
            ToastUtil.show(R.string.video_report_tip_3);
            return;
        }
        // The reason name comes first, and any typed content is appended after a space, e.g.
        // "Spam" plus "ads" gives "Spam ads".
        String text = bean.getName();
        if (!TextUtils.isEmpty(content)) {
            text += " " + content;
        }
        // This path posts through MainHttpUtil.activeReport, while the confirm button goes through
        // LiveHttpUtil.setReport with photos.
        MainHttpUtil.activeReport(mToUid, text, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    ToastUtil.show(R.string.video_report_tip_4);
                    finish();
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    public void onKeyBoardHeightChanged(int visibleHeight, int keyboardHeight) {
        if (mRecyclerView != null) {
            // Moving the list up by the full keyboard height keeps the footer's text box above the
            // keyboard; a height of 0 resets it.
            mRecyclerView.setTranslationY(-keyboardHeight);
        }
        // With nine or more rows the footer can sit off screen, so the list also scrolls to its
        // last position while the keyboard is open.
        if (keyboardHeight > 0 && mAdapter != null && mAdapter.getItemCount() >= 9) {
            mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
        }
    }


    private void submit() {
        if (TextUtils.isEmpty(mToUid)) {
            return;
        }
        // No reason selected leaves text empty, so the typed part then begins with a space, e.g. "
        // ads".
        LiveReportBean bean = mAdapter.getCurVideReportBean();
        String text = "";
        if (bean != null) {
            text = bean.getName();
        }
        String s = edit.getText().toString();
        if (!TextUtils.isEmpty(s)) {
            text += " " + s;
        }
        // More than one item means at least one real photo besides the add cell, or six photos
        // with no add cell. The upload runs only while mPhotoUrl is still empty, so the call from
        // uploadNext falls through to setReport.
        if (mPhotoItemAdapter.getItemCount() > 1 && TextUtils.isEmpty(mPhotoUrl)) {
            List<PhotoBean> list = mPhotoItemAdapter.getList();
            List<File> files = new ArrayList<>();
            for (PhotoBean b : list) {
                files.add(b.getPhoto());
            }
            uploadImage(files);
        } else {
            // Without photos, photo is sent as null; after an upload, it is the comma-joined
            // remote names.
            setReport(text, mPhotoUrl);
        }
    }

    private void setReport(String content, String photo) {
        LiveHttpUtil.setReport(mToUid, content, photo, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    ToastUtil.show(R.string.video_report_tip_4);
                    finish();
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    private void getReportClass() {
        LiveHttpUtil.getLiveReportList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // info strings are joined into "[…]" text and parsed as one array of reasons.
                    List<LiveReportBean> list = JSON.parseArray(Arrays.toString(info), LiveReportBean.class);
                    if (mAdapter != null) {
                        mAdapter.refreshList(list);
                    }
                    if (mKeyBoardHeightUtil != null) {
                        // The keyboard watcher starts only after a successful load, so a failed
                        // load leaves the list untranslated when typing.
                        mKeyBoardHeightUtil.start();
                    }
                }
            }
        });
    }

    private void uploadImage(List<File> files) {
        // An empty list returns before showLoading, so no loading state is left open.
        if (files == null || files.isEmpty()) {
            return;
        }
        showLoading();
        CommonHttpUtil.getUploadQiNiuToken(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A failure code or an empty info array stops here with the server's message;
                // uploadNext is not called.
                if (code == 0 && info.length > 0) {
                    JSONObject qiniuObj = JSON.parseObject(info[0]);
                    String token = qiniuObj.getString("token");
                    // Logs only whether a token arrived, not the token itself.
                    L.e("-------上传的token------>" + (TextUtils.isEmpty(token) ? "empty" : "received"));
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

    private void uploadNext(String token, List<File> files) {
        UploadInfoBean uploadInfoBean = new UploadInfoBean();
        UploadInfoBean.QiniuInfoBean qiniuInfoBean = new UploadInfoBean.QiniuInfoBean();
        qiniuInfoBean.setQNToken(token);
        qiniuInfoBean.setQNZone("qiniu_hd");
        uploadInfoBean.setQNInfo(qiniuInfoBean);
        // The strategy is built anew with each fetched token and the zone.
        mUploadStrategy = new UploadQnImplJh(mContext, uploadInfoBean);
        List<UploadBean> ups = new ArrayList<>();
        for (File file : files) {
            ups.add(new UploadBean(file, 0));
        }
        mUploadStrategy.upload(ups, true, new UploadCallback() {
            @Override
            public void onFinish(List<UploadBean> list, boolean success) {
                hideLoading();
                // A failed upload ends here, so the report is not sent. Else mPhotoUrl is rebuilt
                // from every returned item: remote names a.jpg and b.jpg give "a.jpg,b.jpg".
                if (!success) {
                    ToastUtil.show("上传失败");
                    return;
                }
                mPhotoUrl = "";
                for (UploadBean b : list) {//用逗号拼接上传后的远程路径
                    if (TextUtils.isEmpty(mPhotoUrl)) {
                        mPhotoUrl = b.getRemoteFileName();
                    } else {
                        mPhotoUrl += "," + b.getRemoteFileName();
                    }
                }
                // Calling submit again re-reads the reason and text, then sends the report with
                // the joined photo names.
                submit();
            }
        });
    }

    private void chooseImage() {
        // The picker limit is what remains of six, e.g. with two photos at most four more can be
        // chosen.
        PictureSelector.create(mContext)
                .openGallery(SelectMimeType.ofImage())
                .isDisplayCamera(false)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSandboxFileEngine(new SandboxFileEngine())
                .setMaxSelectNum(mMaxNum - mPhotoItemAdapter.getPhotoSize())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            // The last item is assumed to be the add cell. It is removed so new
                            // photos go before it.
                            int size = mPhotoItemAdapter.getItemCount();
                            mPhotoItemAdapter.remove(size - 1);
                            for (int i = 0; i < result.size(); i++) {
                                // The sandbox copy path is preferred, and the real path is used
                                // only when it is empty.
                                String path = result.get(i).getSandboxPath();
                                if (TextUtils.isEmpty(path)) {
                                    path = result.get(i).getRealPath();
                                }
                                mPhotoItemAdapter.addData(new PhotoBean(new File(path)));
                            }
                            // The add cell comes back only while there is room, e.g. 2 existing
                            // photos plus 4 picked fill all 6 slots and leave no add cell.
                            if (mPhotoItemAdapter.getItemCount() < mMaxNum) {
                                mPhotoItemAdapter.addData(new PhotoBean());
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }


    private void release() {
        // The requests are cancelled by tag before the keyboard watcher is released and the
        // adapter callback is cleared.
        MainHttpUtil.cancel("getActiveReportList");
        MainHttpUtil.cancel("activeReport");
        if (mKeyBoardHeightUtil != null) {
            mKeyBoardHeightUtil.release();
        }
        mKeyBoardHeightUtil = null;
        if (mAdapter != null) {
            mAdapter.setActionListener(null);
        }
    }

    @Override
    public void onBackPressed() {
        // release also runs in onDestroy after a back press, so each step in it must handle being
        // called twice; the null checks and the nulled field do that.
        release();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }
}
