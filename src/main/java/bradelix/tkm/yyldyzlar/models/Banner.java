/*
 * A banner as Gson reads it from the server's JSON, handed between screens as a Parcelable extra.
 * It has no public constructor, so instances come from Gson or from CREATOR.
 */
package bradelix.tkm.yyldyzlar.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner implements Parcelable {

    @Expose
    @SerializedName("text")
    private String text;

    /**
     * A path that Controller.getUrl turns into a full URL; may be null.
     */
    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("phone")
    private String phone;

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order text, image, phone must match the read order in Banner(Parcel), because
        // a Parcel holds values by position only.
        dest.writeString(this.text);
        dest.writeString(this.image);
        dest.writeString(this.phone);
    }

    protected Banner(Parcel in) {
        this.text = in.readString();
        this.image = in.readString();
        this.phone = in.readString();
    }

    /**
     * Used by Android to rebuild a Banner when an intent extra is read.
     */
    public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
