package com.vellalor.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vellalor.client.tools.Constants;

class PTFillInActivity$8 implements View.OnClickListener {
    final PTFillInActivity this$0;

    PTFillInActivity$8(PTFillInActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to press
        // call.
        Intent intent = new Intent("android.intent.action.DIAL");
        Uri data = Uri.parse("tel:" + Constants.DJ_kefuphone);
        intent.setData(data);
        this.this$0.startActivity(intent);
    }
}
