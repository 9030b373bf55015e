/*
 * A screen for filling in one errand order in one of five modes, chosen by the intent extra
 * action_type: "bws", "bwm", "dpd", "bwq" or "bwb". It reads an ordinary price table and an
 * optional shareable one from JSON extras, and the share toggle picks which table drives every fee
 * recalculation. Text watchers, picked addresses and AMap walking-route results all write shared
 * string fields such as weight, distance, front_money and subtotal, then call one of three fee
 * methods that redraw the price labels. On submit, "bws" posts the order itself after MainActivity
 * returns a courier, "bwm" and "dpd" pass a field map to the payment screen, and "bwq" and "bwb"
 * hand off to PTFilnActivityCompl. initDatas must set action_type and the price tables before
 * upactiondata and initType run, because both switch on them.
 */
package com.vellalor.client.ui.ptdownorder.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.qqtheme.framework.picker.LinkagePicker;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.bigkoo.pickerview.OptionsPickerView;
import com.vellalor.client.R;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.adapter.MyBaseAdapter;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.entity.Goods;
import com.vellalor.client.entity.OrderInfo;
import com.vellalor.client.entity.PriceList;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.TimeUtils;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.ui.ptdownorder.presenler.PTFilnActivityCompl;
import com.vellalor.client.ui.useraddress.model.AddressList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//跑腿下单
public class PTFillInActivity2 extends BaseActivity implements RouteSearch.OnRouteSearchListener {
    /**
     * Set only in the time picker's callback: Hour gets the first-column day label and MINUTE gets
     * the second-column slot string, whatever their names say.
     */
    public String Hour = "";
    public String MINUTE = "";
    @BindView(R.id.fillin_goodfromll)
    RelativeLayout fillinGoodfromll;
    @BindView(R.id.fillin_canpindan)
    TextView fillinCanpindan;
    @BindView(R.id.fillin_toptip)
    TextView fillinToptip;
    @BindView(R.id.fillin_unknowjiage)
    TextView fillinUnknowjiage;
    @BindView(R.id.fillin_jiagell)
    LinearLayout fillinJiagell;
    /**
     * This field and the other public views below can be reached from outside the class, unlike
     * most of the bound views.
     */
    @BindView(R.id.fillin_goodname)
    public EditText fillinGoodname;
    @BindView(R.id.fillin_weight)
    public EditText fillinWeight;
    @BindView(R.id.fillin_jiage)
    EditText fillinJiage;
    @BindView(R.id.fillin_pdcontent)
    EditText fillinPdcontent;
    @BindView(R.id.fillin_pdjiage)
    TextView fillinPdjiage;
    @BindView(R.id.fillin_goodfrom)
    TextView fillinGoodfrom;
    @BindView(R.id.fillin_goodfromchoose)
    TextView fillinGoodfromchoose;
    @BindView(R.id.fillin_receivephone)
    TextView fillinReceivephone;
    @BindView(R.id.fillin_goodto)
    TextView fillinGoodto;
    @BindView(R.id.fillin_goodtochoose)
    TextView fillinGoodtochoose;
    @BindView(R.id.fillin_time)
    EditText fillinTime;
    @BindView(R.id.fillin_bcxx)
    public EditText fillinBcxx;
    @BindView(R.id.fillin_xiadan)
    TextView fillinXiadan;
    @BindView(R.id.fillin_distance)
    TextView fillinDistance;
    /**
     * In "bwb" mode updatasharepricedata writes a 总价 label into this view, and for "bws" and "bwq"
     * upactiondata hides it.
     */
    @BindView(R.id.fillin_dj)
    TextView fillinDj;//定金
    @BindView(R.id.fillin_psf)
    TextView fillinPsf;//配送费
    @BindView(R.id.fillin_zj)
    TextView fillinZj;//总价
    @BindView(R.id.fillinname_ll)
    LinearLayout fillinnameLl;
    @BindView(R.id.fillin_dpdll)
    LinearLayout fillinDpdll;
    @BindView(R.id.fillin_pricemessll)
    LinearLayout fillinPricemessll;
    @BindView(R.id.fillin_pdcontentll)
    LinearLayout fillinPdcontentll;
    @BindView(R.id.fillin_end_phone)
    TextView fillin_end_phone;
    @BindView(R.id.ll_send_adress)
    RelativeLayout ll_send_adress;
    @BindView(R.id.tv_jgb)
    TextView tv_jgb;
    OptionsPickerView pvOptions;
    @BindView(R.id.gv_type)
    GridView gv_type;
    @BindView(R.id.iv_type_one)
    ImageView iv_type_one;
    @BindView(R.id.iv_type_two)
    ImageView iv_type_two;
    @BindView(R.id.tv_remarks)
    TextView tv_remarks;
    @BindView(R.id.tv_fillin_goodname)
    TextView tv_fillin_goodname;
    @BindView(R.id.ll_bwb)
    LinearLayout ll_bwb;
    @BindView(R.id.ll_bwb_time)
    LinearLayout ll_bwb_time;
    @BindView(R.id.tv_bwb_time)
    public TextView tv_bwb_time;
    @BindView(R.id.et_bwb_content)
    public EditText et_bwb_content;
    @BindView(R.id.bwb_content_num)
    TextView bwb_content_num;
    @BindView(R.id.et_bwb_small_money)
    public EditText et_bwb_small_money;

    @Override
    protected int bindLayout() {
        return R.layout.ptfillin_activity2;
    }

    /**
     * Copied from MainActivity in initDatas when that activity exists. When it is null, no address
     * or phone is prefilled from the current position.
     */
    private AMapLocation gdlocation;

    private String customer_id = "";
    private String loginphone = "";

    /**
     * Holds "1" or "0", not a boolean. It picks currentshareprice or currentprice for each
     * recalculation and is sent with every order. initType sets it to "1" whenever a share table
     * arrived.
     */
    public String is_share_order = "0";//默认是不可拼单
    public String house_number = "";
    /**
     * Read from the intent with no default. The switch statements in upactiondata and initType
     * throw on a null String, so callers must always supply it.
     */
    private String action_type = "";
    public String send_phone = "";
    public String sendname = "";

    public String receivername = "";
    public String receiver_phone = "";

    public String sendadd = "";
    public String receiveradd = "";

    /**
     * A value of 0 means the point has not been chosen yet; getRouteDistance does nothing while
     * any of the four coordinates is 0.
     */
    public double sendlatitude = 0;
    public double sendlongitude = 0;

    public double receiverlatitude = 0;
    public double receiverlongitude = 0;

    /**
     * Created in initDatas with this activity as listener, so route results come back through the
     * on*RouteSearched callbacks.
     */
    private RouteSearch mRouteSearch;

    /**
     * Backs the type grid. Its list is goodtypes, which the server response fills after the
     * adapter already exists.
     */
    MyBaseAdapter<Goods> myBaseAdapter;
    List<Goods> goodtypes = new ArrayList<Goods>();
    /**
     * Set per mode in initType ("bws" 1, "bwm" 2, "dpd" 3, "bwq" 5, "bwb" 6) and used to keep only
     * matching entries from the server's goods list.
     */
    String knightype = "1";//商品类型
    /**
     * Index of the highlighted grid cell. It starts at 0, so the first matching type counts as
     * chosen once the grid draws.
     */
    private int selectedPosition = 0;//默认的选择

    /**
     * Assigned while the adapter binds the cell at selectedPosition, not in the click handler, so
     * it stays empty until the grid has drawn that cell.
     */
    public String knight_good_type_id = "";

    /**
     * Set just before an address screen opens. onActivityResult reads it to decide whether the
     * returned address fills the sender or the receiver side.
     */
    boolean isSendAddress = false;
    AddressList sendAddress = null;
    AddressList receAddress = null;
    /**
     * The money, weight and distance fields are decimal strings defaulting to "0". They are parsed
     * again in each fee method and sent as-is in orders.
     */
    public String knight_charge = "0";
    /**
     * For "bwm" this is the item price the user typed, normalised to an integer string.
     * upbmdatasubt adds it to the total, and bmxiadan rejects "0".
     */
    private String front_money = "0";
    private String good_charge = "0";
    private String weight = "0";
    /**
     * The total shown and submitted. For "dpd" and "bwb" it is rebuilt by updatadpdsubt, and for
     * the other modes by upbsdatasubt or upbmdatasubt.
     */
    public String subtotal = "0";
    private String listmoney = "0";
    private String listtime = "0";
    public String weightMoney = "0";
    public String distanceMoney = "0";
    /**
     * Route length in kilometres as a string, written by the route callbacks and read by
     * FutileUtils.getPtdistanceMoney.
     */
    public String distance = "0";//距离
    /**
     * Either table may be null. Every price method returns without work on a null table, so a
     * missing table just leaves the labels unchanged.
     */
    private PriceList currentprice;
    private PriceList currentshareprice;
    private PTFilnActivityCompl compl;
    List<String> receiveaddresshistory;
    //输入框
    private TextWatcher fillinbmWeighttextwatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Attached to the weight field only in "bwm" mode. Empty text counts as "0", and the
        // deposit is kept while the fee and total are recomputed.
        @Override
        public void afterTextChanged(Editable editable) {

            // The trimmed text is stored even if it is not a number; the weight fee helper
            // receives it as-is.
            weight = editable.toString().trim();
            if (weight.equals("")) {
                weight = "0";
            }
            //定金不变，配送费和总价变
            if (is_share_order.equals("1")) {
                //可拼单
                upbmdatasubt(currentshareprice);
            } else {
                upbmdatasubt(currentprice);
            }
        }
    };
    /**
     * Attached only to the "bwm" price field. The typed item price becomes both good_charge and
     * front_money, so the deposit and total follow it.
     */
    private TextWatcher fillinbmJiagetextwatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Clearing the field, for example by deselecting the unknown-price toggle, maps to
            // "0", which makes bmxiadan refuse the order.
            good_charge = editable.toString().trim();
            if (good_charge.equals("")) {
                good_charge = "0";
            }

            // Integer.parseInt turns the text into a plain integer string before display, so "030"
            // becomes "30"; the field must hold a whole number here.
            front_money = Integer.parseInt(good_charge) + "";


            front_money = FutileUtils.getbignum(front_money, 0);
            //定金和总价变
            if (is_share_order.equals("1")) {
                //可拼单
                upbmdatasubt(currentshareprice);
            } else {
                upbmdatasubt(currentprice);
            }
        }
    };

    /**
     * Attached to the weight field for "bws" and "bwq". Only the delivery fee and total change,
     * because upbsdatasubt never adds a deposit.
     */
    private TextWatcher fillinbsWeighttextwatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // As with the "bwm" watcher, empty becomes "0" so the fee helper gets a number string.
            weight = editable.toString().trim();
            if (weight.equals("")) {
                weight = "0";
            }
            //配送费变总价变
            if (is_share_order.equals("1")) {
                //可拼单
                upbsdatasubt(currentshareprice);
            } else {
                upbsdatasubt(currentprice);
            }
        }
    };
    /**
     * Attached to the queue-time field for "dpd" and "bwb". Each edit recomputes the time-based
     * price through updatadpdsubt.
     */
    private TextWatcher fillinTimetextwatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // "0" doubles as "not entered": dpdxiadan checks for that exact value to ask for a
            // time.
            listtime = editable.toString().trim();
            if (listtime.equals("")) {
                listtime = "0";
            }
            //价格变总价
            if (is_share_order.equals("1")) {
                //可拼单
                updatadpdsubt(currentshareprice);
            } else {
                updatadpdsubt(currentprice);
            }

        }
    };


    /**
     * Runs the setup in a fixed order. Identity comes from saved preferences, then the intent's
     * mode and price tables, then the location, the route search, the per-mode layout in
     * upactiondata, and last the defaults and type list in initType.
     */
    @Override
    protected void initDatas(Bundle savedInstanceState) {
        customer_id = FutileUtils.getValue(context, "customer_id");
        loginphone = FutileUtils.getValue(context, "account");

        // Both price extras are JSON strings that fastjson maps onto PriceList.
        Intent intent = getIntent();
        action_type = intent.getStringExtra("action_type");
        String pricestr = intent.getStringExtra("pricestr");
        String sharepricestr = intent.getStringExtra("sharepricestr");

        currentprice = JSON.parseObject(pricestr, PriceList.class);
        currentshareprice = JSON.parseObject(sharepricestr, PriceList.class);
        // The location is read before upactiondata runs because that method's "bwm" branch uses
        // gdlocation.
        if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
            MainActivity mainActivity = ActivityJumpControl.getActivity(MainActivity.class);
            gdlocation = mainActivity.getGeolocation();
        }
        // The route search must exist before any address result arrives, since onActivityResult
        // ends in getRouteDistance.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        upactiondata();
        // setFilters replaces any filters declared in the layout, so FutileUtils' filter is the
        // only one on these two fields.
        fillinGoodname.setFilters(new InputFilter[]{FutileUtils.getChinaEnglishNumberInput()});
        fillinPdcontent.setFilters(new InputFilter[]{FutileUtils.getChinaEnglishNumberInput()});

        fillinJiage.setHint("请输入商品价钱");

        initType();
    }

    /**
     * Settles the share flag, fills per-mode defaults from the current location, refreshes prices,
     * builds the type grid and requests the type list from the server.
     */
    private void initType() {
        // Share mode becomes the default whenever a share table came in. The "bwm" case below
        // switches back to ordinary when an ordinary table exists.
        if (currentshareprice != null) {
            fillinCanpindan.setSelected(true);
            is_share_order = "1";
        }
        compl = new PTFilnActivityCompl(this);
        // "bws" uses the current location and login phone as the sender side. Every other mode
        // puts them on the receiver side.
        switch (action_type) {
            case "bws":
                iv_type_one.setImageResource(R.mipmap.icon_give);
                knightype = "1";
                tv_remarks.setText("留言备注");
                // The sender fields set here are the ones bwsxiadan checks. Without a location,
                // sendadd stays empty and that check asks the user to choose a send address.
                if (gdlocation != null) {
                    fillinGoodfrom.setText(gdlocation.getPoiName());
                    sendlatitude = gdlocation.getLatitude();
                    sendlongitude = gdlocation.getLongitude();
                    fillin_end_phone.setText(loginphone);
                    fillin_end_phone.setVisibility(View.VISIBLE);
                    send_phone = loginphone;
                    sendadd = gdlocation.getPoiName();
                }
                break;
            // Only "bwm" prefers the ordinary table. When currentprice is null it keeps the share
            // state chosen above.
            case "bwm":
                if (currentprice != null) {
                    fillinCanpindan.setSelected(false);
                    is_share_order = "0";
                }
                fillinGoodfrom.setText("请选择帮买地址");
                fillinGoodto.setText("请选择收货地址");
                fillinReceivephone.setText("请选择收货人电话");
                iv_type_one.setImageResource(R.mipmap.icon_buy);
                knightype = "2";
                tv_remarks.setText("购买要求");
                // The item-purchase mode puts the user's own position and phone on the delivery
                // end; the buy address stays a placeholder until chosen.
                if (gdlocation != null) {
                    fillinGoodto.setText(gdlocation.getPoiName());
                    receiverlatitude = gdlocation.getLatitude();
                    receiverlongitude = gdlocation.getLongitude();
                    fillinReceivephone.setVisibility(View.VISIBLE);
                    fillinReceivephone.setText(loginphone);
                    receiver_phone = loginphone;
                    receiveradd = gdlocation.getPoiName();
                }


                break;
            // In "dpd" the receiver fields hold the queue place and contact phone, which dpdxiadan
            // later validates and sends.
            case "dpd":
                iv_type_two.setImageResource(R.mipmap.icon_row);
                fillinGoodto.setText("请选择排队地址");
                fillinReceivephone.setText("请选择联系人电话");
                knightype = "3";
                tv_remarks.setText("留言备注");
                if (gdlocation != null) {
                    fillinGoodto.setText(gdlocation.getPoiName());
                    receiverlatitude = gdlocation.getLatitude();
                    receiverlongitude = gdlocation.getLongitude();
                    fillinReceivephone.setVisibility(View.VISIBLE);
                    fillinReceivephone.setText(loginphone);
                    receiver_phone = loginphone;
                    receiveradd = gdlocation.getPoiName();
                }
                break;
            case "bwq":
                fillinGoodfrom.setText("请选择取货地址");
                fillinGoodto.setText("请选择收货地址");
                fillinReceivephone.setText("请选择收货人电话");
                iv_type_two.setImageResource(R.mipmap.icon_collect);
                knightype = "5";
                tv_remarks.setText("留言备注");
                iv_type_one.setImageResource(R.mipmap.icon_take);
                if (gdlocation != null) {
                    fillinGoodto.setText(gdlocation.getPoiName());
                    receiverlatitude = gdlocation.getLatitude();
                    receiverlongitude = gdlocation.getLongitude();
                    fillinReceivephone.setVisibility(View.VISIBLE);
                    fillinReceivephone.setText(loginphone);
                    receiveradd = gdlocation.getPoiName();
                    receiver_phone = loginphone;
                }
                break;
            // "bwb" shows its extra content and time rows, which upactiondata does not reveal.
            case "bwb":
                fillinGoodto.setText("请选择办事地址");
                fillinReceivephone.setText("请选择联系人电话");

                ll_bwb.setVisibility(View.VISIBLE);
                ll_bwb_time.setVisibility(View.VISIBLE);
                iv_type_two.setImageResource(R.mipmap.icon_do);
                knightype = "6";
                tv_remarks.setText("留言备注");
                if (gdlocation != null) {
                    fillinGoodto.setText(gdlocation.getPoiName());
                    receiverlatitude = gdlocation.getLatitude();
                    receiverlongitude = gdlocation.getLongitude();
                    fillinReceivephone.setVisibility(View.VISIBLE);
                    fillinReceivephone.setText(loginphone);
                    receiver_phone = loginphone;
                    receiveradd = gdlocation.getPoiName();
                }
                break;
            default:
                break;
        }
        // upactiondata already refreshed prices while is_share_order was still the default "0", so
        // this second call applies the table chosen above.
        if (is_share_order.equals("1")) {
            updatasharepricedata(currentshareprice);
        } else {
            updatasharepricedata(currentprice);
        }
        // Each bind loads the normal or the selected image. For the cell at selectedPosition, the
        // bind also records that type's id and, in "bwb" mode, saves its name to preferences under
        // "knight_good_type".
        myBaseAdapter = new MyBaseAdapter<Goods>(this, R.layout.item_type_pt, goodtypes) {
            @Override
            protected void initialData(int position, View convertView, ViewGroup parent) {
                ImageView iv_titel_name = (ImageView) convertView.findViewById(R.id.iv_titel_name);
                TextView tt_titel_name = (TextView) convertView.findViewById(R.id.tt_titel_name);

                Goods items = getItem(position);
                Picasso.with(PTFillInActivity2.this.context).load(items.getKnight_good_img_select()).into(iv_titel_name);
                Picasso.with(PTFillInActivity2.this.context).load(items.getKnight_good_img()).into(iv_titel_name);
                // The last Picasso request into the same ImageView wins, so this branch decides
                // which image finally shows.
                if (selectedPosition == position) {
                    Picasso.with(PTFillInActivity2.this.context).load(items.getKnight_good_img_select()).into(iv_titel_name);
                    tt_titel_name.setText(items.getName());
                    // Because this runs during binding, the chosen id tracks whichever item sits
                    // at selectedPosition the last time that cell was drawn.
                    knight_good_type_id = items.getId();
                    if (action_type.equals("bwb")) {
                        FutileUtils.saveValue(PTFillInActivity2.this, "knight_good_type", items.getName());
                    }
                } else {
                    Picasso.with(PTFillInActivity2.this.context).load(items.getKnight_good_img()).into(iv_titel_name);
                    tt_titel_name.setText(items.getName());
                }
            }
        };
        // A click only moves the highlight and redraws. The redraw rebinds the cells, which
        // updates knight_good_type_id.
        gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                myBaseAdapter.notifyDataSetChanged();
            }
        });

        //请求类型列表
        RequestParams params = new RequestParams(PTFillInActivity2.this);
        // The send coordinates sent here are set only when "bws" had a location; in the other
        // modes they are still 0 at this point.
        params.addFormDataPart("appname", "闪跑");
        params.addFormDataPart("company", Constants.ComPany);
        params.addFormDataPart("latitude", sendlatitude);
        params.addFormDataPart("longitude", sendlongitude);
        // onStart shows the loading view and onFinish hides it, so the two are paired around this
        // request.
        HttpRequest.post("http://api.example/customersv4/get_knight_goods", params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    LogUtil.showELog(TAG, "inittype>>" + obj.toString());
                    // Only a "pass" result is used. The full goods JSON is saved to preferences
                    // before filtering, and only entries whose knight_type equals knightype reach
                    // the grid.
                    if (obj.getString("result").equals("pass")) {
                        FutileUtils.saveValue(PTFillInActivity2.this, "goods", obj.getString("goods"));
                        List<Goods> goodses = JSON.parseArray(obj.getString("goods"), Goods.class);
                        for (int i = 0; i < goodses.size(); i++) {
                            String type = goodses.get(i).getKnight_type();
                            if (knightype.equals(type)) {
                                goodtypes.add(goodses.get(i));
                            }

                        }
                        // The adapter is attached only after goodtypes is filled, so the grid
                        // first draws with the server's types and binds selectedPosition 0.
                        gv_type.setAdapter(myBaseAdapter);


                    } else {
                        //message
                        String message = obj.getString("message");
                        showMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure shows the generic error text and leaves the grid without types.
            @Override
            public void onFailure(int errorCode, String msg) {
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                dismissloading();
            }
        });
        // Caps the "bwb" content at 100 characters on top of FutileUtils' filter. The watcher
        // below shows the current length, for example "37" after 37 characters.
        et_bwb_content.setFilters(new InputFilter[]{FutileUtils.getFeedInput(), new InputFilter.LengthFilter(100)});
        et_bwb_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                bwb_content_num.setText(editable.length() + "");
            }
        });
    }

    /**
     * ButterKnife routes clicks on every listed id here. The keyboard is hidden first so no
     * half-typed field stays focused while another screen or dialog opens.
     */
    @SuppressLint("SetTextI18n")
    @OnClick({R.id.fillin_back, R.id.fillin_canpindan, R.id.fillin_goodfrom, R.id.fillin_goodfromchoose, R.id.fillin_goodto
            , R.id.fillin_goodtochoose, R.id.fillin_receivechickphone, R.id.fillin_unknowjiage, R.id.fillin_xiadan, R.id.tv_jgb
            , R.id.tv_bwb_time, R.id.fillin_receivephone
    })
    public void onViewClicked(View view) {
        showKeyboard(false);
        switch (view.getId()) {
            case R.id.fillin_back:
                finish();
                break;
            // The toggle switches only when the target table exists; otherwise it shows a message
            // and leaves the state as it was. Switching reruns updatasharepricedata, which also
            // resets the weight to the new table's basic weight.
            case R.id.fillin_canpindan:
                if (fillinCanpindan.isSelected()) {
                    if (currentprice != null) {
                        fillinCanpindan.setSelected(false);
                        is_share_order = "0";
                        updatasharepricedata(currentprice);
                    } else {
                        showMessage("没有不可拼单价格表");
                    }
                } else {
                    if (currentshareprice != null) {
                        fillinCanpindan.setSelected(true);
                        is_share_order = "1";
                        updatasharepricedata(currentshareprice);
                    } else {
                        showMessage("没有可拼单价格表");
                    }
                }

                break;
            // isSendAddress must be set before the jump because the address that comes back is
            // routed by this flag in onActivityResult. sendAddress is passed along, null until one
            // was chosen.
            case R.id.fillin_goodfrom://发货地

                isSendAddress = true;
                ActivityJumpControl.getInstance(activity)
                        .gotoAddAddressActivity(2, Constants.PT_FILN_CODE, sendAddress);
                break;
            // Opens the saved-address list for the sender side; the returned address takes the
            // same path through onActivityResult.
            case R.id.fillin_goodfromchoose:
                isSendAddress = true;
                ActivityJumpControl.getInstance(PTFillInActivity2.this).gotoUserAddressActivity(2, "sendaddress");
                break;
            // Opens the system contact picker. Request code 4 is the one onActivityResult matches
            // to read a phone number for the receiver.
            case R.id.fillin_receivechickphone:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 4);
                break;
            case R.id.fillin_goodto:
                isSendAddress = false;
                ActivityJumpControl.getInstance(activity)
                        .gotoAddAddressActivity(2, Constants.PT_FILN_CODE, receAddress);
                break;
            case R.id.fillin_goodtochoose:

                isSendAddress = false;
                ActivityJumpControl.getInstance(PTFillInActivity2.this).gotoUserAddressActivity(2, "receiveaddress");
                break;
            // Selecting the toggle writes "30" into the price field, which in "bwm" fires the
            // price watcher and sets front_money to "30". Deselecting clears the field, which sets
            // it back to "0".
            case R.id.fillin_unknowjiage:
                if (fillinUnknowjiage.isSelected()) {
                    fillinUnknowjiage.setSelected(false);

                    fillinJiage.setText("");
                } else {
                    fillinUnknowjiage.setSelected(true);
                    // A manual edit afterwards does not clear this default; only focusing the
                    // field resets the toggle's selected state, and the focus listener set in
                    // upactiondata leaves the text alone.
                    fillinJiage.setText("30");

                }
                break;
            // The submit button dispatches on action_type. The two modes that call compl rely on
            // initType having created it.
            case R.id.fillin_xiadan:
                switch (action_type) {
                    case "bws":
                        bwsxiadan();
                        break;
                    case "dpd":
                        //排队代下单
                        dpdxiadan();
                        break;
                    case "bwm":
                        bmxiadan();
                        break;
                    // The "bwq" and "bwb" orders are built by PTFilnActivityCompl from the public
                    // fields and views of this activity.
                    case "bwq":
                        //帮我取
                        compl.doBWQDownOrder();
                        break;
                    case "bwb":
                        //帮我办
                        compl.doBWBDownOrder();
                        break;
                    default:
                        break;
                }
                break;
            // Opens the price list screen with its request code; no result from it is handled
            // here.
            case R.id.tv_jgb:
                ActivityJumpControl.getInstance(activity).gotoPriceListActivityNew(Constants.PT_WEB_PRICE_CODE);
                break;
            case R.id.tv_bwb_time:
                showtimepick();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a two-column day and slot picker for "bwb". The chosen pair goes into Hour, MINUTE and
     * tv_bwb_time.
     */
    private void showtimepick() {
        LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {

            // Returning true makes the picker use only two columns, so provideThirdData is never
            // needed and onPicked's third argument is unused.
            @Override
            public boolean isOnlyTwo() {
                return true;
            }

            @NonNull

            @Override
            public List<String> provideFirstData() {
                ArrayList<String> firstList = new ArrayList<>();
                firstList.add("今天");
                firstList.add("明天");
                return firstList;
            }

            @NonNull
            @Override
            public List<String> provideSecondData(int firstIndex) {
                // Index 0 is 今天 and shows only today's remaining slots from TimeUtils.getFitTime.
                // Any other index builds tomorrow's list.
                ArrayList<String> secondList = new ArrayList<>();
                ArrayList<String> secondList2 = new ArrayList<>();

                if (firstIndex == 0) {
                    secondList = TimeUtils.getFitTime();
                } else {
                    // 明天：从全部时段开始，直到今天首个可选时段为止
                    for (int i = 0; i < TimeUtils.getAllFitTime().size(); i++) {
                        secondList2.add(TimeUtils.getAllFitTime().get(i));
                        // The add comes before the check, so the matching slot is included. With
                        // all slots A, B, C, D and today's first slot C, tomorrow offers A, B, C.
                        // If nothing matches, the whole list is offered.
                        if (TimeUtils.getAllFitTime().get(i).equals(TimeUtils.getFitTime().get(0))) {
                            break;
                        }
                    }
                    secondList = secondList2;
                }

                return secondList;
            }

            @Nullable
            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return null;
            }
        };

        // Cycling is turned off and both columns start at index 0, so the default selection is
        // today's first slot.
        LinkagePicker picker = new LinkagePicker(this, provider);
        picker.setCycleDisable(true);
        picker.setLabel("    ", "");
        picker.setSelectedIndex(0, 0);
        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            // The label is the two strings joined with nothing between them, and the same pair is
            // kept in Hour and MINUTE.
            @Override
            public void onPicked(String first, String second, String third) {
                Hour = first;
                MINUTE = second;
                tv_bwb_time.setText(first + second);
            }
        });
        picker.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Address screens are opened with request code 2 and return result code 2. isSendAddress,
        // set when the screen was opened, decides whether the chosen address fills the sender or
        // the receiver side. The contact picker (request code 4) fills the receiver's phone.
        if (requestCode == 2 && resultCode == 2) {
            if (isSendAddress) {
                sendAddress = data.getParcelableExtra("address");
                fillinGoodfrom.setText(sendAddress.getAddress());
                send_phone = sendAddress.getMobile();
                sendname = sendAddress.getName();
                fillin_end_phone.setText(send_phone);
                sendadd = sendAddress.getAddress();

                fillin_end_phone.setVisibility(View.VISIBLE);

                // The address entity stores coordinates as strings; Double.parseDouble throws if
                // either one is not numeric.
                sendlatitude = Double.parseDouble(sendAddress.getAddress_lat());
                sendlongitude = Double.parseDouble(sendAddress.getAddress_lng());

            } else {
                // Picking a receiver also takes its name and phone, so it replaces a number chosen
                // earlier from contacts.
                receAddress = data.getParcelableExtra("address");
                fillinGoodto.setText(receAddress.getAddress());
                fillinReceivephone.setText(receAddress.getMobile());
                fillinReceivephone.setVisibility(View.VISIBLE);

                receivername = receAddress.getName();
                receiver_phone = receAddress.getMobile();
                receiveradd = receAddress.getAddress();

                receiverlatitude = Double.parseDouble(receAddress.getAddress_lat());
                receiverlongitude = Double.parseDouble(receAddress.getAddress_lng());
            }
            // Runs after either side changes, using both stored points. If the other side is still
            // 0, getRouteDistance skips the search and the distance stays as it was.
            getRouteDistance(sendlatitude, sendlongitude, receiverlatitude, receiverlongitude);
        } else if (requestCode == 4 && resultCode == RESULT_OK && data != null) {
            // The picked contact's id is the last segment of the returned URI, and only the NUMBER
            // column is requested for that contact.
            Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                    new String[]{data.getData().getLastPathSegment()}, null);
            if (phone != null) {
                if (phone.moveToFirst()) {
                    // Only the first row is used, with spaces removed, so "123 4567 8901" becomes
                    // "12345678901". The receiver name is not changed.
                    receiver_phone = phone.getString(0).replace(" ", "");
                    fillinReceivephone.setText(receiver_phone);
                    fillinReceivephone.setVisibility(View.VISIBLE);
                }
                // The cursor is closed whether or not it had a row.
                phone.close();
            }
        }
    }

/***********************************************************************************************************************
 **                                                     跑腿布局和事件
 **********************************************************************************************************************/

    private void upactiondata() {
        // Sets titles, visibility and button text per mode and attaches the one text watcher that
        // mode needs. The local loginphone hides the field of the same name and is re-read from
        // preferences.
        String loginphone = FutileUtils.getValue(context, "account");
        // "dpd" and "bwb" hide the send address, item name and price rows; the default branch
        // instead hides the queue-specific rows for the three goods modes.
        switch (action_type) {
            case "dpd":
                fillinToptip.setText("代排队");
                fillinnameLl.setVisibility(View.GONE);
                fillinGoodfromll.setVisibility(View.VISIBLE);
                ll_send_adress.setVisibility(View.GONE);
                fillinPricemessll.setVisibility(View.GONE);
                fillinPsf.setVisibility(View.INVISIBLE);
                fillinZj.setVisibility(View.INVISIBLE);
                fillinGoodto.setText("请输入排队地址");
                // Both queue modes share the time watcher, so editing the hours feeds
                // updatadpdsubt.
                fillinTime.addTextChangedListener(fillinTimetextwatcher);
                fillinXiadan.setText("确认支付");
                break;
            case "bwb":
                fillinToptip.setText("帮我办");
                fillinnameLl.setVisibility(View.GONE);
                fillinGoodfromll.setVisibility(View.VISIBLE);
                ll_send_adress.setVisibility(View.GONE);
                fillinPricemessll.setVisibility(View.GONE);
                fillinPsf.setVisibility(View.INVISIBLE);
                fillinZj.setVisibility(View.INVISIBLE);
                fillinGoodto.setText("请输入排队地址");
                fillinTime.addTextChangedListener(fillinTimetextwatcher);
                fillinXiadan.setText("确认支付");
                fillinPdcontentll.setVisibility(View.GONE);
                fillinDpdll.setVisibility(View.GONE);

                break;
            default:
                fillinPdcontentll.setVisibility(View.GONE);
                fillinDpdll.setVisibility(View.GONE);
                switch (action_type) {
                    case "bws":
                        fillinToptip.setText("帮我送");
                        tv_fillin_goodname.setText("物品名称");
                        fillinGoodname.setHint("请输入物品名称");
                        fillinJiagell.setVisibility(View.GONE);
                        fillinXiadan.setText("确认下单");
                        // The weight watcher is attached before the price refresh below, so the
                        // setText calls in updatasharepricedata fire it.
                        fillinWeight.addTextChangedListener(fillinbsWeighttextwatcher);
                        fillinDj.setVisibility(View.GONE);
                        fillinZj.setVisibility(View.INVISIBLE);
                        break;
                    case "bwq":
                        tv_fillin_goodname.setText("物品名称");
                        fillinGoodname.setHint("请输入物品名称");
                        fillinToptip.setText("帮我取");
                        fillinJiagell.setVisibility(View.GONE);
                        fillinXiadan.setText("确认下单");
                        fillinWeight.addTextChangedListener(fillinbsWeighttextwatcher);
                        fillinDj.setVisibility(View.GONE);
                        fillinZj.setVisibility(View.INVISIBLE);
                        break;
                    case "bwm":
                        tv_fillin_goodname.setText("商品名称");
                        // initType runs afterwards and rewrites these same views for "bwm", so its
                        // values are the ones the user finally sees.
                        if (gdlocation != null) {
                            fillinGoodfrom.setText(gdlocation.getPoiName());
                            receiverlatitude = gdlocation.getLatitude();
                            receiverlongitude = gdlocation.getLongitude();
                            fillinReceivephone.setText(loginphone);
                        }
                        fillinGoodname.setHint("请输入商品名称");
                        fillinXiadan.setText("确认支付");
                        fillinToptip.setText("帮我买");
                        // "bwm" is the only mode with two watchers: weight changes the fee, and
                        // the item price changes the deposit and total.
                        fillinWeight.addTextChangedListener(fillinbmWeighttextwatcher);
                        fillinJiage.addTextChangedListener(fillinbmJiagetextwatcher);
                        break;
                    default:
                        break;
                }
                break;
        }
        // At this point is_share_order still has its initial "0", so the ordinary table is used if
        // present; initType refreshes again once the flag is settled.
        if (is_share_order.equals("1")) {
            updatasharepricedata(currentshareprice);
        } else {
            updatasharepricedata(currentprice);
        }

        // Focusing the price field clears the unknown-price state without touching the text in the
        // field.
        fillinJiage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    fillinUnknowjiage.setSelected(false);
                }
            }
        });


    }

    /**
     * Resets the price display for the active mode from the given table. It does nothing for a
     * null table or an unknown mode.
     */
    private void updatasharepricedata(PriceList priceList) {
        if (priceList != null) {
            switch (action_type) {
                case "bws":
                    String unit_price_weight_out_of_basic2 = priceList.getUnit_price_weight_out_of_basic();
                    String unit_distance_out_of_basic2 = priceList.getUnit_distance_out_of_basic();
                    String unit_price_distance_out_of_basic2 = priceList.getUnit_price_distance_out_of_basic();
                    String unit_weight_out_of_basic2 = priceList.getUnit_weight_out_of_basic();
                    // For the goods modes the weight resets to the table's basic weight and the
                    // subtotal to its base price before the fee is recomputed.
                    weight = priceList.getBasic_weight();
                    subtotal = priceList.getPrice();
                    fillinDj.setText(Html.fromHtml("定金:<font color='#36b3a2'>￥0</font>"));
                    fillinPsf.setText(Html.fromHtml("配送费:<font color='#36b3a2'>￥" + subtotal + "</font>"));
                    fillinZj.setText(Html.fromHtml("总价:<font color='#36b3a2'>￥" + subtotal + "</font>"));
                    // This setText fires the weight watcher, which recomputes with whichever table
                    // is_share_order selects. The explicit call next then recomputes with the
                    // table passed in.
                    fillinWeight.setText(weight);
                    upbsdatasubt(priceList);
                    break;
                case "bwb":
                    // In the queue modes the base price becomes knight_charge, which dpdxiadan
                    // later sends as front_money.
                    knight_charge = priceList.getPrice();
                    String unit_price_time_out = priceList.getUnit_price_time_out_of_basic();
                    String unit_time_out_of_basic = priceList.getUnit_time_out_of_basic();
                    String basic_time = priceList.getBasic_time();
                    Integer mints = 0;
                    Integer mintsb = 0;

                    try {
                        if (unit_time_out_of_basic.equals("0")) {
                            mints = 0;
                        } else {
                            mints = Integer.parseInt(unit_time_out_of_basic) / 60;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (basic_time.equals("0")) {
                            mintsb = 0;
                        } else {
                            mintsb = Integer.parseInt(basic_time) / 60;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // "bwb" shows the base price under a 总价 label in the deposit view; the
                    // time-based total goes to the queue price label through updatadpdsubt.
                    fillinDj.setText(Html.fromHtml("总价:<font color='#36b3a2'>￥" + knight_charge + "</font>"));
                    updatadpdsubt(priceList);
                    break;
                case "dpd":
                    knight_charge = priceList.getPrice();
                    String price_time_out = priceList.getUnit_price_time_out_of_basic();
                    String time_out_of_basic = priceList.getUnit_time_out_of_basic();
                    String basictime = priceList.getBasic_time();
                    Integer mint = 0;
                    Integer minta = 0;


                    try {
                        if (time_out_of_basic.equals("0")) {
                            mint = 0;
                        } else {
                            mint = Integer.parseInt(time_out_of_basic) / 60;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (basictime.equals("0")) {
                            minta = 0;
                        } else {
                            minta = Integer.parseInt(basictime) / 60;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // For "dpd" the base price is shown as a deposit under the 定金 label.
                    fillinDj.setText(Html.fromHtml("定金:<font color='#36b3a2'>￥" + knight_charge + "</font>"));
                    updatadpdsubt(priceList);
                    break;
                case "bwm":
                    String unit_price_weight_out_of_basic1 = priceList.getUnit_price_weight_out_of_basic();
                    String unit_distance_out_of_basic1 = priceList.getUnit_distance_out_of_basic();
                    String unit_price_distance_out_of_basic1 = priceList.getUnit_price_distance_out_of_basic();
                    String unit_weight_out_of_basic1 = priceList.getUnit_weight_out_of_basic();
                    weight = priceList.getBasic_weight();
                    String basicweigth1 = priceList.getBasic_weight();
                    subtotal = priceList.getPrice();
                    fillinDj.setText(Html.fromHtml("定金:<font color='#36b3a2'>￥0</font>"));
                    fillinPsf.setText(Html.fromHtml("配送费:<font color='#36b3a2'>￥" + subtotal + "</font>"));
                    fillinZj.setText(Html.fromHtml("总价:<font color='#36b3a2'>￥" + subtotal + "</font>"));
                    fillinWeight.setText(weight);
                    // upbmdatasubt follows so the deposit from front_money is added back on top of
                    // the reset fee.
                    upbmdatasubt(priceList);
                    break;

                case "bwq":
                    String unit_price_weight_out_of_basic = priceList.getUnit_price_weight_out_of_basic();
                    String unit_distance_out_of_basic = priceList.getUnit_distance_out_of_basic();
                    String unit_price_distance_out_of_basic = priceList.getUnit_price_distance_out_of_basic();
                    String unit_weight_out_of_basic = priceList.getUnit_weight_out_of_basic();
                    weight = priceList.getBasic_weight();
                    String basicweigth = priceList.getBasic_weight();
                    subtotal = priceList.getPrice();
                    fillinDj.setText(Html.fromHtml("定金:<font color='#36b3a2'>￥0</font>"));
                    fillinPsf.setText(Html.fromHtml("配送费:<font color='#36b3a2'>￥" + subtotal + "</font>"));
                    fillinZj.setText(Html.fromHtml("总价:<font color='#36b3a2'>￥" + subtotal + "</font>"));
                    fillinWeight.setText(weight);
                    // "bwq" is priced like "bws": delivery fee equals total, with no deposit.
                    upbsdatasubt(priceList);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Computes the "bwm" fee as weight fee plus distance fee plus base price, and the total as
     * that fee plus front_money. It also updates all three labels and the per-part charges.
     */
    private void upbmdatasubt(PriceList priceList) {
        if (priceList != null) {

            // Both helpers take the string fields as they are, so they see the latest typed weight
            // and the last route distance.
            double wMoney = FutileUtils.getPtweightMoney(weight, priceList);
            double dMoney = FutileUtils.getPtdistanceMoney(distance, priceList);
            double baseMoney = Double.parseDouble(priceList.getPrice());
            double frontm = Double.parseDouble(front_money);
            // For example, base 8, weight fee 2, distance fee 3.5 and front_money 30 give
            // knight_charge "13.5" and subtotal "43.5". A whole sum prints with ".0", as in
            // "13.0".
            knight_charge = (wMoney + dMoney + baseMoney) + "";
            subtotal = (frontm + wMoney + dMoney + baseMoney) + "";

            // The deposit shown is the integer string from the price watcher, not a parsed double.
            fillinDj.setText(Html.fromHtml("定金:<font color='#36b3a2'>￥" + front_money + "</font>"));
            fillinPsf.setText(Html.fromHtml("配送费:<font color='#36b3a2'>￥" + knight_charge + "</font>"));
            fillinZj.setText(Html.fromHtml("总价:<font color='#36b3a2'>￥" + subtotal + "</font>"));
            weightMoney = wMoney + "";
            distanceMoney = dMoney + "";


        }
    }

    /**
     * Checks the "bwm" form in order and stops at the first failure with its message. Only when
     * every check passes does it build the field map and open the payment screen; no request is
     * sent from here.
     */
    private void bmxiadan() {
        String good_name = fillinGoodname.getText().toString().trim();//商品名字
        String good_weight = fillinWeight.getText().toString().trim();
        house_number = "";

        // A deposit of "0" means no item price was given. The address checks also reject values
        // equal to the hint strings, and the weight must be non-empty, not "0" and free of a
        // decimal point.
        if (TextUtils.isEmpty(front_money) || front_money.equals("0")) {
            showMessage("商品价格不能为空");
        } else if (sendadd.equals("") || sendadd.equals(context.getResources().getString(R.string.goodfromhint))) {
            showMessage(context.getResources().getString(R.string.goodfromhint));
        } else if (receiveradd.equals("") || receiveradd.equals(context.getResources().getString(R.string.goodtohint))) {
            showMessage(context.getResources().getString(R.string.goodtohint));
        } else if (!FutileUtils.contentisphone(receiver_phone)) {
            showMessage("收件人电话有误");
        } else if (good_weight.equals("") || good_weight.equals("0") || good_weight.contains(".")) {
            showMessage("物品重量必须为大于0的整数");
        } else {
            // Every value in the map is a string, so coordinates and numbers are turned to text
            // before the payment screen receives them.
            Map<String, String> message = new HashMap<>();
            message.put("buy_phone", receiver_phone);
            message.put("buy_address", sendadd);
            message.put("buy_latitude", sendlatitude + "");
            message.put("buy_longitude", sendlongitude + "");
            message.put("reciever_phone", receiver_phone);
            message.put("reciever_address", receiveradd);
            message.put("reciever_latitude", receiverlatitude + "");
            message.put("reciever_longitude", receiverlongitude + "");
            message.put("good_name", good_name);
            message.put("good_weight", good_weight);

            message.put("good_charge", good_charge);//购买的物品的钱
            message.put("subtotal", subtotal);
            message.put("distance", distance);
            message.put("weight_charge", weightMoney);
            message.put("distance_charge", distanceMoney);
            message.put("order_source", "1");
            // front_money, subtotal and knight_charge are the values last computed by
            // upbmdatasubt, so they match what the labels showed.
            message.put("front_money", front_money);
            message.put("knight_type", "2");
            message.put("knight_charge", knight_charge);

            message.put("coupon", "");
            message.put("voucher_id", "");
            message.put("buy_name", receivername);
            message.put("reciever_name", receivername);
            message.put("is_share_order", is_share_order);

            message.put("house_number", house_number);
            message.put("remark", fillinBcxx.getText().toString().trim());
            message.put("knight_good_type_id", knight_good_type_id);
            // The map goes to the payment screen tagged "bwm"; the order is created from there.
            ActivityJumpControl.getInstance(activity).
                    gotoPayPTOrderActivity("bwm", message);
        }

    }

    /**
     * Computes the "bws" and "bwq" price: weight fee plus distance fee plus base price, shown as
     * both the delivery fee and the total. No deposit is added.
     */
    private void upbsdatasubt(PriceList priceList) {
        if (priceList != null) {
            double wMoney = FutileUtils.getPtweightMoney(weight, priceList);
            double dMoney = FutileUtils.getPtdistanceMoney(distance, priceList);
            double baseMoney = Double.parseDouble(priceList.getPrice());
            // For example, base 8, weight fee 0 and distance fee 4 give "12.0" for both labels.
            subtotal = (wMoney + dMoney + baseMoney) + "";
            fillinPsf.setText(Html.fromHtml("配送费:<font color='#36b3a2'>￥" + subtotal + "</font>"));
            fillinZj.setText(Html.fromHtml("总价:<font color='#36b3a2'>￥" + subtotal + "</font>"));
            weightMoney = wMoney + "";
            distanceMoney = dMoney + "";


        }
    }

    /**
     * Validates the "bws" form, asks MainActivity for a suitable courier for the weight and share
     * flag, and posts the order directly when one is found.
     */
    private void bwsxiadan() {
        String good_name = fillinGoodname.getText().toString().trim();//商品名字
        String good_weight = fillinWeight.getText().toString().trim();
        house_number = "";
        // The checks run in order and only the first failure is shown: send address, receive
        // address, then both phones through FutileUtils.contentisphone, then a whole, non-zero
        // weight.
        if (sendadd.equals("")) {
            showMessage(context.getResources().getString(R.string.paotuisendadd));
        } else if (receiveradd.equals("")) {
            showMessage("请选择收货地址");
        } else if (!FutileUtils.contentisphone(send_phone)) {
            showMessage("寄件人电话有误");
        } else if (!FutileUtils.contentisphone(receiver_phone)) {
            showMessage("收件人电话有误");
        } else if (good_weight.equals("") || good_weight.equals("0") || good_weight.contains(".")) {
            showMessage("物品重量必须为大于0的整数");
        } else {
            // knight stays null when MainActivity is not running, which leads to the same
            // no-courier dialog as an empty search.
            DriversInfo knight = null;
            if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
                MainActivity mainActivity = ActivityJumpControl.getActivity(MainActivity.class);
                knight = mainActivity.paotuigetdriver(good_weight, is_share_order, "");

            }

            // With no courier, a short message is followed by a dialog whose confirm button opens
            // the dialer with the support number.
            if (knight == null) {
                //显示弹窗
                showMessage("附近没有配送员");
                // The number is a static field, so the fallback, once assigned, stays for the rest
                // of the process.
                if (Constants.DJ_kefuphone.equals("")) {
                    Constants.DJ_kefuphone = "13800000000";
                }
                dialogdefault("温馨提示", "对不起，您的附近没有符合要求的配送员。\n如需服务请拨打" + Constants.DJ_kefuphone, "拨打", "取消", new View.OnClickListener() {
                    @Override

                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + Constants.DJ_kefuphone);
                        intent.setData(data);
                        startActivity(intent);
                    }
                }, null);
            } else {
                // The courier's id and real weight are passed through to the request; the address
                // sent is receiveradd joined with house_number, which was just set to "".
                String knight_id = knight.getId();//配送员ID
                String real_weight = knight.getReal_weight();
                // canxd blocks a second post while one is still running; getPtXiadanorder clears
                // it and onFinish sets it back.
                if (canxd) {
                    getPtXiadanorder(knight_id, sendname, send_phone, sendadd, receivername, receiver_phone, receiveradd + house_number, good_name, good_weight, real_weight);
                }
            }
        }

    }

    /**
     * Computes the queue price as FutileUtils' time-based charge for listtime plus the base price.
     * It stores the time charge in listmoney and shows the sum followed by 元.
     */
    private void updatadpdsubt(PriceList priceList) {
        if (priceList != null) {

            // listtime is in hours as typed, with "0" when empty; the helper turns it into a
            // charge from the table.
            double lMoney = FutileUtils.getPtListPrice(listtime, priceList);
            double bMoney = Double.parseDouble(priceList.getPrice());
            subtotal = (lMoney + bMoney) + "";
            listmoney = lMoney + "";
            // For example, a time charge of 10 and a base of 15 show "25.0元".
            fillinPdjiage.setText(subtotal + "元");

        }
    }


    /**
     * Validates the "dpd" form in order and, when it passes, sends the queue details to the
     * payment screen as a string map.
     */
    private void dpdxiadan() {
        //检测phone
        //检测地址

        String list_content = fillinPdcontent.getText().toString().trim();//代排队的内容
        // Only the first failing check is shown: content, queue address, phone, then a non-zero
        // time.
        if (list_content.equals("")) {
            showMessage("请输入要排队的内容");
        } else if (receiveradd.equals("")) {
            showMessage("请输入排队地址");
        } else if (!FutileUtils.contentisphone(receiver_phone)) {
            showMessage("联系人电话有误");
        } else if (listtime.equals("0")) {
            showMessage("请输入排队时间");
        } else {
            // The entered time is in hours and is sent as such, so 2 becomes "2小时".
            int time = Integer.parseInt(listtime);
            // The queue place is sent under the list_ keys while the reciever_ address and
            // coordinates go as empty strings, with good_charge and distance fixed at "0".
            Map<String, String> message = new HashMap<>();


            message.put("list_content", list_content);
            message.put("list_time", time + "小时");
            message.put("list_charge", listmoney);
            message.put("subtotal", subtotal);
            message.put("list_phone", receiver_phone);
            message.put("list_address", receiveradd);
            message.put("list_address_lat", receiverlatitude + "");
            message.put("list_address_lng", receiverlongitude + "");
            message.put("reciever_phone", receiver_phone);
            // Only the phone is reused on the reciever_ side; the rest of that side stays empty.
            message.put("reciever_address", "");
            message.put("reciever_latitude", "");
            message.put("reciever_longitude", "");
            message.put("good_charge", "0");
            message.put("distance", "0");
            message.put("order_source", "1");
            // Under front_money this mode sends knight_charge, the base price set in
            // updatadpdsubt's caller, not the deposit field.
            message.put("front_money", knight_charge);
            message.put("knight_type", "3");
            message.put("coupon", "");
            message.put("list_name", receivername);
            message.put("is_share_order", is_share_order);
            message.put("knight_good_type_id", knight_good_type_id);
            ActivityJumpControl.getInstance(activity).gotoPayPTOrderActivity("dpd", message);
        }
    }

    /**
     * Starts an asynchronous walking route search between two points once all four coordinates are
     * non-zero. The distance and fees are updated later in onWalkRouteSearched.
     */
    private void getRouteDistance(double startlat, double startlng, double endlat, double endlng) {
        // A zero anywhere means that side is unset, so nothing happens and the previous distance
        // and fees stay.
        if (startlat != 0 && startlng != 0 && endlat != 0 && endlng != 0) {
            // For identical points the fees are recomputed at once with the current distance, and
            // the search below still runs.
            if (startlat == endlat && startlng == endlng) {
                if (action_type.equals("bws")) {
                    //配送费
                    if (is_share_order.equals("1")) {
                        upbsdatasubt(currentshareprice);
                    } else {
                        upbsdatasubt(currentprice);
                    }
                } else {
                    //总价
                    if (is_share_order.equals("1")) {
                        upbmdatasubt(currentshareprice);
                    } else {
                        upbmdatasubt(currentprice);
                    }
                }
            }


            // LatLonPoint takes latitude first, matching the argument order here.
            LatLonPoint mStartPoint = new LatLonPoint(startlat, startlng);//起点
            LatLonPoint mEndPoint = new LatLonPoint(endlat, endlng);//终点
            LogUtil.showELog(TAG, "开始搜索路径规划方案>>>");

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    mStartPoint, mEndPoint);

            //步行路线规划
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
            // Only the walking query is issued, so results arrive in onWalkRouteSearched.
            mRouteSearch.calculateWalkRouteAsyn(query);

        }
    }


    /**
     * Bus results need no handling, since no bus query is issued here.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    /**
     * Handles a driving result the same way as a walking one: take the first path, store its
     * length in kilometres and recompute fees.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Only errorCode 1000 is treated as a usable result; anything else shows the no-result
        // message.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                // A non-null but empty path list shows no message and changes nothing.
                if (result.getPaths().size() > 0) {
                    DrivePath drivePath = result.getPaths().get(0);


                    // The path length is in metres, so 2350 becomes "2.35" before
                    // FutileUtils.getbignum is applied with 1. Any exception from it resets the
                    // distance to "0".
                    distance = (drivePath.getDistance() / 1000.0f) + "";
                    try {
                        distance = FutileUtils.getbignum(distance, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        distance = "0";
                    }
                    fillinDistance.setText(distance + "公里");
                    // The delivery fee is recomputed first; the mode-specific call below then
                    // decides the final labels.
                    if (is_share_order.equals("1")) {
                        upbsdatasubt(currentshareprice);
                    } else {
                        upbsdatasubt(currentprice);
                    }


                    // For every mode other than "bws", upbmdatasubt runs last, so its subtotal,
                    // which includes front_money, is the value kept.
                    if (action_type.equals("bws")) {
                        //配送费
                        if (is_share_order.equals("1")) {
                            upbsdatasubt(currentshareprice);
                        } else {
                            upbsdatasubt(currentprice);
                        }
                    } else {
                        //总价
                        if (is_share_order.equals("1")) {
                            upbmdatasubt(currentshareprice);
                        } else {
                            upbmdatasubt(currentprice);
                        }
                    }


                } else if (result.getPaths() == null) {
                    showMessage(getResources().getString(R.string.no_result));
                }
            } else {
                showMessage(getResources().getString(R.string.no_result));
            }
        } else {
            showMessage(getResources().getString(R.string.no_result));
        }
    }

    /**
     * The callback for the query started in getRouteDistance; the raw result is logged before
     * checking.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        LogUtil.showELog("result", String.valueOf(result));
        // As in the driving case, only code 1000 with at least one path updates the distance.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    WalkPath walkPath = result.getPaths().get(0);


                    // For example, a 1200 m walk gives "1.2" before rounding by
                    // FutileUtils.getbignum.
                    distance = (walkPath.getDistance() / 1000.0f) + "";
                    try {
                        distance = FutileUtils.getbignum(distance, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        distance = "0";
                    }
                    fillinDistance.setText(distance + "公里");
                    // Both the upbsdatasubt call here and the mode branch use the table chosen by
                    // is_share_order at the moment the result arrives.
                    if (is_share_order.equals("1")) {
                        upbsdatasubt(currentshareprice);
                    } else {
                        upbsdatasubt(currentprice);
                    }

                    // For "bws" the delivery fee is the total. Other modes add the deposit through
                    // upbmdatasubt.
                    if (action_type.equals("bws")) {
                        //配送费
                        if (is_share_order.equals("1")) {
                            upbsdatasubt(currentshareprice);
                        } else {
                            upbsdatasubt(currentprice);
                        }
                    } else {
                        //总价
                        if (is_share_order.equals("1")) {
                            upbmdatasubt(currentshareprice);
                        } else {
                            upbmdatasubt(currentprice);
                        }
                    }

                } else if (result.getPaths() == null) {
                    showMessage(getResources().getString(R.string.no_result));
                }
            } else {
                showMessage(getResources().getString(R.string.no_result));
            }
        } else {
            showMessage(getResources().getString(R.string.no_result));
        }
    }

    /**
     * Handles riding results with the same steps as the walking callback.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    RidePath drivePath = result.getPaths().get(0);

                    // Same metres-to-kilometres step: 800 m becomes "0.8".
                    distance = (drivePath.getDistance() / 1000.0f) + "";
                    try {
                        distance = FutileUtils.getbignum(distance, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        distance = "0";
                    }
                    fillinDistance.setText(distance + "公里");
                    if (is_share_order.equals("1")) {
                        upbsdatasubt(currentshareprice);
                    } else {
                        upbsdatasubt(currentprice);
                    }
                    // As in the other callbacks, upbmdatasubt runs last for every mode but "bws".
                    if (action_type.equals("bws")) {
                        //配送费
                        if (is_share_order.equals("1")) {
                            upbsdatasubt(currentshareprice);
                        } else {
                            upbsdatasubt(currentprice);
                        }
                    } else {
                        //总价
                        if (is_share_order.equals("1")) {
                            upbmdatasubt(currentshareprice);
                        } else {
                            upbmdatasubt(currentprice);
                        }
                    }

                } else if (result.getPaths() == null) {
                    showMessage(getResources().getString(R.string.no_result));
                }
            } else {
                showMessage(getResources().getString(R.string.no_result));
            }
        } else {
            showMessage(getResources().getString(R.string.no_result));
        }
    }

    /**
     * Gates order posting in bwsxiadan. It is false while a request is in flight and set back to
     * true in onFinish.
     */
    public boolean canxd = true;

    /**
     * Posts a "bws" order. On a "pass" result it opens the waiting screen with the new order id
     * and closes this form; otherwise it shows the server's message.
     */
    private void getPtXiadanorder(String knight_id, String sendname,
                                  String sender_phone, String sender_address,
                                  String receivername,
                                  String reciever_phone, String reciever_address,
                                  String good_name, String good_weight, String real_weight) {
        // Without a network the error text is shown and canxd stays true, so the user can try
        // again.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
        } else {


            // Cleared before the request is built so a second tap during the post does nothing.
            canxd = false;
            RequestParams params = new RequestParams(PTFillInActivity2.this);

            // The customer id comes from preferences read in initDatas.
            params.addFormDataPart("c_id", customer_id);
            params.addFormDataPart("knight_id", knight_id);//配送员id

            params.addFormDataPart("sender_phone", sender_phone);
            params.addFormDataPart("sender_address", sender_address);
            params.addFormDataPart("sender_latitude", "" + sendlatitude);
            params.addFormDataPart("sender_longitude", "" + sendlongitude);


            params.addFormDataPart("reciever_phone", reciever_phone);
            params.addFormDataPart("reciever_address", reciever_address);
            params.addFormDataPart("reciever_latitude", "" + receiverlatitude);
            params.addFormDataPart("reciever_longitude", "" + receiverlongitude);
            params.addFormDataPart("good_name", good_name);

            params.addFormDataPart("good_weight", good_weight);
            // subtotal, distance and the weight and distance charges are the values last set by
            // upbsdatasubt and the route callback.
            params.addFormDataPart("subtotal", subtotal);
            params.addFormDataPart("distance", distance);

            params.addFormDataPart("order_source", "1");//订单来源1  android2IOS
            params.addFormDataPart("knight_type", "1");
            params.addFormDataPart("weight_charge", weightMoney);// 重量质量费

            params.addFormDataPart("distance_charge", distanceMoney);
            params.addFormDataPart("knight_charge", subtotal);//跟配送费一模一样
            params.addFormDataPart("remark", fillinBcxx.getText().toString().trim());
            params.addFormDataPart("sender_name", sendname);
            params.addFormDataPart("reciever_name", receivername);
            params.addFormDataPart("real_weight", real_weight);

            params.addFormDataPart("house_number", house_number);
            params.addFormDataPart("is_share_order", is_share_order);//是否可以拼单
            params.addFormDataPart("appname", "闪跑");
            params.addFormDataPart("company", Constants.ComPany);
            params.addFormDataPart("knight_good_type_id", knight_good_type_id);

            LogUtil.showELog(TAG, "url>>" + URLManager.getPtXiadanorder());
            LogUtil.showELog(TAG, "params>>" + params.toString());
            // The order URL comes from URLManager; loading is shown in onStart and hidden in
            // onFinish.
            HttpRequest.post(URLManager.getPtXiadanorder(), params, new BaseHttpRequestCallback<String>() {
                @Override
                public void onStart() {
                    showloading();
                }

                @Override
                protected void onSuccess(String jsonresult) {
                    try {
                        JSONObject obj = new JSONObject(jsonresult);
                        LogUtil.showELog(TAG, "跑腿下单>>" + obj.toString());
                        // Only "pass" counts as success; any other result shows the server's
                        // message field.
                        if (obj.getString("result").equals("pass")) {
                            showMessage("订单已下发 , 请耐心等待");
                            String orders = obj.getString("orders");
                            // The new order's id is read from the "orders" object parsed with
                            // fastjson.
                            OrderInfo orderInfo = JSON.parseObject(orders, OrderInfo.class);
                            String order_id = orderInfo.getOrder_id();

                            ActivityJumpControl.getInstance(PTFillInActivity2.this.activity).gotoWaitingDriverActivity("knight", order_id);
                            // The form is closed after opening the waiting screen, so going back
                            // does not return to the submitted form.
                            PTFillInActivity2.this.finish();
                        } else {
                            //message
                            String message = obj.getString("message");
                            showMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // A transport failure shows the generic network error; canxd is still restored
                    // in onFinish.
                    showMessage(getResources().getString(R.string.httperr));
                }

                @Override
                public void onFinish() {
                    // Runs after either outcome, hiding the loading view and letting the user
                    // submit again.
                    dismissloading();
                    canxd = true;
                }
            });
        }

    }


}
