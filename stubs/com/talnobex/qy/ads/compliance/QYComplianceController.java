// Stand-in for the privacy-compliance settings object of the qy ad SDK copy under com/talnobex/qy (its own file is not in the tree): the host hands one to the SDK config; the tree calls none of its members.
package com.talnobex.qy.ads.compliance;

public class QYComplianceController {
}
