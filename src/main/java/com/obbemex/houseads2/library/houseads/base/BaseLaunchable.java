/*
 * Builds the list of other apps to promote from the bundled asset app_list.json, whose top-level
 * "apps" array holds entries with "package", "show" and "tag" keys. Each entry's display text and
 * images come from this app's own resources, named by the tag plus a suffix; for tag "foo" these
 * are "foo_name", "foo_short_desc", "foo_logo" and "foo_feature". Entries for the running app's
 * own package are skipped, as are hidden entries and entries whose name lookup returns
 * Constants.NOT_AVAILABLE.
 */
package com.obbemex.houseads2.library.houseads.base;

import android.content.Context;

import com.obbemex.houseads2.Constants;
import com.obbemex.houseads2.model.ads.App;
import com.obbemex.houseads2.utils.content.AssetsUtils;
import com.obbemex.houseads2.utils.content.res.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseLaunchable {

    public final static String APPS = "apps";
    public final static String PACKAGE = "package";

    public final static String SHOW  = "show";
    public final static String TAG   = "tag";

    public final static String RES_NAME = "name";
    public final static String RES_DESC = "short_desc";
    public final static String RES_LOGO = "logo";
    public final static String RES_FEATURE = "feature";

    /**
     * Any missing JSON key makes the org.json getters throw, which ends the whole load instead of
     * skipping that entry.
     */
    public static List<App> loadApps(Context context) throws Exception{

        Context appContext = context.getApplicationContext();
        String myApp = appContext.getPackageName();

        String json = AssetsUtils.getStringFromAsset(context, "app_list.json");
        JSONObject jsonObject = new JSONObject(json);
        List<App> appList = new ArrayList<App>();

        JSONArray appsList= jsonObject.getJSONArray(APPS);
        for(int i=0; i<appsList.length(); i++){
            JSONObject appJson = appsList.getJSONObject(i);
            String packageName = appJson.getString(PACKAGE);

            // do not include my self
            if(myApp.equals(packageName))
                continue;

            // Both keys are read before the show check, so even a hidden entry must carry "show"
            // and "tag".
            boolean isShow = appJson.getBoolean(SHOW);
            String appTag = appJson.getString(TAG);

            if(isShow){

                String name = ResourceUtils.getStringResourceByName(context, appTag + "_name");

                if(name.equals(Constants.NOT_AVAILABLE)){
                    continue;
                }

                String description = ResourceUtils.getStringResourceByName(context, appTag + "_short_desc");
                // The logo lookup is not wrapped in a try, so a failure there ends the whole load,
                // unlike the feature lookup below.
                int resLogo = ResourceUtils.getDrawableResourceIdByName(context, appTag + "_logo");

                // The feature image is optional: -1 stays as the marker when the lookup throws,
                // and the app is still added.
                int resFeature = -1;
                try{
                    resFeature = ResourceUtils.getDrawableResourceIdByName(context, appTag + "_feature");
                }catch(Exception ex){
                    ex.printStackTrace();
                }

                App app = new App(packageName, name, description, resLogo, resFeature, isShow);
                appList.add(app);
            }
        }

        return appList;
    }

}
