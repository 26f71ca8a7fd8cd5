package cn.brilelix.partybuild.data.voluntaryservice;

//志愿服务入口；DataBean为志愿活动
public class VoluService {
    private String title;
    private int nums;
    private VolunteerInfo volunteerInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNums() {
        return nums;
    }

    public VolunteerInfo getVolunteerInfo() {
        return volunteerInfo;
    }

    public void setVolunteerInfo(VolunteerInfo volunteerInfo) {
        this.volunteerInfo = volunteerInfo;
    }

    public static class DataBean {
        private String actiTitle;
        private String actiStartDate;
        private String actiEndDate;
        private String serviceType1;
        private String actiStatus;
        private String url;

        public String getActiTitle() {
            return actiTitle;
        }

        public String getActiStartDate() {
            return actiStartDate;
        }

        public String getActiEndDate() {
            return actiEndDate;
        }

        public String getServiceType1() {
            return serviceType1;
        }

        public String getActiStatus() {
            return actiStatus;
        }

        public String getUrl() {
            return url;
        }
    }
}
