/*
 * Immutable value holding five event-store limits, compared field by field: equals and hashCode
 * use the same five fields, so equal configs hash alike, and toString prints them in field order.
 */
package unnamed;

public final class EventStoreConfigValue extends EventStoreConfigBase {

    public final long maxStorageSizeInBytes;

    public final int loadBatchSize;

    public final int criticalSectionEnterTimeoutMs;

    public final long eventCleanUpAge;

    public final int maxBlobByteSizePerRow;

    /**
     * Parameter order differs from field order: eventCleanUpAge comes second, right after
     * maxStorageSizeInBytes, so callers pass the two longs first and the three ints after.
     */
    public EventStoreConfigValue(
            long maxStorageSizeInBytes,
            long eventCleanUpAge,
            int loadBatchSize,
            int criticalSectionEnterTimeoutMs,
            int maxBlobByteSizePerRow) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof EventStoreConfigBase) {
            EventStoreConfigValue that = (EventStoreConfigValue) (EventStoreConfigBase) o;
            // Longs and ints are compared with ==, so two configs are equal only when all five
            // limits match exactly.
            return this.maxStorageSizeInBytes == that.maxStorageSizeInBytes
                    && this.loadBatchSize == that.loadBatchSize
                    && this.criticalSectionEnterTimeoutMs == that.criticalSectionEnterTimeoutMs
                    && this.eventCleanUpAge == that.eventCleanUpAge
                    && this.maxBlobByteSizePerRow == that.maxBlobByteSizePerRow;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long storageSize = this.maxStorageSizeInBytes;
        // Each step XORs in the next field and multiplies by 1000003 (0xf4243 is that same
        // number); a long is first folded to an int by XORing its high and low 32 bits.
        int h = ((((int) (storageSize ^ storageSize >>> 32) ^ 0xf4243) * 1000003 ^ this.loadBatchSize) * 1000003
                ^ this.criticalSectionEnterTimeoutMs) * 1000003;
        long cleanUpAge = this.eventCleanUpAge;
        // The cleanup age is folded the same way, and maxBlobByteSizePerRow is XORed in last
        // without a further multiply.
        return this.maxBlobByteSizePerRow ^ (h ^ (int) (cleanUpAge >>> 32 ^ cleanUpAge)) * 1000003;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("EventStoreConfig{maxStorageSizeInBytes=").append(this.maxStorageSizeInBytes)
                .append(", loadBatchSize=").append(this.loadBatchSize)
                .append(", criticalSectionEnterTimeoutMs=").append(this.criticalSectionEnterTimeoutMs)
                .append(", eventCleanUpAge=").append(this.eventCleanUpAge)
                .append(", maxBlobByteSizePerRow=");
        return TextHelper.appendTail(this.maxBlobByteSizePerRow, "}", builder);
    }
}
