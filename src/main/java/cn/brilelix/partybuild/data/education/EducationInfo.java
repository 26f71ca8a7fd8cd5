/*
 * Education and training entry with title, numeric status, type, address and date text. Getters
 * only, with no setters.
 */
package cn.brilelix.partybuild.data.education;

//教育培训
public class EducationInfo {
    private String title;
    private int status;
    private String type;
    private String address;
    private String educationDate;

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getEducationDate() {
        return educationDate;
    }
}
