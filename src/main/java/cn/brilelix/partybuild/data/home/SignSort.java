/*
 * One ranking row: a user's name and their point total.
 */
package cn.brilelix.partybuild.data.home;

//签到积分排行
public class SignSort {
    private int point;
    private String userName;

    public int getPoint() {
        return point;
    }

    public String getUserName() {
        return userName;
    }
}
