/*
 * Lets the user type a place name, runs an asynchronous POI search for it, and lists the hits by
 * title and snippet. The list field serves as both the adapter's data and the lookup for clicks.
 * onPoiSearched refills it in place and notifies the adapter. Tapping a row returns RESULT_OK with
 * title, lat and lon extras and closes the screen.
 */
package com.vellalor.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.vellalor.client.R;
import com.vellalor.client.adapter.MyBaseAdapter;
import com.vellalor.client.presenter.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地点：点一个结果带回它的名称和坐标
 */
public class SearchLoactionActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    @BindView(R.id.search_keyword)
    EditText searchKeyword;
    @BindView(R.id.search_list)
    ListView searchList;

    /**
     * This one instance is handed to the adapter, so it must be changed in place with clear and
     * addAll, never reassigned, or the adapter keeps showing the old list.
     */
    private List<PoiItem> list = new ArrayList<>();

    @Override
    protected int bindLayout() {
        return R.layout.searchloaction_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // simple_list_item_2 supplies the text1 and text2 views that initialData fills for each
        // row.
        searchList.setAdapter(new MyBaseAdapter<PoiItem>(this, android.R.layout.simple_list_item_2, list) {
            @Override
            protected void initialData(int position, View convertView, ViewGroup parent) {
                PoiItem item = getItem(position);
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getTitle());
                ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getSnippet());
            }
        });
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexing this list by the clicked position is valid because the adapter shows
                // this same list in the same order.
                PoiItem item = list.get(position);
                Intent data = new Intent();
                data.putExtra("title", item.getTitle());
                // Latitude and longitude go in as doubles, so the receiving screen must read them
                // with getDoubleExtra.
                data.putExtra("lat", item.getLatLonPoint().getLatitude());
                data.putExtra("lon", item.getLatLonPoint().getLongitude());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @OnClick({R.id.search_back, R.id.search_go})
    public void onViewClicked(View view) {
        // The keyboard is hidden before either button's action runs.
        showKeyboard(false);
        switch (view.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_go:
                String keyword = searchKeyword.getText().toString().trim();
                // The keyword is trimmed first, so input made only of spaces counts as empty and
                // starts no search.
                if (keyword.equals("")) {
                    showMessage("请输入要搜索的地点");
                    return;
                }
                // Each tap builds a new search object. The listener is set before searchPOIAsyn so
                // that the result reaches onPoiSearched.
                PoiSearch poiSearch = new PoiSearch(this, new PoiSearch.Query(keyword, "", ""));
                poiSearch.setOnPoiSearchListener(this);
                poiSearch.searchPOIAsyn();
                break;
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Clearing first means a failed search shows an empty list, not the previous hits.
        list.clear();
        // Only code 1000 together with a non-null result fills the list. Any other outcome leaves
        // it empty, and the no_result message then shows.
        if (rCode == 1000 && result != null) {
            list.addAll(result.getPois());
        }
        ((MyBaseAdapter) searchList.getAdapter()).notifyDataSetChanged();
        if (list.isEmpty()) {
            showMessage(getResources().getString(R.string.no_result));
        }
    }
}
