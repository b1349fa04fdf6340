/*
 * getIntentData reads the option type and title, and init then builds the grid for that type, so
 * init depends on getIntentData having run first. Only OPTION_GOODSTYPE has a builder, so any
 * other type leaves the grid empty. The goods-type list comes from the application's ConfigData
 * when it has GoodsTypes, otherwise from a built-in list of names. SimpleAdapter shows each item's
 * title and value in a cell, and a tap reads both back from the cell's views to return them.
 */
package com.torsalia.vendor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torsalia.BaseApplication;
import com.torsalia.bean.ConfigData;
import com.torsalia.bean.GoodsTypeData;
import com.torsalia.utils.Const;
import com.torsalia.utils.XLog;
import com.torsalia.vendor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows a grid of options and returns the tapped name and id under result code
 * ATY_REQUEST_GOODSTYPE.
 */
public class OptionListActivity extends BaseActivity {
    @InjectView(R.id.tvTitle) TextView tvTitle;
    @InjectView(R.id.gridView) GridView _gridView;
    /**
     * Expected in the "type" extra. OPTION_EXPRESS has no case in init.
     */
    public static final int OPTION_GOODSTYPE = 256;
    public static final int OPTION_EXPRESS = 258;
    int _optionType;
    String _stringTitle;

    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_option_grid;
    }

    @Override
    public void init() {
        switch (_optionType) {
            case OPTION_GOODSTYPE:
                initGoodsType();
                break;
        }
    }

    @Override
    public void getIntentData(Intent intent) {
        if (intent.getExtras() != null) {
            // A missing type defaults to 0, which matches no case in init.
            _optionType = intent.getIntExtra("type", 0);
            _stringTitle = intent.getStringExtra("title");
            tvTitle.setText(_stringTitle);
        }
    }

    void initGoodsType() {
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        ConfigData configData=BaseApplication.getInstance().getConfigData();
        // Falls back to the built-in names when config is not loaded or has no goods types.
        if(configData==null||configData.GoodsTypes==null){
            String[] types = {"快递包裹","设备", "建材", "食品饮料", "蔬菜", "生鲜", "药品", "化工", "木材", "家禽", "纺织品", "日用品", "电子电器", "农副产品", "其它类型"};
            int len=types.length;
            for (int i=0;i<len;i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("title", types[i]);
                // Gives two-digit, zero-padded ids. For example, i 0 gives "100".substring(1) =
                // "00", and i 14 gives "114" then "14".
                map.put("value", ("" + (100 + i)).substring(1));
                list.add(map);
            }
        }else{
            int len=configData.GoodsTypes.size();
            for(int k=0;k<len;k++){
                GoodsTypeData goodsTypeData=configData.GoodsTypes.get(k);
                HashMap<String, String> map= new HashMap<String, String>();
                map.put("title",goodsTypeData.Name);
                // Config ids are passed through unchanged.
                map.put("value",goodsTypeData.ID );
                list.add(map);
            }
        }


        String[] strings={"title","value"};
        // The key array and the id array pair up by position: title goes to tvTitle and value goes
        // to tvValue in the cell layout.
        SimpleAdapter gridAdapter=new SimpleAdapter(this, list, R.layout.item_option_cell_big, strings, new int[]{R.id.tvTitle, R.id.tvValue});
        _gridView.setAdapter(gridAdapter);
        _gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the tapped cell's views, so the result is the displayed text, not the
                // map entry.
                TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                TextView tvValue = (TextView) view.findViewById(R.id.tvValue);
                XLog.e(tvTitle.getText().toString());

                Intent intent=new Intent();
                intent.putExtra("name",tvTitle.getText().toString());
                intent.putExtra("id",tvValue.getText().toString());
                // The result code is the request constant, not RESULT_OK, so the caller must check
                // for it.
                setResult(Const.ATY_REQUEST_GOODSTYPE,intent);
                finish();
            }
        });
    }

}
