/*
 * Checks a remote version endpoint for a newer build, downloads the package and opens the system
 * installer on it, reporting each stage to a single UpgradeListener. checkUpgrade sends a GET with
 * this object as the ResponseCallBack, and success parses the JSON reply into UpgradeData and
 * compares its Version with the installed version code. The caller then hands that UpgradeData to
 * downloadUpgrade, which writes to the file from getUpgradeFile and records the reported path in
 * _downloadedPath. installUpgrade acts only once that path is set. A listener must be set first,
 * or the check result is dropped and downloadUpgrade does nothing.
 */
package com.torsalia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.torsalia.BaseApplication;
import com.torsalia.bean.AppData;
import com.torsalia.bean.UpgradeData;

import java.io.File;

public class UpgradeUtil implements ResponseCallBack {

    Context _ctx;
    UpgradeListener _listener;
    /**
     * Seconds since the epoch when the last request was sent; starting at 0 lets the first
     * checkUpgrade call through at once.
     */
    int _lastCheckTS;
    /**
     * Empty until a download succeeds, and installUpgrade does nothing while it stays empty.
     */
    String _downloadedPath;

    /**
     * Check results arrive through success; the download stages arrive through the xUtils
     * RequestCallBack in downloadUpgrade.
     */
    public interface UpgradeListener {
        public void OnFoundUpgrade(UpgradeData data);
        public void OnNotFoundUpgrade();
        public void OnStartDownload();
        public void OnSuccessDownload();
        public void OnFailedDownload(String errmsg);
        public void OnDownloading(long total, long current);
    }

    public UpgradeUtil(Context ctx) {
        _ctx = ctx;
        _downloadedPath = "";
        _lastCheckTS = 0;
    }

    public void setListener(UpgradeListener listener) {
        this._listener                      = listener;
    }

    public void checkUpgrade() {

        // check at most once every two hours
        int curTS                           = (int) (System.currentTimeMillis() / 1000);
        // The timestamp is stored before the request goes out, so a failed or unanswered request
        // still blocks a retry for 7200 seconds. Example: last check at 1000 and a call at 8000
        // gives 7000, which is skipped; a call at 8200 gives 7200, which is sent.
        if (7200 <= curTS - _lastCheckTS) {
            _lastCheckTS                    = curTS;
            HttpRequest.get(this, "https://fir.im/api/v2/app/version/YOUR_APP_ID?token=YOUR_API_TOKEN", null, false);
        }

    }

    /**
     * Creates downloadXHD under external storage if it is missing, deletes each .apk file already
     * in it, then returns upgrade.apk inside that folder, marked for deletion when the VM exits.
     */
    public File getUpgradeFile() {
        final File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/downloadXHD");
        if (!folder.exists()) {
            folder.mkdir();
        }
        if (folder.isDirectory()) {
            XLog.e("child file count - " + folder.listFiles().length);
            File children[] = folder.listFiles();
            for (File file : children) {
                if (file.getPath().endsWith(".apk")) {
                    file.delete();
                }
            }
            XLog.e("child file count - " + folder.listFiles().length);
        }
        File upgradeFile = new File(folder, "upgrade.apk");
        upgradeFile.deleteOnExit();
        return upgradeFile;
    }

    /**
     ** ResponseCallBack
     */

    @Override
    public void start(String reqTag) {

    }

    /**
     * Empty data or a null parse result produce no listener call. A Version above AppVersionCode
     * reports an upgrade; equal or lower reports none. For example, code 12 with Version "13"
     * calls OnFoundUpgrade. Version is read with Integer.parseInt, so it must be an integer
     * string.
     */
    @Override
    public void success(int code, String errMsg, String data, String reqTag) {
        XLog.e(data);
        if (!Utils.textIsNull(data)) {
            UpgradeData uData           = GsonUtil.Json2Bean(data, UpgradeData.class);
            if (null != _listener && null != uData) {
                AppData aData           = BaseApplication.getInstance().getAppData();
                if (aData.AppVersionCode < Integer.parseInt(uData.Version)) {
                    _listener.OnFoundUpgrade(uData);
                }
                else {
                    _listener.OnNotFoundUpgrade();
                }
            }
        }
    }

    @Override
    public void fail(String errMsg, String reqTag) {

    }

    /**
     * The intent uses the package-archive MIME type. FLAG_ACTIVITY_NEW_TASK lets the call start an
     * activity even when _ctx is not an Activity.
     */
    public void installUpgrade() {
        if (!Utils.textIsNull(_downloadedPath)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(_downloadedPath)), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _ctx.startActivity(intent);
        }
    }

    /**
     * getUpgradeFile runs first and clears older .apk files before InstallUrl is downloaded to its
     * path. OnStartDownload fires before the transfer begins.
     */
    public void downloadUpgrade(UpgradeData upgradeData) {
        if (null != _listener && null != upgradeData) {
            File upgradedFile           = getUpgradeFile();
            XLog.e(upgradedFile.getPath());
            _listener.OnStartDownload();
            HttpUtils http              = new HttpUtils();
            http.download(upgradeData.InstallUrl,
                    upgradedFile.getPath(),
                    true,
                    true,
                    new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            // The path is taken from the response rather than from upgradedFile,
                            // so installUpgrade opens whatever file the library reports.
                            _downloadedPath = responseInfo.result.getPath();
                            XLog.e("download done! :" + _downloadedPath);
                            _listener.OnSuccessDownload();
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            XLog.e(current + "/" + total);
                            _listener.OnDownloading(total, current);
                        }

                        @Override
                        public void onFailure(HttpException exception, String msg) {
                            XLog.e(msg);
                            _listener.OnFailedDownload(msg);
                        }
                    });
        }
    }

}
