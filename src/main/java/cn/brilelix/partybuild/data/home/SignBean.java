/*
 * One day's check-in entry: an int status and the date it refers to, as text.
 */
package cn.brilelix.partybuild.data.home;

//签到记录，status 1为已签到
public class SignBean {
    private int status;
    private String signDate;

    public int getStatus() {
        return status;
    }

    public String getSignDate() {
        return signDate;
    }
}
