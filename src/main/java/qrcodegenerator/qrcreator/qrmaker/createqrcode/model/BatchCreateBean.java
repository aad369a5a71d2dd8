/*
 * Parcelable record of one batch entry: its content string, its type, an error code and a
 * correctLast value. Instances move between Android components through writeToParcel, and CREATOR
 * rebuilds them with the Parcel constructor.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BatchCreateBean implements Parcelable {
    String content, type;
    int errorType;
    int correctLast;

    /**
     * errorType and correctLast both start at 0 unless a longer constructor supplies them.
     */
    public BatchCreateBean(String content, String type) {
        this.content = content;
        this.type = type;
        this.errorType = 0;
        this.correctLast = 0;
    }

    public BatchCreateBean(String content, int errorType, String type) {
        this.content = content;
        this.errorType = errorType;
        this.type = type;
        this.correctLast = 0;
    }

    public BatchCreateBean(String content, int errorType, String type, int correctLast) {
        this.content = content;
        this.errorType = errorType;
        this.type = type;
        this.correctLast = correctLast;
    }

    public String getContent() {
        return content;
    }

    public int getCorrectLast() {
        return correctLast;
    }

    public int getErrorType() {
        return errorType;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCorrectLast(int correctLast) {
        this.correctLast = correctLast;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Android looks up this static field by name to unparcel the class; createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Creator<BatchCreateBean> CREATOR = new Creator<BatchCreateBean>() {
        public BatchCreateBean createFromParcel(Parcel source) {
            return new BatchCreateBean(source);
        }

        public BatchCreateBean[] newArray(int size) {
            return new BatchCreateBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The write order (content, errorType, type, correctLast) must match the reads in the Parcel
     * constructor exactly; reordering one side makes the other read a string where an int was
     * written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(content);
        parcel.writeInt(errorType);
        parcel.writeString(type);
        parcel.writeInt(correctLast);
    }

    public BatchCreateBean(Parcel parcel) {
        content = parcel.readString();
        errorType = parcel.readInt();
        type = parcel.readString();
        correctLast = parcel.readInt();
    }
}
