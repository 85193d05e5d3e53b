/*
 * Drives a step-by-step picker for address areas, showing each step's list in a fragment inside
 * fl_area_container. It either runs state then district, or shows a single street list. The level
 * field (0 state, 1 district, 2 street) is the shared state. It decides the toolbar title, which
 * list the search icon copies, what a selection does and what Back does. Fragments report loaded
 * lists through onUpdateAreaList and taps through onSelectArea, and the search screen reports
 * through onActivityResult; both paths end in handleSelection. A district or street pick finishes
 * with result code 2001 and the chosen beans under the RESULT_OF_* keys.
 */
package com.lanvano.credmex.authentication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.SearchLocalDataActivity;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.fragment.SelectAreaFragment;
import com.lanvano.credmex.fragment.SelectStreetFragment;
import com.lanvano.credmex.fragment.callback.SelectAreaCallback;
import com.lanvano.credmex.models.IndexDataBean;
import com.lanvano.credmex.models.LabelBean;
import com.lanvano.credmex.utils.FragmentUtil;
import com.lanvano.credmex.utils.ViewUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.util.ArrayList;

/**
 * 选择州、市及社区
 */

public class SelectAreaActivity extends CommonActivity implements SelectAreaCallback {
    /**
     * Keys of the result intent: a district result carries both RESULT_OF_STATE and
     * RESULT_OF_DISTRICT, while a street result carries only RESULT_OF_STREET.
     */
    public static final String RESULT_OF_STATE = "resultOfState";

    public static final String RESULT_OF_DISTRICT = "resultOfDistrict";
    public static final String RESULT_OF_STREET = "resultOfStreet";
    /**
     * Parent id handed to the first fragment so it can load its list; null when the list-based
     * starter was used.
     */
    private String areaPid;
    private int requestCode;
    /**
     * Current step: 0 state, 1 district, 2 street; set in readExtras and changed only by
     * showDistrictFragment and resetToStateLevel.
     */
    private int level;
    private LabelBean selectedState;
    /**
     * Latest list reported by the fragments for each level; searchArea copies the one matching the
     * current level.
     */
    private ArrayList<IndexDataBean> stateList;
    private ArrayList<IndexDataBean> districtList;
    private ArrayList<IndexDataBean> streetList;

    /**
     * Only requestCode 1004 starts at the state level (see readExtras). Any other code
     * opens the street level loaded by this id.
     */
    public static void startSearchAreaActivityForResult(Activity activity,
                                                        int requestCode,
                                                        String id) {
        Intent intent = new Intent(activity, SelectAreaActivity.class);
        intent.putExtra("areaPid", id);
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the street step with a ready list instead of an id, so areaPid stays null and
     * addAreaFragment uses newInstanceWithAreas; with requestCode 1004 the list is ignored and the
     * state step opens.
     */
    public static void startSearchAreaActivityForResult(Activity activity,
                                                        int requestCode,
                                                        ArrayList<IndexDataBean> data) {
        Intent intent = new Intent(activity, SelectAreaActivity.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("areaList", data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void readExtras(Bundle pushNotificationBundle) {
        super.readExtras(pushNotificationBundle);
        areaPid = pushNotificationBundle.getString("areaPid");
        requestCode = pushNotificationBundle.getInt("requestCode");
        // Any other code, including 0 when the extra is missing, gives level 2; the list read
        // there is null when the caller passed an id.
        if (1004 == requestCode) {
            level = 0;
        } else {
            level = 2;
            streetList = (ArrayList<IndexDataBean>) pushNotificationBundle
                    .getSerializable("areaList");
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putString("areaPid", areaPid);
        outState.putInt("requestCode", requestCode);
        // Only requestCode 1005 writes the street list to the saved state, so other street-level
        // codes keep just the id and code.
        if (1005 == requestCode) {
            outState.putSerializable("areaList", streetList);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // setupToolbar and addAreaFragment both branch on level, so readExtras must have set it
        // before initViews runs.
        setupToolbar();
        addAreaFragment();
    }

    private void setupToolbar() {
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.ic_search_a3acbc);
        // Enlarges the search icon's tap area by the ds20 dimension.
        ViewUtil.expandTouchArea(rightIcon,
                getResources().getDimensionPixelSize(R.dimen.ds20));
        if (level == 0) {
            setTitle(getString(R.string.state));
        } else {
            setTitle(getString(R.string.colonia));
        }
    }

    private void addAreaFragment() {
        //州列表
        if (level == 0) {
            FragmentUtil.addFragment(this, R.id.fl_area_container,
                    SelectAreaFragment
                            .newInstance(areaPid));
            //社区列表
        } else {
            // An id takes priority over a passed list; with neither, newInstanceWithAreas receives
            // null.
            if (!TextUtils.isEmpty(areaPid)) {
                FragmentUtil.addFragment(this, R.id.fl_area_container,
                        SelectStreetFragment
                                .newInstance(areaPid));
            } else {
                FragmentUtil.addFragment(this, R.id.fl_area_container,
                        SelectStreetFragment
                                .newInstanceWithAreas(streetList));
            }
        }
    }

    /**
     * Undoes showDistrictFragment: the level goes back to 0, the district list is emptied in
     * place, and the last fragment (the district one added over the state list) is removed.
     */
    private void resetToStateLevel() {
        level = 0;
        setTitle(getString(R.string.state));
        if (districtList != null) {
            districtList.clear();
        }
        FragmentUtil.removeLastFragment(this);
    }

    private void showDistrictFragment() {
        // The chosen state's value is the parent id for the district list, so without a state
        // nothing changes.
        if (selectedState == null) {
            return;
        }
        level = 1;
        // The district fragment is added into the same container above the state fragment, which
        // is what lets resetToStateLevel go back by removing the last fragment.
        setTitle(R.string.municipio);

        FragmentUtil.addFragment(this, R.id.fl_area_container,
                SelectAreaFragment
                        .newInstance(selectedState.value));
    }

    @OnClick(R.id.iv_toolbar_right_icon)
    public void searchArea() {
        // Search needs a loaded list for the current level; a null or empty one opens nothing. The
        // pick comes back through onActivityResult with code 1002.
        ArrayList<LabelBean> searchList = null;
        if (level == 0) {
            searchList = copyList(stateList);
        } else if (1 == level) {
            searchList = copyList(districtList);
        } else {
            searchList = copyList(streetList);
        }
        if (!CollectionUtils.isEmpty(searchList)) {
            SearchLocalDataActivity.startSearchLocalDataActivityForResult(this,
                    1002, searchList);
        }
    }

    /**
     * The copy becomes an ArrayList<LabelBean>, which works because each IndexDataBean is a
     * LabelBean; null stays null so searchArea's empty check covers it.
     */
    private ArrayList<LabelBean> copyList(ArrayList<IndexDataBean> data) {
        if (data == null) {
            return null;
        }
        return new ArrayList<>(data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 1002 / 2001 from the search screen is handled; any other request or result
        // code is ignored.
        if (1002 == requestCode
                && resultCode == 2001) {
            LabelBean searchLocalDataBean = (LabelBean) data.getSerializableExtra("selected_data");
            handleSelection(searchLocalDataBean);
        }
    }

    private void handleSelection(LabelBean data) {
        if (data == null) {
            return;
        }
        // Example: picking a state at level 0 moves to level 1 instead of finishing; a pick at
        // level 1 returns that state together with the district; a pick at level 2 returns only
        // the street.
        if (level == 0) {
            // 选完州
            selectedState = data;
            showDistrictFragment();
        } else if (1 == level) {
            // 选完市
            Intent intentOfDistrict = new Intent();
            intentOfDistrict.putExtra(SelectAreaActivity.RESULT_OF_STATE, selectedState);
            intentOfDistrict.putExtra(RESULT_OF_DISTRICT, data);
            setResult(2001, intentOfDistrict);
            finish();
        } else {
            // 选完小区
            Intent intentOfStreet = new Intent();
            intentOfStreet.putExtra(RESULT_OF_STREET, data);
            setResult(2001, intentOfStreet);
            finish();
        }
    }

    @Override
    public void onUpdateAreaList(ArrayList<IndexDataBean> list) {
        // The list is stored under the level at the time of the call, whichever fragment sent it.
        if (level == 0) {
            stateList = list;
        } else if (1 == level) {
            districtList = list;
        } else {
            streetList = list;
        }
    }

    @Override
    public void onSelectArea(LabelBean labelBean) {
        handleSelection(labelBean);
    }

    @Override
    public void onBackPressed() {
        // Only the district step steps back to states; the state and street steps close the
        // screen.
        if (level == 0 || 2 == level) {
            finish();
        } else {
            resetToStateLevel();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_select_area;
    }

}
