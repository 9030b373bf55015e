/*
 * Screen listing the customer's saved addresses, with a bottom button that either opens
 * add-address or deletes the selected entries. initDatas creates the presenter and starts the
 * load, and the presenter later calls setListAdapter. That method is the only place besides
 * onActivityResult that sets list and myBaseAdapter, which the click handlers depend on. The edit
 * toggle flips isEdit, changes the bottom button's label, icon and colour, and redraws the rows so
 * each shows or hides its selection box. When the screen is opened with a "type" extra, tapping a
 * row returns that address to the caller.
 */
package com.vellalor.client.ui.useraddress.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.adapter.MyBaseAdapter;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.ui.useraddress.model.AddressList;
import com.vellalor.client.ui.useraddress.presenter.UserAddressCompl;

import java.util.List;

public class UserAddressActivity extends BaseActivity implements IUserAadressView{

    @BindView(R.id.tv_bottom_name)
    TextView tv_bottom_name;
    @BindView(R.id.lv_address)
    ListView lvAddress;
    UserAddressCompl compl;
    @BindView(R.id.btn_edit)
    TextView btnEdit;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.btn_add_address)
    LinearLayout btn_add_address;
    /**
     * False means the bottom button adds an address; true means it deletes and rows show selection
     * boxes.
     */
    boolean isEdit = false;
    /**
     * Only checked for null: any "type" extra makes a row tap return the tapped address to the
     * caller.
     */
    String type;
    public int width;

    @Override
    protected int bindLayout() {
        return R.layout.activity_user_address;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        type=getIntent().getStringExtra("type");
        DisplayMetrics dm = new DisplayMetrics();
        width = dm.widthPixels;
        compl = new UserAddressCompl(this);
        compl.getAddress();
    }

    @OnClick({R.id.pricelist_back, R.id.btn_edit, R.id.btn_add_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pricelist_back:
                compl.doFinish();
                break;
            // The same button adds when not editing and otherwise passes the whole list to
            // doDelete, which sends only the selected entries.
            case R.id.btn_add_address:
                    if (isEdit==false){
                        compl.doAddAddress();
                    }else {
                        compl.doDelete(list);
                    }
                break;
            case R.id.btn_edit:
                // Toggles edit mode; notifyDataSetChanged below makes the rows already shown run
                // initialData again and show or hide rl_selert.
                if (isEdit==false){
                    isEdit=true;
                    iv_add.setVisibility(View.GONE);
                    tv_bottom_name.setText("删除");
                    btn_add_address.setBackgroundColor(Color.parseColor("#FF4848"));
                } else {
                    isEdit=false;
                    iv_add.setVisibility(View.VISIBLE);
                    tv_bottom_name.setText("新增常用地址");
                    btn_add_address.setBackgroundColor(Color.parseColor("#36B2A1"));
                }
                myBaseAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void setVisibleEdit(int visible) {
        btnEdit.setVisibility(visible);
    }

    List<AddressList> list;
    MyBaseAdapter<AddressList> myBaseAdapter;
    @Override
    public void setListAdapter(List<AddressList> list) {
        this.list=list;
        myBaseAdapter=new MyBaseAdapter<AddressList>(this,R.layout.item_user_address,list) {
            @Override
            protected void initialData(int position, View convertView, ViewGroup parent) {
                AddressList item = getItem(position);
                TextView tv_name= (TextView) convertView.findViewById(R.id.tv_name);
                TextView tv_number= (TextView) convertView.findViewById(R.id.tv_number);
                TextView tv_address= (TextView) convertView.findViewById(R.id.tv_address);
                ImageView iv_selert= (ImageView) convertView.findViewById(R.id.iv_selert);
                RelativeLayout rl_item= (RelativeLayout) convertView.findViewById(R.id.rl_item);
                RelativeLayout rl_selert= (RelativeLayout)convertView.findViewById(R.id.rl_selert);
                // The selection box appears only in edit mode, but its icon and colour are set
                // from the item's flag in both modes.
                if (isEdit==true){
                    rl_selert.setVisibility(View.VISIBLE);
                } else {
                    rl_selert.setVisibility(View.GONE);
                }
                if (item.getSelect()){
                    iv_selert.setImageResource(R.mipmap.icon_select);
                    rl_selert.setBackgroundColor(Color.parseColor("#36B2A1"));
                }else {
                    iv_selert.setImageResource(R.mipmap.icon_unchecked);
                    rl_selert.setBackgroundColor(Color.parseColor("#BABABA"));
                }
                // Item row is 100px narrower than the screen
                WindowManager wm = activity.getWindowManager();
                // With a display 1080 px wide, the row's width is set to 980 px.
                int width = wm.getDefaultDisplay().getWidth();
                width=width-100;
                ViewGroup.LayoutParams params = rl_item.getLayoutParams();
                params.width=width;
                rl_item.setLayoutParams(params);
                tv_name.setText(item.getName());
                tv_address.setText(item.getAddress());
                tv_number.setText(item.getMobile());
            }
        };
        lvAddress.setAdapter(myBaseAdapter);
    }

    @Override
    public void doFinish() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 carries a JSON array under "addlist", which is parsed like the server
        // response and replaces both list and the adapter's data without a new request; any
        // exception leaves the current list as it was.
        if (resultCode==1) {
            if (resultCode==1) {
                try {
                    String addlist = data.getStringExtra("addlist");
                    List<AddressList> addressLists = JSON.parseArray(addlist, AddressList.class);
                    list=addressLists;
                    myBaseAdapter.setList(addressLists);
                    myBaseAdapter.notifyDataSetChanged();
                }catch (Exception e){

                }
            }
        }
    }

    @OnItemClick(R.id.lv_address)
    public void onItemClick(int position) {
        // list and the adapter's data are replaced together in setListAdapter and
        // onActivityResult, so the position indexes the row shown.
        AddressList addressList = list.get(position);
        if (isEdit==true){
            // In edit mode a tap flips the flag that doDelete reads, and the redraw updates the
            // row's icon and colour.
            if (addressList.getSelect()){
                addressList.setSelect(false);
            }else {
                addressList.setSelect(true);
            }
            myBaseAdapter.notifyDataSetChanged();
        }else {
            // Outside edit mode a tap does something only when a type extra was given: it returns
            // result code 2 with the address parcelled under "address" and closes the screen.
            if (type!=null){
                Intent intent=new Intent();
                intent.putExtra("address",addressList);
                activity.setResult(2,intent);
                finish();
            }
        }
    }
}
