/*
 * Moves one history record between screens as a Parcelable, and it can also be serialized as a
 * Java object. writeToParcel writes the eleven fields in one fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR is the entry point Android uses to
 * rebuild the object, for example from the "history" extra that ScanFragment puts on its result
 * intent.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One row of the history table: a scanned (historyType 1) or created (historyType 3) code;
 * historyType -1 marks a fresh scan not saved yet. favType 1 = favourite. resultType is zxing's
 * ParsedResultType ordinal, resultSecondType the URI_TYPE ordinal, details the CodeBean JSON.
 */
public class History implements Parcelable, Serializable {
    private long id;
    private String rawText;
    private int resultType;
    private int resultSecondType;
    private String format;
    private String name;
    private String display;
    private String details;
    /**
     * Defaults to -1, so a new History() is the unsaved-scan kind until setHistoryType changes it.
     */
    private int historyType = -1;
    private int favType;
    private long time;

    public History() {
    }

    /**
     * Reads must follow exactly the order writeToParcel uses. A new field has to go in the same
     * position in both methods, or every field after it is read with a shifted value.
     */
    protected History(Parcel in) {
        id = in.readLong();
        rawText = in.readString();
        resultType = in.readInt();
        resultSecondType = in.readInt();
        format = in.readString();
        name = in.readString();
        display = in.readString();
        details = in.readString();
        historyType = in.readInt();
        favType = in.readInt();
        time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(rawText);
        dest.writeInt(resultType);
        dest.writeInt(resultSecondType);
        dest.writeString(format);
        dest.writeString(name);
        dest.writeString(display);
        dest.writeString(details);
        dest.writeInt(historyType);
        dest.writeInt(favType);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        // 0 because the written data holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this by its name, so it must stay a public static field called CREATOR.
     */
    public static final Creator<History> CREATOR = new Creator<History>() {
        @Override
        public History createFromParcel(Parcel in) {
            return new History(in);
        }

        @Override
        public History[] newArray(int size) {
            // Returns an array of the given size with every slot null; Android fills it from the
            // parcel.
            return new History[size];
        }
    };

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getRawText() { return rawText; }
    public void setRawText(String rawText) { this.rawText = rawText; }
    public int getResultType() { return resultType; }
    public void setResultType(int resultType) { this.resultType = resultType; }
    public int getResultSecondType() { return resultSecondType; }
    public void setResultSecondType(int resultSecondType) { this.resultSecondType = resultSecondType; }
    public String getFormat() { return format; }
    public void setFormat(String format) { this.format = format; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDisplay() { return display; }
    public void setDisplay(String display) { this.display = display; }
    public String getDetails() { return details; }
    public void setDetails(String details) { this.details = details; }
    public int getHistoryType() { return historyType; }
    public void setHistoryType(int historyType) { this.historyType = historyType; }
    public int getFavType() { return favType; }
    public void setFavType(int favType) { this.favType = favType; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
}
