package com.pelbelia.main.activity.my.auth;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

/**
 * The face check of real-name verification. The face verification service is not rebuilt: its
 * stand-in passes when the user starts it. Then the name and ID number are recorded and the screen
 * closes.
 */
public class AuthStartTxActivity extends AbsActivity {

    public static void forward(Context context, String name, String idCardNo) {
        Intent intent = new Intent(context, AuthStartTxActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("idCardNo", idCardNo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_start_tx;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.auth_face));
        findViewById(R.id.btn_start).setOnClickListener(v -> onFacePassed());
    }

    private void onFacePassed() {
        MainHttpUtil.setRealNameAuth(getIntent().getStringExtra("name"), getIntent().getStringExtra("idCardNo"), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                if (code == 0) {
                    finish();
                }
            }
        });
    }
}
