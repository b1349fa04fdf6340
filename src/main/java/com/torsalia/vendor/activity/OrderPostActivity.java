/*
 * Order-posting screen: initRows builds the option rows, and each row tap goes through clickRow to
 * a picker (date action sheet, location search activities, goods grid, weight dialog, note list,
 * photo sheet). The pickers' answers come back through dialog listeners, onOtherButtonClick and
 * onActivityResult, which write into the row text views and the start, end and area id fields.
 * clickPublish checks those fields in a fixed order, turns them into OrderData JSON and opens the
 * review screen, whose result can clear the form. onResume refreshes the date and county, starts
 * an upgrade check whose callbacks lead to onConfirm, and requests badge counts answered in
 * success.
 */
package com.torsalia.vendor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetGridDialog;
import cn.pedant.SweetAlert.SweetListDialog;
import cn.pedant.SweetAlert.SweetWeightDialog;

import com.baoyz.actionsheet.ActionSheet;
import com.torsalia.BaseApplication;
import com.torsalia.bean.CountData;
import com.torsalia.bean.LocationData;
import com.torsalia.bean.OrderData;
import com.torsalia.bean.UpgradeData;
import com.torsalia.bean.UserData;
import com.torsalia.utils.Const;
import com.torsalia.utils.GsonUtil;
import com.torsalia.utils.HttpRequest;
import com.torsalia.utils.PhotoUtils;
import com.torsalia.utils.ResponseCallBack;
import com.torsalia.utils.UpgradeUtil;
import com.torsalia.utils.UserUtils;
import com.torsalia.utils.Utils;
import com.torsalia.utils.XLog;
import com.torsalia.vendor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 下单
 */
public class OrderPostActivity extends BaseActivity implements ActionSheet.ActionSheetListener, UpgradeUtil.UpgradeListener,
        SweetAlertDialog.OnAlertConfirmListener, ResponseCallBack {

	/**
	 * Shows the current county name written by resetCounty; tapping it opens the county list.
	 */
	@InjectView(R.id.btnCenter)
	Button btnCenter;
	//选项edit
	TextView tvOrderDate, tvOrderStart, tvOrderEnd, tvGoodsType, tvWeight, tvOrderNote;
	/**
	 * Not injected: initRows fills these from the included rows, and ivPhoto is the enlarged mark
	 * image of the photo row, not a separate view.
	 */
	ImageView ivPhoto;
	/**
	 * Badge shown when the cached count data reports a to-do.
	 */
	@InjectView(R.id.imgRemark)
	ImageView imgRemark;

	@InjectView(R.id.lyAction)
	RelativeLayout lyAction;

	/**
	 * True for 1600 ms after a first back press; a second press inside that window exits.
	 */
	private boolean bExited;
	UpgradeUtil _upgradeUtil;
	UpgradeData _upgradeData;
	int _upgradeState;
	/**
	 * Passed to showAlertDialog and handed back in onConfirm to tell the install prompt from the
	 * download prompt, so the two values must differ.
	 */
	final int TagUpgradeInstall = 0x100;
	final int TagUpgradeFound = 0x102;
	/**
	 * True only after a returned photo passes the height check in onActivityResult; cleared by
	 * clearViews and by failed photo results, and sent as OrderData.hasImage.
	 */
	boolean _hasImage;
	/**
	 * Start and end ids are location codes of the chosen endpoints, and empty means unchosen,
	 * which clickPublish refuses. _areaId and _areaName scope the location search to one county,
	 * and an empty _areaId sends the user to the county list first.
	 */
	String _strStartId, _strEndId, _areaId, _areaName;
	/**
	 * Index order matters: the grid dialog reports the tapped index and selectType maps it back
	 * into this array.
	 */
	final String[] _types = {"快递包裹", "设备", "建材", "食品饮料", "蔬菜", "生鲜", "药品", "化工",
			"木材", "家禽", "纺织品", "日用品", "电子电器", "农副产品", "其它类型"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_strStartId = "";
		_strEndId = "";
		_hasImage = false;
		// Loads the county from the locally stored user and clears both endpoints; without a
		// stored area name nothing changes.
		resetCounty();
		_upgradeUtil = new UpgradeUtil(this);
		_upgradeUtil.setListener(this);
		BaseApplication.getInstance().startLocation();

		// The publish button lives inside the injected lyAction layout, so it is looked up there
		// rather than injected.
		Button btnAction = ButterKnife.findById(lyAction, R.id.btnAction);
		btnAction.setText(getString(R.string.hint_order_publish));
		btnAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { clickPublish(); }
		});
	}

	@Override
	public void init() {
		initRows();
	}

	@Override
	public int getLayoutId() {
		return R.layout.aty_order_post;
	}

	@Override
	public void getIntentData(Intent intent) {
	}

	@Override
	protected void onResume() {
		// The badge is set twice: first from the cached counts here, then again when the count
		// request answers in success.
		super.onResume();

		//重置时间
		resetOrderDate();
		//重置地区
		if (Utils.textIsNull(_areaId))
			resetCounty();
		//检查版本
		_upgradeUtil.checkUpgrade();
		//角标
		checkCounter();
		//有待办，显示小角标
		imgRemark.setVisibility((BaseApplication.getInstance().getCountData().HasTodo()) ? View.VISIBLE : View.GONE);
	}

	void resetOrderDate() {
		// An empty date row goes in as "" and a filled one passes its own text back, so a date the
		// user picked is what Utils.getOrderDateTime receives.
		String strTime = tvOrderDate.getText().toString();
		if (Utils.textIsNull(strTime))
			tvOrderDate.setText(Utils.getOrderDateTime(""));
		else
			tvOrderDate.setText(Utils.getOrderDateTime(strTime));
	}

	//角标
	void checkCounter() {
		// success only acts on replies whose reqTag equals this URL.
		HttpRequest.post(this, Const.URL_USER_COUNT, null, true);
	}

	void initRows() {
		tvOrderDate = initSingleRow(R.id.rowDate, R.drawable.ic_order_date, R.string.hint_order_time);
		tvOrderStart = initSingleRow(R.id.rowDeparture, R.drawable.ic_order_depart, R.string.hint_order_start);
		tvOrderEnd = initSingleRow(R.id.rowDestination, R.drawable.ic_order_dest, R.string.hint_order_end);
		tvGoodsType = initSingleRow(R.id.rowGoodsName, R.drawable.ic_order_goods, R.string.hint_order_type);
		tvWeight = initSingleRow(R.id.rowWeight, R.drawable.ic_order_weight, R.string.hint_order_weight);
		tvOrderNote = initSingleRow(R.id.rowNote, R.drawable.ic_order_note, R.string.hint_order_note);
		ivPhoto = initSingleRow(R.id.rowPhoto, R.drawable.ic_order_pic, R.string.hint_order_photo);
	}

	/**
	 * T is inferred from the assigned variable and the cast is unchecked, so a mismatch fails as a
	 * ClassCastException at the caller's assignment. The photo row returns its resized mark
	 * ImageView, every other row its tvContent TextView, and both branches route taps to clickRow
	 * with the row id.
	 */
	private <T extends View> T initSingleRow(final int rowId, int resMarkId, int resHintId) {
		T ret;
		View vwContainer = ButterKnife.findById(this, rowId);
		ImageView ivMark = ButterKnife.findById(vwContainer, R.id.ivMark);
		ivMark.setImageResource(resMarkId);
		switch (rowId) {
			case R.id.rowPhoto:
			{
				TextView tvHint = ButterKnife.findById(vwContainer, R.id.tvContent);
				tvHint.setHint(getString(resHintId));
				ImageView ivArrow = ButterKnife.findById(vwContainer, R.id.ivArrow);
				ivArrow.setVisibility(View.GONE);
				ivMark = ButterKnife.findById(vwContainer, R.id.ivMark);
				ViewGroup.LayoutParams lp = ivMark.getLayoutParams();
				// Width and height use the same dimension, so the mark is square; the float
				// dimension is truncated to whole pixels.
				lp.width = (int) getResources().getDimension(R.dimen.intake_photo_size);
				lp.height = (int) getResources().getDimension(R.dimen.intake_photo_size);
				ivMark.setLayoutParams(lp);
				ret = (T) ivMark;
				vwContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickRow(rowId);
					}
				});
			}
			break;
			default:
			{
				TextView tv = ButterKnife.findById(vwContainer, R.id.tvContent);
				tv.setHint(getString(resHintId));
				ret = (T) tv;
				vwContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickRow(rowId);
					}
				});
			}
			break;
		}
		return ret;
	}

	/**
	 * Dispatches a row tap by row id; ids not listed do nothing.
	 */
	void clickRow(int rowId) {
		switch (rowId) {
			case R.id.rowDate:
				clickOrderTime();
				break;
			case R.id.rowDeparture:
				clickStart();
				break;
			case R.id.rowDestination:
				clickEnd();
				break;
			case R.id.rowGoodsName: {
				ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
				int len = _types.length;
				for (int i = 0; i < len; i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("title", _types[i]);
					map.put("value", "");
					list.add(map);
				}
				SweetGridDialog alertDialog = new SweetGridDialog(this, list)
						.setTitle("选择货物类型")
						.setClickItemListener(new SweetGridDialog.OnListClickListener() {
							@Override
							public void onClick(SweetGridDialog sDialog, int idx, String txt) {
								selectType(idx);
								sDialog.dismissWithAnimation();
							}
						});
				alertDialog.show();
			}
			break;
			case R.id.rowWeight: {
				SweetWeightDialog weightDialog = new SweetWeightDialog(this)
						.setTitleText("输入重量/体积")
						.setInputText(tvWeight.getText().toString())
						.setConfirmClickListener(new SweetWeightDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetWeightDialog sDialog) {
								// The input text replaces the row as-is; clickPublish later splits
								// it on a space into amount and unit.
								tvWeight.setText(sDialog.getInputText());
								sDialog.dismissWithAnimation();
							}
						});
				weightDialog.show();
			}
			break;
			case R.id.rowNote: {
				clickNote();
			}
			break;
			case R.id.rowPhoto:
				clearFocus();
				showPhotoOptions(this, "上传货物照片");
				break;
			default:
				break;
		}
	}

	void clickNote() {
		String[] arrNote = {"需要跟车", "需要小推车", "需要包装箱盒", "易碎物品", "时间固定，请准时到达哦", "可立即出货"};
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		String preText = "";
		int len = arrNote.length;
		for (int i = 0; i < len; i++) {
			String curText = arrNote[i];
			// Only a text equal to the one just before it is skipped, so only adjacent repeats are
			// dropped; the six entries here are all distinct.
			if (curText.equals(preText))
				continue;
			preText = curText;
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("title", curText);
			map.put("value", "");
			list.add(map);
		}
		SweetListDialog alertDialog = new SweetListDialog(this, list)
				.setTag(200)
				.setTitle("请根据需要，选择给车主留言")
				.setStringValue(tvOrderNote.getText().toString())
				.setConfirmClickListener(new SweetListDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetListDialog sDialog) {
						// The current note was handed in through setStringValue, and on confirm
						// the dialog's string value replaces the row text.
						tvOrderNote.setText(sDialog.getStringValue());
						sDialog.dismissWithAnimation();
					}
				});
		alertDialog.show();
	}

	private void selectType(int idx) {
		if ((idx >= 0) && (idx < _types.length))
			tvGoodsType.setText(_types[idx]);
	}

	@OnClick(R.id.btnLeft)
	void clickPerson() {
		clearFocus();
		// A user who is not logged in is sent to login instead, as in clickList.
		if (UserUtils.hasLogined())
			startAty(PersonalActivity.class, null, false);
		else
			startAty(LoginActivity.class, null, false);
	}

	@OnClick(R.id.btnRight)
	void clickList() {
		clearFocus();
		if (UserUtils.hasLogined())
			startAty(OrderListActivity.class, null, false);
		else
			startAty(LoginActivity.class, null, false);
	}

	void clickOrderTime() {
		clearFocus();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
		List<String> listDate = new ArrayList<String>();
		// Three entries, today, tomorrow and the day after, each k times 86400000 ms ahead;
		// onOtherButtonClick repeats this arithmetic with the tapped index, so the two must stay
		// in step.
		for (int k = 0; k < 3; k++) {
			Date curDate = new Date();
			curDate.setTime(curDate.getTime() + k * 86400000);
			listDate.add(df.format(curDate));
		}
		setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheet.Builder sheet = ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setTag("date")
				.setContextTitle("选择日期")
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles(listDate.get(0) + " (今天)", listDate.get(1) + " (明天)", listDate.get(2) + " (后天)")
				.setCancelableOnTouchOutside(true)
				.setListener(this);
		sheet.show();
	}

	void clickStart() {
		// The destination is passed as the exclusion so the search can leave it out; clickEnd does
		// the mirror with the start.
		searchLocation(REQ_SEL_ORG, tvOrderEnd.getText().toString(), _strEndId);
	}

	//exclusion，需要排除的已选地点
	private void searchLocation(int reqId, String exclusion, String exclusionId) {
		//初次，使用本地用户基本信息中的区县id
		if (Utils.textIsNull(_areaId)) {
			_areaId = BaseApplication.getInstance().LocalUser().AreaId;
			_areaName = BaseApplication.getInstance().LocalUser().AreaName;
		}
		if (Utils.textIsNull(_areaId))
			searchCounty(reqId, exclusion, exclusionId);
		else {
			Bundle bundle = new Bundle();
			bundle.putString("pid", _areaId);
			bundle.putString("areaName", _areaName);
			bundle.putString("clearid", exclusionId);
			bundle.putString("clearword", exclusion);
			bundle.putInt("tag", reqId);
			Intent intent = new Intent();
			intent.setClass(this, LocationSearchActivity.class);
			intent.putExtras(bundle);
			// reqId serves both as the request code and as the "tag" extra.
			startActivityForResult(intent, reqId);
			clearFocus();
		}
	}

	void clickEnd() {
		searchLocation(REQ_SEL_DEST, tvOrderStart.getText().toString(), _strStartId);
	}

	private void clearFocus() {
		tvGoodsType.clearFocus();
		tvOrderNote.clearFocus();
		tvWeight.clearFocus();
	}

	@OnClick(R.id.btnCenter)
	void clickCounty() {
		searchCounty(0, "", "");
	}

	//tag,重新搜索的编号 # 0 #  REQ_SEL_ORG/REQ_SEL_DEST
	private void searchCounty(int reqId, String exclusion, String exclusionId) {
		Intent intent = new Intent();
		intent.setClass(this, LocationListActivity.class);
		// Only a search that was redirected (reqId REQ_SEL_ORG or REQ_SEL_DEST) carries extras; the
		// county button passes 0 and gets a bare list.
		if (reqId > 0) {
			Bundle bundle = new Bundle();
			bundle.putString("clearid", exclusionId);
			bundle.putString("clearword", exclusion);
			bundle.putInt("tag", reqId);
			intent.putExtras(bundle);
		}
		// The request code is always REQ_SEL_CITY; the original reqId travels in the "tag" extra
		// and comes back in the result data for searchLocation.
		startActivityForResult(intent, REQ_SEL_CITY);
		clearFocus();
	}

	/**
	 * Values must stay distinct because onActivityResult tells the pickers apart by them, and
	 * REQ_SEL_ORG and REQ_SEL_DEST also serve as the search tag.
	 */
	private static final int
				REQ_SEL_CITY = 0x1000,
				REQ_SEL_ORG = 0x1002,
				REQ_SEL_DEST = 0x1004,

				REQ_PIC_ALBUM = 0x1008,
				REQ_PIC_CAMERA = 0x1010,
				REQ_PIC_SCALE = 0x1012;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//清空界面
		switch (resultCode) {
			// Checked before the request switch, so any returned screen reporting
			// ATY_REQUEST_ORDER_REVIEW clears the form.
			case Const.ATY_REQUEST_ORDER_REVIEW: {
				clearViews();
			}
			break;
		}
		switch (requestCode) {
			case REQ_SEL_CITY: //选择县城
				// Picking a county clears both endpoints, because their ids belong to the old
				// area; backing out of the list changes nothing.
				if (resultCode == Const.ATY_REQUEST_COUNTY)
					resetCounty();
				// Returned extras mean a location search was redirected here, and its tag (e.g.
				// REQ_SEL_ORG) and saved exclusion restart that search.
				if ((data != null) && (data.getExtras() != null))
					searchLocation(data.getIntExtra("tag", 0), data.getStringExtra("clearword"), data.getStringExtra("clearid"));
				break;

			case REQ_SEL_ORG: //发货地
			case REQ_SEL_DEST: //目的地
				if ((data != null) && (data.getExtras() != null)) {
					String strPid = data.getStringExtra("pid");
					String strName = data.getStringExtra("name");
					// An empty pid means name holds a LocationData JSON with both ends, so both
					// rows and ids are filled at once; otherwise only the side matching the
					// request code changes.
					if (Utils.textIsNull(strPid)) {
						LocationData locData = GsonUtil.Json2Bean(strName, LocationData.class);
						tvOrderStart.setText(locData.StartName);
						_strStartId = locData.StartLCode;
						tvOrderEnd.setText(locData.EndName);
						_strEndId = locData.EndLCode;
					} else if (requestCode == REQ_SEL_DEST) {
						tvOrderEnd.setText(strName);
						_strEndId = strPid;
					} else  {
						tvOrderStart.setText(strName);
						_strStartId = strPid;
					}
				}
				break;

			// The camera writes to cargoUri; cropping the same uri is the second step and returns
			// as REQ_PIC_SCALE. A cancelled camera wrote nothing to crop.
			case REQ_PIC_CAMERA: //拍照-第一步
				if (resultCode == RESULT_OK)
					cropImageUri();
				break;

			case REQ_PIC_ALBUM: //相册-第一步
			case REQ_PIC_SCALE: { //压缩返回-第二步
				Bitmap bitmap = decodeUriAsBitmap(PhotoUtils.cargoUri());
				// Album and crop results are both read back from cargoUri. Only a bitmap exactly
				// 250 pixels tall is kept; anything else is recycled and the row returns to the
				// camera icon with _hasImage false.
				if ((bitmap == null) || (bitmap.getHeight() != 250)) {
					if (bitmap != null) {
						bitmap.recycle();
					}
					_hasImage = false;
					ivPhoto.setImageResource(R.drawable.ic_order_camera);
				} else {
					ivPhoto.setImageBitmap(bitmap);
					_hasImage = true;
				}
			}
			break;
			default:
				break;
		}
	}

	//清空界面
	private void clearViews() {
		// The date and the county are left as they are.
		_strStartId = _strEndId = "";
		tvOrderStart.setText("");
		tvOrderEnd.setText("");
		tvGoodsType.setText("");
		tvWeight.setText("");
		tvOrderNote.setText("");
		_hasImage = false;
		ivPhoto.setImageResource(R.drawable.ic_order_pic);
	}

	private void resetCounty() {
		UserData uData = UserUtils.LocalUser();
		if ((uData != null) && !Utils.textIsNull(uData.AreaName)) {
			btnCenter.setText(uData.AreaName);
			_areaId = uData.AreaId;
			_areaName = uData.AreaName;
			_strStartId = _strEndId = "";
			tvOrderStart.setText("");
			tvOrderEnd.setText("");
		}
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// The tag tells the date sheet from the photo sheet. For the date, index 2 sets now plus
		// 172800000 ms, the day after tomorrow; for the photo, index 0 opens the camera and any
		// other index the album.
		if (actionSheet.getTag().equals("date")) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
			Date curDate = new Date();
			curDate.setTime(curDate.getTime() + index * 86400000);
			tvOrderDate.setText(df.format(curDate));
		}
		else if (actionSheet.getTag().equals("photo")) {
			if (index == 0)
				getImageFromCamera();
			else
				getImageFromAlbum();
		}
	}

	void clickPhoto() {
		clearFocus();
		showPhotoOptions(this, "上传货物照片");
	}

	protected void getImageFromAlbum() {
		// Both pickers target cargoUri, the same uri onActivityResult decodes afterwards.
		startActivityForResult(PhotoUtils.getAlbumIntent(PhotoUtils.cargoUri()), REQ_PIC_ALBUM);
	}

	protected void getImageFromCamera() {
		startActivityForResult(PhotoUtils.getCameraIntent(PhotoUtils.cargoUri()), REQ_PIC_CAMERA);
	}

	//拍照-第二步 #REQ_PIC_CAMERA#
	private void cropImageUri() {
		startActivityForResult(PhotoUtils.getCropImageIntent(PhotoUtils.cargoUri()), REQ_PIC_SCALE);
	}

	//提交
	void clickPublish() {
		clearFocus();
		// Checks run in order (login, start, end, goods type, weight), and the first failure shows
		// a toast and returns.
		if (!UserUtils.hasLogined())
			startAty(LoginActivity.class, null, false);
		else {
			OrderData newOrder = new OrderData();
			//出发地
			if (Utils.textIsNull(_strStartId)) {
				showToast("请选择出发地点");
				return;
			}
			if (Utils.textIsNull(_strEndId)) {
				showToast("请选择目的地点");
				return;
			}
			newOrder.GoodsName = tvGoodsType.getText().toString();
			if (Utils.textIsNull(newOrder.GoodsName)) {
				showToast(getString(R.string.hint_order_type));
				tvGoodsType.requestFocus();
				return;
			}
			String newWeight = tvWeight.getText().toString();
			if (Utils.textIsNull(newWeight)) {
				showToast(getString(R.string.hint_order_weight));
				return;
			}
			// The first space-separated part is the amount, the second the unit. For example "5 "
			// plus title_weight_unit gives GoodsWeight "5" and GoodsType "0"; any other unit gives
			// "1".
			String[] arrString = newWeight.split(" ");
			newOrder.GoodsWeight = arrString[0];
			newOrder.GoodsType = arrString[1].equalsIgnoreCase(getString(R.string.title_weight_unit)) ? "0" : "1";

			newOrder.setStartName(tvOrderStart.getText().toString());
			newOrder.StartLcode = _strStartId;
			newOrder.setEndName(tvOrderEnd.getText().toString());
			newOrder.EndLcode = _strEndId;
			// No address fields here: empty extends, as the 发货 tab sends, keep the saved route comparable.
			newOrder.StartExtend = "";
			newOrder.EndExtend = "";
			newOrder.Date = Utils.trimOrderDateTime(tvOrderDate.getText().toString());
			newOrder.Note = tvOrderNote.getText().toString();
			newOrder.hasImage = _hasImage;

			// The JSON goes to the review screen under "json"; nothing is sent to the server here.
			String strJson = GsonUtil.Bean2Json(newOrder);
			XLog.e(strJson);
			Bundle bundle = new Bundle();
			bundle.putString("json", strJson);
			// The review screen is started with ATY_REQUEST_ORDER_REVIEW; a result code of
			// ATY_REQUEST_ORDER_REVIEW clears the form in onActivityResult.
			startAtyResult(OrderPostReviewActivity.class, bundle, false, Const.ATY_REQUEST_ORDER_REVIEW);
		}
	}

	@Override
	public void onBackPressed() {
		if (!bExited) {
			bExited = true;
			showToast("再按一次退出程序");
			// The task runs on the timer's own thread and clears the flag after 1600 ms.
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() { bExited = false; }
			}, 1600L);
		}
		else {
			super.onBackPressed();
			exitApp();
		}
	}

	//自我了结
	private void exitApp() {
		finish();
		// After finishing, the app ends its own process.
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
		// Kept so onConfirm can pass it to downloadUpgrade.
		_upgradeData = uData;
		showAlertDialog(uData.ChangeLog, "马上升级", null, this, TagUpgradeFound);
	}

	@Override
	public void OnNotFoundUpgrade() {
		// UpgradeDefault is set when no upgrade is found and when a download fails;
		// UpgradeDownloading marks a download in progress.
		_upgradeState = Const.UpgradeDefault;
	}

	@Override
	public void OnStartDownload() {
		showToast("正在后台下载更新包...");
		_upgradeState = Const.UpgradeDownloading;
	}

	@Override
	public void OnSuccessDownload() {
		showAlertDialog("下载更新包完毕！", "马上安装", null, this, TagUpgradeInstall);
	}

	@Override
	public void OnDownloading(long total, long current) {
	}

	@Override
	public void OnFailedDownload(String msg) {
		showToast("下载更新包失败。" + msg);
		_upgradeState = Const.UpgradeDefault;
	}

	@Override
	public void onConfirm(int tag) {
		// Without stored upgrade data no tag acts; the found prompt starts the download, whose
		// progress returns through OnStartDownload, OnSuccessDownload or OnFailedDownload.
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
	public void start(String reqTag) {

	}

	@Override
	public void success(int respCode, String respMsg, String respData, String reqTag) {
		// Only successful count replies are handled, and the parsed counts are cached in the
		// application, where onResume reads them.
		if ((respCode == HttpRequest.CODE_SUCCESS) && reqTag.equals(Const.URL_USER_COUNT)) {
			CountData cData = GsonUtil.Json2Bean(respData, CountData.class);
			BaseApplication.getInstance().setCountData(cData);
			imgRemark.setVisibility(cData.HasTodo() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void fail(String msg, String reqTag) {

	}

}
