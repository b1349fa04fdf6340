/*
 * Hosts three page views (OrderPostView, OrderListView, PersonalView) stacked in one container and
 * switched by a row of tab views. onCreate builds the tabs and pages before creating the upgrade
 * and config helpers, and onResume re-shows the current page and asks both helpers to check the
 * network. All page switching goes through onTabSelected, which uses curIndex as shared state to
 * pause the page being left, show and init the chosen one, and hide the rest. Upgrade callbacks
 * open confirm dialogs whose tags tell onConfirm whether to download or install. Results from
 * started activities are passed to the visible page.
 */
package com.torsalia.vendor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.torsalia.BaseApplication;
import com.torsalia.bean.UpgradeData;
import com.torsalia.bean.UserData;
import com.torsalia.utils.ConfigUtils;
import com.torsalia.utils.UpgradeUtil;
import com.torsalia.utils.XLog;
import com.torsalia.vendor.R;
import com.torsalia.view.BaseView;
import com.torsalia.view.OrderListView;
import com.torsalia.view.OrderPostView;
import com.torsalia.view.PersonalView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity
        implements UpgradeUtil.UpgradeListener, SweetAlertDialog.OnAlertConfirmListener {

    /**
     * Container that initPagerItem fills with every page's root view.
     */
    @InjectView(R.id.relContainer) RelativeLayout relContainer;

    OrderListView _orderListV;
    OrderPostView _orderPostV;
    PersonalView _personalV;
    /**
     * Set by the first Back press and cleared by a timer thread 1600 ms later; a second press
     * while it is set exits.
     */
    private boolean bQuit;
    /**
     * Index into mainViews of the visible page. It starts at 0, the int default, so the first
     * onResume shows page 0.
     */
    private int curIndex;
    /**
     * Pages in the order initPager adds them, so a list index equals the tab index captured by
     * that tab's click listener.
     */
    private List<BaseView> mainViews;
    /**
     * Stored by OnFoundUpgrade. onConfirm ignores every tag until it is set.
     */
    UpgradeData _upgradeData;
    UpgradeUtil _upgradeUtil;
    ConfigUtils _configUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initTabs and initPager look views up by id and add pages to relContainer, so they rely
        // on super.onCreate having set the layout and injected the fields.
        super.onCreate(savedInstanceState);
        initTabs();
        initPager();
        // Created in onCreate because onResume calls both helpers on every resume.
        _upgradeUtil=new UpgradeUtil(this);
        _upgradeUtil.setListener(this);
        _configUtils=new ConfigUtils(this);

        initXGPush();
    }

    /**
     * 初始化信鸽推送注册
     */
    private void initXGPush() {
        UserData uData=BaseApplication.getInstance().LocalUser();
        final String strID=uData.Id;
        // 开启logcat输出，方便debug
        XGPushConfig.enableDebug(this, true);
        // Registers under the local user's Id. The result is only logged, and strID is final so
        // the success callback can include it.
        XGPushManager.registerPush(getCurrentContext(), strID,
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        XLog.e(strID+" +++ register XGPush success. token:" + data);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        XLog.e( "+++ register XGPush fail. token:"
                                + data + ", errCode:" + errCode + ",msg:"
                                + msg);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 恢复当前标签页,默认第一个
        onTabSelected(curIndex >= 0 ? curIndex : 0, true);
        // 访问网络,检查更新信息
        _upgradeUtil.checkUpgrade();
        _configUtils.checkConfig();
    }

    @Override
    public void init() {
    }

    @Override
    public void getIntentData(Intent intent) {

    }


    /**
     * Labels the three tabs, in Chinese, as ship, waybill and me.
     */
    private void initTabs() {
        setTabView(R.id.tab0, R.drawable.tab_image_0, "发货");
        setTabView(R.id.tab1, R.drawable.tab_image_1, "货单");
        setTabView(R.id.tab2, R.drawable.tab_image_2, "我");
    }

    /**
     * Each tab layout must contain children with ids tv and iv.
     */
    private void setTabView(int vID, int drawable, String strName) {
        View v = ButterKnife.findById(this, vID);
        TextView tv = (TextView) v.findViewById(R.id.tv);
        ImageView iv = (ImageView) v.findViewById(R.id.iv);
        tv.setText(strName);
        iv.setImageResource(drawable);
    }

    /**
     * Clicking the visible tab again returns early, but a resume passes bOnResume true so the
     * current page is shown again. For example, with curIndex 1, clicking tab 2 pauses page 1,
     * sets curIndex to 2, shows page 2 and runs its init and onResume, then hides pages 0 and 1,
     * disables their icons and greys their labels.
     */
    private void onTabSelected(int index, boolean bOnResume) {
        if (curIndex == index && !bOnResume) {
            return;
        }
        // When the activity resumes on the same index, no page is paused.
        if (curIndex >= 0 && curIndex != index) {
            mainViews.get(curIndex).onPause();
        }

        curIndex = index;
        for (int i = 0; i < mainViews.size(); i++) {
            BaseView view = mainViews.get(i);
            View tab = view.getTabView();
            if (i == index) {
                tab.findViewById(R.id.iv).setEnabled(true);
                ((TextView) tab.findViewById(R.id.tv))
                        .setTextColor(getResources().getColor(R.color.tab_font_hl));
                view.getRootView().setVisibility(View.VISIBLE);
                // init runs every time a page is shown, including each activity resume, not only
                // once.
                view.init();
                view.onResume();
            } else {
                tab.findViewById(R.id.iv).setEnabled(false);
                ((TextView) tab.findViewById(R.id.tv))
                        .setTextColor(getResources().getColor(R.color.fontColor_gray));
                view.getRootView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * index must equal this page's position in mainViews, because the click listener passes it to
     * onTabSelected, which calls mainViews.get with it.
     */
    private void initPagerItem(final int index, BaseView pageview, int tId) {
        View tabView = ButterKnife.findById(this, tId);
        pageview.setTabView(tabView);
        mainViews.add(pageview);
        // Every page fills the container and visibility decides which one shows.
        relContainer.addView(pageview.getRootView(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabSelected(index, false);
            }
        });
    }

    /**
     * The call order fixes the mapping: tab0 shows the order-post page, tab1 the order list and
     * tab2 the personal page.
     */
    private void initPager() {
        mainViews = new ArrayList<>();
        _orderListV = new OrderListView(this);
        _orderPostV = new OrderPostView(this);
        _personalV = new PersonalView(this);
        initPagerItem(0, _orderPostV, R.id.tab0);
        initPagerItem(1, _orderListV,R.id.tab1);
        initPagerItem(2, _personalV, R.id.tab2);
    }

    @Override
    public void onBackPressed() {
        if (!bQuit) {
            bQuit = true;
            showToast("再按一次退出程序");
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    bQuit = false;
                    // Cancelling the one-shot timer lets its thread end after the flag is cleared.
                    timer.cancel();
                }
            }, 1600);
        } else {
            super.onBackPressed();
            quitApp();
        }
    }

    private void quitApp() {
        finish();
        // Kills the whole process after finishing, not only this activity.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

     @Override
    public void OnFoundUpgrade(UpgradeData uData) {
        // Kept for onConfirm. The dialog shows the change log, and its confirm button carries
        // TagUpgradeFound.
        _upgradeData = uData;
        showAlertDialog(uData.ChangeLog,
                "马上升级", null, this, TagUpgradeFound);
    }

    @Override
    public void OnNotFoundUpgrade() {

    }

    @Override
    public void OnStartDownload() {
        showToast("正在后台下载更新包...");
    }

    @Override
    public void OnSuccessDownload() {
        // This confirm button carries TagUpgradeInstall, so onConfirm installs instead of
        // downloading.
        showAlertDialog("下载更新包完毕！",
                "马上安装", null, this, TagUpgradeInstall);
    }

    @Override
    public void OnDownloading(long total, long current) {

    }

    @Override
    public void OnFailedDownload(String msg) {
        showToast("下载更新包失败。" + msg);
    }

    /**
     * These tags tell onConfirm which of the two upgrade dialogs was confirmed.
     */
    final int TagUpgradeInstall = 256;
    final int TagUpgradeFound = 258;
    @Override
    public void onConfirm(int tag) {
        // Both branches need the data from OnFoundUpgrade. Any other tag matches no case and does
        // nothing.
        if (_upgradeData != null) {
            switch (tag) {
                case TagUpgradeInstall:
                    _upgradeUtil.installUpgrade();
                    break;
                case TagUpgradeFound:
                    _upgradeUtil.downloadUpgrade(_upgradeData);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the page last selected through onTabSelected receives the result.
        BaseView view=mainViews.get(curIndex);
        if (view!=null){
            view.onAtyResult(requestCode,resultCode,intent);
        }
    }
}
