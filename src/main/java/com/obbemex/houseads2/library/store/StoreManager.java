/*
 * Opens an app's product page or a publisher's page in the Play, Samsung or Amazon store. A shared
 * instance in sSTORE is created by init, which only acts on the first call, or replaced by reinit;
 * the static helpers and isPro read it through get. Each instance picks one BaseStore subclass
 * from its STORE value; that subclass builds a store URI and starts an activity for it, turning
 * ActivityNotFoundException into ActivityNotAvailableException. The overloads with no id argument
 * first read the id from a string resource whose name is built from the store, the version and the
 * type.
 */
package com.obbemex.houseads2.library.store;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class StoreManager {

    /**
     * Shared instance; null until init or reinit runs, and get throws until then.
     */
    private static StoreManager sSTORE;

    public enum VERSION{PRO, LITE}

    public enum STORE {PLAY, SAMSUNG, AMAZON};

    /**
     * Default version used when building resource names; isPro also reads it from the shared
     * instance.
     */
    private VERSION APP_VERSION;
    private STORE APP_STORE;
    public enum TYPE{PACKAGE, COMPANY};

    /**
     * Only the first call builds the instance; later calls return it unchanged and ignore their
     * arguments, so init(PRO, AMAZON) after init(LITE, PLAY) still yields a PLAY/LITE manager.
     */
    public static StoreManager init(final VERSION appVersion, final STORE appStore) {
        if (sSTORE == null) {
            reinit(appVersion, appStore);
        }
        return sSTORE;
    }

    /**
     * Always replaces the shared instance; references obtained earlier from get keep pointing at
     * the old one.
     */
    public static void reinit(final VERSION appVersion, final STORE appStore) {
        sSTORE = new StoreManager(appVersion, appStore);
    }

    public static StoreManager get() {
        if (sSTORE == null) {
            throw new NullPointerException("Store is not initialized");
        }
        return sSTORE;
    }

    /**
     * The static helpers all delegate to get(), so they throw NullPointerException unless init or
     * reinit ran first.
     */
    public static void startProductPage(final Context context, final String productId) throws Exception {
        get().startProduct(context, productId);
    }

    public static void startCompanyPage(final Context context, final String companyName) throws Exception {
        get().startCompany(context, companyName);
    }

    public static void startProductPage(final Context context) throws Exception {
        get().startProduct(context);
    }

    public static void startCompanyPage(final Context context) throws Exception {
        get().startCompany(context);
    }

    public static void startProProductPage(final Context context) throws Exception {
        get().startProProduct(context);
    }

    /**
     * Returns a new instance that is not stored in sSTORE, so the static helpers and isPro do not
     * see it.
     */
    public static StoreManager get(final VERSION appVersion, final STORE appStore){

        return new StoreManager(appVersion, appStore);
    }

    public StoreManager(final VERSION appVersion, final STORE appStore) {
        APP_VERSION = appVersion;
        APP_STORE = appStore;
        // The store implementation is chosen once here and never changes for this instance.
        mStore = getStore(APP_STORE);
    }

    public void startProduct(final Context context, final String productId) throws ActivityNotAvailableException {
      mStore.startProductPage(context, productId);
    }

    public void startCompany(final Context context, final String companyName) throws ActivityNotAvailableException {
        mStore.startCompanyPage(context, companyName);
    }

    /**
     * The resource name uses the instance's version; PLAY with LITE gives "play_lite_package", and
     * that resource's value is passed on as the product id.
     */
    public void startProduct(final Context context) throws Exception {
        final String productPackage = decodePackage(TYPE.PACKAGE, null);
        final String productId = getStringResourceByName(context, productPackage);
        mStore.startProductPage(context, productId);
    }

    public void startCompany(final Context context) throws Exception {
        // Company names carry no version, so AMAZON gives "amazon_company".
        final String companyPackage = decodePackage(TYPE.COMPANY);
        final String companyName = getStringResourceByName(context, companyPackage);
        mStore.startCompanyPage(context, companyName);
    }

    public void startProProduct(final Context context) throws Exception {
        // Always looks up the pro id, whatever this instance's version is; SAMSUNG gives
        // "samsung_pro_package".
        final String productPackage = decodePackage(TYPE.PACKAGE, VERSION.PRO);
        final String productId = getStringResourceByName(context, productPackage);
        mStore.startProductPage(context, productId);
    }

    private String decodePackage(final TYPE type){
        return String.format("%s_%s", APP_STORE.name().toLowerCase(), type.name().toLowerCase());
    }

    /**
     * When version is null the instance's APP_VERSION is used, so the constructor must then have
     * received a non-null version.
     */
    private  String decodePackage(final TYPE type, final VERSION version){
        final String store = APP_STORE.name().toLowerCase();
        final String what  = type.name().toLowerCase();
        final String appVersion = version != null ? version.name().toLowerCase() : APP_VERSION.name().toLowerCase();
        return String.format("%s_%s_%s", store, appVersion, what);
    }

    private BaseStore mStore;

    private String getStringResourceByName(final Context context, final String stringName) throws Exception {
        String packageName    = context.getPackageName();
        // getIdentifier returns 0 when no such string exists, which is turned into an Exception
        // naming the missing resource.
        int    id             = context.getResources().getIdentifier(stringName, "string", packageName);
        if (id == 0){
            throw new Exception("Resource not found Exception " + stringName);
        }
        return context.getString(id);
    }

    /**
     * Reads the shared instance rather than this one, so it throws if the manager was never
     * initialised.
     */
    public static boolean isPro(){
        return StoreManager.get().APP_VERSION == VERSION.PRO ?  true : false ;
    }

    public boolean isStoreName(final STORE store){

        return APP_STORE == store ? true : false;
    }

    public STORE getStore(){

        return APP_STORE;
    }

    /**
     * A null store would throw NullPointerException at the switch; default maps any value not
     * listed to Play.
     */
    public BaseStore getStore(STORE store){

        BaseStore baseStore ;
        switch (store){

            case PLAY:{
                baseStore = new PlayStore();
            }
            break;

            case SAMSUNG:{
                baseStore = new SamsungStore();
            }break;

            case AMAZON:{
                baseStore = new AmazonStore();
            }
            break;

            default:
                baseStore = new PlayStore();

        }

        return  baseStore;
    }

    /**
     * The store classes are inner, not static, so each instance needs an enclosing StoreManager.
     */
    abstract public class BaseStore {

        abstract public void startProductPage(final Context context, final String productId) throws ActivityNotAvailableException ;

        abstract public void startCompanyPage(final Context context, final String companyName) throws ActivityNotAvailableException;
    }

    public class PlayStore extends BaseStore{

        private static final String PRODUCT_LINK = "market://details?id=";
        private static final String SEARCH_LINK = "market://search?q=pub:\"";
        private static final String SEARCH_LINK_END = "\"";

        @Override
        public void startProductPage(Context context, String productId) throws ActivityNotAvailableException {
            String url = PRODUCT_LINK + productId;
            startIntent(context, url);

        }

        @Override
        public void startCompanyPage(Context context, String companyName) throws ActivityNotAvailableException {
            String url = SEARCH_LINK + companyName + SEARCH_LINK_END;
            startIntent(context, url);

        }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets the page start from a context that is not an Activity; the
         * thrown ActivityNotAvailableException carries no cause.
         */
        public void startIntent(final Context context, final String url) throws ActivityNotAvailableException {
            Intent startIntent = new Intent(Intent.ACTION_VIEW);
            startIntent.setData(Uri.parse(url));
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                context.startActivity(startIntent);
            } catch (ActivityNotFoundException e) {
                throw new ActivityNotAvailableException();
            }
        }

    }

    public class SamsungStore extends BaseStore{

        @Override
        public void startProductPage(final Context context, final String productId) throws ActivityNotAvailableException {
            startAppStore(context, getProductUri(productId));
        }

        @Override
        public void startCompanyPage(final Context context, final String companyName) throws ActivityNotAvailableException {
            startAppStore(context, getSellerDetailsUri(companyName));
        }

        public void startAppStore(final Context context, String storeLink) throws ActivityNotAvailableException {
            Intent intent = new Intent();
            intent.setData(Uri.parse(storeLink));
            // Besides a new task, the flags let the intent reach stopped packages and clear
            // activities above the target in its task.
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                throw new ActivityNotAvailableException();
            }
        }

        /**
         * Creates a Uri which when used in a .setData method of an intent, will point the intent to the Samsung seller's details page.
         * @return the Uri to which the intent must point to in order to start the requested activity.
         */
        private  String getSellerDetailsUri(String sellerId) {
            return "samsungapps://SellerDetail/" + sellerId ;
        }

        /**
         * Creates a Uri which when used in a .setData method of an intent, will point the intent to the Samsung product's page.
         * @return the Uri to which the intent must point to in order to start the requested activity.
         */
        private  String getProductUri(String productId) {
            return "samsungapps://ProductDetail/" +productId;
        }
    }

    /**
     * Opens Amazon web links, handled by whatever can view them; for id "x.y" the product link
     * ends with p=x.y, and the company link appends &showAll=1.
     */
    public class AmazonStore extends BaseStore{

        public static final String AMAZON_ANDROID_ROOT = "http://www.amazon.com/gp/mas/dl/android?p=";
        public static final String SHOW_ALL            = "&showAll=1";


        @Override
        public void startProductPage(final Context context, final String productId) throws ActivityNotAvailableException {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(AMAZON_ANDROID_ROOT + productId));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                throw new ActivityNotAvailableException();
            }
        }

        @Override
        public void startCompanyPage(final Context context, final String companyName) throws ActivityNotAvailableException {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(AMAZON_ANDROID_ROOT + companyName + SHOW_ALL));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                throw new ActivityNotAvailableException();
            }
        }

        /**
         * Judges only from Build fields: manufacturer exactly "Amazon" and model "Kindle Fire" or
         * any model beginning "KF".
         */
        public boolean isKindleFire(){
            return (Build.MANUFACTURER.equals("Amazon") && (Build.MODEL.equals("Kindle Fire") ||
                    Build.MODEL.startsWith("KF")));
        }
    }
}
