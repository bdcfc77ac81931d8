/*
 * Immutable value holding operating system details for a report session, with equality defined by
 * its four properties.
 */
package app.report;

public final class OperatingSystemImpl extends Report.Session.OperatingSystem {

  public final int platform;
  public final String version;
  public final String buildVersion;
  public final boolean jailbroken;

  public OperatingSystemImpl(int platform, String version, String buildVersion, boolean jailbroken) {
    this.platform = platform;
    this.version = version;
    this.buildVersion = buildVersion;
    this.jailbroken = jailbroken;
  }

  @Override
  public String getBuildVersion() {
    return buildVersion;
  }

  @Override
  public int getPlatform() {
    return platform;
  }

  @Override
  public String getVersion() {
    return version;
  }

  @Override
  public boolean isJailbroken() {
    return jailbroken;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any OperatingSystem through its getters, so it can equal another
    // implementation; version and buildVersion are compared with equals.
    if (o instanceof Report.Session.OperatingSystem) {
      Report.Session.OperatingSystem that = (Report.Session.OperatingSystem) o;
      return (this.platform == that.getPlatform())
          && (this.version.equals(that.getVersion()))
          && (this.buildVersion.equals(that.getBuildVersion()))
          && (this.jailbroken == that.isJailbroken());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in one field in declaration order. The boolean uses
    // 1231 and 1237, the values of Boolean.hashCode, so equal objects hash alike.
    int h = 1;
    h *= 1000003;
    h ^= this.platform;
    h *= 1000003;
    h ^= this.version.hashCode();
    h *= 1000003;
    h ^= this.buildVersion.hashCode();
    h *= 1000003;
    h ^= this.jailbroken ? 1231 : 1237;
    return h;
  }

  @Override
  public String toString() {
    // Lists all four fields, for example OperatingSystem{platform=1, version=13, buildVersion=x,
    // jailbroken=false}.
    return "OperatingSystem{"
        + "platform=" + platform + ", "
        + "version=" + version + ", "
        + "buildVersion=" + buildVersion + ", "
        + "jailbroken=" + jailbroken
        + "}";
  }

}
