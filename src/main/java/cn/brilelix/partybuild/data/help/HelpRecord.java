/*
 * Help record with step text, date, address and an int finished flag. Getters only.
 */
package cn.brilelix.partybuild.data.help;

//帮扶记录，isFinished 1为已完成
public class HelpRecord {
    private int id;
    private String helpStep;
    private String helpDate;
    private String helpAddress;
    private int isFinished;

    public int getId() {
        return id;
    }

    public String getHelpStep() {
        return helpStep;
    }

    public String getHelpDate() {
        return helpDate;
    }

    public String getHelpAddress() {
        return helpAddress;
    }

    public int getIsFinished() {
        return isFinished;
    }
}
