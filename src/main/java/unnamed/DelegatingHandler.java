/*
 * Wraps one downstream node and forwards snapshot, item info, the single flag and item updates to
 * it, while keys pass through transform and times and indices pass through unchanged. prepare
 * stores the observer, creates a handler and starts the child. Each child refresh reaches the
 * subclass only as a snapshot passed to onEvent.
 */
package unnamed;

public abstract class DelegatingHandler extends CompositeNode {
  public final Node delegate;

  public DelegatingHandler(Node downstream) {
    this.delegate = downstream;
  }

  public void start() {
    deliver();
  }

  @Override
  public final Snapshot getSnapshot() {
    return delegate.getSnapshot();
  }

  @Override
  public final ItemInfo getItemInfo() {
    return delegate.getItemInfo();
  }

  @Override
  public final boolean isSingle() {
    return delegate.isSingle();
  }

  @Override
  public final void prepare(TransferObserver transferObserver) {
    this.transferObserver = transferObserver;
    // Observer and handler are set before start, so both are already in place when deliver
    // prepares the delegate.
    handler = Handlers.create(null);
    start();
  }

  @Override
  public void updateItem(ItemInfo route) {
    delegate.updateItem(route);
  }

  @Override
  public final PeriodKey mapKey(Object header, PeriodKey data) {
    // Only the key is used and the header is ignored; the default transform returns the key
    // unchanged, so subclasses override transform to alter it.
    return transform(data);
  }

  @Override
  public final long mapTime(long chunkDurationUs, Object mediaPeriodId) {
    return chunkDurationUs;
  }

  @Override
  public final int mapIndex(int chunkCount, Object mediaPeriodId) {
    return chunkCount;
  }

  @Override
  public final void onChildRefreshed(Object sequenceNumber,
      Node chunkEvent,
      Snapshot elapsedRealtimeMs) {
    // The subclass receives only the refreshed snapshot; the sequence number and child node are
    // dropped.
    onEvent(elapsedRealtimeMs);
  }

  public PeriodKey transform(PeriodKey pictureData) {
    return pictureData;
  }

  public final void deliver() {
    prepareChild(null, delegate);
  }

  public abstract void onEvent(Snapshot segments);
}
