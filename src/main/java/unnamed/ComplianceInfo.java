/*
 * Single-method contract that supplies the application's name as a string.
 */
package unnamed;

public interface ComplianceInfo {

    String getAppName();
}
