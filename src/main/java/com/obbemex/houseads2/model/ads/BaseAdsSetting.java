package com.obbemex.houseads2.model.ads;

import java.util.ArrayList;
import java.util.List;

public class BaseAdsSetting {

    private List<App> mList = new ArrayList<App>(); // NEED TO BE INITIALIZED, OR NULL EXCEPTION WOULD BE THROWN

    /**
     * Returns the live list, not a copy, so caller changes affect this setting.
     */
    public List<App> getAppList() {
        return mList;
    }

    /**
     * Keeps the given list itself; a null list makes add throw.
     */
    public void setAppList(List<App> list) {
        mList = list;
    }

    public void load(final String src){

    }

    public void add(final App app){
        mList.add(app);
    }
}
