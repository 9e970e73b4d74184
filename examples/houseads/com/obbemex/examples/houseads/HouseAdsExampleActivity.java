/*
 * Wires a HandyAdsView to this activity's callbacks. A list click shows an AppDialog tagged "app"
 * with this activity as its callback, and that dialog's Download asks StoreManager for the app's
 * product page.
 */
package com.obbemex.examples.houseads;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obbemex.houseads2.fragment.dialog.AppDialog;
import com.obbemex.houseads2.library.store.StoreManager;
import com.obbemex.houseads2.model.ads.App;
import com.obbemex.houseads2.ui.ads.HandyAdsView;

/**
 * A caller of com.obbemex.houseads2: lists the maker's other apps (assets/app_list.json); a click
 * shows the app in AppDialog, whose Download opens the app's page in the Play store.
 */
public class HouseAdsExampleActivity extends AppCompatActivity
        implements HandyAdsView.Callbacks, AppDialog.AppCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view is built, so the store choice is in place before any click can
        // reach onDownloadClick.
        StoreManager.init(StoreManager.VERSION.LITE, StoreManager.STORE.PLAY);
        HandyAdsView ads = new HandyAdsView(this);
        ads.setCallbacks(this);
        setContentView(ads);
    }

    @Override
    public void onAdsClick(App app) {
        AppDialog dialog = AppDialog.newInstance(app);
        dialog.setAppCallbacks(this);
        // The tag "app" is how HouseAdsExample finds this dialog.
        dialog.show(getSupportFragmentManager(), "app");
    }

    @Override
    public void onDownloadClick(View view, App app) {
        try {
            StoreManager.startProductPage(this, app.getPackageName());
        } catch (Exception e) {
            // Any exception from opening the store ends in a toast instead of reaching the caller.
            Toast.makeText(this, "No store to open", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismissing the dialog needs no action here.
     */
    @Override
    public void onDismiss() {
    }
}
