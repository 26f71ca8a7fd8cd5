/*
 * Holds one meeting attendee's name behind a single getter.
 */
package cn.brilelix.partybuild.admin.data;

//参会人员
public class MeetingJoiner {
    private String name;

    public String getName() {
        return name;
    }
}
