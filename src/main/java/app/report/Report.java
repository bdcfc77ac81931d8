/*
 * Describes a crash or session report as a tree of AutoValue types. The report holds a session,
 * attachments and metadata strings. The session holds app, user, operating system, device and a
 * list of events, and each event carries execution details, battery and metadata. Lists are
 * exposed as UnmodifiableList, whose mutators throw. updateSession is the only behaviour in the
 * file: it rebuilds the report with a new session start, crash flag and optional user through the
 * builders.
 */
package app.report;

import com.google.auto.value.AutoValue;

import java.nio.charset.Charset;

@AutoValue
public abstract class Report {

  /**
   * Shared UTF-8 charset, looked up once.
   */
  public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

  /**
   * Returns a new Report and leaves this one unchanged; when the session is null, the copy is
   * rebuilt without changes. It requires this object to be a ReportImpl and the session builder to
   * be a SessionImpl.Builder, otherwise the casts throw ClassCastException.
   */
  public Report updateSession(long startedAt, boolean isCrashed, String userId) {
    Report.ReportBuilder reportBuilder = this.toBuilder();
    Session session = ((ReportImpl) this).session;
    if (session != null) {
      Session.SessionBuilder sessionBuilder = session.toBuilder();
      // The generated builder's fields are set directly.
      SessionImpl.Builder sessionImplBuilder = (SessionImpl.Builder) sessionBuilder;
      sessionImplBuilder.startedAt = startedAt;
      sessionImplBuilder.crashed = isCrashed;

      // A null userId keeps the user already on the session; otherwise the user is replaced by a
      // UserValue with that id.
      if (userId != null) {
        sessionImplBuilder.user = new UserValue(userId);
        sessionImplBuilder.build();
      }

      // The rebuilt session must be stored on the report builder, or the returned report would
      // keep the old session.
      session = sessionBuilder.build();
      ((ReportImpl.Builder) reportBuilder).session = session;
    }
    return reportBuilder.build();
  }

  public abstract String getApiKey();

  public abstract String getSdkVersion();

  public abstract String getGeneratorName();

  public abstract String getBuildId();

  public abstract Session getSession();

  public abstract int getReportType();

  public abstract Attachments getAttachments();

  public abstract String getUserAgent();

  /**
   * Builder preloaded with this report's values; updateSession uses it to copy the report.
   */
  public abstract ReportBuilder toBuilder();

  @AutoValue.Builder
  public abstract static class ReportBuilder {
    public abstract Report build();
  }

  /**
   * Hardware snapshot held by execution details; memory and disk sizes are longs.
   */
  @AutoValue
  public abstract static class DeviceInfo {


    public abstract String getManufacturer();
    public abstract String getModel();
    public abstract int getDeviceType();
    public abstract int getArchitecture();
    public abstract int getCoreCount();
    public abstract long getTotalMemory();
    public abstract long getFreeMemory();
    public abstract long getFreeDiskSpace();

    @AutoValue.Builder
    public abstract static class Builder {}

  }

  /**
   * Per-session data; updateSession rewrites startedAt, crashed and user through
   * SessionImpl.Builder.
   */
  @AutoValue
  public abstract static class Session {

    public abstract String getBundleId();

    public abstract String getGeneratorId();

    public abstract Application2 getApp();

    public abstract UserIdentity getUser();

    public abstract OperatingSystem getOperatingSystem();

    public abstract Device getDevice();

    public abstract boolean isCrashed();

    public abstract Long getStartedAt();

    public abstract long getDurationMs();

    public abstract int getFlags();

    /**
     * Events of the session; every mutator of UnmodifiableList throws.
     */
    public abstract UnmodifiableList<Session.Event> getEvents();

    public abstract Session.SessionBuilder toBuilder();

    @AutoValue.Builder
    public abstract static class SessionBuilder {

      public abstract Session build();
    }

    /**
     * Implemented by OperatingSystemImpl, whose equals and hashCode use these four getters.
     */
    @AutoValue
    public abstract static class OperatingSystem {

      public abstract int getPlatform();

      public abstract String getVersion();

      public abstract String getBuildVersion();

      public abstract boolean isJailbroken();
    }

    /**
     * Device hardware, orientation, locale, battery state and emulator flag.
     */
    @AutoValue
    public abstract static class Device {

      public abstract int getProcessorCount();

      public abstract long getMemorySize();

      public abstract int getOrientation();

      public abstract long getFreeStorage();

      public abstract String getLocale();

      public abstract String getModel();

      public abstract String getManufacturer();

      public abstract int getBatteryState();

      public abstract boolean isEmulator();

      @AutoValue.Builder
      public abstract static class Builder {
      }
    }

    /**
     * Describes the reporting app; ApplicationMetadata nests its build id.
     */
    @AutoValue
    public abstract static class Application2 {


      public abstract String getInstallationId();


      public abstract String getPackageName();

      public abstract String getVersion();

      public abstract String getDisplayVersion();

      public abstract String getName();

      public abstract ApplicationMetadata getMetadata();

      public abstract String getIdentifier();


      @AutoValue
      public abstract static class ApplicationMetadata {
        public abstract String getBuildId();
      }

    }

    /**
     * Implemented by UserValue, which updateSession creates from a user id.
     */
    @AutoValue
    public abstract static class UserIdentity {
      public abstract String getIdentifier();
    }


    /**
     * One recorded event with its execution state, battery reading and metadata, plus a timestamp
     * and a type string.
     */
    @AutoValue
    public abstract static class Event {


      public abstract Execution getExecution();

      public abstract Battery getBattery();

      public abstract Metadata getMetadata();

      public abstract long getTimestamp();

      public abstract String getType();


      /**
       * Execution state of an event: attribute and custom key lists, importance, a background flag
       * and details.
       */
      @AutoValue
      public abstract static class Execution {


        public abstract UnmodifiableList<KeyValue> getAttributes();

        public abstract UnmodifiableList<KeyValue> getCustomKeys();

        public abstract int getImportance();
        public abstract ExecutionDetails getExecutionDetails();



        public abstract Boolean isBackground();

        public abstract ExecutionBuilder toBuilder();

        @AutoValue.Builder
        public abstract static class ExecutionBuilder {
        }


        /**
         * Exceptions, processes, a stack frame, device info and a thread summary for one
         * execution.
         */
        @AutoValue
        public abstract static class ExecutionDetails {

          public abstract UnmodifiableList<ExceptionInfo> getExceptions();
          public abstract UnmodifiableList<ProcessInfo> getProcesses();

          public abstract FrameInfo getStackFrame();
          public abstract DeviceInfo getDeviceInfo();

          public abstract ThreadSummary getThreadSummary();

          @AutoValue
          public abstract static class ExceptionInfo {

            public abstract String getReason();
            public abstract String getSymbol();
            public abstract long getCode();
            public abstract long getAddress();


          }

          /**
           * Frames are linked together by the parent attribute.
           */
          @AutoValue
          public abstract static class FrameInfo {


            public abstract UnmodifiableList<ProcessInfo.ThreadInfo> getThreads();
            public abstract FrameInfo getParent();
            public abstract String getSymbolName();
            public abstract String getFileName();
            public abstract int getLineNumber();
          }




          /**
           * Identity and state of one thread as id, name and state string.
           */
          @AutoValue
          public abstract static class ThreadSummary {


            public abstract long getId();
            public abstract String getName();
            public abstract String getState();

          }


          /**
           * A process identified by name and pid, together with its threads.
           */
          @AutoValue
          public abstract static class ProcessInfo {

            public abstract UnmodifiableList<ThreadInfo> getThreads();
            public abstract String getProcessName();
            public abstract int getPid();

            /**
             * One thread's name, state, start address, priority and stack size.
             */
            @AutoValue
            public abstract static class ThreadInfo {

              public abstract String getName();
              public abstract String getState();
              public abstract long getStartAddress();
              public abstract int getPriority();
              public abstract long getStackSize();

              @AutoValue.Builder
              public abstract static class Builder {
              }

            }
          }

        }
      }


      @AutoValue
      public abstract static class Metadata {
        public abstract String getName();
      }



      /**
       * Battery level as a boxed Double, plug state, and further readings: velocity, orientation,
       * RAM use and disk use.
       */
      @AutoValue
      public abstract static class Battery {
        public abstract Double getLevel();

        public abstract boolean isPluggedIn();

        public abstract int getVelocity();

        public abstract int getOrientation();

        public abstract long getUsedRam();

        public abstract long getDiskUsed();

        @AutoValue.Builder
        public abstract static class BatteryBuilder {

        }


      }


      @AutoValue.Builder
      public abstract static class EventBuilder {


        public abstract Session.Event build();
      }

      public abstract Session.Event.EventBuilder toBuilder();

    }
  }

  /**
   * Named group of file attachments.
   */
  @AutoValue
  public abstract static class Attachments {
    public abstract UnmodifiableList<Attachments.Attachment> getFiles();

    public abstract String getName();

    /**
     * One attached file as raw bytes plus a file name.
     */
    @AutoValue
    public abstract static class Attachment {



      public abstract byte[] getContent();

      public abstract String getFileName();



    }
  }

  /**
   * A string key and value, used by Execution for attributes and custom keys.
   */
  @AutoValue
  public abstract static class KeyValue {


    public abstract String getKey();
    public abstract String getValue();



  }
}
