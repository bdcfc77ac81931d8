/*
 * Holds the eleven values of a report session as final fields and returns them from
 * Report.Session's getters. toBuilder copies all of them into a mutable Builder. build makes a new
 * SessionImpl from the builder's current fields, so changing a session means building a
 * replacement rather than editing it.
 */
package app.report;

/**
 * The value class of Report.Session, with the builder that Report.updateSession fills in.
 */
public final class SessionImpl extends Report.Session {
  public final String bundleId;
  public final String generatorId;
  public final Application2 app;
  public final UserIdentity user;
  public final OperatingSystem operatingSystem;
  public final Device device;
  public final boolean crashed;
  /**
   * A boxed Long, so a start time can be absent as null, unlike durationMs, which is a primitive.
   */
  public final Long startedAt;
  public final long durationMs;
  public final int flags;
  /**
   * The event list is shared by reference between a session, its builder and any session built
   * from it; nothing here copies it.
   */
  public final UnmodifiableList<Event> events;

  public SessionImpl(String bundleId, String generatorId, Application2 app, UserIdentity user,
      OperatingSystem operatingSystem, Device device, boolean crashed, Long startedAt, long durationMs, int flags,
      UnmodifiableList<Event> events) {
    this.bundleId = bundleId;
    this.generatorId = generatorId;
    this.app = app;
    this.user = user;
    this.operatingSystem = operatingSystem;
    this.device = device;
    this.crashed = crashed;
    this.startedAt = startedAt;
    this.durationMs = durationMs;
    this.flags = flags;
    this.events = events;
  }

  @Override
  public String getBundleId() {
    return bundleId;
  }

  @Override
  public String getGeneratorId() {
    return generatorId;
  }

  @Override
  public Application2 getApp() {
    return app;
  }

  @Override
  public UserIdentity getUser() {
    return user;
  }

  @Override
  public OperatingSystem getOperatingSystem() {
    return operatingSystem;
  }

  @Override
  public Device getDevice() {
    return device;
  }

  @Override
  public boolean isCrashed() {
    return crashed;
  }

  @Override
  public Long getStartedAt() {
    return startedAt;
  }

  @Override
  public long getDurationMs() {
    return durationMs;
  }

  @Override
  public int getFlags() {
    return flags;
  }

  @Override
  public UnmodifiableList<Event> getEvents() {
    return events;
  }

  @Override
  public SessionBuilder toBuilder() {
    // A full copy of this session's fields, so changing one builder field and building keeps the
    // rest.
    return new Builder(this);
  }

  public static final class Builder extends SessionBuilder {
    public String bundleId;
    public String generatorId;
    public Application2 app;
    public UserIdentity user;
    public OperatingSystem operatingSystem;
    public Device device;
    public boolean crashed;
    public Long startedAt;
    public long durationMs;
    public int flags;
    public UnmodifiableList<Event> events;

    public Builder(SessionImpl source) {
      bundleId = source.bundleId;
      generatorId = source.generatorId;
      app = source.app;
      user = source.user;
      operatingSystem = source.operatingSystem;
      device = source.device;
      crashed = source.crashed;
      startedAt = source.startedAt;
      durationMs = source.durationMs;
      flags = source.flags;
      events = source.events;
    }

    @Override
    public Report.Session build() {
      // Arguments must follow the constructor's order; bundleId and generatorId are both Strings,
      // so swapping them would still compile.
      return new SessionImpl(bundleId, generatorId, app, user, operatingSystem, device, crashed, startedAt,
          durationMs, flags, events);
    }
  }
}
