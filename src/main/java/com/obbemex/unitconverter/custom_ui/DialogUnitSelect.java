/*
 * Shows a searchable list of the units in one category and reports the picked unit to a
 * ConverterListener. The constructor loads the category's default-unit record and unit list
 * through DbAdapter and builds two picker lists over the same Unit objects, one flagging the main
 * default and one the second. It then translates the units and builds the dialog. isFrom selects
 * the list in show, is passed back on selection and decides which default a checkbox changes, so
 * setIsFrom should come before show.
 */
package com.obbemex.unitconverter.custom_ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obbemex.unitconverter.R;
import com.obbemex.unitconverter.adapter.LinearItemAdapter;
import com.obbemex.unitconverter.database.DbAdapter;
import com.obbemex.unitconverter.interfaces.AdapterItemListener;
import com.obbemex.unitconverter.interfaces.ConverterListener;
import com.obbemex.unitconverter.model.DefUnit;
import com.obbemex.unitconverter.model.Unit;
import com.obbemex.unitconverter.model.UnitPickerItem;

import java.util.ArrayList;
import java.util.List;

public class DialogUnitSelect implements View.OnClickListener,
        TextWatcher {
    private Context mContext;
    private DefUnit mDefUnit;
    private List<Unit> mUnitList;
    private List<UnitPickerItem> mUnitPickerItemListMain;
    private List<UnitPickerItem> mUnitPickerItemListSecond;

    private String mUnitType;

    private AlertDialog mDialog;
    private AlertDialog.Builder mBuilder;

    private ConverterListener mConverterListener;

    private LinearItemAdapter mAdapter;

    private EditText etSearchUnit;
    private RecyclerView rv;
    private boolean isFrom;

    public DialogUnitSelect(Context context,
                            String type,
                            ConverterListener converterListener) {
        this.mContext = context;
        this.mUnitType = type;
        this.mConverterListener = converterListener;
        mDefUnit = DbAdapter.getSingleInstance().fetchDefaultUnitByCategory(mUnitType);
        mUnitList = DbAdapter.getSingleInstance().fetchUnitListByCategory(mUnitType);
        // Separate item lists let the main and second default flags be kept apart even though both
        // wrap the same Unit instances.
        mUnitPickerItemListMain = initUnitPickerItemList();
        mUnitPickerItemListSecond = initUnitPickerItemList();
        resetUnitPickerItemListMain();
        resetUnitPickerItemListSecond();
        // Runs after the lists are built. Since the items hold the same Unit instances, the
        // translated names appear in both lists.
        translateUnits();
        mDialog = init();
    }

    private List<UnitPickerItem> initUnitPickerItemList() {
        List<UnitPickerItem> itemList = new ArrayList<>();
        for (Unit unit : mUnitList) {
            UnitPickerItem unitPickerItem = new UnitPickerItem();
            unitPickerItem.setUnit(unit);
            itemList.add(unitPickerItem);
        }
        return itemList;
    }

    /**
     * Flags only the items whose uid equals the stored main uid as default and clears the rest; it
     * must run again after the main uid changes.
     */
    private void resetUnitPickerItemListMain() {
        String mainUid = mDefUnit.getMain();
        for (UnitPickerItem unitPickerItem : mUnitPickerItemListMain) {
            String uid = unitPickerItem.getUnit().getUid();
            if (uid.equals(mainUid)) {
                unitPickerItem.setIsDefault(true);
            } else {
                unitPickerItem.setIsDefault(false);
            }
        }
    }

    private void resetUnitPickerItemListSecond() {
        String secondUid = mDefUnit.getSecond();
        for (UnitPickerItem unitPickerItem : mUnitPickerItemListSecond) {
            String uid = unitPickerItem.getUnit().getUid();
            if (uid.equals(secondUid)) {
                unitPickerItem.setIsDefault(true);
            } else {
                unitPickerItem.setIsDefault(false);
            }
        }
    }

    /**
     * Builds the dialog view. initRecyclerView first binds the adapter to the main list, and show
     * swaps the data according to isFrom.
     */
    public AlertDialog init() {
        mBuilder = new AlertDialog.Builder(mContext);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_unit_select, null);

        etSearchUnit = (EditText) view.findViewById(R.id.et_search_unit);
        etSearchUnit.addTextChangedListener(this);

        rv = (RecyclerView) view.findViewById(R.id.m_recycler_view);
        initRecyclerView();

        mBuilder.setView(view);
        return mBuilder.create();
    }

    private void translateUnits() {
        for (Unit unit : mUnitList) {
            unit.translate(mContext);
        }
    }

    public void setIsFrom(boolean isFrom){
        this.isFrom = isFrom;
    }

    public boolean isFrom(){
        return this.isFrom;
    }

    public void show() {
        // Chooses the list each time the dialog opens, so flag changes saved through a checkbox
        // show on the next opening.
        if (isFrom) {
            mAdapter.setData(mUnitPickerItemListMain);
        } else {
            mAdapter.setData(mUnitPickerItemListSecond);
        }
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) {
            return;
        }
        if (s.toString() == null) {
            return;
        }
        // An empty query resets the adapter, and any non-empty text is passed to the adapter's
        // search.
        if (s.toString().length() == 0) {
            mAdapter.reset();
            return;
        }
        if (s.toString().length() > 0) {
            mAdapter.search(s.toString());
        }

    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv.setLayoutManager(layoutManager);
        mAdapter = new LinearItemAdapter(mContext, mUnitPickerItemListMain, mListener);
        rv.setAdapter(mAdapter);
    }


    /**
     * onClicked reports the item with the isFrom flag, closes the dialog and clears the search
     * text. Through afterTextChanged, clearing the text resets the adapter for the next opening.
     */
    private AdapterItemListener mListener = new AdapterItemListener() {
        @Override
        public void onClicked(View v, int pos, Object obj) {
            mConverterListener.onSelectUnit(obj, isFrom);
            mDialog.dismiss();
            etSearchUnit.setText("");
        }

        @Override
        public void onCheckedChanged(Object obj, boolean isChecked) {
            // Saves the checked unit as the main or second default depending on isFrom, persists
            // it with update, recomputes that list's flags and refreshes the adapter before a
            // toast names the unit. If the uid is missing from the list, the lookup returns 0 and
            // the first unit's uid is stored.
            UnitPickerItem unitPickerItem = (UnitPickerItem) obj;
            String uid = unitPickerItem.getUnit().getUid();
            if (isFrom) {
                int indx = findPositionMain(uid);
                uid = mUnitPickerItemListMain.get(indx).getUnit().getUid();
                mDefUnit.setMain(uid);
                mDefUnit.update();
                resetUnitPickerItemListMain();
            } else {
                int indx = findPositionSecond(uid);
                uid = mUnitPickerItemListSecond.get(indx).getUnit().getUid();
                mDefUnit.setSecond(uid);
                mDefUnit.update();
                resetUnitPickerItemListSecond();
            }
            mAdapter.notifyDataSetChanged();
            int mainOrSecond = isFrom ? R.string.as_main_def_unit : R.string.as_second_def_unit;
            String msg = String.format(mContext.getResources().getString(mainOrSecond), unitPickerItem.getUnit().getUnit());
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Linear search for the first item with the given uid. It returns 0 when none matches, the
     * same as a match at index 0.
     */
    private int findPositionMain(String uid) {
        int pos = 0;
        for (int i = 0; i < mUnitPickerItemListMain.size(); i++) {
            UnitPickerItem unitPickerItem = mUnitPickerItemListMain.get(i);
            if (unitPickerItem.getUnit().getUid().equals(uid)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Same search as findPositionMain, run over the second list.
     */
    private int findPositionSecond(String uid) {
        int pos = 0;
        for (int i = 0; i < mUnitPickerItemListSecond.size(); i++) {
            UnitPickerItem unitPickerItem = mUnitPickerItemListSecond.get(i);
            if (unitPickerItem.getUnit().getUid().equals(uid)) {
                pos = i;
                break;
            }
        }
        return pos;
    }
}
