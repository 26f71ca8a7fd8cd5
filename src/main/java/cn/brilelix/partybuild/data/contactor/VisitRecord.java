/*
 * Read-only visit record: its own id plus a separate partyVisitId, the visited name, date and
 * address as text, and the finished flag as an int.
 */
package cn.brilelix.partybuild.data.contactor;

//走访记录，isFinished 1为已办结
public class VisitRecord {
    private int id;
    private int partyVisitId;
    private String visitObjectName;
    private String visitDate;
    private String visitAddress;
    private int isFinished;

    public int getId() {
        return id;
    }

    public int getPartyVisitId() {
        return partyVisitId;
    }

    public String getVisitObjectName() {
        return visitObjectName;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public String getVisitAddress() {
        return visitAddress;
    }

    public int getIsFinished() {
        return isFinished;
    }
}
