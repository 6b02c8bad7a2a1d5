/*
 * Screen where the user edits their education and saves it. Education levels come from the server
 * into a grid. School and major are picked by searching lists built from local resource arrays.
 * The entry year comes from a year-only picker, and studying or graduated from two toggles. The
 * screen switches between a default form mode and a search mode. isDefaultMode decides what the
 * title-bar back button and the hardware back key do, and isSchoolMode decides which list a search
 * reads and which field a pick fills. Save sends the collected values through UserApi and closes
 * the screen when the request succeeds.
 */
package com.dravenix.lookface.ui.personal.friends.relations;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.ui.personal.bean.SchoolBean;
import com.dravenix.lookface.ui.personal.bean.SchoolStateBaen;
import com.dravenix.lookface.ui.personal.friends.relations.adapter.EducationAdapter;
import com.dravenix.lookface.ui.personal.friends.relations.adapter.SchoolAdapter;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.view.CommonTwoButtonDialog;
import com.dravenix.lookface.view.EditTextDelete;
import com.dravenix.lookface.view.LoadingMoreFooter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 教育状况
 */
public class EducationActivity extends BaseLookFaceActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	@BindView(R.id.act_eduction_studying_tv)
	TextView mStudyingTv;
	@BindView(R.id.act_eduction_graduated_tv)
	TextView mGraduatedTv;
	@BindView(R.id.act_eduction_status_gv)
	GridView mStatusGv;
	@BindView(R.id.act_eduction_add_school_tv)
	TextView mAddSchoolTv;
	@BindView(R.id.act_eduction_add_major_tv)
	TextView mAddMajorTv;
	@BindView(R.id.act_eduction_enter_school_year_tv)
	TextView mEnterSchlYearTv;
	@BindView(R.id.act_eduction_default_root)
	LinearLayout mDefaultRoot;
	@BindView(R.id.act_education_search_et)
	EditTextDelete mSearchEt;
	@BindView(R.id.act_education_suggest_list)
	XRecyclerView mSuggestList;
	@BindView(R.id.act_education_search_root)
	LinearLayout mSearchRoot;
	@BindView(R.id.act_education_bottom_root)
	LinearLayout mBottomhRoot;
	private EducationAdapter statusAdapter;
	/**
	 * True while the form is shown and false while the school or major search is shown; the back
	 * button and back key act on this flag.
	 */
	private boolean isDefaultMode = true;
	private TimePickerView timePicker;
	private UserApi educationModel;
	/**
	 * All four stay 0 until the user chooses a value, and saving sends them as they are, including
	 * 0.
	 */
	private int schoolId, majorId, enterYear, studyStatus;
	private List<SchoolBean> schoolList = new ArrayList<>(); // 学校list
	private List<SchoolBean> majorList = new ArrayList<>(); // 专业list
	private SchoolAdapter schoolAdapter;
	/**
	 * Picks which list filterSchools searches and whether a picked item fills the school or the
	 * major field.
	 */
	private boolean isSchoolMode = true;

	private NetworkManager.NetworkListener educationListener = new NetworkManager.NetworkListener() {
		@Override
		public void onSuccess(Object resultObj, String showMsg) {
			SchoolStateBaen rInfoBaen = (SchoolStateBaen) resultObj;
			hideLoading();
			// The adapter is filled only when the server returns a non-empty education list; a
			// null or empty response just hides the loading view.
			if(rInfoBaen != null && rInfoBaen.getEducations() != null && rInfoBaen.getEducations().size() > 0){
				statusAdapter.addEducations(rInfoBaen.getEducations());
				refreshAdapter();
			}
		}

		@Override
		public void onFailure(NetworkException e, String showMsg) {
			hideLoading();
			// On failure the error view's click calls loadEducations again, so the user can retry
			// as often as needed.
			showError(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					loadEducations();
				}
			});
		}
	};

    private void refreshAdapter() {
    }

	/**
	 * With no network a toast is shown and no request is made; if educationModel is still null the
	 * loading view is shown but no request is sent.
	 */
	public void loadEducations() {
		if (CommonUtils.isNetworkAvailable()) {
			showLoading();
			if (educationModel != null) {
				educationModel.getSchoolState(educationListener);
			}
		} else {
			MToastUtils.showShortToast(App.getInstance(),
					R.string.TX_ERROR_CODE_NETWORK_FAIL);
		}
	}
	private NetworkManager.NetworkListener saveListener = new NetworkManager.NetworkListener() {
		@Override
		public void onSuccess(Object resultObj, String showMsg) {
			MBaseBean rInfoBaen = (MBaseBean) resultObj;
			hideLoading();
			// The screen closes as soon as the save succeeds; on failure it stays open with the
			// entered values so the user can save again.
			EducationActivity.this.finish();
			MToastUtils.showShortToast(App.getInstance(),getResources().getString(R.string.change_success));
		}

		@Override
		public void onFailure(NetworkException e, String showMsg) {
			hideLoading();
			MToastUtils.showShortToast(App.getInstance(),getResources().getString(R.string.init_failure_retry));
		}
	};
	@Override
	protected int getLayoutId() {
		return R.layout.act_eduction_status;
	}

	@Override
	protected void initDatas() {
		// The adapter is created here before loadEducations runs, because the listener's onSuccess
		// writes into statusAdapter.
		statusAdapter = new EducationAdapter(this);
		mStatusGv.setAdapter(statusAdapter);
		bindListeners();
		loadSchools();
		loadMajors();
		initSuggestList();
		initSearch();
		loadEducations();
	}

	private void bindListeners() {
		mStatusGv.setOnItemClickListener(this);
		mStudyingTv.setOnClickListener(this);
		mGraduatedTv.setOnClickListener(this);
		mAddSchoolTv.setOnClickListener(this);
		mAddMajorTv.setOnClickListener(this);
		mEnterSchlYearTv.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		ButterKnife.bind(this);
		educationModel = new UserApi();
		setTitle(getResources().getString(R.string.eduction_status));
		initTimePicker();
		setBack(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// In form mode the back button asks before throwing away the changes; in search
				// mode it only returns to the form.
				if (isDefaultMode)
				{
					final CommonTwoButtonDialog dialog = new CommonTwoButtonDialog(EducationActivity.this, R.style.LookFaceDialogStyle);
					dialog.setMessageText(getResources().getString(R.string.modify_profile_gave_up));
					dialog.setNegativeButton(getResources().getString(R.string.dialog_change_no), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.setPositiveButton(getResources().getString(R.string.gave_up), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							finish();
						}
					});
					dialog.show();

				}
				else
				{
					resetToDefault();
				}
			}
		});
		setRight(getResources().getString(R.string.save), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The grid's selected index is sent together with the major, school, entry year
				// and study status gathered on this screen.
				saveEducation(statusAdapter.getSelectedIndex(),majorId,schoolId,enterYear,studyStatus);
			}
		});
	}

	/**
	 * Clearing the search text triggers afterTextChanged with an empty string, which hides the
	 * suggestion list. The keyboard is hidden last.
	 */
	private void resetToDefault() {
		setDefaultMode(true);
		setTitle(getResources().getString(R.string.eduction_status));
		// setDefaultMode only changes visibility, because its parameter hides this field, so the
		// flag must be set here on its own.
		isDefaultMode = true;
		schoolAdapter.clear();
		mSearchEt.getText().clear();
		hideKeyboard();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		statusAdapter.toggleSelection(position);
		// Grid positions 0 to 2 hide the school, major and year section; position 3 or higher
		// shows it.
		if (position>2){
			mBottomhRoot.setVisibility(View.VISIBLE);
		} else {
			mBottomhRoot.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.act_eduction_studying_tv:
				// 1 means studying and 2 means graduated; the two views are selected the opposite
				// way so that only one shows as chosen.
				studyStatus = 1;
				mStudyingTv.setSelected(true);
				mGraduatedTv.setSelected(false);
				break;
			case R.id.act_eduction_graduated_tv:
				studyStatus=2;
				mGraduatedTv.setSelected(true);
				mStudyingTv.setSelected(false);
				break;
			case R.id.act_eduction_add_school_tv:
				isSchoolMode = true;
				setDefaultMode(false);
				setTitle(getResources().getString(R.string.school_name));
				mSearchEt.setHint("输入学校名称");
				isDefaultMode = false;
				break;
			case R.id.act_eduction_add_major_tv:
				isSchoolMode = false;
				setDefaultMode(false);
				setTitle(getResources().getString(R.string.major_name));
				mSearchEt.setHint("输入专业名称");
				isDefaultMode = false;
				break;
			case R.id.act_eduction_enter_school_year_tv:
				// The picked year is written to the view and to enterYear by the picker's callback
				// in initTimePicker.
				timePicker.show();
				break;
		}
	}

	/**
	 * In search mode this also hides the title-bar save button, so saving is possible only from
	 * the form.
	 */
	private void setDefaultMode(boolean isDefaultMode) {
		mDefaultRoot.setVisibility(isDefaultMode ? View.VISIBLE : View.GONE);
		mSearchRoot.setVisibility(isDefaultMode ? View.GONE : View.VISIBLE);
		mSuggestList.setVisibility(isDefaultMode ? View.GONE : View.VISIBLE);
		getRightTv().setVisibility(isDefaultMode ? View.VISIBLE : View.GONE);
	}

	/**
	 * 年份选择
	 **/
	private void initTimePicker() {
		// The picker opens on January 1 of the current year and allows dates from 1970 up to now;
		// only the year column is shown.
		Calendar selectDate = Calendar.getInstance();
		selectDate.set(selectDate.get(Calendar.YEAR), 0, 1);
		Calendar startDate = Calendar.getInstance();
		startDate.set(1970, 01, 23);
		Calendar endDate = Calendar.getInstance();
		timePicker = new TimePickerView.Builder(this, (date, v) -> {
			mEnterSchlYearTv.setText(new SimpleDateFormat("yyyy").format((date)));
			// The date is formatted as four digits and parsed back, so a date in 2015 gives the
			// text "2015" and enterYear 2015.
			enterYear = Integer.valueOf(new SimpleDateFormat("yyyy").format((date)));
		}).setDate(selectDate).setRangDate(startDate, endDate).setLayoutRes(R.layout.view_pickerview_time, v -> {
			bindPickerFinish(v);
		}).setType(new boolean[] { true, false, false, false, false, false }).isCenterLabel(false).setDividerColor(0).build();
	}

	/**
	 * The custom picker layout supplies its own finish button; returnData runs the select callback
	 * before the picker is dismissed.
	 */
	void bindPickerFinish(View view) {
		view.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timePicker.returnData();
				timePicker.dismiss();
			}
		});
	}

	/**
	 * The name and id arrays are paired by index, so name i gets id i; an id array shorter than
	 * the name array throws ArrayIndexOutOfBoundsException.
	 */
	private void loadSchools() {
		String[] schoolAll = getResources().getStringArray(R.array.school_all);
		int[] ids = getResources().getIntArray(R.array.school_id);
		for (int i = 0; i < schoolAll.length; i++) {
			SchoolBean bean = new SchoolBean();
			bean.name = schoolAll[i];
			bean.id = ids[i];
			schoolList.add(bean);
		}
	}

	/**
	 * Built the same way as loadSchools, from the major name and id resource arrays.
	 */
	private void loadMajors() {
		String[] schoolAll = getResources().getStringArray(R.array.major_array);
		int[] ids = getResources().getIntArray(R.array.major_id);
		for (int i = 0; i < schoolAll.length; i++) {
			SchoolBean bean = new SchoolBean();
			bean.name = schoolAll[i];
			bean.id = ids[i];
			majorList.add(bean);
		}
	}

	/**
	 * Returns, in list order, every entry whose name contains key as a case-sensitive substring,
	 * taken from the school or major list as isSchoolMode says.
	 */
	private List<SchoolBean> filterSchools(String key) {
		List<SchoolBean> beans = new ArrayList<>();
		List<SchoolBean> newBeans = new ArrayList<>();
		List<SchoolBean> temp = isSchoolMode ? schoolList : majorList;
		for (int i = 0; i < temp.size(); i++) {
			if (temp.get(i).name.contains(key)) {
				beans.add(temp.get(i));
			}
		}

		return beans;
	}


	/**
	 * 初始化建议列表
	 */
	private void initSuggestList() {
		schoolAdapter = new SchoolAdapter(this);
		LinearLayoutManager locationManager = new LinearLayoutManager(this);
		locationManager.setOrientation(LinearLayoutManager.VERTICAL);
		mSuggestList.setLayoutManager(locationManager);
		mSuggestList.setFootView(new LoadingMoreFooter(this));
		mSuggestList.setLoadingMoreEnabled(false);
		mSuggestList.setPullRefreshEnabled(false);
		mSuggestList.setAdapter(schoolAdapter);
		schoolAdapter.setListener(new SchoolAdapter.SchoolSelectListener() {
			@Override
			public void onSchoolSelected(SchoolBean bean) {
					// The form is restored first; isSchoolMode is not changed by resetToDefault,
					// so the pick still goes to the field that opened the search.
					resetToDefault();
					if (isSchoolMode) {
						// A null or empty name is shown as an empty string, but its id is stored
						// all the same.
						mAddSchoolTv.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
						schoolId = bean.id;
					} else {
						mAddMajorTv.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
						majorId = bean.id;
					}
			}
		});

	}

	private void initSearch() {
		mSearchEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every non-empty change re-filters the full list, so typing "Uni" then "Univ"
				// narrows the results each time; clearing the text hides the list.
				if (s.length() > 0) {
					List<SchoolBean> filterList = filterSchools(s.toString());
					schoolAdapter.setSchools(filterList);
					mSuggestList.setVisibility(View.VISIBLE);
				} else {
					mSuggestList.setVisibility(View.GONE);
				}
			}
		});
	}

	private void hideKeyboard() {
		if (((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).isActive()) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Unlike the title-bar back button, the back key in form mode closes the screen at
			// once without asking.
			if (isDefaultMode){
				finish();
			}
			else{
				resetToDefault();
			}
			return false;
		}
		return super.onKeyUp(keyCode, event);
	}

	private void saveEducation(int schState,int majorId,int schId,int enrollment,int graduated) {
		if (CommonUtils.isNetworkAvailable()) {
			showLoading();
			educationModel.modifyEduInfo(schState,majorId,schId,enrollment,graduated, saveListener);
		} else {
			MToastUtils.showShortToast(App.getInstance(),
					R.string.TX_ERROR_CODE_NETWORK_FAIL);
		}
	}
}
