/*
 * Holds one case code with its entry count and highest row id.
 */
package cases;

public class CaseRecord {
    public int wins;
    public String caseCode;
    public int count;
}
