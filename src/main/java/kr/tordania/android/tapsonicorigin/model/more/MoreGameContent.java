/*
 * Carries one entry of the more-games content list as ten strings. Gson fills them from JSON under
 * snake_case keys, and plain getters read them. As a Parcelable, an entry can pass between Android
 * components: writeToParcel and the Parcel constructor move the same ten strings in the same
 * order, and CREATOR is how the platform rebuilds instances. There is no public constructor, so
 * instances come from Gson or from a parcel.
 */
package kr.tordania.android.tapsonicorigin.model.more;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MoreGameContent implements Parcelable {

    @SerializedName("app_id")
    protected String app_id;
    @SerializedName("material_id")
    protected String material_id;
    @SerializedName("material_type")
    protected String material_type;
    @SerializedName("material_name")
    protected String material_name;
    @SerializedName("material_link")
    protected String material_link;
    @SerializedName("material_category")
    protected String material_category;
    @SerializedName("link_text")
    protected String link_text;
    @SerializedName("link_url_aos")
    protected String link_url_aos;
    @SerializedName("link_url_ios")
    protected String link_url_ios;
    @SerializedName("thumbnail_url")
    protected String thumbnail_url;

    /**
     * Reads the strings in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so swapping two lines here would, for example, put material_type's value into
     * material_id. Any new field must sit at the same position in both methods.
     */
    protected MoreGameContent(Parcel in) {
        app_id = in.readString();
        material_id = in.readString();
        material_type = in.readString();
        material_name = in.readString();
        material_link = in.readString();
        material_category = in.readString();
        link_text = in.readString();
        link_url_aos = in.readString();
        link_url_ios = in.readString();
        thumbnail_url = in.readString();
    }

    /**
     * The flags argument is not consulted. Each field is written as a possibly-null string, and
     * readString returns a null as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(app_id);
        dest.writeString(material_id);
        dest.writeString(material_type);
        dest.writeString(material_name);
        dest.writeString(material_link);
        dest.writeString(material_category);
        dest.writeString(link_text);
        dest.writeString(link_url_aos);
        dest.writeString(link_url_ios);
        dest.writeString(thumbnail_url);
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static field to unparcel the type; newArray lets the
     * platform allocate typed arrays for lists of entries.
     */
    public static final Creator<MoreGameContent> CREATOR = new Creator<MoreGameContent>() {
        @Override
        public MoreGameContent createFromParcel(Parcel in) {
            return new MoreGameContent(in);
        }

        @Override
        public MoreGameContent[] newArray(int size) {
            return new MoreGameContent[size];
        }
    };

    public String getApp_id() {
        return app_id;
    }

    public String getMaterial_id() {
        return material_id;
    }

    public String getMaterial_type() {
        return material_type;
    }

    public String getMaterial_name() {
        return material_name;
    }

    public String getMaterial_link() {
        return material_link;
    }

    public String getLink_text() {
        return link_text;
    }

    public String getLink_url_aos() {
        return link_url_aos;
    }

    public String getLink_url_ios() {
        return link_url_ios;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getMaterial_category() {
        return material_category;
    }

    /**
     * Prints every field quoted, so a null shows as 'null'.
     */
    @Override
    public String toString() {
        return "MoreGameContent{" +
                "app_id='" + app_id + '\'' +
                ", material_id='" + material_id + '\'' +
                ", material_type='" + material_type + '\'' +
                ", material_name='" + material_name + '\'' +
                ", material_link='" + material_link + '\'' +
                ", material_category='" + material_category + '\'' +
                ", link_text='" + link_text + '\'' +
                ", link_url_aos='" + link_url_aos + '\'' +
                ", link_url_ios='" + link_url_ios + '\'' +
                ", thumbnail_url='" + thumbnail_url + '\'' +
                '}';
    }

}
