/*
 * Single-method contract that takes an array of DnsRecord and returns an array of DnsRecord.
 */
package app.dns;

public interface DnsRecordFilter {
    DnsRecord[] filter(DnsRecord[] records);
}
