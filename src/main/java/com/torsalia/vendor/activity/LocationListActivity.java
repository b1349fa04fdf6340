/*
 * Lets the user pick a county from a server list grouped under province and city headers. onResume
 * posts URL_LOCATIONS on every resume with a loading dialog. success flattens the groups into one
 * list: one header row per group, followed by that group's counties, shown through a new adapter.
 * A click saves the chosen row's PID and county name into the local user, then finishes with
 * ATY_REQUEST_COUNTY. When a positive tag came in with the intent, the tag, clear id and clear
 * word are passed back in the result.
 */
package com.torsalia.vendor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torsalia.bean.LocationData;
import com.torsalia.bean.LocationGroup;
import com.torsalia.bean.LocationResult;
import com.torsalia.bean.UserData;
import com.torsalia.utils.Const;
import com.torsalia.utils.GsonUtil;
import com.torsalia.utils.HttpRequest;
import com.torsalia.utils.ResponseCallBack;
import com.torsalia.utils.UserUtils;
import com.torsalia.utils.Utils;
import com.torsalia.utils.XLog;
import com.torsalia.vendor.R;
import com.torsalia.vendor.adapter.LocationsAdapter;
import com.torsalia.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class LocationListActivity extends BaseActivity implements ResponseCallBack {
    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }

    @InjectView(R.id.listView)
    PinnedSectionListView _listView;

    private String _strClearWord;
    private String _strClearId;
    /**
     * The tag is 0 unless the intent sets it, and only a positive tag passes the clear extras
     * back.
     */
    private int _tag = 0;

    private LocationsAdapter _adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes the flattened list, so header rows count as positions too.
                LocationData locData = _adapter.getItem(position);
                UserData uData = UserUtils.LocalUser();
                uData.AreaId = locData.PID;
                uData.AreaName = locData.CountyName;
                // The user record is saved before finishing, so the caller sees the new area once
                // the result arrives.
                UserUtils.setLocalUser(uData);

                Intent intent = new Intent();
                if (_tag > 0) {
                    intent.putExtra("tag", _tag);
                    intent.putExtra("clearid", _strClearId);
                    intent.putExtra("clearword", _strClearWord);
                }
                setResult(Const.ATY_REQUEST_COUNTY, intent);
                finish();
            }
        });
    }

    @Override
    public void init() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_location_list;
    }

    @Override
    public void getIntentData(Intent intent) {
        if (intent.getExtras() != null) {
            _strClearWord = intent.getStringExtra("clearword");
            _strClearId = intent.getStringExtra("clearid");
            _tag = intent.getIntExtra("tag", 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No parameters are sent, and every resume reloads the whole list.
        HttpRequest.post(this, Const.URL_LOCATIONS, null, false);
        showLoading("努力加载中...");
    }

    @Override
    public void start(String reqTag) {

    }

    @Override
    public void success(int respCode, String respMsg, String respData, String reqTag) {
        XLog.e("respData - " + respData);
        if ((respCode == HttpRequest.CODE_SUCCESS) && reqTag.equals(Const.URL_LOCATIONS) && !Utils.textIsNull(respData)) {
            LocationResult locResult = GsonUtil.Json2Bean(respData, LocationResult.class);
            List<LocationData> listData = new ArrayList<LocationData>();
            for (LocationGroup group : locResult.Items) {
                // The header row carries only province and city names; a group with 3 counties
                // adds 4 rows.
                LocationData locData = new LocationData();
                locData.ProvinceName = group.ProvinceName;
                locData.CityName = group.CityName;

                listData.add(locData);
                listData.addAll(group.CountyInfo);
            }
            // The adapter is replaced on every load, so the list always shows the latest answer.
            _adapter = new LocationsAdapter(this, listData);
            _listView.setAdapter(_adapter);
        }
        // Any answer closes the loading dialog, whatever its code or data.
        closeLoading();
    }

    @Override
    public void fail(String msg, String reqTag) {
        // A failed load only closes the dialog, and the list keeps whatever it showed before.
        closeLoading();
    }
}
