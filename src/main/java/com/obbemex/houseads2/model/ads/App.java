/*
 * Parcelable record of one promoted app: package, display name, short description, logo and
 * feature drawable ids, and a show flag. BaseLaunchable.loadApps builds it from app_list.json and
 * resources. writeToParcel and the private Parcel constructor must handle fields in the same
 * order, or a rebuilt App gets shifted values.
 */
package com.obbemex.houseads2.model.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class App implements Parcelable {

    private String packageName;
    private String name;
    private String description;
    private int logo;
    /**
     * Holds -1 when loadApps found no feature drawable, so readers must check for it before use.
     */
    private int featureImage;
    private boolean isShowing = false;

    public App(String packageName, String name, String description, int logo, int featureImage, boolean isShowing){

        this.packageName = packageName;
        this.name        = name;
        this.description = description;
        this.logo        = logo;
        this.featureImage = featureImage;
        this.isShowing   = isShowing;
    }

    public int getFeatureImage() {
        return featureImage;
    }

    public void setFeatureImage(int featureImage) {
        this.featureImage = featureImage;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public boolean isShowing(){
        return  isShowing;
    }

    public void setIsShowing(boolean isShowing){
        this.isShowing = isShowing;
    }

    /**
     * Leaves out featureImage and the show flag.
     */
    @Override
    public String toString() {
        return "App{\n" +
                "packageName='" + packageName + "\n" +
                ", name='" + name + "\n" +
                ", description='" + description + "\n" +
                ", logo=" + logo +
                "}\n";
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeInt(this.logo);
        dest.writeInt(this.featureImage);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(isShowing ? (byte)0x01 : (byte)0x00);
    }

    private App(Parcel in) {
        this.packageName = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.logo = in.readInt();
        this.featureImage = in.readInt();
        // Any nonzero byte reads back as true.
        this.isShowing = in.readByte() != 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild Apps and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<App> CREATOR = new Parcelable.Creator<App>() {
        public App createFromParcel(Parcel source) {
            return new App(source);
        }

        public App[] newArray(int size) {
            return new App[size];
        }
    };
}
