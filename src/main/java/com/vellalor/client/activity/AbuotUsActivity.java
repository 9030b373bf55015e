/*
 * Shows the app name, the version from Constants.VERSION_NAME and the customer-service number, and
 * offers to dial that number when it is tapped. All three texts are set once in initDatas from
 * static values, so a number that arrives after the page opens is not redrawn here.
 */
package com.vellalor.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalor.client.R;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.Constants;

/**
 * 关于我们：应用名、版本和客服电话
 */
public class AbuotUsActivity extends BaseActivity {
    @BindView(R.id.aboutus_name)
    TextView aboutusName;
    @BindView(R.id.aboutus_version)
    TextView aboutusVersion;
    @BindView(R.id.aboutus_phone)
    TextView aboutusPhone;

    @Override
    protected int bindLayout() {
        return R.layout.abuotus_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        aboutusName.setText(getString(R.string.app_name));
        aboutusVersion.setText("版本 " + Constants.VERSION_NAME);
        aboutusPhone.setText("客服电话：" + Constants.DJ_kefuphone);
    }

    @OnClick({R.id.aboutus_back, R.id.aboutus_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aboutus_back:
                finish();
                break;
            case R.id.aboutus_phone:
                // An empty number means none has been stored yet (MainActivity.getkefuphone sets
                // it on a passing reply), and then the tap does nothing instead of opening the
                // dialog.
                if (!Constants.DJ_kefuphone.equals("")) {
                    dialogdefault("温馨提示", "是否拨打：" + Constants.DJ_kefuphone, "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still places the call.
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.DJ_kefuphone)));
                        }
                    }, null);
                }
                break;
        }
    }
}
