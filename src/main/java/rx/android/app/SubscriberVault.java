package rx.android.app;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * A safe place to store {@link Subscriber}s until they are unsubscribed. An identifier is used to
 * retrieve the {@link Subscriber} from the vault.
 */
final class SubscriberVault {
  /**
   * Static, so ids are shared by all vaults and one id is not issued twice within a process.
   */
  private static long idGenerator;
  private final Map<Long, Subscriber> subscriberMap = new HashMap<>();

  /**
   * Stores the subscriber until it has unsubscribed and a method is invoked to remove the subscriber
   * from the vault.
   *
   * @param subscriber The subscriber to store
   * @return the identifier of the subscriber
   */
  <T> long store(Subscriber<T> subscriber) {
    // Post-increment, so the first id handed out is 0.
    long id = idGenerator++;
    subscriberMap.put(id, subscriber);
    return id;
  }

  /**
   * Retrieves the subscriber match a given identifier.
   *
   * @param id subscriber identifier.
   * @return the subscriber or <tt>null</tt> if unsubscribed or not found.
   */
  public <T> Subscriber<T> get(long id) {
    return subscriberMap.get(id);
  }

  /**
   * Indicates whether the subscriber matching a given identifier is still stored in the vault.
   * Subscribers which have unsubscribed are removed from the vault.
   *
   * @param id subscriber identifier.
   * @return if a subscriber is currently stored in the vault.
   */
  public boolean containsKey(long id) {
    return subscriberMap.containsKey(id);
  }

  /**
   * Removes and returns the subscriber matching a given identifier.
   *
   * @param id subscriber identifier.
   * @return the removed subscriber or <tt>null</tt> if unsubscribed or not found.
   */
  public <T> Subscriber<T> remove(long id) {
    // An absent id returns null and leaves the map unchanged.
    return subscriberMap.remove(id);
  }
}
