/*
 * Maps the `history` table to a Room entity and converts it to and from the `History` model. The
 * `History` constructor copies all eleven fields in, and `toHistory` copies them back out, so a
 * row makes the round trip unchanged. Room can only use the no-argument constructor, because the
 * other two carry `@Ignore`. `equals`, `hashCode` and `toString` each cover the same eleven
 * fields.
 */
package app.bridge

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History

@Entity(tableName = "history")
class HistoryEntity {
    @PrimaryKey(autoGenerate = true)
    @JvmField
    var id: Long = 0;

    @JvmField
    var rawText: String? = null;

    @JvmField
    var resultType: Int = 0;

    @JvmField
    var resultSecondType: Int = 0;

    @JvmField
    var format: String? = null;

    @JvmField
    var name: String? = null;

    @JvmField
    var display: String? = null;

    @JvmField
    var details: String? = null;

    @JvmField
    var historyType: Int = 0;

    @JvmField
    var favType: Int = 0;

    @JvmField
    var time: Long = 0;

    @Ignore
    constructor(
        id: Long, rawText: String?, resultType: Int, resultSecondType: Int, format: String?, name: String?,
        display: String?, details: String?, historyType: Int, favType: Int, time: Long
    ) {
        this.id = id;
        this.rawText = rawText;
        this.resultType = resultType;
        this.resultSecondType = resultSecondType;
        this.format = format;
        this.name = name;
        this.display = display;
        this.details = details;
        this.historyType = historyType;
        this.favType = favType;
        this.time = time;
    }

    constructor() {

    }

    @Ignore
    constructor(history: History) {
        this.id = history.id;
        this.rawText = history.rawText;
        this.resultType = history.resultType;
        this.resultSecondType = history.resultSecondType;
        this.format = history.format;
        this.name = history.name;
        this.display = history.display;
        this.details = history.details;
        this.historyType = history.historyType;
        this.favType = history.favType;
        this.time = history.time;
    }

    /**
     * Builds a fresh `History` and copies every field across. Changing the returned object later
     * leaves this entity as it was.
     */
    fun toHistory(): History {
        val history = History()
        history.id = this.id
        history.rawText = this.rawText
        history.resultType = this.resultType
        history.resultSecondType = this.resultSecondType
        history.format = this.format
        history.name = this.name
        history.display = this.display
        history.details = this.details
        history.historyType = this.historyType
        history.favType = this.favType
        history.time = this.time
        return history
    }

    /**
     * Every field is compared, `id` and `time` included. Two rows with the same text saved under
     * different ids or at different times are therefore not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is HistoryEntity) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (rawText != other.rawText) {
            return false
        }
        if (resultType != other.resultType) {
            return false
        }
        if (resultSecondType != other.resultSecondType) {
            return false
        }
        if (format != other.format) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (display != other.display) {
            return false
        }
        if (details != other.details) {
            return false
        }
        if (historyType != other.historyType) {
            return false
        }
        if (favType != other.favType) {
            return false
        }
        return time == other.time
    }

    override fun hashCode(): Int {
        // Uses the usual multiply-by-31 chain over the same fields that `equals` compares, so
        // equal entities hash alike. A null string adds 0, and `Int` overflow wraps silently.
        var result = id.hashCode()
        result = result * 31 + (rawText?.hashCode() ?: 0)
        result = result * 31 + resultType
        result = result * 31 + resultSecondType
        result = result * 31 + (format?.hashCode() ?: 0)
        result = result * 31 + (name?.hashCode() ?: 0)
        result = result * 31 + (display?.hashCode() ?: 0)
        result = result * 31 + (details?.hashCode() ?: 0)
        result = result * 31 + historyType
        result = result * 31 + favType
        result = result * 31 + time.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints every field, including the full `rawText` and `details`.
        return "HistoryEntity(id=" + id + ", rawText=" + rawText + ", resultType=" + resultType +
            ", resultSecondType=" + resultSecondType + ", format=" + format + ", name=" + name +
            ", display=" + display + ", details=" + details + ", historyType=" + historyType +
            ", favType=" + favType + ", time=" + time + ")"
    }
}
