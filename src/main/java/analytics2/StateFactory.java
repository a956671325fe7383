package analytics2;

import dagger.internal.Factory;

/**
 * A factory implementation that should be used when the Factory
 * for {@link ProfileNumberReporter} is not required to depend on anything.
 */
public final class StateFactory implements Factory<ProfileNumberReporter> {
  @Override
  public ProfileNumberReporter get() {
    return newInstance();
  }
  /**
   * The holder delays creating the factory until the first getInstance() call. JVM class
   * initialisation makes this thread-safe.
   */
  private static final class InstanceHolder {
    private static final StateFactory INSTANCE = new StateFactory();
  }

  public static StateFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Returns a new reporter on every call. Only the factory itself is shared.
   */
  public static ProfileNumberReporter newInstance() {
    return new ProfileNumberReporter();
  }
}
