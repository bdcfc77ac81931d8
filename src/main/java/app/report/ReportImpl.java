/*
 * Holds the eight values of a report as final fields and returns them unchanged from Report's
 * getters. toBuilder copies every field into a mutable Builder, and build turns the builder back
 * into a new ReportImpl. A report is therefore never modified in place; any change comes as a new
 * object.
 */
package app.report;

/**
 * The value class of Report, with the builder that updateSession fills in.
 */
public final class ReportImpl extends Report {
  public final String apiKey;
  public final String sdkVersion;
  public final String generatorName;
  public final String buildId;
  public final Session session;
  public final int reportType;
  public final Attachments attachments;
  public final String userAgent;

  public ReportImpl(String apiKey, String sdkVersion, String generatorName, String buildId, Session session,
      int reportType, Attachments attachments, String userAgent) {
    this.apiKey = apiKey;
    this.sdkVersion = sdkVersion;
    this.generatorName = generatorName;
    this.buildId = buildId;
    this.session = session;
    this.reportType = reportType;
    this.attachments = attachments;
    this.userAgent = userAgent;
  }

  @Override
  public String getApiKey() {
    return apiKey;
  }

  @Override
  public String getSdkVersion() {
    return sdkVersion;
  }

  @Override
  public String getGeneratorName() {
    return generatorName;
  }

  @Override
  public String getBuildId() {
    return buildId;
  }

  @Override
  public Session getSession() {
    return session;
  }

  @Override
  public int getReportType() {
    return reportType;
  }

  @Override
  public Attachments getAttachments() {
    return attachments;
  }

  @Override
  public String getUserAgent() {
    return userAgent;
  }

  @Override
  public ReportBuilder toBuilder() {
    // The builder starts as a full copy, so setting one field and building keeps all the others.
    return new Builder(this);
  }

  /**
   * Mutable twin of ReportImpl: its fields are public, and build reads them as they stand at that
   * moment, without null checks.
   */
  public static final class Builder extends ReportBuilder {
    public String apiKey;
    public String sdkVersion;
    public String generatorName;
    public String buildId;
    public Session session;
    public int reportType;
    public Attachments attachments;
    public String userAgent;

    public Builder(ReportImpl source) {
      apiKey = source.apiKey;
      sdkVersion = source.sdkVersion;
      generatorName = source.generatorName;
      buildId = source.buildId;
      session = source.session;
      reportType = source.reportType;
      attachments = source.attachments;
      userAgent = source.userAgent;
    }

    @Override
    public Report build() {
      // Each build makes a fresh report, so building twice from one builder gives two separate
      // objects with the same values.
      return new ReportImpl(apiKey, sdkVersion, generatorName, buildId, session, reportType, attachments, userAgent);
    }
  }
}
