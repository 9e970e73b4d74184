/*
 * Checks the URIs StoreManager opens for each store and version, and how it fails. Each call
 * starts an activity on the application context. opened reads back the data of the latest started
 * intent, so each assertion pairs with the call just before it.
 */
package com.obbemex.houseads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.obbemex.houseads2.library.store.ActivityNotAvailableException;
import com.obbemex.houseads2.library.store.StoreManager;
import com.obbemex.unitconverter.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StoreManagerTest extends AppTestBase {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * getNextStartedActivity returns null when nothing was started since the last read, and this
     * line then throws NullPointerException.
     */
    private String opened() {
        return shadowOf(context).getNextStartedActivity().getDataString();
    }

    @Test
    public void eachStoreOpensItsProductAndCompanyPages() throws Exception {
        // PLAY uses market URIs: details?id= for a product, and search?q=pub: with the quoted name
        // for a publisher.
        StoreManager play = StoreManager.get(StoreManager.VERSION.LITE, StoreManager.STORE.PLAY);
        play.startProduct(context, "com.obbemex.currencyexchange");
        assertEquals("market://details?id=com.obbemex.currencyexchange", opened());
        play.startCompany(context, "Obbemex");
        assertEquals("market://search?q=pub:\"Obbemex\"", opened());

        StoreManager samsung = StoreManager.get(StoreManager.VERSION.LITE, StoreManager.STORE.SAMSUNG);
        samsung.startProduct(context, "com.obbemex.currencyexchange");
        assertEquals("samsungapps://ProductDetail/com.obbemex.currencyexchange", opened());
        samsung.startCompany(context, "Obbemex");
        assertEquals("samsungapps://SellerDetail/Obbemex", opened());

        StoreManager amazon = StoreManager.get(StoreManager.VERSION.LITE, StoreManager.STORE.AMAZON);
        amazon.startProduct(context, "com.obbemex.currencyexchange");
        // AMAZON opens an http link instead of an app scheme, and showAll=1 marks the publisher
        // page.
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.obbemex.currencyexchange", opened());
        amazon.startCompany(context, "Obbemex");
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=Obbemex&showAll=1", opened());
    }

    @Test
    public void withoutAStoreAppPlayAndSamsungSaySoAndPagesNamedByResourceNeedTheResource() {
        // Robolectric now resolves each started intent, and no store app is there to handle one,
        // so PLAY and SAMSUNG raise ActivityNotAvailableException.
        shadowOf(context).checkActivities(true);
        assertThrows(ActivityNotAvailableException.class, () -> StoreManager
                .get(StoreManager.VERSION.LITE, StoreManager.STORE.PLAY).startProduct(context, "a.b"));
        assertThrows(ActivityNotAvailableException.class, () -> StoreManager
                .get(StoreManager.VERSION.LITE, StoreManager.STORE.SAMSUNG).startCompany(context, "Obbemex"));

        // the product of the app's own version is read from a string such as play_lite_package
        Exception missing = assertThrows(Exception.class, () -> StoreManager
                .get(StoreManager.VERSION.PRO, StoreManager.STORE.PLAY).startProduct(context));
        // With no package argument, PRO on PLAY looks up the string play_pro_package, which the
        // test app lacks, and the exception message names it.
        assertEquals("Resource not found Exception play_pro_package", missing.getMessage());
    }
}
