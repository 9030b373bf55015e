/*
 * Presenter for the saved-address screen: it loads the customer's addresses and hands them to the
 * activity, opens the add-address screen, and deletes the addresses the user marked. Both requests
 * send the customer id stored under "customer_id" as form field c_id, show loading in onStart and
 * hide it in onFinish. A successful delete calls getAddress again, so the list is rebuilt from the
 * server instead of being edited locally. Every callback writes back into the activity given to
 * the constructor.
 */
package com.vellalor.client.ui.useraddress.presenter;

import android.view.View;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.ui.useraddress.model.AddressList;
import com.vellalor.client.ui.useraddress.view.UserAddressActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAddressCompl implements IUserAddressPresenter{
    UserAddressActivity activity;
    /**
     * Request code for the add-address launch; the activity's onActivityResult looks only at the
     * result code, not at this value.
     */
    private final int REQUEST_CODE=1234;
    public UserAddressCompl(UserAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doFinish() {
        activity.doFinish();
    }

    @Override
    public void doAddAddress() {
        // Opens the add-address screen for a result; when it returns result code 1 the activity
        // reads a new list from the "addlist" extra.
        ActivityJumpControl.getInstance(activity).gotoAddAddressActivity(REQUEST_CODE,Constants.USER_ADDRESS_CODE,null);
    }

    @Override
    public void getAddress() {
        String customer_id= FutileUtils.getValue(activity,"customer_id");
        RequestParams params=new RequestParams(activity);
        params.addFormDataPart("c_id",customer_id);
        HttpRequest.post(URLManager.get_my_address(), params, new BaseHttpRequestCallback<String>() {

            @Override
            public void onStart() {
                activity.showloading();
            }
            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    // The code is compared as a string, so only "200" counts as success; a missing
                    // "code" or "data" key throws JSONException and shows the jsonerr text.
                    if (obj.getString("code").equals("200")) {
                        String addlist = obj.getString("data");
                        // "data" holds a JSON array; each element becomes an AddressList, and
                        // isSelect stays false unless the JSON carries it.
                        List<AddressList> addressLists = JSON.parseArray(addlist, AddressList.class);
                        activity.setListAdapter(addressLists);
                        // The edit button is shown only after a successful load, so delete mode is
                        // offered only over a list that exists.
                        activity.setVisibleEdit(View.VISIBLE);
                    } else {
                        activity.setVisibleEdit(View.GONE);
                        String message=obj.getString("message");
                        activity.showMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.showMessage(activity.getResources().getString(R.string.jsonerr));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Network or HTTP failures show the generic httperr text; the loading indicator is
                // still cleared in onFinish.
                activity.showMessage(activity.getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                activity.dismissloading();
            }
        });
    }
    /**
     * Built fresh on each doDelete call, because the reset below clears ids left over from the
     * previous delete.
     */
    String deleteIds ="";
    @Override
    public void doDelete(List<AddressList> list) {
        // Comma-separated ids of the selected addresses
        deleteIds="";
        // Joins the ids of selected entries in list order: with ids "3" and "7" selected this
        // builds "3,7"; unselected entries are skipped.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSelect()){
                if (deleteIds.isEmpty()){
                    deleteIds+=list.get(i).getId();
                }else {
                    deleteIds+=","+list.get(i).getId();
                }
            }
        }
        // With nothing selected, a prompt is shown and no request is sent.
        if (deleteIds.isEmpty()){
            activity.showMessage("请选择要删除的地址!");
            return;
        }
        String customer_id= FutileUtils.getValue(activity,"customer_id");
        RequestParams params=new RequestParams(activity);
        params.addFormDataPart("c_id",customer_id);
        params.addFormDataPart("address_ids", deleteIds);
        HttpRequest.post(URLManager.del_my_address(), params, new BaseHttpRequestCallback<String>() {

            @Override
            public void onStart() {
                activity.showloading();
            }
            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    // The server message is shown whatever its code, and the list is then
                    // reloaded.
                    String message=obj.getString("message");
                    activity.showMessage(message);
                    // Reloading replaces the list objects, so every selection flag starts false
                    // again.
                    getAddress();
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.showMessage(activity.getResources().getString(R.string.jsonerr));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                activity.showMessage(activity.getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                activity.dismissloading();
            }
        });

    }
}
