package unnamed

/**
 * What the AIIF reader's generate bar reports to its host. The reader fragment's GenerateBarCallback implements it;
 * no caller invokes a member on it yet, so it declares none.
 */
interface AIIFGenerateBarCallback
