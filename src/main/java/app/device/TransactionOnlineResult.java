/*
 * Pairs a result type string with its key-value data and exposes both as a two-entry map, with
 * value equality over both fields.
 */
package app.device;

import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.MapsKt;

public final class TransactionOnlineResult {
    private final String type;
    /**
     * The Hashtable passed in is stored as given and placed in toMap's result, so later changes to
     * it show in this object's equality, hash and map. A Hashtable holds no null keys or values.
     */
    private final Hashtable<String, String> data;

    public TransactionOnlineResult(String type, Hashtable<String, String> data) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(type, "type");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(data, "data");

        this.type = type;
        this.data = data;
    }

    public Map<String, Object> toMap() {
        return MapsKt.mapOf(
                kotlin.TuplesKt.to("type", this.type),
                kotlin.TuplesKt.to("data", this.data)
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TransactionOnlineResult)) {
            return false;
        }
        TransactionOnlineResult other = (TransactionOnlineResult) o;
        return Objects.equals(type, other.type) && Objects.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        // Hashes as 31 times the type's hash plus the data's hash. A Hashtable's hash follows its
        // entries, so this value changes whenever the table is modified.
        return 31 * Objects.hashCode(type) + Objects.hashCode(data);
    }

    @Override
    public String toString() {
        return "TransactionOnlineResult(type=" + type + ", data=" + data + ")";
    }
}
