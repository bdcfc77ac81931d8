/*
 * Value holding the identifier of a session user, created by Report.updateSession. It equals any
 * UserIdentity with an equal identifier, and it hashes by multiplying by 1000003 and XORing in the
 * identifier's hash.
 */
package app.report;

public final class UserValue extends Report.Session.UserIdentity {

  public final String identifier;

  public UserValue(String identifier) {
    this.identifier = identifier;
  }

  @Override
  public String getIdentifier() {
    return identifier;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Report.Session.UserIdentity) {
      Report.Session.UserIdentity that = (Report.Session.UserIdentity) o;
      return (this.identifier.equals(that.getIdentifier()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.identifier.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "User{"
        + "identifier=" + identifier
        + "}";
  }

}
