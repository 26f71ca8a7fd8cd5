/*
 * Editable profile fields: sex, image, phone, job and job code. Each has a getter and a setter so
 * an edit screen can fill and change them.
 */
package cn.brilelix.partybuild.data.user;

//个人资料编辑
public class UserInfo {
    private String sex;
    private String image;
    private String phone;
    /**
     * Nothing here keeps job and jobCode in step, so whoever sets one must also set the other to
     * match.
     */
    private String job;
    private String jobCode;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }
}
