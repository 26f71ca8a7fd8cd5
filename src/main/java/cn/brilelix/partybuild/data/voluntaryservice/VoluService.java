/*
 * The volunteer service entry block: a title, a count, the current volunteer's info, a link and a
 * list of DataBean items.
 */
package cn.brilelix.partybuild.data.voluntaryservice;

import java.util.List;

//志愿服务入口；DataBean为志愿活动
public class VoluService {
    private String title;
    private int nums;
    private VolunteerInfo volunteerInfo;
    private String url;
    private List<DataBean> data;

    public String getTitle() {
        return title;
    }

    /**
     * Title and volunteerInfo are the only fields with setters, so they can be filled or replaced
     * locally; the rest only arrive with parsed data.
     */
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

    public String getUrl() {
        return url;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A static nested class, so its instances exist without any enclosing VoluService.
     */
    public static class DataBean {
        private String actiTitle;
        private String actiAddress;
        private String actiStartDate;
        private String actiEndDate;
        /**
         * ServiceType1 and actiStatus are kept as the raw strings received.
         */
        private String serviceType1;
        private String actiStatus;
        private String url;

        public String getActiTitle() {
            return actiTitle;
        }

        public String getActiAddress() {
            return actiAddress;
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
