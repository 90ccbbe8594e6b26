/*
 * Holds the list of subscription strings that Controller stores as JSON. It also implements
 * Parcelable, so the list can travel between Android components.
 */
package bradelix.tkm.yyldyzlar.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Subscribes implements Parcelable {

    @Expose
    @SerializedName("subscribes")
    private ArrayList<String> scribes;

    /**
     * The list is created on first access, so callers never receive null, even after parsing JSON
     * without the key.
     */
    public ArrayList<String> getScribes() {
        if (scribes == null)
            scribes = new ArrayList<>();
        return scribes;
    }

    public void setScribes(ArrayList<String> scribes) {
        this.scribes = scribes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker, and the parcel constructor then reads it back
        // as null.
        dest.writeStringList(this.scribes);
    }

    public Subscribes() {
    }

    protected Subscribes(Parcel in) {
        this.scribes = in.createStringArrayList();
    }

    public static final Parcelable.Creator<Subscribes> CREATOR = new Parcelable.Creator<Subscribes>() {
        @Override
        public Subscribes createFromParcel(Parcel source) {
            return new Subscribes(source);
        }

        @Override
        public Subscribes[] newArray(int size) {
            return new Subscribes[size];
        }
    };
}
