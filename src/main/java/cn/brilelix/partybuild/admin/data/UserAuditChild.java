package cn.brilelix.partybuild.admin.data;

//待审核评论
public class UserAuditChild {
}
